/*
 * Forwards each touch on the divide key to owner.pressKey, then finishes the owning activity when
 * owner.pendingValue is empty.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class DivideKeyTouchListener implements View.OnTouchListener {
    final PanecalSTPlus owner;
    private final EditText text;
    private final Button button;

    DivideKeyTouchListener(PanecalSTPlus owner, EditText text, Button button) {
        this.owner = owner;
        this.text = text;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        owner.pressKey(text, v, m, button, "keydivide", "keydivideon");
        if (owner.pendingValue.equals("")) {
            owner.finish();
            owner.pendingValue = "";
            // Never returns once the activity has been finished here
            while (true) {}
        }
        // Returning false leaves the touch unconsumed, so the button's own handling still runs.
        return false;
    }
}
