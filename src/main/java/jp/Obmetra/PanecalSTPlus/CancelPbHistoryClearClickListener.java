/*
 * Cancel handler for the Pb-history clear prompt; onClick is empty, so the dialog closes and the
 * saved entries stay.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;

final class CancelPbHistoryClearClickListener implements DialogInterface.OnClickListener {
	final PanecalSTPlus self;

	CancelPbHistoryClearClickListener(PanecalSTPlus activity) {
		self = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
