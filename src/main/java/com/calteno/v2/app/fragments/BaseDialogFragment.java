/*
 * Sets up popups the same way: onCreateView inflates the layout a subclass names and binds its
 * annotated views to this fragment, then onViewCreated calls init, so init always finds its views
 * bound. setupDialog is a separate step that a subclass calls itself once getDialog() returns a
 * dialog; it sets the cancel behaviour and the window's look.
 */
package com.calteno.v2.app.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

/**
 * Base of the popups: inflates getResourceLayout(), binds its views and then runs init().
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getResourceLayout();

    public abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog puts the view into its own window; container is
        // marked nullable and may be null.
        View v = inflater.inflate(getResourceLayout(), container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after super and after the binding in onCreateView, so subclasses can use every
        // bound field inside it.
        init();
    }

    /**
     * Called once the dialog exists: whether back and outside taps may close it, and a full-width
     * window on a transparent background so the layout draws its own card. The theme given is the
     * one the dialog was made with (getTheme()), which brings its window animations.
     */
    public void setupDialog(boolean cancelable, int theme) {
        setCancelable(cancelable);
        Dialog dialog = getDialog();
        // Before the dialog exists, or when it has no window, only the cancelable flag is applied
        // and the window is left as it is.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
