/*
 * Ok handler of the invalid-license dialog; it reaches the activity through the runnable's
 * listener and finishes it.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;

final class InvalidLicenseExitClickListener implements DialogInterface.OnClickListener {
	final InvalidLicenseDialogRunnable	task;

	InvalidLicenseExitClickListener(InvalidLicenseDialogRunnable runnable) {
		task = runnable;
	}

	public final void onClick(DialogInterface dialog, int which) {
		task.listener.activity.finish();
	}
}
