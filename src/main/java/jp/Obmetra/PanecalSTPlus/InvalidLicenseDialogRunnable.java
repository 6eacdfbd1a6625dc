/*
 * Builds and shows a dialog saying the license is invalid. Its only button finishes the activity
 * held by ZirconiaLicenseListener.
 */
package jp.Obmetra.PanecalSTPlus;

import android.app.AlertDialog;

final class InvalidLicenseDialogRunnable implements Runnable {
	final ZirconiaLicenseListener	listener;

	InvalidLicenseDialogRunnable(ZirconiaLicenseListener l) {
		listener = l;
	}

	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(listener.activity);
		builder.setTitle(R.string.L_msg1);
		builder.setMessage(R.string.Zirconia_msg);
		builder.setPositiveButton(R.string.Ok, new InvalidLicenseExitClickListener(this));
		// Because the dialog is not cancelable, back presses and outside taps cannot close it;
		// only Ok can.
		builder.setCancelable(false);
		builder.create().show();
	}
}
