/*
 * Keeps a license state in the app's default preferences file. a() stores a device code (Code1)
 * and resets a use counter code (Code2). b() checks that Code1 still matches this device and works
 * out which counter value Code2 hashes; it then either writes the next counter or shows a dialog
 * whose Ok finishes the activity. a(int) reports an error code in a similar dialog.
 */
package jp.Obmetra.PanecalSTPlus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class LicenseChecker implements com.google.android.a.a.m {
	// First letter of the digest algorithm name; "D5" is appended at use
	static String		algorithmPrefix	= "M";
	Activity			activity;
	/**
	 * When true, results are shown as toasts and b() allows only 5 counter values instead of 50.
	 */
	boolean				verbose	= false;

	public LicenseChecker(Activity activity) {
		this.activity = activity;
	}

	private void showToast(String str) {
		Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns the digest of the platform-default bytes of in as lowercase hex, two characters per
	 * byte, or an empty string if the algorithm is not available.
	 */
	private static String hash(String in) {
		try {
			MessageDigest md = MessageDigest.getInstance(new StringBuilder(String.valueOf(algorithmPrefix)).append("D5").toString());
			md.update(in.getBytes());
			byte[] digest = md.digest();
			StringBuffer buffer = new StringBuffer();
			for (int j = 0;; j++) {
				if (j >= digest.length) {
					return buffer.toString();
				}
				// Masking with 0xFF turns a negative byte into 0 to 255; for example, byte -1
				// gives "ff" and not a sign-extended value.
				String hex = Integer.toHexString(digest[j] & 0xFF);
				for (;;) {
					if (hex.length() >= 2) {
						buffer.append(hex);
						break;
					}
					// Pads a one-digit value, so 0x0a becomes "0a" and every byte adds exactly two
					// characters.
					hex = "0" + hex;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	// License granted: store the device-bound code and reset the usage counter code
	public final void a() {
		if (verbose) {
			showToast(activity.getString(R.string.allow));
		}
		String prefs = new StringBuilder(String.valueOf(activity.getPackageName())).append("_preferences").toString();
		String android_id = Settings.Secure.getString(activity.getContentResolver(), "android_id");
		SharedPreferences.Editor editor = activity.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit();
		editor.putString(activity.getString(R.string.Code1),
				hash(new StringBuilder(String.valueOf(android_id)).append(activity.getPackageName()).toString()));
		// The counter restarts at 0 on every grant, so b() again allows its full limit.
		editor.putString(activity.getString(R.string.Code2), hash("0" + activity.getPackageName()));
		editor.commit();
	}

	public final void a(int errorCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.L_msg3);
		String str = null;
		// Codes 1 to 6 map to fixed names; any other value is shown as "Error code: " followed by
		// the number.
		switch (errorCode) {
		case 1:
			str = "ERROR_INVALID_PACKAGE_NAME";
			break;
		case 2:
			str = "ERROR_NON_MATCHING_UID";
			break;
		case 3:
			str = "ERROR_NOT_MARKET_MANAGED";
			break;
		case 4:
			str = "ERROR_CHECK_IN_PROGRESS";
			break;
		case 5:
			str = "ERROR_INVALID_PUBLIC_KEY";
			break;
		case 6:
			str = "ERROR_MISSING_PERMISSION";
			break;
		default:
			str = "Error code: " + String.valueOf(errorCode);
		}
		builder.setMessage(str);
		builder.setPositiveButton(R.string.Ok, new LicenseErrorExitClickListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}

	// License not granted: allow a limited number of uses from stored codes, then exit
	public final void b() {
		String prefs = new StringBuilder(String.valueOf(activity.getPackageName())).append("_preferences").toString();
		SharedPreferences preferences = activity.getSharedPreferences(prefs, Context.MODE_PRIVATE);
		String savedCode1 = "";
		try {
			savedCode1 = preferences.getString(activity.getString(R.string.Code1), "");
		} catch (Exception e) {
		}
		String savedCode2 = "";
		try {
			savedCode2 = preferences.getString(activity.getString(R.string.Code2), "");
		} catch (Exception e) {
		}
		int pos = 0;
		boolean counterMatched = false;
		int lic = 50;
		if (verbose) {
			lic = 5;
		}
		// Tries every counter from 0 to lic-1 and keeps the one whose hash, taken with the package
		// name, equals Code2. Right after a(), Code2 is the hash of "0" plus the package name, so
		// i = 0 matches and pos = 0.
		for (int i = 0;; i++) {
			if (i >= lic) {
				String android_id = Settings.Secure.getString(activity.getContentResolver(), "android_id");
				boolean deviceMatched = hash(new StringBuilder(String.valueOf(android_id)).append(activity.getPackageName()).toString()).equals(savedCode1);
				// Both checks must pass. Once Code2 holds the hash for 50 (or 5 when verbose), no
				// i matches and the exit dialog is shown.
				if ((deviceMatched) && (counterMatched)) {
					break;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.L_msg1);
				builder.setMessage(R.string.L_msg2);
				builder.setPositiveButton(R.string.Ok, new LicenseFailExitClickListener(this));
				builder.setCancelable(false);
				builder.create().show();
				return;
			}
			if (hash(new StringBuilder(String.valueOf(String.valueOf(i))).append(activity.getPackageName()).toString()).equals(savedCode2)) {
				counterMatched = true;
				pos = i;
			}
		}
		if (verbose) {
			showToast(new StringBuilder(String.valueOf(activity.getString(R.string.file_allow))).append("( ").append(String.valueOf(pos + 1))
					.append(" )").toString());
		}
		SharedPreferences.Editor editor = activity.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit();
		// Stores the next counter; pos 0 becomes the hash of "1" plus the package name, so each
		// pass through b() uses up one allowed run.
		pos++;
		editor.putString(activity.getString(R.string.Code2), hash(new StringBuilder(String.valueOf(String.valueOf(pos))).append(activity.getPackageName())
				.toString()));
		editor.commit();
	}
}
