/*
 * Models one simulated Wi-Fi access point with its SSID, passphrase, six-byte BSSID, channel,
 * RSSI, security mode and WPS mode. The constructor passes each value through the boxed or string
 * setters, so a null argument gets a default: a generated "New AP n" name, a random BSSID, channel
 * or RSSI, a security mode chosen from the passphrase, or WPS mode 0. The string BSSID setter and
 * getBSSIDAsString use the same 17-character colon-separated hex form, so an address parsed from
 * text can be written back in that form.
 */
package ej.ecom.wifi.mock;

import java.util.Random;

public class MockAP {


	//RSSI: Between -20dBm and -120dBm
	public static final int MIN_RSSI = -120;
	public static final int MAX_RSSI = -20;

	/**
	 * Shared by every instance for random BSSIDs, channels and RSSI values.
	 */
	private static Random random = new Random();

	private String ssid;
	private String passphrase;
	private byte[] bssid;
	private int channel;
	private float rssi;
	private int securityMode;
	private int wpsMode;

	public MockAP(String ssid, String passphrase, String bssid, Float rssi, Integer channel, Integer securityMode, Integer wpsMode) {
		// Assigned before setSecurityMode runs, because a null security mode is derived from this
		// passphrase.
		this.passphrase = passphrase;
		this.setSsid(ssid);
		this.setBssid(bssid);
		this.setChannel(channel);
		this.setRssi(rssi);
		this.setSecurityMode(securityMode);
		this.setWpsMode(wpsMode);
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		if (ssid == null) {
			this.ssid = generateSSID();
		} else {
			this.ssid = ssid;
		}
	}

	public String getPassphrase() {
		return passphrase;
	}

	public void setPassphrase(String passphrase) {
		this.passphrase = passphrase;
	}

	public byte[] getBssid() {
		return bssid;
	}

	public void setBssid(byte[] bssid) {
		this.bssid = bssid;
	}

	public void setBssid(String bssid) {
		// Expects six two-digit hex octets at offsets 0, 3, 6, 9, 12 and 15; the characters
		// between them are not checked. For "0a:1b:2c:3d:4e:5f" the first octet is substring(0, 2)
		// = "0a" = 10. Any other length, or null, gives a random address.
		if (bssid != null && bssid.length() == 17) {
			this.bssid = new byte[6];
			for (int i = 0; i < 6; i++) {
				try {
					this.bssid[i] = (byte) (Integer.parseInt(bssid.substring(i * 3, i * 3 + 2), 16) & 0xFF);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					// A bad octet replaces the whole address with a random one.
					this.bssid = generateBSSID();
					break;
				}
			}
		} else {
			this.bssid = generateBSSID();
		}
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setChannel(Integer channel) {
		if (channel == null) {
			this.channel = generateChannel();
		} else {
			this.channel = channel;
		}

	}

	public float getRssi() {
		return rssi;
	}

	public void setRssi(float rssi) {
		this.rssi = rssi;
	}

	public void setRssi(Float rssi) {
		if (rssi == null) {
			this.rssi = generateRSSI();
		} else {
			this.setRssi(rssi.floatValue());
		}
	}

	public int getSecurityMode() {
		return securityMode;
	}

	public void setSecurityMode(int securityMode) {
		this.securityMode = securityMode;
	}

	public void setSecurityMode(Integer securityMode) {
		if (securityMode == null) {
			// Secured mode when a passphrase is set, open mode otherwise
			this.securityMode = (passphrase != null && passphrase.length() != 0) ? 10 : 6;
		} else {
			this.securityMode = securityMode.intValue();
		}

	}

	public int getWpsMode() {
		return wpsMode;
	}

	public void setWpsMode(int wpsMode) {
		this.wpsMode = wpsMode;
	}

	public void setWpsMode(Integer wpsMode) {
		if (wpsMode == null) {
			this.wpsMode = 0;
		} else {
			this.wpsMode = wpsMode.intValue();
		}
	}

	private String generateSSID() {
		int currentID = 0;
		String name = "New AP ";
		// Takes the largest numeric suffix among listed APs named "New AP n" and adds one: with
		// "New AP 3" and "New AP 7" present the result is "New AP 8", and with none it is "New AP
		// 1". Suffixes that do not parse are skipped.
		for (MockAP mockAP : MockWifi.INSTANCE.getMockAPList()) {
			String apSSID = mockAP.getSsid();
			if (apSSID.startsWith(name)) {
				if (apSSID.length() > name.length()) {
					String index = apSSID.substring(name.length());
					try {
						currentID = Math.max(currentID, Integer.parseInt(index));
					} catch (Exception e) {
						//Ignore
					}
				}

			}
		}
		currentID++;

		return name + currentID;
	}

	private float generateRSSI() {
		// nextFloat is in [0, 1), so the result lies in (-120, -20]; a draw of 0.25 gives -20 +
		// 0.25 * -100 = -45.
		return MAX_RSSI + random.nextFloat() * (MIN_RSSI - MAX_RSSI);
	}

	private byte[] generateBSSID() {
		final byte[] buffer = new byte[6];
		buffer[0] = (byte) random.nextInt(256);
		buffer[1] = (byte) random.nextInt(256);
		buffer[2] = (byte) random.nextInt(256);
		buffer[3] = (byte) random.nextInt(256);
		buffer[4] = (byte) random.nextInt(256);
		buffer[5] = (byte) random.nextInt(256);
		return buffer;
	}

	private int generateChannel() {
		// Channels 1 to 13 inclusive.
		return 1 + random.nextInt(13);
	}

	public String getBSSIDAsString() {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < bssid.length; i++) {
			byte b = bssid[i];
			// Masking with 0xFF avoids sign extension, which would otherwise turn a byte such as
			// 0xAB into "ffffffab".
			String hexString = Integer.toHexString(b & 0xFF);
			// Add missing '0'
			if (hexString.length() == 1) {
				builder.append('0');
			}
			builder.append(hexString);
			if (i < bssid.length - 1) {
				builder.append(':');
			}
		}

		return builder.toString();
	}
}
