/*
 * Drives the natives as the device would and checks both the mock's WifiState and the window's
 * Client and Soft AP labels. Each test ends with no AP joined, the soft AP off and the state
 * STARTED, so either can run first.
 */
package ej.ecom.wifi.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ej.ecom.wifi.mock.MockAP;
import ej.ecom.wifi.mock.MockWifi;
import ej.ecom.wifi.mock.MockWifi.WifiState;
import ej.ecom.wifi.ui.Components;
import ej.ecom.wifi.ui.WifiFrame;

import java.io.File;
import java.util.Arrays;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The device's jobs through the natives, read back from the window that the mock opened.
 */
public class GenericWifiManagerNativesTest {

	private static JLabel client;
	private static JLabel softAp;

	@BeforeClass
	public static void start() {
		File configuration = new File("target/natives-test.properties");
		configuration.delete();
		System.setProperty("com.is2t.wifi.mock.wificonfig", configuration.getPath());
		// Any native call creates the mock and its window, so it must come before the window is
		// looked up.
		GenericWifiManagerNatives.getCapability();
		WifiFrame frame = Components.wifiFrame();
		client = Components.label(frame, "Client: ");
		softAp = Components.label(frame, "Soft AP: ");
	}

	@Test
	public void scanGivesTheConfiguredAps() {
		MockAP[] aps = GenericWifiManagerNatives.scan();
		assertEquals(MockWifi.INSTANCE.getMockAPList(), Arrays.asList(aps));
		// The bundled APs come in the order Home, Cafe, Office.
		assertEquals("Cafe", aps[1].getSsid());
	}

	@Test
	public void joinChecksThePassphraseUnlessTheApIsOpen() {
		assertFalse(GenericWifiManagerNatives.join("Home", "wrong"));
		// An unknown SSID fails like a wrong passphrase, and neither changes the label or the
		// state.
		assertFalse(GenericWifiManagerNatives.join("Nowhere", "home-passphrase"));
		assertEquals("Client: Not joined", client.getText());
		assertEquals(WifiState.STARTED, MockWifi.INSTANCE.getState());

		assertTrue(GenericWifiManagerNatives.join("Home", "home-passphrase"));
		assertEquals("Client: Home", client.getText());
		assertEquals(WifiState.CLIENT, MockWifi.INSTANCE.getState());
		// Cafe needs no passphrase, and joining while joined moves the client to the new AP.
		assertTrue(GenericWifiManagerNatives.join("Cafe", null));
		assertEquals("Client: Cafe", client.getText());

		GenericWifiManagerNatives.leave();
		assertEquals("Client: Not joined", client.getText());
		assertEquals(WifiState.STARTED, MockWifi.INSTANCE.getState());
	}

	@Test
	public void softApBesideTheClientIsBoth() {
		// Joining and then enabling the soft AP gives BOTH; leaving keeps the soft AP, giving
		// SOFTAP; disabling it with no AP joined gives STARTED.
		assertTrue(GenericWifiManagerNatives.join("Office", "office-passphrase"));
		GenericWifiManagerNatives.enableSoftAP("Device");
		assertEquals(WifiState.BOTH, MockWifi.INSTANCE.getState());
		assertEquals("Soft AP: Device", softAp.getText());
		assertEquals("Client: Office", client.getText());

		GenericWifiManagerNatives.leave();
		assertEquals(WifiState.SOFTAP, MockWifi.INSTANCE.getState());
		assertEquals("Soft AP: Device", softAp.getText());

		GenericWifiManagerNatives.disableSoftAP();
		assertEquals(WifiState.STARTED, MockWifi.INSTANCE.getState());
		assertEquals("Soft AP: Disabled", softAp.getText());
	}
}
