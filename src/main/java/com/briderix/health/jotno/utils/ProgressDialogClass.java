/*
 * Wraps one dialog that the user cannot cancel. startDialog sets its title and message and shows
 * it. stopDialog dismisses it only while it is showing, so extra stop calls do nothing.
 */
package com.briderix.health.jotno.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows a progress dialog while a request runs.
 */
public class ProgressDialogClass {

    private ProgressDialog progressDialog;

    public ProgressDialogClass(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    public void startDialog(String title, String message) {
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void stopDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
