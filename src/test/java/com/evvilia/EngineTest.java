/*
 * Holds the two helpers the other tests share: start launches Engine the way the launcher would,
 * and call invokes an Engine method by name as native code would. The remaining tests check the
 * screen-on flag, the URL intent, joystick detection with the log, and the Wi-Fi name and address
 * string. start must run before call, since instance methods are invoked on Engine.instance.
 */
package com.evvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.InputDevice;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	/** Starts Engine as Android does, from the manifest's launcher intent. */
	static Engine start() {
		Context app = RuntimeEnvironment.getApplication();
		// the host's Wi-Fi, like a device's, reports DHCP details (all zero until set)
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
		// The manifest's launcher intent must resolve to Engine; setup then takes the activity
		// through create, start and resume.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Engine.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Engine.class, launch).setup().get();
	}

	/** Calls an Engine helper by name, private or not, as the native engine does through JNI. */
	static Object call(String name, Object... args) throws Exception {
		// Takes the first declared method whose name and argument count match, so overloads with
		// the same count are not told apart; reflection unboxes the arguments and wraps any
		// exception the method throws in InvocationTargetException.
		for (Method m : Engine.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : Engine.instance, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	@Test
	public void startsFromTheManifestAndKeepsTheScreenOn() {
		Engine engine = start();
		// A nonzero result of the mask means FLAG_KEEP_SCREEN_ON is set on the window.
		assertNotEquals(0, engine.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertSame(engine, Engine.getInstance());
	}

	@Test
	public void showurlStartsAViewIntent() throws Exception {
		Engine engine = start();
		call("showurl", "https://example.com/help");
		Intent started = shadowOf(engine).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://example.com/help", started.getDataString());
	}

	@Test
	public void joystickAndLogFollowTheInputDevices() throws Exception {
		Engine engine = start();
		InputManager input = engine.getSystemService(InputManager.class);
		shadowOf(input).addInputDevice(new InputDevice.Builder().setId(1).setName("Keyboard").build());
		// A keyboard alone gives false; once a gamepad is added the answer becomes true, and the
		// log starts with the SDK level and names both devices.
		assertEquals(false, call("isJoystick"));
		shadowOf(input).addInputDevice(new InputDevice.Builder().setId(2).setName("USB GamePad").build());
		assertEquals(true, call("isJoystick"));
		String log = (String) call("getlog");
		assertTrue(log, log.startsWith("Android:" + Build.VERSION.SDK_INT + "\n"));
		assertTrue(log, log.contains("Keyboard") && log.contains("USB GamePad"));
	}

	@Test
	public void wifiNameAndInterfaceDetails() throws Exception {
		Engine engine = start();
		WifiManager wifi = (WifiManager) engine.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("home");
		shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {10, 0, 0, 23}));
		shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(wifi).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		// DhcpInfo keeps an IPv4 address as a little-endian int, so bytes 0a 00 00 01 read as
		// 10.0.0.1.
		dhcp.gateway = 0x0100000a;
		shadowOf(wifi).setDhcpInfo(dhcp);

		assertEquals("\"home\"", call("getlocalname"));
		// The SSID comes back quoted as WifiInfo reports it, and the interface string is address,
		// gateway and MAC joined by single spaces.
		assertEquals("10.0.0.23 10.0.0.1 aa:bb:cc:dd:ee:ff", call("getallinterface", 0));
		// With Wi-Fi off the string keeps a three-field shape: two dotted quads and six decimal
		// groups.
		wifi.setWifiEnabled(false);
		String s = (String) call("getallinterface", 0);
		assertTrue(s, s.matches("(\\d+\\.){3}\\d+ (\\d+\\.){3}\\d+ \\d+(:\\d+){5}"));
	}
}
