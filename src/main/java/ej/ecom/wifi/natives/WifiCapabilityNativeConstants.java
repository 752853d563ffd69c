package ej.ecom.wifi.natives;

/**
 * The hardware capabilities of the Wi-Fi module, indexed by capability value.
 */
public class WifiCapabilityNativeConstants {

	/**
	 * Index 0 is the default, 2 is client only and 3 is soft AP only.
	 */
	public static final String[] NAMES = { "Either mode", "Both at once", "Client only", "Soft AP only" };
}
