/*
 * Combo box of capability names that passes each change of selected index on to
 * MockWifi.setCapability. Calls that keep the current index are ignored, so an already selected
 * value, such as the first entry the model preselects, is not re-sent.
 */
package ej.ecom.wifi.ui;

import ej.ecom.wifi.mock.MockWifi;
import ej.ecom.wifi.natives.WifiCapabilityNativeConstants;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

@SuppressWarnings("serial")
public class CababilityDropDown extends JComboBox<String> {

	private final MockWifi mockWifi;

	/**
	 * Default constructor.
	 * 
	 * @param mockWifi
	 *            the MockWifi.
	 */
	public CababilityDropDown(MockWifi mockWifi) {
		this.mockWifi = mockWifi;
		setModel(new DefaultComboBoxModel<>(WifiCapabilityNativeConstants.NAMES));
	}

	@Override
	public void setSelectedIndex(int index) {
		if (index != getSelectedIndex()) {
			super.setSelectedIndex(index);
			this.mockWifi.setCapability(index);
		}
	}

}
