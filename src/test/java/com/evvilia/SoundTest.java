/*
 * Plays, adjusts and stops sounds through Engine's methods called by name, and checks the master
 * volume against AudioManager's music and ring streams.
 */
package com.evvilia;

import static com.evvilia.EngineTest.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@Test
	public void playsAnAssetChangesItsVolumeAndStopsIt() throws Exception {
		EngineTest.start();
		// the host knows the media it plays: each source lasts a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Collects each MediaPlayer as it is created, so its volumes can be read back through its
		// shadow.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		int id = (int) call("playsound", "/apk/music/beep", 1f, 1f, false);
		// statussound reports 1 while the id is active and 0 once it is stopped or was never
		// issued.
		assertEquals(1, call("statussound", id));
		call("volumesound", id, 0.25f, 0.75f);
		assertEquals(0.25f, shadowOf(players.get(0)).getLeftVolume(), 0f);
		assertEquals(0.75f, shadowOf(players.get(0)).getRightVolume(), 0f);

		// The next id is one higher, and stopping the first leaves the second active.
		assertEquals(id + 1, call("playsound", "/apk/music/beep", 1f, 1f, true));
		call("stopsound", id);
		assertEquals(0, call("statussound", id));
		assertEquals(1, call("statussound", id + 1));
	}

	@Test
	public void missingAssetAndUnknownIdFail() throws Exception {
		EngineTest.start();
		// A path with no matching asset gives -1 instead of an id.
		assertEquals(-1, call("playsound", "/apk/music/none", 1f, 1f, false));
		assertEquals(0, call("statussound", -5));
	}

	@Test
	public void masterVolumeSetsMusicAndFollowsTheRinger() throws Exception {
		Engine engine = EngineTest.start();
		AudioManager audio = (AudioManager) engine.getSystemService(Context.AUDIO_SERVICE);
		int musicMax = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int ringMax = audio.getStreamMaxVolume(AudioManager.STREAM_RING);

		call("setmastervolume", 0.5f);
		// The music stream gets the fraction of its maximum, cut to an int: with a maximum of 15,
		// 0.5 gives 7.
		assertEquals((int) (musicMax * 0.5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		audio.setStreamVolume(AudioManager.STREAM_RING, ringMax, 0);
		// Reading the master volume follows the ringer: a ring stream at its maximum gives 1 and
		// sets music to its maximum, and silent mode gives 0 and sets music to 0.
		assertEquals(1f, (float) call("getmastervolume"), 0f);
		assertEquals(musicMax, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertEquals(0f, (float) call("getmastervolume"), 0f);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
