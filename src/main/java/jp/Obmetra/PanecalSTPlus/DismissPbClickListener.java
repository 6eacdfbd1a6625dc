/*
 * Button handler that only lets the dialog close; its empty onClick changes no state.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;

final class DismissPbClickListener implements DialogInterface.OnClickListener {
	final PanecalSTPlus self;

	DismissPbClickListener(PanecalSTPlus activity) {
		self = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
