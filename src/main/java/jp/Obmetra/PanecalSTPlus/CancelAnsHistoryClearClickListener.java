/*
 * Cancel handler for the Ans-history clear prompt; onClick is empty, so the dialog closes and the
 * stored history stays.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;

final class CancelAnsHistoryClearClickListener implements DialogInterface.OnClickListener {
	final PanecalSTPlus self;

	CancelAnsHistoryClearClickListener(PanecalSTPlus activity) {
		self = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
