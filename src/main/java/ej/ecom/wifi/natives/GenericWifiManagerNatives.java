package ej.ecom.wifi.natives;

import ej.ecom.wifi.mock.MockAP;
import ej.ecom.wifi.mock.MockWifi;
import ej.ecom.wifi.mock.MockWifi.WifiState;

import java.util.Objects;

/**
 * The Wi-Fi natives that the device simulator calls for the device application. Each one works on
 * MockWifi.INSTANCE, so the first call creates the mock: it loads the configuration and opens the
 * window.
 */
public class GenericWifiManagerNatives {

	/**
	 * @return the hardware capability chosen in the window.
	 */
	public static int getCapability() {
		return MockWifi.INSTANCE.getCapability();
	}

	/**
	 * @return the APs that the device sees.
	 */
	public static MockAP[] scan() {
		// The array is new, so changes to it never reach the mock's list; an empty list gives an
		// empty array.
		return MockWifi.INSTANCE.getMockAPList().toArray(new MockAP[0]);
	}

	/**
	 * Joins the AP of the given SSID.
	 * 
	 * @param ssid
	 *            the SSID of the AP.
	 * @param passphrase
	 *            the passphrase, ignored for the security modes that take none.
	 * @return whether the AP was joined; the state is unchanged when it was not.
	 */
	public static boolean join(String ssid, String passphrase) {
		MockWifi mockWifi = MockWifi.INSTANCE;
		for (MockAP ap : mockWifi.getMockAPList()) {
			// Only the first AP with this SSID is tried, so a later AP with the same SSID is never
			// joined, even with its own passphrase. A null SSID matches nothing and gives false.
			if (ap.getSsid().equals(ssid)) {
				// Modes 0 and 6 take no password, as in ApDialog.updatePassword.
				int securityMode = ap.getSecurityMode();
				// Objects.equals lets a null passphrase match an AP whose passphrase is null.
				if (securityMode != 0 && securityMode != 6 && !Objects.equals(ap.getPassphrase(), passphrase)) {
					return false;
				}
				mockWifi.setCurrentAp(ap);
				// The state always follows both flags: client and soft AP give BOTH, soft AP alone
				// SOFTAP, client alone CLIENT, neither STARTED.
				mockWifi.setState(mockWifi.isSoftApEnabled() ? WifiState.BOTH : WifiState.CLIENT);
				return true;
			}
		}
		return false;
	}

	/**
	 * Leaves the joined AP.
	 */
	public static void leave() {
		MockWifi mockWifi = MockWifi.INSTANCE;
		// Leaving with no AP joined still sets the state again from the soft AP flag.
		mockWifi.setCurrentAp(null);
		mockWifi.setState(mockWifi.isSoftApEnabled() ? WifiState.SOFTAP : WifiState.STARTED);
	}

	/**
	 * Enables the soft AP.
	 * 
	 * @param ssid
	 *            the name of the soft AP.
	 */
	public static void enableSoftAP(String ssid) {
		MockWifi mockWifi = MockWifi.INSTANCE;
		mockWifi.setSoftApSsid(ssid);
		mockWifi.enableSoftAP(true);
		mockWifi.setState(mockWifi.getCurrentAp() != null ? WifiState.BOTH : WifiState.SOFTAP);
	}

	/**
	 * Disables the soft AP.
	 */
	public static void disableSoftAP() {
		MockWifi mockWifi = MockWifi.INSTANCE;
		mockWifi.enableSoftAP(false);
		mockWifi.setState(mockWifi.getCurrentAp() != null ? WifiState.CLIENT : WifiState.STARTED);
	}
}
