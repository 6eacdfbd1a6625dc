/*
 * Ok handler of the dialog LicenseChecker.b() shows when the device code or the use counter fails;
 * it finishes the checker's activity.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;

final class LicenseFailExitClickListener implements DialogInterface.OnClickListener {
	final LicenseChecker	checker;

	LicenseFailExitClickListener(LicenseChecker licenseChecker) {
		checker = licenseChecker;
	}

	public final void onClick(DialogInterface dialog, int which) {
		checker.activity.finish();
		// Never returns, so the app cannot be used any further
		while (true) {
		}
	}
}
