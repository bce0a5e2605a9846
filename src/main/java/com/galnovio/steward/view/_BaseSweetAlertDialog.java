package com.galnovio.steward.view;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Adds nothing to SweetAlertDialog; the app's dialogs are all created through this class.
 */
public class _BaseSweetAlertDialog extends SweetAlertDialog {

    public _BaseSweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }
}
