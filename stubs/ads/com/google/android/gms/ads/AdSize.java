/*
 * Stand-in for the ad SDK's AdSize, which no served package provides: the four banner sizes that
 * Admob picks from.
 */
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * No width or height, unlike the SDK's.
	 */
	public static final AdSize BANNER = new AdSize();
	public static final AdSize LARGE_BANNER = new AdSize();
	public static final AdSize FULL_BANNER = new AdSize();
	public static final AdSize LEADERBOARD = new AdSize();
}
