/*
 * Appends the chosen entry of owner.historyItems to the expression and moves the cursor to the
 * end. It relies on HistoryLongClickListener filling that array before the dialog is shown, so the
 * item indexes match.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;
import android.widget.EditText;

final class HistoryItemClickListener implements DialogInterface.OnClickListener {
    final HistoryLongClickListener dialogHost;
    private final EditText text;

    HistoryItemClickListener(HistoryLongClickListener dialogHost, EditText text) {
        this.dialogHost = dialogHost;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        text.setText(text.getText() + dialogHost.owner.historyItems[item]);
        text.setSelection(text.getText().length());
    }
}
