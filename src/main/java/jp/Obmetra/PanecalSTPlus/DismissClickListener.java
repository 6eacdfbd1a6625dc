/*
 * Handler for a dialog button that only dismisses; onClick does nothing and changes no state.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final PanecalSTPlus self;

	DismissClickListener(PanecalSTPlus activity) {
		self = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
