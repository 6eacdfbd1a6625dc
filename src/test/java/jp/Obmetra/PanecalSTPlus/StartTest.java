/*
 * Robolectric tests of the activity's state right after start: every key's face, the tax keys in
 * mode 2, the two licence dialogs shown on start and what their buttons do, and how LicenseChecker
 * responds to calls on a and b. Dialogs are read in the order they were shown, so each index
 * refers to one dialog.
 */
package jp.Obmetra.PanecalSTPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Keys whose unpressed image is named after the key itself; the tax keys are checked apart
	 * because their face depends on the mode.
	 */
	static final String[] KEYS = { "key0", "key1", "key2", "key3", "key4", "key5", "key6", "key7", "key8", "key9", "keydot", "keyplus",
			"keyminus", "keymultiply", "keydivide", "keykakkol", "keykakkor", "keyroot", "keyequal", "keyans", "keypb", "keybs",
			"keyleft", "keyup", "keydown" };

	static List<String> messages() {
		List<String> messages = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// String.valueOf turns a dialog without a message into "null" instead of failing.
			messages.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
		}
		return messages;
	}

	@Test
	public void startShowsEveryKeyBehindBothLicenceDialogs() {
		PanecalSTPlus activity = Touch.start();
		for (String key : KEYS) {
			assertTrue(key, Touch.shows(activity, Touch.button(activity, key), key));
		}
		assertTrue(Touch.shows(activity, Touch.button(activity, "keytaxp"), "keytaxpeng"));
		assertTrue(Touch.shows(activity, Touch.button(activity, "keytaxm"), "keytaxmeng"));
		assertFalse(Touch.shows(activity, Touch.button(activity, "key1"), "key1on"));
		assertEquals(activity.getPackageName(), activity.pendingValue);
		// Exactly two dialogs are open after start, one from each licence check, both titled
		// L_msg1.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertEquals(activity.getString(R.string.L_msg1), shadowOf((AlertDialog) dialog).getTitle());
		}
		assertEquals(activity.getString(R.string.L_msg2), messages().get(0));
		assertEquals(activity.getString(R.string.Zirconia_msg), messages().get(1));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void okOnTheZirconiaDialogFinishes() {
		PanecalSTPlus activity = Touch.start();
		((AlertDialog) ShadowDialog.getShownDialogs().get(1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Touch.idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void licenseCheckerCountsUsesAfterAGrant() {
		PanecalSTPlus activity = Touch.start();
		LicenseChecker checker = new LicenseChecker(activity);
		checker.a();
		// After a, fifty calls to b show nothing new; the fifty-first adds an L_msg2 dialog.
		for (int i = 0; i < 50; i++) {
			checker.b();
		}
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		checker.b();
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		assertEquals(activity.getString(R.string.L_msg2), messages().get(2));
	}

	@Test
	public void licenseCheckerErrorShowsItsName() {
		PanecalSTPlus activity = Touch.start();
		LicenseChecker checker = new LicenseChecker(activity);
		// Code 3 shows its name as the message, while a code without a name shows its number.
		checker.a(3);
		assertEquals(activity.getString(R.string.L_msg3), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("ERROR_NOT_MARKET_MANAGED", messages().get(2));
		checker.a(42);
		assertEquals("Error code: 42", messages().get(3));
	}
}
