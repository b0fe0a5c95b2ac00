/*
 * Handles the close button: dismissing the dialog leads to AdDialog.onStop, which calls the
 * listener's onClose.
 */
package com.velvarix.adpopup;

import android.view.View;

/**
 * Close点击事件，关闭弹窗
 */
public class CloseClickListener implements View.OnClickListener {
    public final AdDialog dialog;

    public CloseClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
