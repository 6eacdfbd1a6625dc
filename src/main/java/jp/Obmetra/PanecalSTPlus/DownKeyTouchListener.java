/*
 * Moves the cursor down on ACTION_DOWN. Inside the text it jumps to the start of the next line. At
 * the very end it steps forward through owner.history, replacing the text with the next later
 * entry.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class DownKeyTouchListener implements View.OnTouchListener {
    final PanecalSTPlus owner;
    private final EditText text;
    private final Button button;

    DownKeyTouchListener(PanecalSTPlus owner, EditText text, Button button) {
        this.owner = owner;
        this.text = text;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        owner.pressKey(text, v, m, button, "keydown", "keydownon");
        if (m.getAction() == MotionEvent.ACTION_DOWN) {
            int nowPos = text.getSelectionStart();
            if (nowPos != text.length()) {
                int newPos = 0;
                String current = text.getText().toString();
                // Scans forward for the first newline; setting i to the length stops the loop.
                // Example: with "12\n34" and the cursor at 1, the newline is at 2, so newPos is 1
                // and the cursor lands on 3.
                for (int i = nowPos; i < text.length(); i++) {
                    char c = current.charAt(i);
                    if (c == '\n') {
                        newPos = i - 1;
                        i = text.length();
                    }
                }
                // The cursor stays put in two cases: no newline was found, so newPos is still 0,
                // or the newline sits at index 0 or 1, which gives -1 or 0.
                if (newPos > 0) {
                    text.setSelection(newPos + 2);
                }
                return false;
            } else {
                // The index advances only while a later entry exists, and searchOffset is reset
                // before that entry is loaded.
                if (owner.history.size() > owner.historyIndex + 1) {
                    owner.searchOffset = 0;
                    text.setText(owner.history.get(++owner.historyIndex));
                    text.setSelection(text.getText().length());
                }
            }
        }
        return false;
    }

}
