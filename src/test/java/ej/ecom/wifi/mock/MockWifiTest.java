/*
 * Checks that a mock started with the configuration path property cleared still starts and writes
 * wificonfig.properties in the working directory.
 */
package ej.ecom.wifi.mock;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The start with no configuration path set.
 */
public class MockWifiTest {

	@Test
	public void startWithoutThePathUsesTheFileInTheWorkingDirectory() {
		System.clearProperty("com.is2t.wifi.mock.wificonfig");
		System.setProperty("com.is2t.wifi.embedded.mock.ui", "false");
		File configuration = new File("wificonfig.properties");
		boolean existed = configuration.exists();
		try {
			assertNotNull(MockWifi.INSTANCE.getSoftAp());
			assertTrue(configuration.isFile());
		} finally {
			// Only a file this test created is removed, so one already there survives.
			if (!existed) {
				configuration.delete();
			}
		}
	}
}
