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
		CharSequence[] items = new CharSequence[10];
		String[] history = self.ansHistory;
		items[0] = String.valueOf(history[0]);
		history = self.ansHistory;
		items[1] = String.valueOf(history[1]);
		history = self.ansHistory;
		items[2] = String.valueOf(history[2]);
		history = self.ansHistory;
		items[3] = String.valueOf(history[3]);
		history = self.ansHistory;
		items[4] = String.valueOf(history[4]);
		history = self.ansHistory;
		items[5] = String.valueOf(history[5]);
		history = self.ansHistory;
		items[6] = String.valueOf(history[6]);
		history = self.ansHistory;
		items[7] = String.valueOf(history[7]);
		history = self.ansHistory;
		items[8] = String.valueOf(history[8]);
		history = self.ansHistory;
		items[9] = String.valueOf(history[9]);
		builder.setTitle("Ans History");
		builder.setItems(items, new AnsHistoryItemClickListener(this, editText)).show();
		return true;
	}
}
