/*
 * Steps back one entry in owner.history on each click and loads it with the cursor at the end.
 * Nothing happens while owner.historyLocked is set or when the index is already 0. searchOffset is
 * reset before loading.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.View;
import android.widget.EditText;

final class HistoryPreviousClickListener implements View.OnClickListener {
    final PanecalSTPlus owner;
    private final EditText text;

    HistoryPreviousClickListener(PanecalSTPlus owner, EditText text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (!owner.historyLocked && owner.historyIndex > 0) {
            owner.searchOffset = 0;
            text.setText(owner.history.get(--owner.historyIndex));
            text.setSelection(text.getText().length());
        }
    }
}
