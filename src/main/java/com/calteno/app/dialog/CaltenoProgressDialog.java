/*
 * A progress dialog with a transparent window, a custom layout and an optional message in a text
 * view. The ctor factory makes it indeterminate and non-cancelable. setFWTxt always stores the
 * message, so a message set before onCreate is applied once onCreate binds the view.
 */
package com.calteno.app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.common.StringUtils;

public class CaltenoProgressDialog extends ProgressDialog {

    FWTextView txt;
    private String fwTxtMsg;
    private boolean fwTxtSet;

    public CaltenoProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Making the window background transparent keeps the frame's default background from
        // showing around the custom layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calteno_progress_dialog);
        txt = findViewById(R.id.fwtxt);
        // Without this check, a message passed to ctor before the dialog was shown would never
        // reach the text view.
        if (fwTxtSet) {
            setFWTxt(fwTxtMsg);
        }
    }

    /**
     * Remembers the message; a message set before onCreate has bound the text view is applied
     * there.
     */
    public void setFWTxt(String msg) {
        this.fwTxtMsg = msg;
        this.fwTxtSet = true;
        if (this.txt != null) {
            // A null or empty message hides the text view instead of showing a blank line.
            if (StringUtils.isNullOrEmpty(msg)) {
                this.txt.setVisibility(View.GONE);
            } else {
                this.txt.setText(msg);
                this.txt.setVisibility(View.VISIBLE);
            }

        }
    }

    public static CaltenoProgressDialog ctor(Context context, String msg) {
        CaltenoProgressDialog pd = new CaltenoProgressDialog(context);
        pd.setIndeterminate(true);
        pd.setCancelable(false);
        pd.setFWTxt(msg);
        return pd;
    }

}
