/*
 * Modal dialog that edits a MockAP's SSID, security mode, passphrase, RSSI, channel, WPS mode and
 * BSSID, or builds a new AP when given null. The constructor fills each Swing widget from the AP
 * and clamps RSSI and channel into their slider ranges. Listeners keep the title, the value labels
 * and the password field's enabled state in step with edits. Nothing reaches the AP until OK: then
 * every setter runs, and the table model is told through add for a new AP or fireTableDataChanged
 * for an existing one, while Cancel and closing the window just dispose.
 */
package ej.ecom.wifi.ui;

import ej.ecom.wifi.mock.MockAP;
import ej.ecom.wifi.natives.SecurityModeNativeConstants;
import ej.ecom.wifi.natives.WPSModeNativeConstants;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * SSID dialog.
 */
@SuppressWarnings("serial")
public class ApDialog extends Dialog {

	/**
	 * Kept as a field because updatePassword reads it; it is assigned before updatePassword first
	 * runs, and the security listener only fires on later selection changes, so the field is never
	 * read while still unset.
	 */
	private final JTextField password;

	/**
	 * Default constructor.
	 * 
	 * @param parent
	 *            the parent
	 * @param apReceived
	 *            and AP or <code>null</code> to create new one.
	 * @param model
	 *            the current model table.
	 */
	public ApDialog(final Frame parent, final MockAP apReceived, final ApTableModel model) {
		super(parent);
		// Toolkit modality blocks input to the caller's windows, and the caller's setVisible(true)
		// does not return until the dialog is disposed.
		setModalityType(ModalityType.TOOLKIT_MODAL);

		// Dispose the dialog when its window is closed.
		this.addWindowListener(new WindowListener() {
			@Override
			public void windowOpened(WindowEvent e) {
			}

			@Override
			public void windowIconified(WindowEvent e) {
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
			}

			@Override
			public void windowClosing(WindowEvent e) {
				// An AWT Dialog does nothing on its close button by default, so without this
				// dispose the window could not be closed that way.
				ApDialog.this.dispose();
			}

			@Override
			public void windowClosed(WindowEvent e) {
			}

			@Override
			public void windowActivated(WindowEvent e) {
			}
		});

		final MockAP ap;
		if (apReceived == null) {
			// The placeholder AP lives only in this dialog until OK adds it to the model, so
			// cancelling a new entry leaves the AP list unchanged.
			ap = new MockAP(null, null, null, null, null, 6, 0);
		} else {
			ap = apReceived;
		}

		// The title starts as the SSID and then follows each keystroke in the SSID field.
		setTitle(ap.getSsid());

		JLabel lblSsid = new JLabel("SSID: ");

		final JTextField ssid = new JTextField();
		ssid.setText(ap.getSsid());
		ssid.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Runs on key release, after the keystroke has reached the field, so getText
				// already includes the typed character.
				ApDialog.this.setTitle(ssid.getText());
			}

