package ej.ecom.wifi.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Finds the components of the mock's windows, as a person would see them.
 */
public class Components {

	/**
	 * @return the components of the given type under the root, in the order they were added.
	 */
	public static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Depth first: a match comes before the components inside it, so index 0 is the first one
		// added.
		for (Component component : root.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			// Matches are searched too, since Swing components such as JTable are themselves
			// Containers.
			if (component instanceof Container) {
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}

	/**
	 * @return the button showing the given text.
	 */
	public static AbstractButton button(Container root, String text) {
		for (AbstractButton button : find(root, AbstractButton.class)) {
			// The first match in that order wins; a button with null text never matches.
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("No button " + text);
	}

	/**
	 * @return the label whose text starts with the given prefix.
	 */
	public static JLabel label(Container root, String prefix) {
		for (JLabel label : find(root, JLabel.class)) {
			// A prefix match, because the text after the prefix changes with the state.
			if (label.getText().startsWith(prefix)) {
				return label;
			}
		}
		throw new AssertionError("No label " + prefix);
	}

	/**
	 * @return the first Wi-Fi configuration window that the mock opened.
	 */
	public static WifiFrame wifiFrame() {
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof WifiFrame) {
				return (WifiFrame) frame;
			}
		}
		throw new AssertionError("No Wi-Fi configuration window");
	}
}
