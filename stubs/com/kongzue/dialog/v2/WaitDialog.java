/*
 * Stand-in for the WaitDialog of the kongzue dialog library (not served by any registry): a small replacement
 * written from BoostToolsViewBuild's calls. show(context, text) shows a waiting dialog with that text (a new call
 * replaces the text), dismiss() closes it.
 */
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WaitDialog {

    private static AlertDialog dialog;
    private static TextView message;

    public static WaitDialog show(Context context, String text) {
        if (dialog == null || !dialog.isShowing() || message.getContext() != context) {
            dismiss();
            LinearLayout layout = new LinearLayout(context);
            layout.setPadding(48, 48, 48, 48);
            layout.addView(new ProgressBar(context));
            message = new TextView(context);
            message.setPadding(32, 0, 0, 0);
            layout.addView(message);
            dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
            dialog.show();
        }
        message.setText(text);
        return new WaitDialog();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
        message = null;
    }
}
