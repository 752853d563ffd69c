/*
 * Holds the simulated Wi-Fi state as one observable singleton: the link state, the list of scanned
 * access points, the access point the device is connected to, the soft access point it hosts and a
 * capability value. Construction loads access points and settings from a properties file, falls
 * back to a bundled default resource and writes that default back to the file, then opens the UI
 * window unless it is disabled. The setters mark the object changed only when the new value
 * differs, then notify, so observers hear only of real changes. saveProperties rewrites the file
 * from the current in-memory state.
 */
package ej.ecom.wifi.mock;

import ej.ecom.wifi.natives.GenericWifiManagerNatives;
import ej.ecom.wifi.ui.WifiFrame;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Properties;

public class MockWifi extends Observable {

    private static final String RESOURCE_FOLDER = "/ej/ecom/wifi/mock/";
	private static final String LINE_SEPARATOR = "line.separator";

    public enum WifiState {
        IDLE, STARTED, CLIENT, SOFTAP, BOTH
    }


	//Property to find path of mockup WiFi properties, "wificonfig.properties" in the working directory when unset
	private static final String PROPERTIES_PATH = System.getProperty("com.is2t.wifi.mock.wificonfig", "wificonfig.properties");
	// property to enable the UI
	private static final String UI_START = System.getProperty("com.is2t.wifi.embedded.mock.ui");

	private static final String DEFAULT_PROPERTIES_PATH = RESOURCE_FOLDER + "wificonfig.properties";
	private static final String DEFAULT_HEADER = RESOURCE_FOLDER + "header";
	private static final String PROPERTY_BASE = "ej.ecom.wifi.mock.";
	private static final String PROPERTY_AP = PROPERTY_BASE + "ap.";
	private static final String PROPERTY_SSID = ".ssid";
	private static final String PROPERTY_PASSWORD = ".password";
	private static final String PROPERTY_RSSI = ".rssi";
	private static final String PROPERTY_SECURITY = ".security";
	private static final String PROPERTY_WPS = ".wps";
	private static final String PROPERTY_BSSID = ".bssid";
	private static final String PROPERTY_CHANNEL = ".channel";
	private static final String PROPERTY_CAPABILITY = PROPERTY_BASE + "capability";
	private static final String PROPERTY_SOFTAP_WPS = PROPERTY_BASE + "wps";
	private static final String PROPERTY_SOFTAP_BSSID = PROPERTY_BASE + "bssid";
	private static final String PROPERTY_SOFTAP_CHANNEL = PROPERTY_BASE + "channel";


	/**
	 * While the constructor runs, this field is still null. Nothing reached from loadProperties
	 * may rely on it, for example MockAP's generated SSID for a null name.
	 */
	public static MockWifi INSTANCE = new MockWifi();

	private WifiState state = WifiState.STARTED;
	//The AP the device is connected to
	private MockAP currentAp;
	//The AP the device is creating
	private MockAP softAp;
	//The APs detected
	private final ArrayList<MockAP> mockAPList = new ArrayList<>();
	private final Properties properties = new Properties();
	private int capability;
	// whether the soft AP is enabled
	private boolean softApEnabled;

	private MockWifi() {
		loadProperties();
		// The UI opens when the property is unset or holds anything other than "false", ignoring
		// case and surrounding spaces.
		if (UI_START==null||!UI_START.trim().equalsIgnoreCase("false")) {
			WifiFrame.start(this);
		}
	}

	public WifiState getState() {
		return this.state;
	}

	public void setState(WifiState state) {
		if (this.state != state) {
			// Observable.notifyObservers does nothing unless setChanged was called, so setting the
			// same state again notifies nobody.
			setChanged();
		}
		this.state = state;
		notifyObservers();
	}

	public MockAP getSoftAp() {
		return softAp;
	}

	public void setSoftAp(MockAP softAp) {
		if (this.softAp != softAp) {
			setChanged();
		}
		this.softAp = softAp;
		notifyObservers();
	}

