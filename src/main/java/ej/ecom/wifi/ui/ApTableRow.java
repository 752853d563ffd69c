package ej.ecom.wifi.ui;

import ej.ecom.wifi.mock.MockAP;

public class ApTableRow {

	private final MockAP ap;

	/**
	 * Default constructor.
	 * 
	 * @param ap
	 *            the AP.
	 */
	public ApTableRow(MockAP ap) {
		this.ap = ap;
	}

	/**
	 * The table renders this text, so a null SSID shows as an empty cell.
	 */
	public String toString() {
		return this.ap.getSsid();
	}
}
