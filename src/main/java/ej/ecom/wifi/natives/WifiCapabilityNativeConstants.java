package ej.ecom.wifi.natives;

/**
 * The hardware capabilities of the Wi-Fi module, indexed by capability value.
 */
public class WifiCapabilityNativeConstants {

	/**
	 * Index 0 is the default, 2 is client only and 3 is soft AP only.
	 */
	public static final String[] NAMES = { "Client or soft AP", "Client and soft AP", "Client only", "Soft AP only" };
}
