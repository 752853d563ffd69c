package ej.ecom.wifi.natives;

/**
 * The WPS modes of an access point, indexed by WPS mode value.
 */
public class WPSModeNativeConstants {

	/**
	 * Mode 0, the default, is no WPS.
	 */
	public static final String[] NAMES = { "None", "PIN", "Push button", "PIN and push button" };
}
