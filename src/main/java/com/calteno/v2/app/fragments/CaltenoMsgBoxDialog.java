/*
 * A centered modal dialog with an optional title, message and up to two buttons, each view hidden
 * when its text is null or blank. The static show and newInstance helpers create it, put the four
 * strings in the arguments bundle and add it through a fragment transaction. onCreate reads the
 * strings back, and onActivityCreated fills the views inflated in onCreateView. A button click
 * goes to a ConfirmDialogCompliant callback if one is set, otherwise to that button's listener
 * with an optional dismiss first, otherwise it just dismisses. Callbacks and dismiss flags live
 * only in fields, not in the bundle, so a dialog recreated by the framework keeps its text but not
 * its handlers.
 */
package com.calteno.v2.app.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calteno.app.R;
import com.calteno.app.ui.FWButton;
import com.calteno.app.ui.FWTextView;

public class CaltenoMsgBoxDialog extends DialogFragment {

    /**
     * Argument keys written by the static helpers and read back in onCreate; both sides must use
     * the same key.
     */
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_MSG = "EXTRA_MSG";
    private static final String EXTRA_BTN1 = "EXTRA_BTN1";
    private static final String EXTRA_BTN2 = "EXTRA_BTN2";
    private String mTitle;

    private String mMessage;
    private String mBtn1Txt;
    private String mBtn2Txt;

    private FWTextView mMsgTitle;
    private FWTextView mMsgContent;
    private FWButton mBtn1;
    private FWButton mBtn2;

    public static final String TAG = "CaltenoMsgBoxDialog";

    /**
     * When non-null it takes over both buttons, and a button click then calls only the callback
     * without dismissing the dialog.
     */
    private ConfirmDialogCompliant cb;

    View.OnClickListener btn1OnClick;
    View.OnClickListener btn2OnClick;

    /**
     * Whether dismiss runs before the matching listener; read only when cb is null and that
     * listener is set.
     */
    boolean btn1ClickWithDismiss;
    boolean btn2ClickWithDismiss;

    public void setConfirmDialogCompliant(ConfirmDialogCompliant cb) {
        this.cb = cb;
    }

    public void setBtn1OnClick(View.OnClickListener btn1OnClick) {
        this.btn1OnClick = btn1OnClick;
    }

    public void setBtn2OnClick(View.OnClickListener btn2OnClick) {
        this.btn2OnClick = btn2OnClick;
    }

