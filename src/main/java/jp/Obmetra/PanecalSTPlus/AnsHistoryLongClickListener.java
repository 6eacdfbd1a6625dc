/*
 * On a long press, lists the first ten ansHistory entries in a dialog titled Ans History. Tapping
 * a row passes its index to AnsHistoryItemClickListener, which appends that entry to the same
 * field.
 */
package jp.Obmetra.PanecalSTPlus;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class AnsHistoryLongClickListener implements View.OnLongClickListener {
	private final AlertDialog.Builder	builder;
	private final EditText	editText;
	final PanecalSTPlus self;

	AnsHistoryLongClickListener(PanecalSTPlus activity, AlertDialog.Builder builder, EditText editText) {
		self = activity;
		this.builder = builder;
		this.editText = editText;
	}

	public final boolean onLongClick(View view) {
		// The list has a fixed size of ten, so ansHistory must hold at least ten entries; a null
		// entry shows as the text "null" through String.valueOf.
		CharSequence[] items = new CharSequence[10];
		String[] history = self.ansHistory;
		items[0] = String.valueOf(history[0]);
		items[1] = String.valueOf(history[1]);
		items[2] = String.valueOf(history[2]);
		items[3] = String.valueOf(history[3]);
		items[4] = String.valueOf(history[4]);
		items[5] = String.valueOf(history[5]);
		items[6] = String.valueOf(history[6]);
		items[7] = String.valueOf(history[7]);
		items[8] = String.valueOf(history[8]);
		items[9] = String.valueOf(history[9]);
		builder.setTitle("Ans History");
		builder.setItems(items, new AnsHistoryItemClickListener(this, editText)).show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
