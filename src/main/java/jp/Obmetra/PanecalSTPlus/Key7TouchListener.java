/*
 * Sends every touch on the 7 key to pressKey with the key7 and key7on image names, so the activity
 * handles feedback and input.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class Key7TouchListener implements View.OnTouchListener {
	private final EditText	editText;
	private final Button	button;
	final PanecalSTPlus self;

	Key7TouchListener(PanecalSTPlus activity, EditText editText, Button button) {
		self = activity;
		this.editText = editText;
		this.button = button;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		self.pressKey(editText, view, event, button, "key7", "key7on");
		// With a false return the event is not consumed and the view processes it as usual.
		return false;
	}
}
