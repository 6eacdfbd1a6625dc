/*
 * Forwards each touch on the decimal key to owner.pressKey. It uses the dot key names when
 * owner.decimalSeparator is "point" and the comma key names for any other value. Returning false
 * leaves the event unconsumed.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class DecimalKeyTouchListener implements View.OnTouchListener {
    final PanecalSTPlus owner;
    private final EditText text;
    private final Button button;

    DecimalKeyTouchListener(PanecalSTPlus owner, EditText text, Button button) {
        this.owner = owner;
        this.text = text;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        if (owner.decimalSeparator.equals("point")) {
            owner.pressKey(text, v, m, button, "keydot", "keydoton");
        } else {
            owner.pressKey(text, v, m, button, "keycomma", "keycommaon");
        }
        return false;
    }
}
