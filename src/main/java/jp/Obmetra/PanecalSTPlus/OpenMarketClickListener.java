/*
 * Opens this app's store page through ACTION_VIEW. If either amazonStoreA or amazonStoreB is set
 * on the activity, the alternate store's page is used; otherwise the Android Market details page
 * is used.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenMarketClickListener implements DialogInterface.OnClickListener {
	final PanecalSTPlus self;

	OpenMarketClickListener(PanecalSTPlus activity) {
		self = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Uri uri;
		if ((self.amazonStoreA) || (self.amazonStoreB)) {
			uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=jp.Obmetra.PanecalSTPlus");
		} else {
			uri = Uri.parse("https://market.android.com/details?id=jp.Obmetra.PanecalSTPlus");
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		self.startActivity(intent);
	}
}
