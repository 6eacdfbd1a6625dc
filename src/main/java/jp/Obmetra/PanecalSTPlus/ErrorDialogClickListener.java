/*
 * Passes the tapped dialog button's which code on to showError, so the activity decides how to
 * handle that code.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	final PanecalSTPlus self;

	ErrorDialogClickListener(PanecalSTPlus activity) {
		self = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		self.showError(which);
	}
}
