/*
 * On click, appends lastAnswer, computed with the current taxRate in the "non" mode, to the input
 * field. Both values are read from the activity at click time.
 */
package jp.Obmetra.PanecalSTPlus;

import android.view.View;
import android.widget.EditText;

final class AppendNonTaxValueClickListener implements View.OnClickListener {
	private final EditText	editText;
	final PanecalSTPlus self;

	AppendNonTaxValueClickListener(PanecalSTPlus activity, EditText editText) {
		self = activity;
		this.editText = editText;
	}

	public final void onClick(View view) {
		self.appendText(editText, PanecalSTPlus.computeValue(self, self.lastAnswer, self.taxRate, "non"));
	}
}
