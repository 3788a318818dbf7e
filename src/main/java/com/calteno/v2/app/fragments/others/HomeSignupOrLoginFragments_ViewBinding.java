/*
 * Connects the fragment's annotated fields and click methods to views in its inflated layout, then
 * undoes that in unbind. The constructor looks up each view by id, checks its type and assigns it
 * to the fragment. A missing view or a wrong type throws, naming the field or method in the
 * message. Clickable views get debouncing listeners that call the fragment's handlers, and each
 * one is kept here so unbind can detach it. unbind works once; clearing target first makes a
 * second call throw.
 */
package com.calteno.v2.app.fragments.others;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.common.SignInButton;
import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class HomeSignupOrLoginFragments_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which nulls it; a null value marks the bindings as cleared.
     */
    private HomeSignupOrLoginFragments target;

    /**
     * These fields keep each clicked view only so that unbind can remove its listener. The
     * Facebook, start and country views have no matching field in the fragment.
     */
    private View view7f0901a6;
    private View view7f090249;
    private View view7f0901e0;
    private View view7f0902a3;
    private View view7f090247;

    public HomeSignupOrLoginFragments_ViewBinding(final HomeSignupOrLoginFragments target, View source) {
        this.target = target;

        View view;
        target.mTermsAndPrivacy = Utils.findRequiredViewAsType(source, R.id.intro_terms_and_privacy, "field 'mTermsAndPrivacy'", FWTextView.class);
        target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", CaltenoImageView.class);
        target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", FWTextView.class);
        target.tvSignupWithFacebook = Utils.findRequiredViewAsType(source, R.id.tvSignupWithFacebook, "field 'tvSignupWithFacebook'", FWTextView.class);
        target.tvSignupWithEmail = Utils.findRequiredViewAsType(source, R.id.tvSignupWithEmail, "field 'tvSignupWithEmail'", FWTextView.class);
        target.tvOr = Utils.findRequiredViewAsType(source, R.id.tvOr, "field 'tvOr'", FWTextView.class);
        // A single lookup serves both the field and the onLogin click method.
        view = Utils.findRequiredView(source, R.id.intro_have_account_login, "field 'intro_have_account_login' and method 'onLogin'");
        target.intro_have_account_login = Utils.castView(view, R.id.intro_have_account_login, "field 'intro_have_account_login'", FWTextView.class);
        view7f090247 = view;
        // The debouncing listener ignores a second click that comes before the first has been
        // handled, so a quick double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.google_login_button, "field 'google_login_button' and method 'onGoogleSignClick'");
        target.google_login_button = Utils.castView(view, R.id.google_login_button, "field 'google_login_button'", SignInButton.class);
        view7f0901e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoogleSignClick();
            }
        });
        // Bound for its click method only; the fragment keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.facebook_login_button, "method 'onFacebookLogin'");
        view7f0901a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFacebookLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.intro_start_btn, "method 'onSignUp'");
        view7f090249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.llCountry, "method 'onCountryClick'");
        view7f0902a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCountryClick();
            }
        });
    }

    @Override
    public void unbind() {
        HomeSignupOrLoginFragments target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other fields, so a repeated unbind fails at the check above instead
        // of touching nulled views.
        this.target = null;

        target.mTermsAndPrivacy = null;
        target.flag = null;
        target.language = null;
        target.tvSignupWithFacebook = null;
        target.tvSignupWithEmail = null;
        target.tvOr = null;
        target.intro_have_account_login = null;
        target.google_login_button = null;

        // Detaching the listeners drops their references to the fragment, so the views no longer
        // reach it after unbind.
        view7f090247.setOnClickListener(null);
        view7f090247 = null;

        view7f0901e0.setOnClickListener(null);
        view7f0901e0 = null;

        view7f0901a6.setOnClickListener(null);
        view7f0901a6 = null;

        view7f090249.setOnClickListener(null);
        view7f090249 = null;

        view7f0902a3.setOnClickListener(null);
        view7f0902a3 = null;
    }
}
