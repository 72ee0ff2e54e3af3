/*
 * Shows one ad banner in a PopupWindow floating over the activity, and later moves, hides or
 * destroys it. showads stores its arguments in static fields, converts the size from dp to pixels,
 * and then on the UI thread either repositions the existing popup or builds the AdView, its popup
 * and an empty anchor layout. hideads and destroyads act only once showads has created adView, and
 * they reuse the same static popUp.
 */
package com.evvilia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Admob {
	
	static AdView adView = null;
	
	/**
	 * Rounds up so a fractional pixel size is never too small: at density 1.5, 50 dp gives
	 * ceil(75.0) = 75 px.
	 */
	public static int convertDpToPixel(float dp) {
	    DisplayMetrics metrics = Engine.instance.getResources().getDisplayMetrics();
	    return (int) Math.ceil(dp * metrics.density);
	}
	
	static LinearLayout layout;
	static LinearLayout mainLayout;
	static PopupWindow popUp;
	static int w;
	static int h;
	static int x;
	static int y;
	static int adsize;
	static String id;
	
	public static void showads( String publisherid, int ax, int ay, int aw, int ah, int asize ){
		
		// Only width and height are converted from dp; ax and ay are used as pixels unchanged.
		w = convertDpToPixel(aw);
		h = convertDpToPixel(ah);
		x = ax;
		// Makes ay the vertical centre of the banner: with h of 75 px and ay of 200, the popup top
		// is 163.
		y = ay - (h /2);
		adsize = asize;
		id = publisherid;
		
		Engine.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				
				// Once a banner exists, a later call only moves and resizes the popup; a new
				// publisher id or size is not applied.
				if( adView != null ){
					
					popUp.update(x, y, w, h);					
				}
				else {
					// Request for Ads
				    AdRequest adRequest = new AdRequest.Builder()

				        // Add a test device to show Test Ads
				        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				        .build();

					
					// An empty publisher id selects a fixed unit id and always BANNER, whatever
					// asize says.
					if( id.compareTo("") == 0 ){
						
						adView = new AdView( Engine.instance  );
						adView.setAdUnitId( "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
						adView.setAdSize(AdSize.BANNER );
						
					}
					else {
						
						adView = new AdView( Engine.instance  );
						adView.setAdUnitId( id );
						
						// asize values 0 to 3 select BANNER, LARGE_BANNER, FULL_BANNER and
						// LEADERBOARD in that order.
						if( adsize == 0 ){
							
							adView.setAdSize(AdSize.BANNER );
						
						}
						else if( adsize == 1 ){
							
							adView.setAdSize(AdSize.LARGE_BANNER );
							
						}
						else if( adsize == 2 ){
							
							adView.setAdSize(AdSize.FULL_BANNER );
							
						}
						else if( adsize == 3 ){
							
							adView.setAdSize(AdSize.LEADERBOARD );
							
						}						
						
					}					

					
					popUp = new PopupWindow( Engine.instance );

					popUp.setWidth(w);
					popUp.setHeight(h);
					popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					// Without clipping the popup can be placed partly or wholly off screen, which
					// hideads relies on.
					popUp.setClippingEnabled(false);
					
					
					layout = new LinearLayout( Engine.instance );
					mainLayout = new LinearLayout( Engine.instance );
					
					ViewGroup.MarginLayoutParams params;
					
					// Negative padding lets the ad spread 5 px past each edge of the popup.
					layout.setPadding(-5, -5, -5, -5);			

					params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					params.setMargins(0, 0, 0, 0);
					
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.addView(adView, params);
					popUp.setContentView(layout);

					// Replaces the activity's content with the empty mainLayout, so the popup has
					// an attached view to anchor on in showAtLocation.
					Engine.instance.setContentView(mainLayout, params);
					
					adView.loadAd(adRequest);


					
					popUp.showAtLocation( mainLayout, Gravity.TOP, x , y );
					popUp.update();			
					
				}
			}								
		});		
				
	}
	
	
	public static void hideads(){
		
		if( adView != null ){
			
			Engine.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
		
					// move the Ads offscreen
					popUp.update(-1000, -1000, -1, -1);
				}								
			});			
		}
		
	}


	/**
	 * Destroys the AdView and dismisses its popup; the next showads makes both again.
	 */
	public static void destroyads(){
		
		if( adView != null ){
			
			Engine.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
		
					// delete the AdView
					adView.destroy();
					adView = null;
					popUp.dismiss();
				}								
			});			
		}
	}


	
}
