/*
 * Connects LoginFragment's fields to views in the given layout, gives the login button and the
 * forgot-password text debounced click listeners that call loginNow and forgetPassword, and undoes
 * all of this in unbind.
 */
package com.calteno.v3.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWButton;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWTextView;

public class LoginFragment_ViewBinding extends BaseLoginButtonFragment_ViewBinding {
    private LoginFragment target;

    /**
     * These two hold the clickable views so unbind can remove their listeners after the fragment's
     * fields are cleared.
     */
    private View view7f090248;

    private View view7f0902cd;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so a layout without any of these views can't be bound.
        view = Utils.findRequiredView(source, R.id.intro_login_btn, "field 'login_submit' and method 'loginNow'");
        target.login_submit = Utils.castView(view, R.id.intro_login_btn, "field 'login_submit'", FWButton.class);
        view7f090248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginNow();
            }
        });
        target.login_terms_and_privacy = Utils.findRequiredViewAsType(source, R.id.intro_terms_and_privacy, "field 'login_terms_and_privacy'", FWTextView.class);
        view = Utils.findRequiredView(source, R.id.login_forgetpassword, "field 'login_forgetpassword' and method 'forgetPassword'");
        target.login_forgetpassword = Utils.castView(view, R.id.login_forgetpassword, "field 'login_forgetpassword'", FWTextView.class);
        view7f0902cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
        target.login_username = Utils.findRequiredViewAsType(source, R.id.normal_login_email, "field 'login_username'", FWEditText.class);
        target.login_pwd = Utils.findRequiredViewAsType(source, R.id.normal_login_pwd, "field 'login_pwd'", FWEditText.class);
        target.tvOr = Utils.findRequiredViewAsType(source, R.id.tvOr, "field 'tvOr'", FWTextView.class);
        target.signup_btn = Utils.findRequiredViewAsType(source, R.id.signup_btn, "field 'signup_btn'", FWTextView.class);
        target.tvDontAcc = Utils.findRequiredViewAsType(source, R.id.tvDontAcc, "field 'tvDontAcc'", FWTextView.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // unbind can run only once for each binding; a second call throws because target is
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login_submit = null;
        target.login_terms_and_privacy = null;
        target.login_forgetpassword = null;
        target.login_username = null;
        target.login_pwd = null;
        target.tvOr = null;
        target.signup_btn = null;
        target.tvDontAcc = null;

        view7f090248.setOnClickListener(null);
        view7f090248 = null;

        view7f0902cd.setOnClickListener(null);
        view7f0902cd = null;
        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
