/*
 * Hosts the native code in a NativeActivity and gives it static helpers for sound, dialogs, URLs,
 * device logs and network details. The constructor publishes the activity in the static instance,
 * and every helper here, as well as those in the other classes, reaches the system through it.
 * Sounds are MediaPlayers kept in a shared vector under increasing integer ids: playsound issues
 * an id, and the stop, volume and status calls look entries up by that id. The dialog helpers copy
 * their text into static fields, show the dialog on the UI thread and report button presses back
 * through the native callbacks.
 */
package com.evvilia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class Engine extends NativeActivity {
	public static Engine instance;

	public Engine() {
		// Set in the constructor, so instance is usable before onCreate runs.
		instance = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set the screen to always stay awake
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Facebook
		try {
			// Looked up by reflection, so when the class or method is absent the exception is
			// swallowed and resume continues.
			Class<?> classFacebookEvent = Class.forName("com.facebook.AppEventsLogger");
			Method setupActivateApp = classFacebookEvent.getMethod("activateApp");
			setupActivateApp.invoke(null, this);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Facebook
		try {
			Class<?> classFacebookEvent = Class.forName( "com.facebook.AppEventsLogger");	
			Method setupDeactivateApp = classFacebookEvent.getMethod( "deactivateApp" );
			setupDeactivateApp.invoke(null, this);
		} catch (Exception e) {
		}

	}

	public static Activity getInstance() {
		return instance;
	}

	private boolean isJoystick() {
		boolean foundone = false;

		// check the input devices for a joystick
		int[] input = InputDevice.getDeviceIds();
		for (int i = 0; i < input.length; i++) {
			InputDevice inputdevice = InputDevice.getDevice(input[i]);
			// Lower-casing with Locale.ENGLISH keeps the match independent of the device locale; a
			// name containing "game" or "joystick" counts as a joystick.
			String s = inputdevice.getName().toLowerCase( Locale.ENGLISH );
			if (s.indexOf("game") != -1 || s.indexOf("joystick") != -1) {
				foundone = true;
				break;
			}
		}
		return foundone;
	}

	/**
	 * Each entry pairs a playing or finished MediaPlayer with its id; an entry leaves only through
	 * stopsound.
	 */
	private static Vector<SoundObj> soundobjvector = new Vector<SoundObj>();

	/**
	 * Pre-incremented before use, so the first sound gets id 1 and 0 is never issued.
	 */
	private static int soundid = 0;
	
	
	private static void stopsound(int soundid) {

		// Indices past size() make get throw, the catch absorbs it, and the loop carries on to
		// capacity().
		for (int i = 0; i < soundobjvector.capacity(); i++) {
			try {
				SoundObj so = soundobjvector.get(i);
				if (so.soundid == soundid) {

					so.m.stop();
					so.m.release();
					// Removal happens after release, and the break stops iteration right after the
					// vector shifts.
					soundobjvector.remove(i);
					
					break;
				}
			} catch (Exception e) {

			}
		}
	}


	
	private static void setmastervolume(float g) {
		AudioManager audioManager = (AudioManager) instance.getSystemService(Context.AUDIO_SERVICE);
		float        maxvolume    = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
		// g is a 0 to 1 fraction of the music stream's maximum; with a maximum of 15 and g of 0.5
		// the cast truncates 7.5 to 7. Flag 0 shows no volume UI.
		audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, (int) (maxvolume * g), 0);
	}
	
	
	/**
	 * Reads the ringer stream, forces it to zero in silent or vibrate mode, copies the ratio onto
	 * the music stream and returns it: ring 5 of 7 gives about 0.714, which sets music to 10 of
	 * 15.
	 */
	private static float getmastervolume() {
		AudioManager audioManager = (AudioManager) instance.getSystemService(Context.AUDIO_SERVICE);
		float        maxvolume = audioManager.getStreamMaxVolume( AudioManager.STREAM_RING );
		float        volume = audioManager.getStreamVolume( AudioManager.STREAM_RING );
		
		switch( audioManager.getRingerMode() ){
			case AudioManager.RINGER_MODE_SILENT:
				volume = 0;				
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				volume = 0;				
				break;
		}
		
		setmastervolume( volume / maxvolume );
		
		return volume / maxvolume;
	}
	
	
	/**
	 * Sets left and right gains on every entry with this id, but only while it is playing; no
	 * break, so duplicate ids are all updated.
	 */
	private static void volumesound(int soundid, float gl, float gr) {

		for (int i = 0; i < soundobjvector.capacity(); i++) {
			try {
				SoundObj so = soundobjvector.get(i);
				if (so.soundid == soundid && so.m.isPlaying() ) {

					so.m.setVolume(gl, gr);
				}
			} catch (Exception e) {

			}
		}
	}



	/**
	 * Returns 1 while the sound is playing and 0 when it has finished, been stopped or the id is
	 * unknown.
	 */
	private static int statussound(int soundid){
		
		int ret = 0;

		for (int i = 0; i < soundobjvector.capacity(); i++) {
			try {
				SoundObj so = soundobjvector.get(i);
				if (so.soundid == soundid) {

					if (so.m.isPlaying()){
						
						ret = 1;
						
					}
					else ret = 0;
					break;
				}
			} catch (Exception e) {

			}
		}
		
		return ret;
		
	}
	
	
	
	private static int playsound(String filename, float gl, float gr, boolean loop) {

		
		int ret = -1;
		MediaPlayer m = null;

		try {
			m = new MediaPlayer();


			// A "/apk/" prefix names a packaged asset with ".ogg" appended: "/apk/sfx/jump" opens
			// asset "sfx/jump.ogg"; any other string goes to setDataSource as a path or URI.
			if (filename.startsWith("/apk/")) {
				
				filename = filename.substring(5);

				AssetFileDescriptor descriptor = instance.getAssets()
						.openFd(filename + ".ogg");
				try {
					m.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
				} finally {
					// setDataSource keeps what it needs from the descriptor, so closing it here
					// does not affect playback.
					descriptor.close();
				}

			} else {
				m.setDataSource(filename);
			}

			m.setAudioStreamType(AudioManager.STREAM_MUSIC);
			m.setVolume(gl, gr);
			m.setLooping(loop);
			// prepare blocks the calling thread until the source is ready.
			m.prepare();
			m.start();

			// The id is issued only after start succeeds, so a failed load consumes no id and
			// returns -1 after releasing the player.
			soundid++;

			SoundObj so = new SoundObj();
			so.soundid = soundid;
			so.m = m;

			soundobjvector.add(so);

			ret = soundid;

		} catch (Exception e) {

			if (m != null) {
				m.release();
			}
			return ret;

		}

		return ret;
	}

	
	/**
	 * Shared between the calling thread and the UI runnables; a second dialog call made before the
	 * first runnable runs overwrites these values.
	 */
	static String showtitle = null;
	static String showmsg = null;	
	static EditText showin = null;
	static String showtext = null;

	/**
	 * Last button pressed: 1 for Ok, 0 for Cancel.
	 */
	static int showres = 0;
	
	
	private static void showmessage(String title, String msg) {
		showmsg = msg;
		showtitle = title;
		
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// The single neutral button only closes the dialog; nothing is reported back.
				new AlertDialog.Builder(instance)
						.setMessage(showmsg)
						.setTitle(showtitle)
						.setCancelable(true)
						.setNeutralButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).show();

			}
		});

	}
	
	
	/**
	 * Implemented in the native library that showdialog and showinput load, which is called when a
	 * button is pressed.
	 */
	native static void dialogresult(int result);
	native static void dialoginputresult(String result, int r);

	private static void showdialog(String title, String msg) {
		showmsg = msg;
		showtitle = title;

		try {
			// manually load the library
			ActivityInfo app = instance.getPackageManager()
					.getActivityInfo(instance.getComponentName(),
							PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
			// Loads the library named by the activity's "android.app.lib_name" meta-data so the
			// native callbacks resolve; any failure is ignored.
			String libname = app.metaData.getString("android.app.lib_name");
			System.loadLibrary(libname);
		} catch (Exception e) {
		}

		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				new AlertDialog.Builder(instance)
						.setTitle(showtitle)
						.setMessage(showmsg)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										showres = 1;
										dialogresult(1);
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										showres = 0;
										dialogresult(0);
									}
								}).show();

			}
		});

	}
		
	private static void showinput(String title, String msg, String text) {
		showmsg = msg;
		showtitle = title;
		showtext = text;

		try {
			// manually load the library
			ActivityInfo app = instance.getPackageManager()
					.getActivityInfo(instance.getComponentName(),
							PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
			String libname = app.metaData.getString("android.app.lib_name");
			System.loadLibrary(libname);
		} catch (Exception e) {
		}

		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				showin = new EditText( instance );
				// Prefills the input field with the caller's text before the dialog is shown.
				showin.setText( showtext.toCharArray(), 0, showtext.length() );
				
				new AlertDialog.Builder(instance)
						.setTitle(showtitle)
						.setMessage(showmsg)
						.setView( showin )
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										showres = 1;
										showtext = showin.getText().toString();
										// Both buttons report the edited text, with 1 for Ok and 0
										// for Cancel.
										dialoginputresult(showin.getText().toString(), 1);												
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										showres = 0;
										showtext = showin.getText().toString();
										dialoginputresult(showin.getText().toString(), 0);												
									}
								}).show();

			}
		});

	}
	
	public static void showurl( String url ){
		
		
		// ACTION_VIEW lets whichever app handles the URI scheme open it.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse( url ));
		instance.startActivity(browserIntent);		
		
	}
	
	
	/**
	 * Builds a three-line report, for example "Android:19\nMemory:123456Bytes\nJoystick:name1
	 * name2 \n"; the memory figure is the Java heap's free bytes.
	 */
	private static String getlog() {
		String s = "";

		// Display Android version
		s += "Android:" + Build.VERSION.SDK_INT + "\n";

		// get free memory
		long f = Runtime.getRuntime().freeMemory();
		s += "Memory:" + f + "Bytes" + "\n";

		int i;
		// list the input devices
		int[] input = InputDevice.getDeviceIds();

		s += "Joystick:";
		for (i = 0; i < input.length; i++) {
			InputDevice inputdevice = InputDevice.getDevice(input[i]);
			s += inputdevice.getName() + " ";
		}
		s += "\n";

		return s;
	}

	public static String getlocalname() {
		WifiManager wifiManager = (WifiManager) instance.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// SSID of the currently connected Wi-Fi network as WifiInfo reports it.
		return wifiInfo.getSSID();
	}

	/**
	 * Returns "ip gateway mac" separated by spaces, built from Wi-Fi details when Wi-Fi is enabled
	 * and otherwise from the first suitable network interface.
	 */
	public static String getallinterface(int index) {
		WifiManager wifiManager = (WifiManager) instance.getSystemService(
				Context.WIFI_SERVICE);
		String s;

		if (wifiManager.isWifiEnabled()) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

			int ipAddress = wifiInfo.getIpAddress();
			// WifiInfo stores the address with the first octet in the low byte: 0x0101A8C0 yields
			// 192.168.1.1.
			String ip = String.format(Locale.ENGLISH, "%d.%d.%d.%d",
					(ipAddress & 0xff),
					(ipAddress >> 8 & 0xff),
					(ipAddress >> 16 & 0xff),
					(ipAddress >> 24 & 0xff));

			ipAddress = dhcpInfo.gateway;
			String gateway = String.format(Locale.ENGLISH, "%d.%d.%d.%d",
					(ipAddress & 0xff),
					(ipAddress >> 8 & 0xff),
					(ipAddress >> 16 & 0xff),
					(ipAddress >> 24 & 0xff));

			String mac = wifiInfo.getMacAddress();

			s = ip + " " + gateway + " " + mac;

		} else {
			try {
				Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

				// find the first physical interface with an IPv4 address
				while (en.hasMoreElements()) {
					NetworkInterface intf = en.nextElement();
					// Takes only interfaces that are not loopback or virtual and that have a
					// hardware address, and from them only 4-byte IPv4 addresses.
					if ((intf.isLoopback() == false) &&
							(intf.isVirtual() == false) &&
							(intf.getHardwareAddress() != null)) {

						String ip;
						String gateway;
						String mac;

						Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
						while (enumIpAddr.hasMoreElements()) {

							InetAddress inetAddress = enumIpAddr.nextElement();

							if (inetAddress.getAddress().length == 4) {
								ip = inetAddress.getHostAddress();
								// No gateway is available on this path, so the interface's own
								// address fills that slot.
								gateway = inetAddress.getHostAddress();

								byte[] m = intf.getHardwareAddress();
								// MAC bytes are written in decimal, so bytes 0x00 and 0x1A become
								// "0:26".
								mac = String.format(Locale.ENGLISH, "%d:%d:%d:%d:%d:%d",
										(m[0] & 0xff),
										(m[1] & 0xff),
										(m[2] & 0xff),
										(m[3] & 0xff),
										(m[4] & 0xff),
										(m[5] & 0xff));

								s = ip + " " + gateway + " " + mac;

								return s;
							}
						}
					}
				}
			} catch (SocketException ex) {
			}
			// Used when no interface qualifies or enumeration throws.
			s = "0.0.0.0 0.0.0.0 0:0:0:0:0:0";
		}

		return s;
	}
}
