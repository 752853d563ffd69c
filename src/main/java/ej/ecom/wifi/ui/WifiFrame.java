/*
 * Main window of the Wi-Fi mock. It shows a capability drop-down, soft AP and client status
 * labels, a table of MockWifi's AP list, and New, Edit, Delete and Save buttons. The frame
 * observes MockWifi, and each update re-reads capability, state, the current AP and the soft AP to
 * rewrite the labels. Edits go through ApDialog and ApTableModel, which both work on MockWifi's
 * list, so a table row index is also a list index. A HIL stop listener disposes the frame.
 */
package ej.ecom.wifi.ui;

import com.is2t.hil.HIL;
import com.is2t.hil.StopListener;

import ej.ecom.wifi.mock.MockAP;
import ej.ecom.wifi.mock.MockWifi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The main window frame.
 */
public class WifiFrame extends JFrame implements Observer {

	/**
	 * The constructor shows the frame and registers it with mockWifi, so the new instance need not
	 * be kept.
	 */
	public static void start(MockWifi mockWifi) {
		new WifiFrame(mockWifi);
	}

	private static final String NOT_JOINED = "Not joined";
	private static final String DISABLED = "Disabled";
	private static final String CLIENT = "Client: ";
	private static final String SOFT_AP = "Soft AP: ";
	private final JLabel softAP, client;
	private final CababilityDropDown capabilityDropDown;
	private final MockWifi mockWifi;
	private final ApTableModel apTableModel;

