// Stand-in: Zirconia's listener, which ZirconiaLicenseListener implements; the Zirconia library is
// not served by any registry.
package com.samsung.zirconia;

public interface LicenseCheckListener {
	void licenseCheckedAsValid();

	void licenseCheckedAsInvalid();
}
