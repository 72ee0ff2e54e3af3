/*
 * Copies an image file into the device gallery with a title and description, ignoring failures.
 */
package com.evvilia;

import android.provider.MediaStore;

public class Misc {
	
	public static void gallery(String path, String title, String desc) {
		try {
			MediaStore.Images.Media.insertImage( Engine.instance.getContentResolver(), path, title, desc);
		}
		catch( Exception e ){
		}
	}
	
}
