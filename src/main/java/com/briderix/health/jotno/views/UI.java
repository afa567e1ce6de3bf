package com.briderix.health.jotno.views;

import android.app.ProgressDialog;
import android.content.Context;

public class UI {

    /**
     * Returns a progress dialog that is already showing; the caller dismisses it.
     */
    public static ProgressDialog show(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Loading");
        progressDialog.show();
        return progressDialog;
    }
}
