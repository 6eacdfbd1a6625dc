/*
 * Appends the answer-history entry picked in the history dialog to the input field, reading
 * ansHistory through the long-click listener's activity.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;
import android.widget.EditText;

final class AnsHistoryItemClickListener implements DialogInterface.OnClickListener {
	private final EditText	editText;
	final AnsHistoryLongClickListener parent;

	AnsHistoryItemClickListener(AnsHistoryLongClickListener l, EditText editText) {
		parent = l;
		this.editText = editText;
	}

	/**
	 * which is the tapped row, and it indexes ansHistory directly because the rows were built from
	 * that array in the same order.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		parent.self.appendText(editText, parent.self.ansHistory[which]);
	}
}
