/*
 * Works the configuration window the way a person would: its table, the ApDialog for new and
 * edited APs, Delete, Save and the capability drop-down, then the end of the simulation. The mock
 * is started once, in start, over a deleted file, and what it showed and wrote at that moment is
 * kept in static fields because the tests later change the AP list and the file.
 */
package ej.ecom.wifi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.is2t.hil.HIL;

import ej.ecom.wifi.mock.MockAP;
import ej.ecom.wifi.mock.MockWifi;
import ej.ecom.wifi.natives.GenericWifiManagerNatives;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The window's jobs, on the mock started over a configuration file that does not exist yet.
 */
public class WifiFrameTest {

	private static final File CONFIGURATION = new File("target/wifi-frame-test.properties");
	/**
	 * Six two-digit lowercase hex pairs joined by colons.
	 */
	private static final String BSSID = "^([0-9a-f]{2}:){5}[0-9a-f]{2}$";

	/**
	 * Captured in start, before any test edits the list or saves.
	 */
	private static boolean startShowing;
	private static List<String> startSsids;
	private static String startFile;
	private static WifiFrame frame;
	private static JTable table;
	private static ApTableModel model;

	@BeforeClass
	public static void start() throws IOException {
		CONFIGURATION.delete();
		System.setProperty("com.is2t.wifi.mock.wificonfig", CONFIGURATION.getPath());
		// The first use of MockWifi.INSTANCE starts the mock, so the property must already be set.
		startSsids = ssids(MockWifi.INSTANCE);
		// Read at once, because Save in a later test rewrites this file.
		startFile = read(CONFIGURATION);
		frame = Components.wifiFrame();
		startShowing = frame.isShowing();
		table = Components.find(frame, JTable.class).get(0);
		model = (ApTableModel) table.getModel();
	}

	@Test
	public void startWritesTheBundledApsUnderTheHeader() throws IOException {
		assertTrue(startShowing);
		assertEquals("Wi-Fi configuration", frame.getTitle());
		assertEquals(Arrays.asList("Home", "Cafe", "Office"), startSsids);
		// The written file begins with the bundled header resource, then holds the AP keys
		// numbered from 0, so Cafe is AP 1.
		assertTrue(startFile.startsWith(read(new File("src/main/resources/ej/ecom/wifi/mock/header"))));
		assertTrue(startFile.contains("ej.ecom.wifi.mock.ap.1.ssid=Cafe"));
	}

	@Test
	public void newAppendsABlankApOnOkOnly() {
		List<MockAP> aps = MockWifi.INSTANCE.getMockAPList();
		int size = aps.size();
		// A null AP makes the dialog create one; Cancel must leave the list as it was.
		ApDialog cancelled = new ApDialog(frame, null, model);
		Components.button(cancelled, "Cancel").doClick();
		assertEquals(size, aps.size());

		ApDialog dialog = new ApDialog(frame, null, model);
		// The bundled APs hold no "New AP n" name, so the first new one is numbered 1.
		assertEquals("New AP 1", dialog.getTitle());
		List<JTextField> fields = Components.find(dialog, JTextField.class);
		// Field 2 is the BSSID text; a value that is no address still leaves the new AP a
		// well-formed BSSID, as checked below.
		fields.get(2).setText("not an address");
		Components.button(dialog, "OK").doClick();
		// OK disposes the dialog and appends the AP at the end of both the list and the table.
		assertFalse(dialog.isDisplayable());
		assertEquals(size + 1, aps.size());
		MockAP ap = aps.get(size);
		assertEquals("New AP 1", ap.getSsid());
		assertTrue(ap.getBSSIDAsString().matches(BSSID));
		assertEquals("New AP 1", table.getValueAt(size, 0).toString());
	}