    /**
     * @param btn1ClickWithDismiss should call {@link #dismiss()} when btn1Listener is calling
     * @param btn2ClickWithDismiss should call {@link #dismiss()} when btn2Listener is calling
     */
    public static void show(FragmentManager fm,
                            String title,
                            String msg,
                            String btn1,
                            String btn2,
                            View.OnClickListener btn1Listener,
                            View.OnClickListener btn2Listener,
                            boolean btn1ClickWithDismiss,
                            boolean btn2ClickWithDismiss) {
        // Returns quietly, showing nothing, when fm is null.
        if (fm == null) return;
        CaltenoMsgBoxDialog dialog = new CaltenoMsgBoxDialog();
        // A null listener is skipped, so that button falls back to a plain dismiss.
        if (btn1Listener != null)
            dialog.setBtn1OnClick(btn1Listener);
        if (btn2Listener != null)
            dialog.setBtn2OnClick(btn2Listener);

        dialog.btn1ClickWithDismiss = btn1ClickWithDismiss;
        dialog.btn2ClickWithDismiss = btn2ClickWithDismiss;

        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MSG, msg);
        args.putString(EXTRA_BTN1, btn1);
        args.putString(EXTRA_BTN2, btn2);
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    /**
     * One callback handles both buttons: btn1 calls doCancelConfirmClick and btn2 calls
     * doOkConfirmClick, and neither click dismisses on its own.
     */
    public static void show(FragmentManager fm, String title,
                            String msg,
                            String btn1,
                            String btn2,
                            ConfirmDialogCompliant cb) {
        if (fm == null) return;
        CaltenoMsgBoxDialog dialog = new CaltenoMsgBoxDialog();
        dialog.setConfirmDialogCompliant(cb);

        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MSG, msg);
        args.putString(EXTRA_BTN1, btn1);
        args.putString(EXTRA_BTN2, btn2);
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }


    /**
     * Single-button alert: btn1 is labelled OK with no handler, so a tap just dismisses, and btn2
     * has null text, so it stays hidden.
     */
    public static void show(FragmentManager fm, String errorTitle, String errorMsg) {
        newInstance(fm, null, errorTitle, errorMsg, "OK", null);
    }

    /**
     * Buttons created here get no handler, so each visible button just dismisses when tapped.
     */
    private static void newInstance(FragmentManager fm, ConfirmDialogCompliant cb, String title, String msg, String txt1, String btn2) {
        if (fm == null)
            return;

        CaltenoMsgBoxDialog mDialog = new CaltenoMsgBoxDialog();

        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MSG, msg);
        args.putString(EXTRA_BTN1, txt1);
        args.putString(EXTRA_BTN2, btn2);

        mDialog.setArguments(args);
        mDialog.show(fm, TAG);
    }

    /**
     * Shows the dialog at once rather than returning it; any button with text just dismisses when
     * tapped.
     */
    public static void newInstance(FragmentManager fm, String title, String msg, String txt1, String btn2) {
        newInstance(fm, null, title, msg, txt1, btn2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: arguments must be set before creation, as every static helper does;
        // otherwise getArguments returns null and this line throws.
        mTitle = getArguments().getString(EXTRA_TITLE, null);
        mMessage = getArguments().getString(EXTRA_MSG, null);
        mBtn1Txt = getArguments().getString(EXTRA_BTN1, null);
        mBtn2Txt = getArguments().getString(EXTRA_BTN2, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calteno_dialog_msgbox, null, false);

        // References are kept so that onActivityCreated can fill them once the dialog window
        // exists.
        mMsgTitle = (FWTextView) view.findViewById(R.id.__calteno_error_title);
        mMsgContent = (FWTextView) view.findViewById(R.id.__calteno_error_msg);
        mBtn1 = (FWButton) view.findViewById(R.id.__calteno_error_btn1);
        mBtn2 = (FWButton) view.findViewById(R.id.__calteno_error_btn2);
        return view;
    }

    /**
     * Blank counts as empty: a space-only string trims to length 0, so a title made only of spaces
     * hides the title view.
     */
    private boolean isNullOrEmpty(String txt) {
        return txt == null || txt.trim().length() == 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Window setup comes first; it reaches getDialog(), which the DialogFragment has created
        // by this callback.
        setupDialog();

        if (isNullOrEmpty(mTitle)) {
            mMsgTitle.setVisibility(View.GONE);
        } else {
            mMsgTitle.setText(mTitle);
        }

        if (isNullOrEmpty(mMessage)) {
            mMsgContent.setVisibility(View.GONE);
        } else {
            mMsgContent.setText(mMessage);
        }

        if (isNullOrEmpty(mBtn1Txt)) {
            mBtn1.setVisibility(View.GONE);
        } else {
            mBtn1.setText(mBtn1Txt);
            // Checks run in order: cb first, then the listener, then a bare dismiss. With
            // btn1ClickWithDismiss true, the dialog is dismissed before the listener runs, so the
            // listener must not rely on the dialog still being shown.
            mBtn1.setOnClickListener(view -> {
                if (cb != null) {
                    cb.doCancelConfirmClick();
                } else if (btn1OnClick != null) {
                    if (btn1ClickWithDismiss) {
                        dismiss();
                    }
                    btn1OnClick.onClick(view);
                } else {
                    dismiss();
                }
            });
        }

        if (isNullOrEmpty(mBtn2Txt)) {
            mBtn2.setVisibility(View.GONE);
        } else {
            mBtn2.setVisibility(View.VISIBLE);
            mBtn2.setText(mBtn2Txt);
            // Mirrors btn1, but routes to doOkConfirmClick and uses the btn2 listener and flag.
            mBtn2.setOnClickListener(view -> {
                if (cb != null) {
                    cb.doOkConfirmClick();
                } else if (btn2OnClick != null) {
                    if (btn2ClickWithDismiss) {
                        dismiss();
                    }
                    btn2OnClick.onClick(view);
                } else {
                    dismiss();
                }
            });
        }

        // Tapping the root view dismisses even when cb is set and even though the dialog is not
        // cancelable; taps on the buttons are handled by the buttons first.
        getView().setOnClickListener(view -> dismiss());
    }

    private void setupDialog() {
        // Back presses and touches outside the window will not close it; only an explicit dismiss
        // does.
        setCancelable(false);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // Full screen width, with the height fitted to the content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            FragmentTransaction fragTrans = fm.beginTransaction();
            fragTrans.add(this, tag);
            fragTrans.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the two buttons: btn1 maps to doCancelConfirmClick and btn2 to
     * doOkConfirmClick, and neither path dismisses the dialog.
     */
    public interface ConfirmDialogCompliant {
        void doCancelConfirmClick();

        void doOkConfirmClick();
    }

}
