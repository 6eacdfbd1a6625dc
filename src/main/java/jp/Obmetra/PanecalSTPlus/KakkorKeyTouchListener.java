/*
 * Forwards every touch on this key to owner.pressKey with the names "keykakkor" and "keykakkoron",
 * with no further handling.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class KakkorKeyTouchListener implements View.OnTouchListener {
    final PanecalSTPlus owner;
    private final EditText text;
    private final Button button;

    KakkorKeyTouchListener(PanecalSTPlus owner, EditText text, Button button) {
        this.owner = owner;
        this.text = text;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        owner.pressKey(text, v, m, button, "keykakkor", "keykakkoron");
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
