/*
 * Handles touches on the tax-excluding key. pressKey gets the first image pair when
 * getLanguageMode() is 1 and the eng pair otherwise. On finger-down, the last answer may be
 * appended first, and then the expression label shows the tax-excluding text in angle brackets.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class TaxExcludingTouchListener implements View.OnTouchListener {
	private final EditText	editText;
	private final Button	button;
	final PanecalSTPlus self;

	TaxExcludingTouchListener(PanecalSTPlus activity, EditText editText, Button button) {
		self = activity;
		this.editText = editText;
		this.button = button;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		if (self.getLanguageMode() == 1) {
			self.pressKey(editText, view, event, button, "keytaxm", "keytaxmon");
		} else {
			self.pressKey(editText, view, event, button, "keytaxmeng", "keytaxmengon");
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Equal lengths mean the field has not changed since lastInputLength was recorded; for
			// example, 5 against a 5-character "12+34". In that case lastAnswer at the current
			// taxRate is appended as the operand and the caret moves to the end.
			if (self.lastInputLength == editText.getText().length()) {
				editText.setText(editText.getText() + PanecalSTPlus.computeValue(self, self.lastAnswer, self.taxRate, "non"));
				editText.setSelection(editText.getText().length());
			}
			PanecalSTPlus.setExpression(self, editText, "<" + self.getString(R.string.Tax_excluding) + ">");
		}
		return false;
	}
}
