/*
 * On ACTION_DOWN, moves the cursor to the start of the current line. If the cursor already sits at
 * a line start, it moves to the start of the previous line instead.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class UpKeyTouchListener implements View.OnTouchListener {
    final PanecalSTPlus owner;
    private final EditText text;
    private final Button button;

    UpKeyTouchListener(PanecalSTPlus owner, EditText text, Button button) {
        this.owner = owner;
        this.text = text;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        owner.pressKey(text, v, m, button, "keyup", "keyupon");
        if (m.getAction() == MotionEvent.ACTION_DOWN) {
            int newPos = 0;
            int nowPos = text.getSelectionStart();
            String current = text.getText().toString();
            // Starting at nowPos - 2 skips the character just before the cursor, so a newline
            // right behind it is passed over. Example: with "12\n34", the cursor at 5 stops at the
            // newline at 2 and moves to 3. From 3 the scan reaches index 0 and moves to 0. With a
            // cursor below 2 the loop never runs and the cursor goes to 0.
            for (int i = nowPos - 2; i >= 0; i--) {
                char c = current.charAt(i);
                // Reaching index 0 without a newline means the cursor is on the first line. A
                // newline at index 0 still yields 1, because the check below overrides this one.
                if (i == 0) {
                    newPos = i;
                }
                if (c == '\n') {
                    newPos = i + 1;
                    i = 0;
                }
            }
            text.setSelection(newPos);
        }
        return false;
    }

}
