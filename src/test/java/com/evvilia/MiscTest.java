/*
 * Checks that Misc.gallery adds an existing image file to the shared media store under the given
 * title and does nothing for a path that does not exist.
 */
package com.evvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {

	@Test
	public void galleryInsertsAnImageAndIgnoresAMissingFile() throws Exception {
		// The shadow resolver records every insert and delete, so the test can inspect what
		// gallery did.
		ShadowContentResolver resolver = shadowOf(EngineTest.start().getContentResolver());
		File image = File.createTempFile("shot", ".png");
		image.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(image)) {
			// Writes a real 4 by 4 PNG so the file exists and holds decodable image data.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		Misc.gallery(image.getPath() + ".missing", "none", "no file");
		assertTrue(resolver.getInsertStatements().isEmpty());

		Misc.gallery(image.getPath(), "shot", "a shot");
		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals("shot", insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
		// The insert goes to external images with DISPLAY_NAME set to the title, and no delete
		// follows.
		assertTrue(resolver.getDeletedUris().isEmpty());
	}
}