	@Test
	public void editWritesEveryFieldBack() {
		MockAP ap = MockWifi.INSTANCE.getMockAPList().get(0);
		ApDialog dialog = new ApDialog(frame, ap, model);
		List<JTextField> fields = Components.find(dialog, JTextField.class);
		JTextField password = fields.get(0);
		List<JComboBox> combos = Components.find(dialog, JComboBox.class);
		List<JSlider> sliders = Components.find(dialog, JSlider.class);
		// The password field is off for modes 6 and 0, which take none, and on for mode 8.
		combos.get(0).setSelectedIndex(6);
		assertFalse(password.isEnabled());
		combos.get(0).setSelectedIndex(0);
		assertFalse(password.isEnabled());
		combos.get(0).setSelectedIndex(8);
		assertTrue(password.isEnabled());
		fields.get(1).setText("Attic");
		password.setText("attic-passphrase");
		fields.get(2).setText("0a:1b:2c:3d:4e:5f");
		combos.get(1).setSelectedIndex(2);
		// The sliders set the RSSI, read back as a float, and the channel.
		sliders.get(0).setValue(-42);
		sliders.get(1).setValue(11);
		Components.button(dialog, "OK").doClick();

		assertEquals("Attic", ap.getSsid());
		assertEquals("attic-passphrase", ap.getPassphrase());
		assertEquals(8, ap.getSecurityMode());
		assertEquals(2, ap.getWpsMode());
		assertEquals("0a:1b:2c:3d:4e:5f", ap.getBSSIDAsString());
		assertEquals(-42f, ap.getRssi(), 0f);
		assertEquals(11, ap.getChannel());
		assertEquals("Attic", table.getValueAt(0, 0).toString());
	}

	@Test
	public void deleteThenSaveReadsBackAtTheNextStart() throws Exception {
		List<MockAP> aps = MockWifi.INSTANCE.getMockAPList();
		int size = aps.size();
		MockAP deleted = aps.get(1);
		// A press on row 1 selects it as a click would, and Delete removes the selected AP.
		Rectangle row = table.getCellRect(1, 0, true);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, row.x + 1, row.y + 1, 1, false, MouseEvent.BUTTON1));
		Components.button(frame, "Delete").doClick();
		assertEquals(size - 1, aps.size());
		assertEquals(size - 1, table.getRowCount());
		assertFalse(aps.contains(deleted));

		// Save writes the list; a second mock made through the private constructor reads that file
		// back without replacing MockWifi.INSTANCE.
		Components.button(frame, "Save").doClick();
		Constructor<MockWifi> start = MockWifi.class.getDeclaredConstructor();
		start.setAccessible(true);
		// Creating a mock opens a window, so each frame that was not there before is disposed and
		// no second window stays open.
		List<Frame> before = new ArrayList<>(Arrays.asList(Frame.getFrames()));
		MockWifi next = start.newInstance();
		for (Frame other : Frame.getFrames()) {
			if (!before.contains(other)) {
				other.dispose();
			}
		}
		// SSIDs, BSSIDs, security modes, the capability and the soft AP's BSSID must all survive
		// the save and reload.
		assertEquals(ssids(MockWifi.INSTANCE), ssids(next));
		for (int i = 0; i < aps.size(); i++) {
			assertEquals(aps.get(i).getBSSIDAsString(), next.getMockAPList().get(i).getBSSIDAsString());
			assertEquals(aps.get(i).getSecurityMode(), next.getMockAPList().get(i).getSecurityMode());
		}
		assertEquals(MockWifi.INSTANCE.getCapability(), next.getCapability());
		assertEquals(MockWifi.INSTANCE.getSoftAp().getBSSIDAsString(), next.getSoftAp().getBSSIDAsString());
	}

	@Test
	public void capabilityShowsItsLabels() {
		CababilityDropDown dropDown = Components.find(frame, CababilityDropDown.class).get(0);
		JLabel softAp = Components.label(frame, "Soft AP: ");
		JLabel client = Components.label(frame, "Client: ");
		// Index 2, client only, hides the Soft AP label, 3, soft AP only, hides the Client label,
		// and 1 shows both; the choice also reaches the native.
		dropDown.setSelectedIndex(2);
		assertEquals(2, GenericWifiManagerNatives.getCapability());
		assertFalse(softAp.isVisible());
		assertTrue(client.isVisible());
		dropDown.setSelectedIndex(3);
		assertTrue(softAp.isVisible());
		assertFalse(client.isVisible());
		dropDown.setSelectedIndex(1);
		assertTrue(softAp.isVisible());
		assertTrue(client.isVisible());
	}

	@Test
	public void stopDisposesTheWindow() {
		// Ends the simulation by telling every stop listener; the window must then be disposed.
		HIL.getInstance().stop();
		assertFalse(frame.isDisplayable());
	}

	/**
	 * SSIDs in list order, to compare two mocks or one mock at two moments.
	 */
	private static List<String> ssids(MockWifi mockWifi) {
		List<String> ssids = new ArrayList<>();
		for (MockAP ap : mockWifi.getMockAPList()) {
			ssids.add(ap.getSsid());
		}
		return ssids;
	}

	/**
	 * The whole file as UTF-8 text.
	 */
	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
