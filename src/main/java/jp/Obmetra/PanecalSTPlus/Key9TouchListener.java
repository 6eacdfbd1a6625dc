/*
 * Forwards every touch on this key to owner.pressKey with the names "key9" and "key9on", with no
 * further handling.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class Key9TouchListener implements View.OnTouchListener {
    final PanecalSTPlus owner;
    private final EditText text;
    private final Button button;

    Key9TouchListener(PanecalSTPlus owner, EditText text, Button button) {
        this.owner = owner;
        this.text = text;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        owner.pressKey(text, v, m, button, "key9", "key9on");
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