			@Override
			public void keyPressed(KeyEvent e) {
			}
		});

		JLabel lblSecurity = new JLabel("Security");

		final JComboBox<String> security = new JComboBox<>();
		// The combo box index is used as the security mode value both when loading and when
		// saving, so the order of NAMES must match the mode numbers; setSelectedIndex throws
		// IllegalArgumentException for a mode outside the list.
		security.setModel(new DefaultComboBoxModel<>(SecurityModeNativeConstants.NAMES));
		security.setSelectedIndex(ap.getSecurityMode());
		security.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Item events fire for both the deselected and the newly selected entry, so this
				// can run twice per change; each run reads the current selection, so the result is
				// the same.
				updatePassword((String) security.getSelectedItem());
			}
		});

		JLabel lblPassword = new JLabel("Password");

		this.password = new JTextField();
		String passphrase = ap.getPassphrase();
		if (passphrase == null) {
			// A null passphrase is shown as empty text, and OK writes that text back, so it is
			// saved as an empty string.
			passphrase = "";
		}
		this.password.setText(passphrase);
		// Sets the initial enabled state, since the listener only reacts to later changes.
		updatePassword((String) security.getSelectedItem());

		JLabel lblRssi = new JLabel("RSSI");

		// JSlider rejects an initial value outside its range, so the rounded RSSI is clamped
		// first; for example -45.5f rounds to -45 and is then kept if it lies within
		// MIN_RSSI..MAX_RSSI, while anything above MAX_RSSI becomes MAX_RSSI.
		int rssiValue = Math.max(Math.min(Math.round(ap.getRssi()), MockAP.MAX_RSSI), MockAP.MIN_RSSI);
		final JLabel lblRssiValue = new JLabel();
		lblRssiValue.setText(Integer.toString(rssiValue));

		final JSlider rssi = new JSlider(MockAP.MIN_RSSI, MockAP.MAX_RSSI, rssiValue);
		rssi.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Mirrors the slider value live, including while dragging.
				lblRssiValue.setText(Integer.toString(rssi.getValue()));
			}
		});

		JLabel lblChannel = new JLabel("Channel");

		// Clamped to the slider's 1..14 range, so a stored channel of 0 shows as 1 and 20 shows as
		// 14.
		int channelValue = Math.min(14, Math.max(1, ap.getChannel()));
		final JLabel lblChannelValue = new JLabel(Integer.toString(channelValue));

		final JSlider channel = new JSlider(1, 14, channelValue);
		channel.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				lblChannelValue.setText(Integer.toString(channel.getValue()));
			}
		});

		JLabel lblWps = new JLabel("WPS");

		final JComboBox<String> wps = new JComboBox<>();
		wps.setModel(new DefaultComboBoxModel<>(WPSModeNativeConstants.NAMES));
		// Like security, the WPS mode number is used directly as the index into NAMES.
		wps.setSelectedIndex(ap.getWpsMode());

		JLabel lblBssid = new JLabel("BSSID");

		final JTextField bssid = new JTextField();
		bssid.setText(ap.getBSSIDAsString());

		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// All seven fields are copied even if unchanged; RSSI comes back from the slider
				// as a whole number, so any fractional part of the original value is dropped.
				ap.setSsid(ssid.getText());
				ap.setBssid(bssid.getText());
				ap.setChannel(channel.getValue());
				ap.setPassphrase(ApDialog.this.password.getText());
				ap.setRssi(rssi.getValue());
				ap.setSecurityMode(security.getSelectedIndex());
				ap.setWpsMode(wps.getSelectedIndex());

				// For an existing AP the edited object is the same instance already in the list,
				// so only a repaint is needed; a new AP is appended and announced as an inserted
				// row by add.
				if (apReceived == null) {
					model.add(ap);
				} else {
					model.fireTableDataChanged();
				}

				ApDialog.this.dispose();
			}
		});

		JButton btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel only discards the widgets, because the AP is untouched until OK.
				ApDialog.this.dispose();
			}
		});
		// The horizontal group gives only x positions: OK and Cancel in a top row, labels in a
		// right-aligned column, and widgets in a second column; the row each slider value label
		// ends up in is set by the vertical group.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
				groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
								.addGroup(Alignment.LEADING, groupLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(btnOk, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
										.addGroup(groupLayout.createSequentialGroup()
												.addGap(10)
												.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
														.addComponent(lblSsid, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
														.addComponent(lblSecurity, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
														.addComponent(lblPassword, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
														.addComponent(lblRssi, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
														.addComponent(lblChannel, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
														.addComponent(lblWps, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
														.addComponent(lblBssid, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
														.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
																.addGroup(groupLayout.createSequentialGroup()
																		.addComponent(rssi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(ComponentPlacement.RELATED)
																		.addComponent(lblChannelValue, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE))
																		.addComponent(this.password, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
																		.addComponent(security, Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addComponent(ssid, Alignment.TRAILING)
																		.addComponent(wps, Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addComponent(bssid, Alignment.TRAILING)
																		.addGroup(groupLayout.createSequentialGroup()
																				.addComponent(channel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(ComponentPlacement.RELATED)
																				.addComponent(lblRssiValue, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)))))
						.addContainerGap(10, Short.MAX_VALUE))
				);
		// Rows are stacked in the order SSID, security, password, RSSI, channel, WPS, BSSID and
		// buttons, mostly 26 px high, with a 16 px bottom margin; the channel row is the only one
		// whose components stretch to the row's height.
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addGap(10)
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(lblSsid, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
								.addComponent(ssid, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(lblSecurity, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
										.addComponent(security, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
												.addComponent(lblPassword, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
												.addComponent(this.password, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(ComponentPlacement.RELATED)
												.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
														.addComponent(lblRssi, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
														.addComponent(rssi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(lblRssiValue, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(ComponentPlacement.RELATED)
														.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING, false)
																.addComponent(lblChannelValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(lblChannel, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
																.addComponent(channel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																.addPreferredGap(ComponentPlacement.RELATED)
																.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
																		.addComponent(lblWps, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
																		.addComponent(wps, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(ComponentPlacement.RELATED)
																		.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
																				.addComponent(lblBssid, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
																				.addComponent(bssid, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
																				.addPreferredGap(ComponentPlacement.RELATED)
																				.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
																						.addComponent(btnOk, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
																						.addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
																						.addGap(16))
				);
		setLayout(groupLayout);
		// pack sizes the dialog from its preferred sizes; the centering below reads getWidth and
		// getHeight, so it must come after this.
		pack();

		setLocationRelativeTo(parent);
		// Centres the dialog over the parent, overriding the previous call: a parent at x 100 and
		// 600 px wide with a 400 px dialog gives x = 100 + (600 - 400) / 2 = 200; parent must not
		// be null.
		setLocation(parent.getX() + (parent.getWidth() - getWidth()) / 2, parent.getY() + (parent.getHeight() - getHeight()) / 2);
	}

	/**
	 * Matches by display name rather than index; the password is disabled for the names at
	 * positions 0 and 6 of NAMES, which must therefore hold at least seven entries.
	 */
	private void updatePassword(String securityMode) {
		this.password.setEnabled(!securityMode.equals(SecurityModeNativeConstants.NAMES[0]) && !securityMode.equals(SecurityModeNativeConstants.NAMES[6]));
	}

}
