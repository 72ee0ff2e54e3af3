/*
 * Stand-in for the ad SDK's AdView, which no served package provides: the ad service is not
 * rebuilt, so no ad is fetched and a loaded banner is a plain grey placeholder view.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Ignores the size, which the SDK's AdView keeps.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.GRAY);
	}

	public void destroy() {
	}
}
