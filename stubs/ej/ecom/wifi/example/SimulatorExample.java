/*
 * Stand-in for the device simulator and the application it runs, which cannot be had here: it
 * calls the Wi-Fi natives as the device would, one command a line from standard input.
 */
package ej.ecom.wifi.example;

import com.is2t.hil.HIL;

import ej.ecom.wifi.mock.MockAP;
import ej.ecom.wifi.natives.GenericWifiManagerNatives;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SimulatorExample {

	private static final String USAGE = "commands: scan, capability, join SSID [PASSPHRASE], leave, enableSoftAP NAME, disableSoftAP";

	public static void main(String[] args) throws IOException {
		// The first call creates the mock: it loads the configuration and opens the window.
		System.out.println("capability " + GenericWifiManagerNatives.getCapability());
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = input.readLine()) != null) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("scan")) {
				for (MockAP ap : GenericWifiManagerNatives.scan()) {
					System.out.println(ap.getSsid() + " bssid " + ap.getBSSIDAsString() + " channel " + ap.getChannel() + " rssi " + ap.getRssi()
							+ " security " + ap.getSecurityMode() + " wps " + ap.getWpsMode());
				}
			} else if (words[0].equals("capability")) {
				System.out.println("capability " + GenericWifiManagerNatives.getCapability());
			} else if (words[0].equals("join") && words.length > 1) {
				System.out.println("joined " + GenericWifiManagerNatives.join(words[1], words.length > 2 ? words[2] : null));
			} else if (words[0].equals("leave")) {
				GenericWifiManagerNatives.leave();
				System.out.println("left");
			} else if (words[0].equals("enableSoftAP") && words.length > 1) {
				GenericWifiManagerNatives.enableSoftAP(words[1]);
				System.out.println("soft AP enabled");
			} else if (words[0].equals("disableSoftAP")) {
				GenericWifiManagerNatives.disableSoftAP();
				System.out.println("soft AP disabled");
			} else {
				System.out.println(USAGE);
			}
		}
		// End of input ends the simulation: the window is disposed.
		HIL.getInstance().stop();
	}
}
