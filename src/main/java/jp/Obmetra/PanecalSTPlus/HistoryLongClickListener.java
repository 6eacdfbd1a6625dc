/*
 * On a long click, copies the 20 newest entries of owner.history into owner.historyItems, newest
 * first. It then shows them in a dialog whose choices HistoryItemClickListener handles, and
 * returns true to consume the click.
 */
package jp.Obmetra.PanecalSTPlus;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class HistoryLongClickListener implements View.OnLongClickListener {
    /**
     * Package-visible so that HistoryItemClickListener can reach owner.historyItems through this
     * listener.
     */
    final PanecalSTPlus owner;
    private final AlertDialog.Builder builder;
    private final EditText text;

    HistoryLongClickListener(PanecalSTPlus owner, AlertDialog.Builder builder, EditText text) {
        this.owner = owner;
        this.builder = builder;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        int currentSize = owner.history.size();
        String items[] = new String[20];
        for (int i = 0; i < 20; i++) {
            // Example: with 3 entries, slots 0 to 2 get entries 2, 1 and 0, and slots 3 to 19 get
            // empty strings. owner.historyItems needs at least 20 slots.
            if (currentSize - i > 0) {
                owner.historyItems[i] = owner.history.get(currentSize - i - 1);
            } else {
                owner.historyItems[i] = "";
            }
            items[i] = owner.historyItems[i];
        }
        builder.setTitle("Expressions history");
        builder.setItems(items, new HistoryItemClickListener(this, text)).show();
        return true;

    }
}
