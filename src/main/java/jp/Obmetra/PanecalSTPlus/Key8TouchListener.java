/*
 * Routes each touch on the 8 key to pressKey with the key8 and key8on images, keeping press
 * feedback and digit entry in the activity.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class Key8TouchListener implements View.OnTouchListener {
	private final EditText	editText;
	private final Button	button;
	final PanecalSTPlus self;

	Key8TouchListener(PanecalSTPlus activity, EditText editText, Button button) {
		self = activity;
		this.editText = editText;
		this.button = button;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		self.pressKey(editText, view, event, button, "key8", "key8on");
		// Returning false lets the view's default touch handling continue.
		return false;
	}
}
