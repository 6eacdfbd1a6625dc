// Stand-in: the licensing library's callback, under the name the library ships it with; the
// library itself is not served by any registry. LicenseChecker implements it.
package com.google.android.a.a;

public interface m {
	// licensed
	void a();

	// the library's error code
	void a(int errorCode);

	// not licensed
	void b();
}
