/*
 * Robolectric tests of key typing, digit grouping, the two decimal settings, expression evaluation
 * with and without tax, error handling, backspace and cursor movement. Most go through real touch
 * events on the buttons; computeValue and normalize are also called directly with fixed inputs.
 */
package jp.Obmetra.PanecalSTPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {
	@Test
	public void keysTypeAtTheCursorAndShowTheirPressedImage() {
		PanecalSTPlus activity = Touch.start();
		EditText tape = Touch.tape(activity);
		Button key1 = Touch.button(activity, "key1");
		// The pressed image shows only between down and up.
		Touch.touch(key1, MotionEvent.ACTION_DOWN);
		assertTrue(Touch.shows(activity, key1, "key1on"));
		Touch.touch(key1, MotionEvent.ACTION_UP);
		assertTrue(Touch.shows(activity, key1, "key1"));
		Touch.press(activity, "key2", "key3", "key4");
		assertEquals("1,234", tape.getText().toString());
		// Inserting at position 1 regroups to "19,234" and leaves the cursor right after the 9.
		tape.setSelection(1);
		Touch.press(activity, "key9");
		assertEquals("19,234", tape.getText().toString());
		assertEquals(2, tape.getSelectionStart());
		tape.setSelection(tape.length());
		Touch.press(activity, "keyplus", "key0", "keydot", "key5", "keyminus", "keymultiply", "keydivide", "keykakkol", "keykakkor", "keyroot");
		// Only the integer part before the decimal point is grouped; the symbols go in as typed.
		assertEquals("19,234+0.5-×÷()√", tape.getText().toString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void zeroAndDecimalKeysFollowTheSettings() {
		// Set before start so that onCreate reads them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("useZeroAlt", false)
				.putString("decimalSeparator", "comma").commit();
		PanecalSTPlus activity = Touch.start();
		assertTrue(Touch.shows(activity, Touch.button(activity, "key0"), "key00"));
		assertTrue(Touch.shows(activity, Touch.button(activity, "keydot"), "keycomma"));
		Touch.press(activity, "key1", "key2", "key3", "key4", "key0", "keydot", "key5", "keymultiply", "key2", "keyequal");
		// With the alternate zero off, key0 types "00", so 1234 becomes 123.400; 123400.5 × 2 =
		// 246801 in comma grouping.
		assertEquals("123.400,5×2\n=246.801\n", Touch.tape(activity).getText().toString());
	}

	@Test
	public void equalComputesTheLastLine() {
		PanecalSTPlus activity = Touch.start();
		// The second equal finds an empty last line and adds nothing.
		Touch.press(activity, "key1", "key2", "keyplus", "key3", "keymultiply", "key4", "keyequal", "keyequal");
		assertEquals("12+3×4\n=24\n", Touch.tape(activity).getText().toString());
		assertEquals(Touch.tape(activity).length(), Touch.tape(activity).getSelectionStart());
		assertEquals("24", activity.lastAnswer);
	}

	@Test
	public void computeValueRules() {
		PanecalSTPlus activity = Touch.start();
		String[][] cases = { { "2×3-4÷2", "4" }, { "(1+2)×3", "9" }, { "-5+2", "-3" }, { "2×-(1+2)", "-6" }, { "√9+1", "4" },
				{ "√2", "1.414213562373095" }, { "1÷3", "0.3333333333333333" }, { "1,234×1000", "1,234,000" } };
		for (String[] c : cases) {
			assertEquals(c[0], c[1], PanecalSTPlus.computeValue(activity, c[0], "10", "non"));
		}
		assertEquals("1,100", PanecalSTPlus.computeValue(activity, "1,000", "10", "inc"));
		assertEquals("1,000", PanecalSTPlus.computeValue(activity, "1,080", "8", "exc"));
		// Each bad expression must throw some RuntimeException, whatever its type.
		for (String bad : new String[] { "1+", "1÷0", "√-4", "(1", "1)", "2(3)", "1.2.3", "" }) {
			try {
				PanecalSTPlus.computeValue(activity, bad, "10", "non");
				fail(bad);
			} catch (RuntimeException e) {
			}
		}
	}

	@Test
	public void groupingFollowsTheSeparatorSetting() {
		PanecalSTPlus activity = Touch.start();
		// The misplaced comma is removed and regrouped, the fraction stays whole and "00" is too
		// short to group.
		assertEquals("1,234,567.1234+12-00", activity.normalize("1234,567.1234+12-00"));
		assertEquals(2, activity.measure("1,234,567.1234"));
		activity.decimalSeparator = "comma";
		assertEquals("1.234.567,1234", activity.normalize("1234567,1234"));
		assertEquals("-1.234,5", PanecalSTPlus.computeValue(activity, "-1.234,5", "10", "non"));
	}

	@Test
	public void taxKeysAddAndTakeOutTheTax() {
		PanecalSTPlus activity = Touch.start();
		Button keytaxm = Touch.button(activity, "keytaxm");
		Touch.press(activity, "key1", "key0", "key0", "key0", "keytaxp");
		Touch.touch(keytaxm, MotionEvent.ACTION_DOWN);
		// In mode 2 the pressed face of the tax-excluding key is keytaxmengon.
		assertTrue(Touch.shows(activity, keytaxm, "keytaxmengon"));
		Touch.touch(keytaxm, MotionEvent.ACTION_UP);
		// The tax-excluding press starts from the previous answer, 1,100, on a new line and takes
		// the 10 percent back out.
		assertEquals("1,000\n<Tax including>=1,100\n1,100\n<Tax excluding>=1,000\n", Touch.tape(activity).getText().toString());
	}

	@Test
	public void aLineThatCannotBeComputedShowsTheErrorDialog() {
		PanecalSTPlus activity = Touch.start();
		Touch.press(activity, "key1", "keyplus", "keyequal");
		// A failed computation changes neither the tape nor the history until the dialog is
		// dismissed.
		assertEquals("1+", Touch.tape(activity).getText().toString());
		assertEquals(0, activity.history.size());
		assertEquals(activity.getString(R.string.Error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Touch.idle();
		// OK on the error dialog appends the "=Error" line.
		assertEquals("1+\n=Error\n", Touch.tape(activity).getText().toString());
	}

	@Test
	public void backspaceRemovesTheCharacterBeforeTheCursorAndRegroups() {
		PanecalSTPlus activity = Touch.start();
		EditText tape = Touch.tape(activity);
		// Deleting the 5 regroups 12,345 to 1,234 with the cursor still at the end.
		Touch.press(activity, "key1", "key2", "key3", "key4", "key5", "keybs");
		assertEquals("1,234", tape.getText().toString());
		assertEquals(5, tape.getSelectionStart());
		tape.setSelection(3);
		Touch.press(activity, "keybs");
		// With the cursor after "1,2", backspace removes the 2, and the cursor lands after the 1
		// of "134".
		assertEquals("134", tape.getText().toString());
		assertEquals(1, tape.getSelectionStart());
	}

	@Test
	public void cursorKeysMoveAlongTheTapeAndThroughTheHistory() {
		PanecalSTPlus activity = Touch.start();
		EditText tape = Touch.tape(activity);
		Touch.press(activity, "key1", "keyplus", "key1", "keyequal", "key3", "key4", "keyleft");
		// The tape is "1+1\n=2\n34", nine characters, so one left leaves the cursor at 8.
		assertEquals(8, tape.getSelectionStart());
		Touch.press(activity, "keyleft", "keyup");
		// Up keeps the column: from 7, the start of the third line, to 4, the start of the second.
		assertEquals(4, tape.getSelectionStart());
		Touch.press(activity, "keydown");
		assertEquals(7, tape.getSelectionStart());
		tape.setSelection(tape.length());
		Touch.press(activity, "keyequal", "keypb", "keypb");
		assertEquals("1+1", tape.getText().toString());
		Touch.press(activity, "keydown");
		// After stepping back twice, down moves to the newer expression.
		assertEquals("34", tape.getText().toString());
	}
}
