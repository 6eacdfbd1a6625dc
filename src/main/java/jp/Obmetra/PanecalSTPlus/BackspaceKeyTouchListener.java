/*
 * Handles touches on the backspace key. Every event goes to owner.pressKey with the two key names.
 * On ACTION_DOWN the character before the cursor is removed and the result is passed through
 * owner.normalize. The cursor is then moved back by whatever owner.measure shows that normalizing
 * changed before it.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class BackspaceKeyTouchListener implements View.OnTouchListener {
    final PanecalSTPlus owner;
    private final EditText text;
    private final Button button;

    BackspaceKeyTouchListener(PanecalSTPlus owner, EditText text, Button button) {
        this.owner = owner;
        this.text = text;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        owner.pressKey(text, v, m, button, "keybs", "keybson");
        if (m.getAction() == MotionEvent.ACTION_DOWN) {
            int nowPos = text.getSelectionStart();
            String current = text.getText().toString();
            String newString;
            // At position 0 there is nothing to delete, so the text and the cursor stay as they
            // are.
            if (nowPos > 0) {
                String head = current.substring(0, nowPos - 1);
                String tail = current.substring(nowPos, current.length());
                int newLen = owner.measure(head);
                newString = owner.normalize(head + tail);

                // The prefix length is capped at the normalized string's length so that substring
                // cannot run past its end.
                int limit = (newString.length() < nowPos - 1 ? newString.length() : nowPos - 1);

                int newPos = owner.measure(newString.substring(0, limit));
                text.setText(newString);
                try {
                    // shift the cursor by what normalizing changed before it
                    text.setSelection(nowPos - 1 - (newLen - newPos));
                } catch (Exception e) {
                    // If the computed position falls outside the new text, setSelection throws and
                    // the cursor goes to the end instead.
                    text.setSelection(text.length());
                }
            }
        }
        return false;
    }
}
