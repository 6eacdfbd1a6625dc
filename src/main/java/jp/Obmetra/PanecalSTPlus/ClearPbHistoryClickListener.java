/*
 * Clears the Pb history by nulling the twenty preference keys PbHistory0 to PbHistory19 in one
 * editor. It then commits and has the activity reload its history.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ClearPbHistoryClickListener implements DialogInterface.OnClickListener {
	final PanecalSTPlus self;

	ClearPbHistoryClickListener(PanecalSTPlus activity) {
		self = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = self.prefs.edit();
		for (int i = 0;; i++) {
			// The bound is 20, twice the Ans-history count; the commit precedes reloadHistory so
			// the reload reads the cleared state.
			if (i >= 20) {
				editor.commit();
				self.reloadHistory();
				return;
			}
			try {
				editor.putString("PbHistory" + String.valueOf(i), null);
			} catch (Exception e) {
			}
		}
	}
}
