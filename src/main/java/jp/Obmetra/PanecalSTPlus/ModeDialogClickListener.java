/*
 * Maps the zero-based dialog item index to the one-based number that owner.selectMode takes, so
 * the first item selects mode 1.
 */
package jp.Obmetra.PanecalSTPlus;

import android.content.DialogInterface;

final class ModeDialogClickListener implements DialogInterface.OnClickListener {
    final PanecalSTPlus owner;

    ModeDialogClickListener(PanecalSTPlus owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        owner.selectMode(item + 1);
    }
}
