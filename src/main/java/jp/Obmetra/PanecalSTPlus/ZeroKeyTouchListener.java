/*
 * Forwards touches on the zero key to pressKey, choosing between two image pairs by the activity's
 * useZeroAlt flag, so one button can act as either zero key.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class ZeroKeyTouchListener implements View.OnTouchListener {
	private final EditText	editText;
	private final Button	button;
	final PanecalSTPlus self;

	ZeroKeyTouchListener(PanecalSTPlus activity, EditText editText, Button button) {
		self = activity;
		this.editText = editText;
		this.button = button;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// When useZeroAlt is false the key00 images are used, and when true the key0 images; the
		// flag is read on every touch, so a change takes effect at once.
		if (!self.useZeroAlt) {
			self.pressKey(editText, view, event, button, "key00", "key00on");
		} else {
			self.pressKey(editText, view, event, button, "key0", "key0on");
		}
		return false;
	}
}
