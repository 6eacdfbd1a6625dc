/*
 * Handles touches on the equals key. pressKey first updates the key image and the input, then a
 * finger-down clears the expression label with an empty string.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class EqualKeyTouchListener implements View.OnTouchListener {
	private final EditText	editText;
	private final Button	button;
	final PanecalSTPlus self;

	EqualKeyTouchListener(PanecalSTPlus activity, EditText editText, Button button) {
		self = activity;
		this.editText = editText;
		this.button = button;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		self.pressKey(editText, view, event, button, "keyequal", "keyequalon");
		// Only ACTION_DOWN resets the label, so the move and up events of the same touch leave it
		// alone.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			PanecalSTPlus.setExpression(self, editText, "");
		}
		return false;
	}
}
