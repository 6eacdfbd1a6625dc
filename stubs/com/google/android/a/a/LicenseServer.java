// Stand-in for the licensing library's server check: no licence server can be reached here, so it
// always refuses and calls the callback's not-licensed method.
package com.google.android.a.a;

import android.content.Context;

public final class LicenseServer {
	public LicenseServer(Context context) {
	}

	public void checkAccess(m callback) {
		callback.b();
	}
}
