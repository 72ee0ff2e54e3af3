/*
 * Opens Engine's message, yes/no and text-input dialogs by name through EngineTest.call, then
 * presses buttons on the latest AlertDialog and reads the results Engine leaves in its static
 * fields showres and showtext.
 */
package com.evvilia;

import static com.evvilia.EngineTest.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

	/**
	 * Idling the main looper runs any work the click posted, so the fields checked next already
	 * hold the result.
	 */
	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showmessageShowsTitleMessageAndOneCancelButton() throws Exception {
		Engine engine = EngineTest.start();
		call("showmessage", "Note", "Saved");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Note", shadowOf(dialog).getTitle());
		assertEquals("Saved", shadowOf(dialog).getMessage());
		assertEquals(engine.getString(android.R.string.cancel),
				dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
	}

	@Test
	public void showdialogOkAndCancelReachTheNativeEngine() throws Exception {
		EngineTest.start();
		call("showdialog", "Quit", "Leave the game?");
		click(AlertDialog.BUTTON_POSITIVE);
		// OK leaves 1 in showres and cancel leaves 0.
		assertEquals(1, Engine.showres);
		call("showdialog", "Quit", "Leave the game?");
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, Engine.showres);
	}

	@Test
	public void showinputCancelKeepsTheEditedText() throws Exception {
		EngineTest.start();
		call("showinput", "Name", "Your name?", "Ann");
		assertEquals("Ann", Engine.showin.getText().toString());
		Engine.showin.setText("Bob");
		// Setting 1 first means the 0 read afterwards can only come from the cancel handler; the
		// text typed into showin is copied to showtext even on cancel.
		Engine.showres = 1;
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Bob", Engine.showtext);
		assertEquals(0, Engine.showres);
	}
}
