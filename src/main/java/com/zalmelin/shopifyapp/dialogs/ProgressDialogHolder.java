/*
 * Holds the shared progress dialog; dismiss closes it and clears the field, and does nothing when
 * none is set.
 */
package com.zalmelin.shopifyapp.dialogs;

import android.app.ProgressDialog;

/**
 * The one progress dialog that the screens share while their first requests run. Whoever closes
 * it sets it back to null.
 */
public class ProgressDialogHolder {
    public static ProgressDialog dialog;

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
