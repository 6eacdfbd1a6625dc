/*
 * Receives results from the LicenseCheckListener check. A valid result is only logged; an invalid
 * one posts InvalidLicenseDialogRunnable to handler, so the closing dialog is built on that
 * handler's thread.
 */
package jp.Obmetra.PanecalSTPlus;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.samsung.zirconia.LicenseCheckListener;

public final class ZirconiaLicenseListener implements LicenseCheckListener {
	/**
	 * The constructor does not set this; it must be assigned before an invalid result arrives, or
	 * post throws NullPointerException.
	 */
	Handler	handler;
	Activity	activity;

	public ZirconiaLicenseListener(Activity activity) {
		this.activity = activity;
	}

	public final void licenseCheckedAsInvalid() {
		handler.post(new InvalidLicenseDialogRunnable(this));
	}

	public final void licenseCheckedAsValid() {
		Log.d("ZirconiaTest", "License is valid");
	}
}
