package ej.ecom.wifi.natives;

/**
 * The security modes of an access point, indexed by security mode value.
 */
public class SecurityModeNativeConstants {

	/**
	 * Modes 0 and 6 take no password; 6 is an open AP and 10 one secured with a passphrase.
	 */
	public static final String[] NAMES = { "Unknown", "WEP 64", "WEP 128", "WPA TKIP", "WPA AES", "WPA mixed", "Open",
			"WPA2 TKIP", "WPA2 AES", "WPA2 mixed", "WPA/WPA2 mixed" };
}
