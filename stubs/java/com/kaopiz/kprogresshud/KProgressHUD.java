// Replacement for the obfuscated progress HUD of com.kaopiz:kprogresshud, which no registry here
// serves: a small dialog with a spinner.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

public class f {
    private final Dialog dialog;

    public f(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows the HUD. */
    public f a() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    /** Dismisses the HUD. */
    public void c() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
