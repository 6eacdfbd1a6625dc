/*
 * Passes each touch to owner.pressKey and, on ACTION_DOWN, moves the cursor one character to the
 * left.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class LeftKeyTouchListener implements View.OnTouchListener {
    final PanecalSTPlus owner;
    private final EditText text;
    private final Button button;

    LeftKeyTouchListener(PanecalSTPlus owner, EditText text, Button button) {
        this.owner = owner;
        this.text = text;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        owner.pressKey(text, v, m, button, "keyleft", "keylefton");
        if (m.getAction() == MotionEvent.ACTION_DOWN) {
            int newPos = text.getSelectionStart();
            // The check keeps setSelection from receiving -1 when the cursor is already at the
            // start, so the cursor stays at 0.
            if (newPos - 1 >= 0) {
                text.setSelection(newPos - 1);
            }
        }
        return false;
    }
}
