/*
 * Lazily created process-wide instance holding at most one loading dialog; dismissLoadingDialog
 * closes the dialog only if it is showing and always drops the reference, so a second call does
 * nothing.
 */
package com.zennora.assistant.util;

import android.app.Dialog;

/**
 * Holds the one shared loading dialog.
 */
public class DialogManager {
    private static DialogManager managerInstance;
    private Dialog loadingDialog;

    public static DialogManager getManagerInstance() {
        if (managerInstance == null) {
            managerInstance = new DialogManager();
        }
        return managerInstance;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
