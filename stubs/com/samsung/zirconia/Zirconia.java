// Stand-in for Zirconia's licence checker: no Samsung licence service can be reached here, so it
// always refuses and calls licenseCheckedAsInvalid().
package com.samsung.zirconia;

import android.content.Context;

public final class Zirconia {
	public Zirconia(Context context) {
	}

	public void checkLicense(LicenseCheckListener listener) {
		listener.licenseCheckedAsInvalid();
	}
}
