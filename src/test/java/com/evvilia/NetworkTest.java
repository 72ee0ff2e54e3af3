/*
 * Checks Network's Bluetooth helpers against Robolectric's adapter: turning it on asks the user
 * only when it is off, turning it off disables it, list returns the paired devices' names and
 * btvisible asks to be discoverable. Requests are seen as activities started from Engine, and
 * btinit runs before bton and list.
 */
package com.evvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	@Test
	public void btonAsksOnlyWhenOffAndBtoffTurnsItOff() {
		ShadowActivity engine = shadowOf(EngineTest.start());
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(false);
		Network.btinit();
		// With the adapter off, bton starts an ACTION_REQUEST_ENABLE activity; once enabled, it
		// starts nothing.
		Network.bton();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, engine.getNextStartedActivity().getAction());
		shadowOf(adapter).setEnabled(true);
		Network.bton();
		assertNull(engine.getNextStartedActivity());
		Network.btoff();
		assertFalse(adapter.isEnabled());
	}

	@Test
	public void listGivesThePairedDeviceNames() {
		EngineTest.start();
		BluetoothDevice pad = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(pad).setName("Pad");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(pad));
		Network.btinit();
		// A single bonded device named Pad yields a one-element list.
		assertEquals(Arrays.asList("Pad"), Network.list());
	}

	@Test
	public void btvisibleAsksForDiscoverable() {
		ShadowActivity engine = shadowOf(EngineTest.start());
		// btvisible is an instance method, unlike the static helpers above.
		new Network().btvisible();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, engine.getNextStartedActivity().getAction());
	}
}
