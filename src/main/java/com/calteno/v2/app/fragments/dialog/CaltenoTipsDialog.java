/*
 * Shows a tips dialog with an optional image, title and two text lines, plus one button, all
 * passed in as strings. The static show method puts the strings into the fragment's arguments
 * bundle. onCreate copies them back into fields, and init fills in each view or hides it. The
 * optional listener learns how the dialog was closed: true from the button, false from the exit
 * icon.
 */
package com.calteno.v2.app.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.fragments.BaseDialogFragment;
import com.calteno.v2.app.utils.AnalyticsHelper;

public class CaltenoTipsDialog extends BaseDialogFragment {

    /**
     * The tag under which the dialog is added, so that show can find and replace an instance that
     * is already showing; the EXTRA keys below name the argument bundle entries.
     */
    private static String DIALOG_TAG = "CaltenoTipsDialog";
    private static String EXTRA_IMG = "EXTRA_IMG";
    private static String EXTRA_BUTTON = "EXTRA_BUTTON";
    private static String EXTRA_TEXT_1 = "EXTRA_TEXT_1";
    private static String EXTRA_TEXT_2 = "EXTRA_TEXT_2";
    private static String EXTRA_TITLE = "EXTRA_TITLE";

    @BindView(R.id.tips_button)
    FWTextView tips_button;
    @BindView(R.id.tips_text_1)
    FWTextView tips_text_1;
    @BindView(R.id.tips_text_2)
    FWTextView tips_text_2;
    @BindView(R.id.tips_exit)
    ImageView tips_exit;
    @BindView(R.id.tips_image)
    CaltenoImageView tips_image;
    @BindView(R.id.tips_title)
    FWTextView tips_title;

    public interface OnDismissListener {
        void onDismiss(boolean isConfirm);
    }

    /**
     * This is held only in this instance and not in the arguments bundle, so a fragment the system
     * recreates from saved state starts with it null.
     */
    private OnDismissListener onDismissListener;

    public void setDismissListener(OnDismissListener dismissListener) {
        onDismissListener = dismissListener;
    }

    private String mImageUrl;
    private String mButtonText;
    private String text1;
    private String text2;
    private String title;

    /**
     * Does nothing when fm is null. A dialog already under DIALOG_TAG is dismissed first, so a
     * second call replaces the visible tips dialog instead of stacking another on top.
     */
    public static void show(FragmentManager fm, String imageUrl, String button, String text1, String text2, String title, OnDismissListener dismissListener) {
        if (fm == null) {
            return;
        }
        CaltenoTipsDialog dialog = (CaltenoTipsDialog) fm.findFragmentByTag(DIALOG_TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new CaltenoTipsDialog();
        dialog.setDismissListener(dismissListener);
        Bundle args = new Bundle();
        args.putString(EXTRA_IMG, imageUrl);
        args.putString(EXTRA_BUTTON, button);
        args.putString(EXTRA_TEXT_1, text1);
        args.putString(EXTRA_TEXT_2, text2);
        args.putString(EXTRA_TITLE, title);
        dialog.setArguments(args);

        // show can throw, for example IllegalStateException after the host has saved its state;
        // the exception is only printed, and the dialog is then not shown.
        try {
            dialog.show(fm, DIALOG_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString with a default returns "" both for a missing key and for a null value, so
        // show(fm, null, ...) leaves mImageUrl as "" and the image is hidden in init.
        mImageUrl = getArguments().getString(EXTRA_IMG, "");
        mButtonText = getArguments().getString(EXTRA_BUTTON, "");
        text1 = getArguments().getString(EXTRA_TEXT_1, "");
        text2 = getArguments().getString(EXTRA_TEXT_2, "");
        title = getArguments().getString(EXTRA_TITLE, "");

        AnalyticsHelper.screenTrack("Ask You Name Dialog");
    }

    @Override
    public void init() {
        // An empty URL sets the image to GONE, not INVISIBLE, so it takes no space in the layout.
        if(TextUtils.isEmpty(mImageUrl)) {
            tips_image.setVisibility(View.GONE);
        }
        else {
            tips_image.setImageUrlFitCenter(mImageUrl);
        }
        // The button text is set even when it is empty; unlike the other views, the button is
        // never hidden.
        tips_button.setText(mButtonText);
        // Confirm path: the listener hears true before the dialog dismisses itself.
        tips_button.setOnClickListener(v -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(true);
            }
            dismiss();
        });
        // Each optional text is hidden when null or empty and otherwise made visible, so its
        // visibility never depends on the layout's default.
        if(StringUtils.isNullOrEmpty(text1)) {
            tips_text_1.setVisibility(View.GONE);
        }
        else {
            tips_text_1.setText(text1);
            tips_text_1.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isNullOrEmpty(text2)) {
            tips_text_2.setVisibility(View.GONE);
        }
        else {
            tips_text_2.setText(text2);
            tips_text_2.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isNullOrEmpty(title)) {
            tips_title.setVisibility(View.GONE);
        }
        else {
            tips_title.setText(title);
            tips_title.setVisibility(View.VISIBLE);
        }
        // The exit icon closes without confirming and reports false.
        tips_exit.setOnClickListener(v -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(false);
            }
            dismiss();
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int theme = getTheme();
        setupDialog(false, theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press dismisses directly without calling onDismissListener, so in that case the
        // caller hears neither true nor false.
        return new android.app.Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public int getResourceLayout() {
        return R.layout.calteno_dialog_tips;
    }

}
