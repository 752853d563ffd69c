package ej.ecom.wifi.ui;

import ej.ecom.wifi.mock.MockAP;
import ej.ecom.wifi.mock.MockWifi;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over the MockWifi AP list: it stores no rows of its own, so the list is the single
 * source of truth and any change made to it elsewhere must be followed by a fire event.
 */
@SuppressWarnings("serial")
public class ApTableModel extends AbstractTableModel {

	private final MockWifi mockWifi;

	/**
	 * Default constructor.
	 * 
	 * @param mockWifi
	 *            the mock wifi.
	 */
	public ApTableModel(MockWifi mockWifi) {
		this.mockWifi = mockWifi;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return 1;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		return this.mockWifi.getMockAPList().size();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int column) {
		// A new row wrapper is created on every call; the table only uses its toString, which
		// gives the SSID.
		return new ApTableRow(this.mockWifi.getMockAPList().get(row));
	}

	/**
	 * Adds a new AP to the table.
	 * 
	 * @param ap
	 *            the AP to add.
	 */
	public void add(MockAP ap) {
		ArrayList<MockAP> apList = this.mockWifi.getMockAPList();
		apList.add(ap);
		// The new AP is always at the end of the list, so the index of the inserted row is size -
		// 1.
		int i = apList.size() - 1;
		fireTableRowsInserted(i, i);
	}

	/**
	 * Removes an AP from the table.
	 * 
	 * @param row
	 *            the row to remove.
	 */
	public void remove(int row) {
		// Removes the entry at the given index; an index out of range throws before any event is
		// fired.
		this.mockWifi.getMockAPList().remove(row);
		fireTableRowsDeleted(row, row);
	}

}