	/**
	 * Default constructor.
	 */
	public WifiFrame(MockWifi mockWifi) {
		HIL.getInstance().addStopListener(new StopListener() {
			@Override
			public void stop(boolean isEvalVersionRestriction) {
				// Ignores the evaluation flag and closes the window on any stop.
				dispose();
			}
		});

		this.mockWifi = mockWifi;

		try {
			// Set before the child components are built so they all use the system look and feel;
			// on failure the default stays and the error is only printed.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e1) {
			e1.printStackTrace();
		}

		setTitle("Wi-Fi configuration");
		// Centred and shown while still empty; the final pack resizes it without moving it.
		setLocationRelativeTo(null);
		setVisible(true);

		this.softAP = new JLabel(SOFT_AP + DISABLED);

		// These initial texts are replaced by the update call at the end of the constructor.
		this.client = new JLabel(CLIENT + DISABLED);

		JLabel lblCapabilities = new JLabel("Hardware capability");

		this.capabilityDropDown = new CababilityDropDown(mockWifi);

		JLabel lblTable = new JLabel("Available Wi-Fi access points:");

		this.apTableModel = new ApTableModel(mockWifi);

		final JTable apListTable = new JTable(this.apTableModel);
		// Single selection makes getSelectedRow name the one AP to edit or delete.
		apListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		apListTable.setShowVerticalLines(false);

		JButton btnNew = new JButton("New");
		btnNew.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Null tells ApDialog to create a new AP; the dialog is modal, so this call
				// returns after it closes.
				new ApDialog(WifiFrame.this, null, WifiFrame.this.apTableModel).setVisible(true);
			}
		});

		final JButton btnEdit = new JButton("Edit");
		btnEdit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int selectedRow = apListTable.getSelectedRow();
				// After a delete the buttons stay enabled with no row selected, so this guard
				// keeps -1 from reaching the list.
				if (selectedRow >= 0) {
					// Row index doubles as list index because the model maps row i to list element
					// i and no sorter is installed.
					MockAP ap = WifiFrame.this.mockWifi.getMockAPList().get(selectedRow);
					new ApDialog(WifiFrame.this, ap, WifiFrame.this.apTableModel).setVisible(true);
				}
			}
		});
		// Edit and Delete stay disabled until the mouse listener sees a selected row.
		btnEdit.setEnabled(false);

		final JButton buttonDelete = new JButton("Delete");
		buttonDelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int selectedRow = apListTable.getSelectedRow();
				if (selectedRow >= 0) {
					// remove deletes from MockWifi's list and fires the row-deleted event that
					// updates the table.
					WifiFrame.this.apTableModel.remove(selectedRow);
				}
			}
		});
		buttonDelete.setEnabled(false);

		apListTable.addMouseListener(new MouseAdapter() {
			// Refreshes the buttons and opens the editor only when the press is the second click
			// of a double click on a selected row.
			public void mousePressed(MouseEvent mouseEvent) {
				JTable table = (JTable) mouseEvent.getSource();
				int selectedRow = table.getSelectedRow();
				updateButtons(selectedRow);
				if (mouseEvent.getClickCount() == 2 && selectedRow != -1) {
					MockAP ap = WifiFrame.this.mockWifi.getMockAPList().get(selectedRow);
					new ApDialog(WifiFrame.this, ap, WifiFrame.this.apTableModel).setVisible(true);
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				mousePressed(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				final JTable table = (JTable) e.getSource();
				// Selection may change during the press, so the buttons are refreshed again on
				// release.
				updateButtons(table.getSelectedRow());
			}

			private void updateButtons(int selectedRow) {
				// JTable returns -1 when no row is selected.
				if (selectedRow == -1) {
					buttonDelete.setEnabled(false);
					btnEdit.setEnabled(false);
				} else {
					buttonDelete.setEnabled(true);
					btnEdit.setEnabled(true);
				}
			}
		});

		JButton btnSaveSettings = new JButton("Save");
		btnSaveSettings.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only persists; AP edits already live in mockWifi's list.
				WifiFrame.this.mockWifi.saveProperties();
			}
		});

		JPanel panel = new JPanel();
		GroupLayout groupLayout = new GroupLayout(panel);
		panel.setLayout(groupLayout);
		setContentPane(panel);
		// Left column holds the capability row, the table caption and the table; the right column
		// holds the buttons, all stretched to one width; soft AP and client labels share the
		// bottom row.
		groupLayout.setHorizontalGroup(
				groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(groupLayout.createSequentialGroup()
										.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
												.addGroup(groupLayout.createSequentialGroup()
														.addComponent(lblCapabilities, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(ComponentPlacement.RELATED)
														.addComponent(this.capabilityDropDown, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
														.addComponent(lblTable, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
														.addComponent(apListTable, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE))
														.addPreferredGap(ComponentPlacement.UNRELATED)
														.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
																.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING, false)
																		.addComponent(btnNew, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
																		.addComponent(btnSaveSettings, Alignment.LEADING, 0, 0, Short.MAX_VALUE)
																		.addComponent(buttonDelete, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addComponent(btnEdit, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE))))
														.addGroup(groupLayout.createSequentialGroup()
																.addComponent(this.softAP, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
																.addGap(10)
																.addComponent(this.client, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
																.addContainerGap())
				);
		// The buttons start 55 px below the status labels, with Save pushed to the bottom; the
		// table has a fixed 255 px height.
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(this.capabilityDropDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(groupLayout.createSequentialGroup()
										.addGap(3)
										.addComponent(lblCapabilities))
										)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
												.addComponent(this.softAP)
												.addComponent(this.client))
												.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
														.addGroup(groupLayout.createSequentialGroup()
																.addGap(55)
																.addComponent(btnNew)
																.addGap(18)
																.addComponent(btnEdit)
																.addGap(18)
																.addComponent(buttonDelete)
																.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(btnSaveSettings))
																.addGroup(groupLayout.createSequentialGroup()
																		.addGap(18)
																		.addComponent(lblTable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(ComponentPlacement.RELATED)
																		.addComponent(apListTable, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE)))
																		.addContainerGap(10, Short.MAX_VALUE))
				);

		mockWifi.addObserver(this);
		// update ignores its arguments, so one call with nulls brings the labels up to the current
		// state before pack sizes the frame.
		update(null, null);
		pack();
	}

	/**
	 * Updates the current state of MockWifi to the UI.
	 * 
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	@Override
	public void update(Observable o, Object arg) {
		MockAP currentAp = this.mockWifi.getCurrentAp();
		int capability = this.mockWifi.getCapability();
		// The drop-down only forwards a changed index, so echoing the model's own value back does
		// not call setCapability again.
		this.capabilityDropDown.setSelectedIndex(capability);
		// Capability 2 hides the soft AP label, 3 hides the client label, and any other value
		// shows both.
		switch (capability) {
		case 2:
			this.softAP.setVisible(false);
			this.client.setVisible(true);
			break;
		case 3:
			this.softAP.setVisible(true);
			this.client.setVisible(false);
			break;
		default:
			this.softAP.setVisible(true);
			this.client.setVisible(true);
		}
		// Defaults for any state the switch below does not handle; for example in SOFTAP state the
		// client label stays "Client: Not joined".
		this.softAP.setText(SOFT_AP + DISABLED);
		this.client.setText(CLIENT + NOT_JOINED);

		// CLIENT, SOFTAP and BOTH overwrite the matching labels; any other state keeps the
		// defaults just set.
		switch (this.mockWifi.getState()) {
		case CLIENT:
			updateClient(currentAp);
			break;
		case SOFTAP:
			updateSoftAp();
			break;
		case BOTH:
			updateClient(currentAp);
			updateSoftAp();
			break;
		}
	}

	/**
	 * Shows the soft AP's SSID, or Disabled when mockWifi has no soft AP.
	 */
	private void updateSoftAp() {
		MockAP currentSoftAp = this.mockWifi.getSoftAp();
		if (currentSoftAp != null) {
			this.softAP.setText(SOFT_AP + currentSoftAp.getSsid());
		} else {
			this.softAP.setText(SOFT_AP + DISABLED);
		}
	}

	/**
	 * Shows the joined AP's SSID, or Not joined when there is none.
	 */
	private void updateClient(MockAP currentAp) {
		if (currentAp != null) {
			this.client.setText(CLIENT + currentAp.getSsid());
		} else {
			this.client.setText(CLIENT + NOT_JOINED);
		}
	}
}
