/*
 * Robolectric tests that drive the calculator through the Touch helpers and check the Ans and PB
 * keys, their history dialogs, how the histories are capped and reloaded from preferences after a
 * new start, the mode setting and the menu's clear and market items. Keys are pressed in sequence
 * and the tape text or activity fields are then compared with exact strings.
 */
package jp.Obmetra.PanecalSTPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	static String tape(PanecalSTPlus activity) {
		return Touch.tape(activity).getText().toString();
	}

	// Opens the menu item's dialog and clicks one of its buttons
	static void menu(PanecalSTPlus activity, int item, int button) {
		shadowOf(activity).clickMenuItem(item);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Touch.idle();
	}

	@Test
	public void ansTapAppendsTheLastAnswerAndItsHistoryInsertsAPick() {
		PanecalSTPlus activity = Touch.start();
		// Ans taps in the last answer, 5, before the plus.
		Touch.press(activity, "key2", "keyequal", "key5", "keyequal", "keyans", "keyplus");
		assertEquals("2\n=2\n5\n=5\n5+", tape(activity));
		Touch.button(activity, "keyans").performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ans History", shadowOf(dialog).getTitle());
		assertEquals(10, shadowOf(dialog).getItems().length);
		// The dialog lists newest first, so item 1 is the earlier answer, 2, inserted at the
		// cursor.
		shadowOf(dialog).clickOnItem(1);
		assertEquals("2\n=2\n5\n=5\n5+2", tape(activity));
	}

	@Test
	public void pbRecallsEarlierExpressionsAndItsHistoryAppendsAPick() {
		PanecalSTPlus activity = Touch.start();
		Touch.press(activity, "key1", "keyplus", "key1", "keyequal", "key2", "keyplus", "key2", "keyequal", "keypb");
		// After two computations the first PB press replaces the tape with the newest expression.
		assertEquals("2+2", tape(activity));
		Touch.press(activity, "keypb", "keypb");
		assertEquals("1+1", tape(activity));
		Touch.press(activity, "key3", "keypb");
		// Once a key has been typed, PB no longer steps back and the tape stays as typed.
		assertEquals("1+13", tape(activity));
		Touch.button(activity, "keypb").performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Expressions history", shadowOf(dialog).getTitle());
		assertEquals(20, shadowOf(dialog).getItems().length);
		shadowOf(dialog).clickOnItem(0);
		// Item 0 is the newest expression, inserted at the cursor; the dialog always has 20 rows.
		assertEquals("1+132+2", tape(activity));
	}

	@Test
	public void historiesKeepTheNewestAndComeBackAfterARestart() {
		PanecalSTPlus activity = Touch.start();
		for (int i = 1; i <= 21; i++) {
			// Computes "01" through "21", one more than the expression history holds.
			Touch.press(activity, "key" + (i / 10), "key" + (i % 10), "keyequal");
		}
		PanecalSTPlus again = Touch.start();
		// The ten kept answers run from 21 back to 12.
		assertEquals("21", again.ansHistory[0]);
		assertEquals("12", again.ansHistory[9]);
		assertEquals(20, again.history.size());
		// "01" was dropped as the oldest of 21 expressions.
		assertEquals("02", again.history.get(0));
		Touch.press(again, "keypb");
		assertEquals("21", tape(again));
	}

	@Test
	public void modeSwitchesTheTaxKeysAndIsKept() {
		PanecalSTPlus activity = Touch.start();
		shadowOf(activity).clickMenuItem(1);
		// Item 0 selects mode 1; item 1, below, selects mode 2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(Touch.shows(activity, Touch.button(activity, "keytaxp"), "keytaxp"));
		PanecalSTPlus again = Touch.start();
		assertEquals(1, again.getLanguageMode());
		assertTrue(Touch.shows(again, Touch.button(again, "keytaxm"), "keytaxm"));
		shadowOf(again).clickMenuItem(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(Touch.shows(again, Touch.button(again, "keytaxm"), "keytaxmeng"));
	}

	@Test
	public void clearsAskFirst() {
		PanecalSTPlus activity = Touch.start();
		Touch.press(activity, "key1", "keyplus", "key1", "keyequal");
		// Cancel in either clear dialog changes nothing.
		menu(activity, 2, DialogInterface.BUTTON_NEGATIVE);
		menu(activity, 3, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("2", activity.ansHistory[0]);
		assertEquals(1, activity.history.size());
		// Clearing answers leaves the expression history alone.
		menu(activity, 2, DialogInterface.BUTTON_POSITIVE);
		assertEquals("", activity.ansHistory[0]);
		assertEquals(1, activity.history.size());
		menu(activity, 3, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, activity.history.size());
		// The cleared expression history stays empty in a freshly started activity.
		assertEquals(0, Touch.start().history.size());
	}

	@Test
	public void marketOpensTheStorePage() {
		PanecalSTPlus activity = Touch.start();
		menu(activity, 4, DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://market.android.com/details?id=jp.Obmetra.PanecalSTPlus", intent.getDataString());
		// With amazonStoreB set, the market item opens the other store's page.
		activity.amazonStoreB = true;
		menu(activity, 4, DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=jp.Obmetra.PanecalSTPlus", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
