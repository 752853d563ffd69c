/*
 * Checks two MockAP rules on a mock started over a deleted configuration: BSSID text is parsed
 * into six bytes and printed back in lowercase, and an AP made with no SSID is named one past the
 * highest "New AP n" in the mock's list.
 */
package ej.ecom.wifi.mock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that the window's jobs rest on: BSSID text and the "New AP n" names.
 */
public class MockAPTest {

	@BeforeClass
	public static void start() {
		File configuration = new File("target/mock-ap-test.properties");
		// Deleted so the mock starts from no file rather than from what an earlier run saved.
		configuration.delete();
		System.setProperty("com.is2t.wifi.mock.wificonfig", configuration.getPath());
		System.setProperty("com.is2t.wifi.embedded.mock.ui", "false");
	}

	@Test
	public void bssidTextIsParsedAndWrittenBack() {
		MockAP ap = new MockAP("AP", null, "0A:1b:00:ff:7f:80", null, null, null, null);
		assertArrayEquals(new byte[] { 0x0a, 0x1b, 0x00, (byte) 0xff, 0x7f, (byte) 0x80 }, ap.getBssid());
		assertEquals("0a:1b:00:ff:7f:80", ap.getBSSIDAsString());

		ap.setBssid("0a:1b:00:ff:7f");
		assertEquals(6, ap.getBssid().length);
		assertNotEquals("0a:1b:00:ff:7f:80", ap.getBSSIDAsString());
		ap.setBssid("0a:1b:00:ff:7f:zz");
		assertEquals(6, ap.getBssid().length);
		// A non-hex sixth pair does not keep the five valid pairs either.
		assertNotEquals("0a:1b:00:ff:7f", ap.getBSSIDAsString().substring(0, 14));
	}

	@Test
	public void newApTakesTheNumberAfterTheHighest() {
		List<MockAP> aps = MockWifi.INSTANCE.getMockAPList();
		aps.add(new MockAP("New AP 2", null, null, null, null, null, null));
		aps.add(new MockAP("New AP 5", null, null, null, null, null, null));
		aps.add(new MockAP("New AP x", null, null, null, null, null, null));
		aps.add(new MockAP("New AP ", null, null, null, null, null, null));
		// The highest number is 5, so the new name ends in 6; "x" and the empty suffix count for
		// nothing.
		assertEquals("New AP 6", new MockAP(null, null, null, null, null, null, null).getSsid());
	}
}
