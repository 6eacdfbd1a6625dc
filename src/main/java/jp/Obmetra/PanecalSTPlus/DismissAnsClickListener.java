/*
 * Button handler that only closes its dialog; onClick is empty, so no state changes.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;

final class DismissAnsClickListener implements DialogInterface.OnClickListener {
	final PanecalSTPlus self;

	DismissAnsClickListener(PanecalSTPlus activity) {
		self = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