	public void setCurrentAp(MockAP currentAp) {
		if (this.currentAp != currentAp) {
			setChanged();
		}

		this.currentAp = currentAp;
		notifyObservers();
	}

	public MockAP getCurrentAp() {
		return currentAp;
	}


	/**
	 * Returns the live list, not a copy, so callers that add or remove APs change what
	 * saveProperties writes.
	 */
	public ArrayList<MockAP> getMockAPList() {
		return mockAPList;
	}

	public int getCapability() {
		return this.capability;
	}

	public void setCapability(int capability) {
		if (capability != this.capability) {
			setChanged();
		}
		this.capability = capability;
		notifyObservers();
	}


	private void loadProperties() {

		boolean isGenerated = false;
		// A missing or unreadable file raises an IOException that is only printed, which leaves
		// the properties empty.
		try (InputStreamReader input = new InputStreamReader(new FileInputStream(PROPERTIES_PATH), StandardCharsets.UTF_8)) {
			properties.load(input);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		// An empty result, whether the file was absent or held no entries, switches to the bundled
		// default, which is then saved to the file.
		if (properties.isEmpty()) {
			isGenerated = true;
			try (InputStreamReader input = new InputStreamReader(
					GenericWifiManagerNatives.class.getResourceAsStream(DEFAULT_PROPERTIES_PATH), StandardCharsets.UTF_8)) {
				properties.load(input);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

		int apId = 0;
		// Access points are numbered from 0 and read until the first index without an SSID key, so
		// with ap.0 and ap.2 present but no ap.1, only ap.0 is loaded.
		while (true) {

			String ssid = properties.getProperty(PROPERTY_AP + apId + PROPERTY_SSID);
			if (ssid == null) {
				break;
			}

			String password = properties.getProperty(PROPERTY_AP + apId + PROPERTY_PASSWORD);
			String bssid = properties.getProperty(PROPERTY_AP + apId + PROPERTY_BSSID);
			// Missing or malformed numbers come back null, which MockAP turns into defaults: a
			// random channel or RSSI, WPS 0, or a security mode chosen from the passphrase.
			Integer security = getInteger(PROPERTY_AP + apId + PROPERTY_SECURITY, properties);
			Integer wps = getInteger(PROPERTY_AP + apId + PROPERTY_WPS, properties);
			Integer channel = getInteger(PROPERTY_AP + apId + PROPERTY_CHANNEL, properties);
			Float rssi = getFloat(PROPERTY_AP + apId + PROPERTY_RSSI, properties);

			this.getMockAPList().add(new MockAP(ssid, password, bssid, rssi, channel, security, wps));
			apId++;
		}
		Integer capabilityProperty = getInteger(PROPERTY_CAPABILITY, properties);
		// Capability defaults to 0 when it is absent or not an integer.
		capability = capabilityProperty != null ? capabilityProperty : 0;

		// The soft AP always starts with an empty SSID and security mode 10.
		softAp = new MockAP("", null, properties.getProperty(PROPERTY_SOFTAP_BSSID), null, getInteger(PROPERTY_SOFTAP_CHANNEL, properties), 10, getInteger(PROPERTY_SOFTAP_WPS, properties));

		properties.setProperty(PROPERTY_CAPABILITY, Integer.toString(capability));
		properties.setProperty(PROPERTY_SOFTAP_WPS, Integer.toString(softAp.getWpsMode()));


		if (isGenerated) {
			saveProperties();
		}

	}

	/**
	 * Returns null both for an absent key and for text that is not a decimal integer.
	 */
	private Integer getInteger(String id, Properties properties) {
		String property = properties.getProperty(id);
		Integer ret = null;
		if (property != null) {
			try {
				ret = Integer.parseInt(property);
			} catch (NumberFormatException e) {
				//Ignore
			}
		}
		return ret;
	}

	private Float getFloat(String id, Properties properties) {
		String property = properties.getProperty(id);
		Float ret = null;
		if (property != null) {
			try {
				ret = Float.parseFloat(property);
			} catch (NumberFormatException e) {
				//Ignore
			}
		}
		return ret;
	}

	public void saveProperties() {
		List<String> propertiesList = new ArrayList<>();
		final Properties properties = new Properties();

		@SuppressWarnings("unchecked")
		ArrayList<MockAP> clone = (ArrayList<MockAP>) this.mockAPList.clone();
		// APs are renumbered from 0 in list order, so the indexes in the written file are
		// contiguous, which is what loadProperties expects.
		for (int apId = 0; apId < clone.size(); apId++) {
			MockAP ap = clone.get(apId);
			properties.setProperty(PROPERTY_AP + apId + PROPERTY_SSID, ap.getSsid());
			String passphrase = ap.getPassphrase();
			if (passphrase != null) {
				properties.setProperty(PROPERTY_AP + apId + PROPERTY_PASSWORD, passphrase);
			}
			String bssidAsString = ap.getBSSIDAsString();
			if(bssidAsString!=null){
				properties.setProperty(PROPERTY_AP + apId + PROPERTY_BSSID, bssidAsString);
			}
			properties.setProperty(PROPERTY_AP + apId + PROPERTY_SECURITY, Integer.toString(ap.getSecurityMode()));
			properties.setProperty(PROPERTY_AP + apId + PROPERTY_WPS, Integer.toString(ap.getWpsMode()));
			properties.setProperty(PROPERTY_AP + apId + PROPERTY_CHANNEL, Integer.toString(ap.getChannel()));
			properties.setProperty(PROPERTY_AP + apId + PROPERTY_RSSI, Float.toString(ap.getRssi()));
		}
		properties.setProperty(PROPERTY_SOFTAP_BSSID, softAp.getBSSIDAsString());
		properties.setProperty(PROPERTY_SOFTAP_WPS, Integer.toString(softAp.getWpsMode()));
		properties.setProperty(PROPERTY_SOFTAP_CHANNEL, Integer.toString(softAp.getChannel()));
		properties.setProperty(PROPERTY_CAPABILITY, Integer.toString(getCapability()));

		for (Map.Entry<Object, Object> entry : properties.entrySet()) {
			// "\" and a leading space are escaped, so that an SSID or passphrase reads back identically.
			String value = entry.getValue().toString().replace("\\", "\\\\");
			String property = entry.getKey() + "=" + (value.startsWith(" ") ? "\\" : "") + value + System.getProperty(LINE_SEPARATOR);
			propertiesList.add(property);
		}
		// Lines are sorted as whole strings, so ap.10 comes before ap.2; loading goes by key, so
		// this order does not affect reading back.
		Collections.sort(propertiesList);

		byte[] buffer = new byte[8192];
		// Overwrites the file at the same path that loadProperties reads.
		try (OutputStreamWriter output = new OutputStreamWriter(new FileOutputStream(PROPERTIES_PATH), StandardCharsets.UTF_8)) {
			// The header resource is copied verbatim ahead of the sorted entries, followed by one
			// line separator.
			try (InputStream headerStream = GenericWifiManagerNatives.class.getResourceAsStream(DEFAULT_HEADER)) {
				int bytesRead;
				while ((bytesRead = headerStream.read(buffer)) != -1) {
					output.write(new String(buffer, 0, bytesRead));
				}
				output.write(System.getProperty(LINE_SEPARATOR));

				for (String property : propertiesList) {
					output.write(property);
				}
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public void setSoftApSsid(String ssid) {
		// null makes the soft AP generate a "New AP n" name.
		this.softAp.setSsid(ssid);
	}

	public void enableSoftAP(boolean softApEnabled) {
		// Unlike the other setters, this change does not notify observers.
		this.softApEnabled = softApEnabled;
	}

	public boolean isSoftApEnabled() {
		return softApEnabled;
	}
}
