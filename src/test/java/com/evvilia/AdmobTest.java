/*
 * Drives Admob under Robolectric at hdpi density and checks that its banner popup opens, moves,
 * hides off screen and is rebuilt after destroy. Admob keeps its AdView and PopupWindow in static
 * fields that the test reads directly, so the steps must run in this order.
 */
package com.evvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {

	/**
	 * Reads the popup window's on-screen position from the layout params of its content's root
	 * view.
	 */
	private static void assertAt(int x, int y) {
		WindowManager.LayoutParams window =
				(WindowManager.LayoutParams) Admob.popUp.getContentView().getRootView().getLayoutParams();
		assertEquals(x, window.x);
		assertEquals(y, window.y);
	}

	@Test
	public void bannerOpensMovesHidesAndIsMadeAgainAfterDestroy() {
		RuntimeEnvironment.setQualifiers("hdpi");
		EngineTest.start();
		Admob.showads("", 10, 200, 320, 50, 3);
		AdView first = Admob.adView;
		PopupWindow firstPopUp = Admob.popUp;
		assertNotNull(first);
		assertTrue(Admob.popUp.isShowing());
		// At hdpi the scale is 1.5, so a 320 by 50 banner becomes 480 by 75 pixels; x passes
		// through unchanged while y 200 lands at 163.
		assertEquals(480, Admob.popUp.getWidth());
		assertEquals(75, Admob.popUp.getHeight());
		assertAt(10, 163);

		Admob.showads("", 40, 300, 320, 50, 0);
		assertAt(40, 263);
		Admob.hideads();
		assertAt(-1000, -1000);

		Admob.destroyads();
		assertNull(Admob.adView);
		assertFalse(firstPopUp.isShowing());
		Admob.showads("ca-app-pub-1/2", 10, 200, 468, 60, 2);
		assertNotSame(first, Admob.adView);
	}
}
