/*
 * Pairs a MediaPlayer with the id playsound returns, for Engine's lookups.
 */
package com.evvilia;

import android.media.MediaPlayer;

class SoundObj {
	int soundid;
	MediaPlayer m;
}
