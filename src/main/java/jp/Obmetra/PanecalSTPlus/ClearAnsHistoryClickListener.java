/*
 * Clears the saved answer history by nulling the preference keys AnsHistory0 to AnsHistory9 in one
 * editor. It then commits and asks the activity to reload its in-memory history.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ClearAnsHistoryClickListener implements DialogInterface.OnClickListener {
	final PanecalSTPlus self;

	ClearAnsHistoryClickListener(PanecalSTPlus activity) {
		self = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = self.prefs.edit();
		for (int i = 0;; i++) {
			// The commit comes before reloadHistory so that the reload sees the cleared values.
			if (i >= 10) {
				editor.commit();
				self.reloadHistory();
				return;
			}
			try {
				editor.putString("AnsHistory" + String.valueOf(i), null);
			} catch (Exception e) {
			}
		}
	}
}
