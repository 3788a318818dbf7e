/*
 * Full-screen dialog that shows a promotion's terms, passed in as an HTML string. show() stores
 * the terms in the fragment's argument Bundle, so they live with the fragment, and dismisses any
 * instance already under the same tag before adding a new one. onActivityCreated renders the
 * stored terms into the text view and wires the close button.
 */
package com.calteno.app.fragments.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calteno.app.R;

/*
    Full-screen dialog showing the HTML terms of a promotion tag.
 */
public class PromotionTagTermsDialog extends FullScreenDialogFragment {

    /**
     * Argument key for the terms string.
     */
    private static String EXTRA_TERMS = "EXTRA_TERMS";

    private static String DIALOG_TAG = "PromotionTagTermsDialog";

    /**
     * Null terms are stored as they are and later skipped when rendering. A null manager returns
     * without showing anything.
     */
    public static void show(String terms, FragmentManager fragmentManager) {
        if (null == fragmentManager) {
            return;
        }

        PromotionTagTermsDialog existing = (PromotionTagTermsDialog) fragmentManager.findFragmentByTag(DIALOG_TAG);
        if (null != existing) {
            existing.dismiss();
        }

        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_TERMS, terms);

        PromotionTagTermsDialog dialog = new PromotionTagTermsDialog();
        dialog.setArguments(arguments);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialog, DIALOG_TAG);
        // Commits even if the host's state is already saved; if that state is later restored, the
        // dialog is not restored with it.
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.promotion_tag_terms_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If the argument is missing, null or empty, the text view keeps whatever its layout gives
        // it.
        if (null != getArguments() && getArguments().containsKey(EXTRA_TERMS)) {
            String terms = getArguments().getString(EXTRA_TERMS, null);
            // Html.fromHtml turns tags into styled text, so "<b>10%</b> off" shows a bold "10%"
            // and plain "off".
            if (!TextUtils.isEmpty(terms)) {
                ((TextView) getView().findViewById(R.id.termsTextView)).setText(Html.fromHtml(terms));
            }
        }

        // The close button is wired in code here, not through a binding class, and it just
        // dismisses the dialog.
        getView().findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
