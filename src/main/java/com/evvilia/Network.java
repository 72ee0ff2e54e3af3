/*
 * Wraps the default Bluetooth adapter in static calls; btinit must run first, because every other
 * method uses the adapter it stores. bton and btvisible ask the user through system dialogs
 * launched on Engine.instance with request code 0.
 */
package com.evvilia;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Set;

public class Network {
	private static BluetoothAdapter BA; 
	
	public static void btinit() {
		BA = BluetoothAdapter.getDefaultAdapter();
	}
	
	public static void bton() {
		// The enable request is sent only while the adapter is off.
		if (!BA.isEnabled()) {
			Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			Engine.instance.startActivityForResult(turnOn, 0);
		}
	}
	
	public static ArrayList list() {
		Set<BluetoothDevice> pairedDevices = BA.getBondedDevices();
		// Collects the paired device names for the caller.
		ArrayList list = new ArrayList();
		for (BluetoothDevice bt : pairedDevices) {
			list.add(bt.getName());
		}
		return list;
	}
	
	public static void btoff() {
		BA.disable();
	}
	
	public void btvisible() {
		Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		Engine.instance.startActivityForResult(getVisible, 0);
	}
}
