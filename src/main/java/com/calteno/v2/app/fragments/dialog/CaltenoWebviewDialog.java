/*
 * Shows a dialog holding a WebView that, depending on a flag, either opens the url argument as an
 * address or renders it as HTML text. show stores both values in the arguments bundle and onCreate
 * reads them back. init then turns on zoom, loads the content and wires the exit icon. The exit
 * icon reports false to the optional listener before dismissing.
 */
package com.calteno.v2.app.fragments.dialog;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.v2.app.fragments.BaseDialogFragment;
import com.calteno.v2.app.utils.AnalyticsHelper;

public class CaltenoWebviewDialog extends BaseDialogFragment {

    private static String DIALOG_TAG = "CaltenoWebviewDialog";
    private static String EXTRA_URL = "EXTRA_URL";
    private static String EXTRA_IS_LOAD_DATA = "EXTRA_LOAD_DATA";


    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ivExit)
    ImageView ivExit;

    public interface OnDismissListener {
        void onDismiss(boolean isConfirm);
    }

    private OnDismissListener onDismissListener;

    public void setDismissListener(OnDismissListener dismissListener) {
        onDismissListener = dismissListener;
    }

    private String url;
    private boolean isLoadData;


    /**
     * Does nothing when fm is null, and dismisses an existing dialog under the same tag before
     * adding the new one. Unlike the tips dialog, show here has no try block, so an exception from
     * the fragment manager reaches the caller.
     */
    public static void show(FragmentManager fm, String url, boolean isLoadData, OnDismissListener dismissListener) {
        if (fm == null) {
            return;
        }
        CaltenoWebviewDialog dialog = (CaltenoWebviewDialog) fm.findFragmentByTag(DIALOG_TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new CaltenoWebviewDialog();
        dialog.setDismissListener(dismissListener);
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        args.putBoolean(EXTRA_IS_LOAD_DATA,isLoadData);
        dialog.setArguments(args);

        dialog.show(fm, DIALOG_TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString(EXTRA_URL, "");
        isLoadData = getArguments().getBoolean(EXTRA_IS_LOAD_DATA,false);

        AnalyticsHelper.screenTrack("Web view Dialog");
    }

    @Override
    public void init() {
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        // With isLoadData set, url holds HTML markup, which loadData renders as the page;
        // otherwise url is fetched as an address.
        if(isLoadData) {
            webview.loadData(url, "text/html; charset=utf-8", "UTF-8");
        }
        else {
            webview.loadUrl(url);
        }
        ivExit.setOnClickListener(v -> {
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
    public int getResourceLayout() {
        return R.layout.calteno_dialog_webview;
    }

}
