/*
 * Provides the shared behaviour of login screens: Facebook and Google social login, a route to
 * sign-up, the terms and privacy links, and the language label and flag. bindEvents takes the
 * shared GoogleApiClient and creates the Facebook CallbackManager, and updateUI then registers the
 * Facebook callback on that manager, so bindEvents must run first. Clicks start the provider
 * flows, and onActivityResult sends the Google result to handleGoogleSignInResult and every other
 * result to the Facebook manager. Both paths end in a backend login through MemberNewDM. A member
 * in the reply leads to doAfterLoginSuccess, which identifies the user to Insider, while an error
 * reply opens sign-up through onLoginError.
 */
package com.calteno.v3.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.models.GetLocationListApiRefresh;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.TempInformation;
import com.calteno.app.utils.TextViewHelper;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.v2.app.activity.signup.CaltenoSignupActivity;
import com.calteno.v3.app.base.BaseFragment;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.changelanguage.ChangeLanguageActivity;
import com.calteno.v3.app.utils.language.AppLanguageUtils;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderGender;
import com.useinsider.insider.InsiderIdentifiers;

import java.text.MessageFormat;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseLoginButtonFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Marks the Google sign-in request in onActivityResult; every other request code, including
     * the sign-up one, is passed to callbackManager.
     */
    private static final int REQ_CODE = 9001;
    @BindView(R.id.intro_terms_and_privacy)
    FWTextView mTermsAndPrivacy;
    @BindView(R.id.language)
    FWTextView language;
    @BindView(R.id.flag)
    CaltenoImageView flag;
    /**
     * Copied from TempInformation in bindEvents; when it is null, onGoogleSignClick does nothing.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Kept after a successful Google sign-in so that onLoginError can hand the account to sign-up.
     */
    GoogleSignInAccount mGoogleSignInAccount;
    CallbackManager callbackManager;
    @BindView(R.id.google_login_button)
    SignInButton google_login_button;

    @Override
    protected void bindEvents() {
        super.bindEvents();
        mGoogleApiClient = TempInformation.googleApiClient;

        // Must exist before updateUI registers the Facebook callback on it and before
        // onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        setupPrivacyAndTerms();
        setGoogleBtnText();

        // Registered on each updateUI call. Success sends the Facebook user id and token to the
        // backend, while cancel and error log out of Facebook so that no half-finished session is
        // kept.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (loginResult != null) {
                    doFacebookLogin(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
                }
            }

            @Override
            public void onCancel() {
                LoginManager.getInstance().logOut();
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                LoginManager.getInstance().logOut();
            }
        });

    }

    /**
     * Optional because a layout may contain either of these buttons or neither; the binding wires
     * only those present.
     */
    @OnClick({R.id.intro_start_btn, R.id.signup_btn})
    @Optional
    public void onSignUp() {
        Intent intent = new Intent(getActivity(), CaltenoSignupActivity.class);
        // The result for this request code is not REQ_CODE, so onActivityResult passes it to
        // callbackManager.
        startActivityForResult(intent, 9413);
    }

    @OnClick(R.id.llCountry)
    public void onCountryClick() {
        ChangeLanguageActivity.start(getActivity());
    }


    @OnClick(R.id.facebook_login_button)
    public void onFacebookLogin() {
        // Asks for the email and public_profile permissions; the outcome returns through
        // onActivityResult to callbackManager and then to the callback registered in updateUI.
        LoginManager.getInstance().
                logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }

    @OnClick(R.id.google_login_button)
    public void onGoogleSignClick() {
        if (mGoogleApiClient != null) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, REQ_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A failed or cancelled Google sign-in is ignored; the Google flag is set only on
            // success, before the backend login starts.
            if (result.isSuccess()) {
                AppPref.setIsGoogleLogIn(true);
                handleGoogleSignInResult(result);
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleGoogleSignInResult(GoogleSignInResult result) {

        mGoogleSignInAccount = result.getSignInAccount();
        String experiencedUrl;
        // The backend call gets an empty string when the account has no photo, for example ""
        // instead of the photo URL's text.
        if (mGoogleSignInAccount.getPhotoUrl() == null) {
            experiencedUrl = "";
        } else {
            experiencedUrl = mGoogleSignInAccount.getPhotoUrl().toString();
        }
        doGoogleLogin(mGoogleSignInAccount.getId(), experiencedUrl);
    }

    private void doFacebookLogin(String id, String access_token) {
        setProgress(true);
        MemberNewDM.Companion.getInstance().loginWithFacebook(id, access_token, new Callback<V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                // The reply can arrive after the fragment has left its activity; in that case no
                // UI or navigation work is done.
                if (getActivity() == null) return;
                setProgress(false);
                if (response.isSuccessful() && response.body() != null) {
                    doAfterLoginSuccess(response.body());
                } else {
                    // Any non-2xx status or an empty body counts as "no member" and opens sign-up
                    // without a Google account.
                    onLoginError(false);
                }
            }

            @Override
            public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable t) {
                // A network failure only hides the progress bar; sign-up is not opened.
                setProgress(false);
            }
        });
    }

    private void doGoogleLogin(String id, String experiencedUrl) {
        setProgress(true);
        MemberNewDM.Companion.getInstance().loginWithGoogle(id, experiencedUrl, new Callback<V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                if (getActivity() == null) return;
                setProgress(false);
                if (response.isSuccessful() && response.body() != null) {
                    System.out.println("onGoogleLogin");
                    doAfterLoginSuccess(response.body());
                } else {
                    // Passes true so that sign-up receives the Google account kept in
                    // mGoogleSignInAccount.
                    onLoginError(true);
                }
            }

            @Override
            public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable t) {
                setProgress(false);
            }
        });
    }

    // Social login found no member: continue with sign-up, passing the Google account if there is one
    public void onLoginError(boolean isGoogleLogin) {
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), CaltenoSignupActivity.class);
        Bundle bundle = new Bundle();
        // For Facebook the intent carries no extras.
        if (isGoogleLogin) {
            bundle.putParcelable("EXTRA_GOOGLE_SIGNIN_ACC", mGoogleSignInAccount);
            intent.putExtras(bundle);
        }

        startActivityForResult(intent, 9413);
    }


    /**
     * Runs from both updateUI and updateLangUI. MessageFormat puts the two link labels into the
     * {0} and {1} places of the agreement template, and makeLinkSpans turns those same label
     * strings into clickable spans that open their URLs.
     */
    private void setupPrivacyAndTerms() {
        mTermsAndPrivacy.setLinkTextColor(getResources().getColor(R.color.v3_color_mainColor));
        final TextViewHelper.LinkSpanClass linkSpanClass = new TextViewHelper.LinkSpanClass();
        linkSpanClass.AddNewItems(getString(R.string.BUTTON__TERMS_CONDITIONS), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(getString(R.string.link_terms));
            }
        });
        linkSpanClass.AddNewItems(getString(R.string.BUTTON__PRIVACY_POLICY), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(getString(R.string.link_privacy));
            }
        });
        mTermsAndPrivacy.setLinkTextColor(getResources().getColor(R.color.color3));
        TextViewHelper.makeLinksFocusable(mTermsAndPrivacy);
        // Clears the old text first, because append would otherwise add a second copy on each
        // call.
        mTermsAndPrivacy.setText("");
        mTermsAndPrivacy.append(TextViewHelper.makeLinkSpans(MessageFormat.format(getString(R.string.MIS__AGREE_TC_AND_POLICY),
                getString(R.string.BUTTON__TERMS_CONDITIONS), getString(R.string.BUTTON__PRIVACY_POLICY)), linkSpanClass));

        setLanguageText();

    }

    /**
     * Relabels the SignInButton through its first child. If that child is missing or is not a
     * TextView, the exception is printed and the default label stays.
     */
    private void setGoogleBtnText() {
        try {
            TextView tv = (TextView) google_login_button.getChildAt(0);
            tv.setText(R.string.BUTTON__SIGN_UP_WITH_GOOGLE);
        } catch (ClassCastException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connection failures of the Google client are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Re-applies every language-dependent text after the app language changes.
     */
    @Override
    protected void updateLangUI() {
        super.updateLangUI();
        setupPrivacyAndTerms();
        language.setText(R.string.language_str);
        setGoogleBtnText();
    }

    /**
     * Reads the member from the reply's data field, identifies the user to Insider by email and
     * id, and sets name, gender and the current locale. Gender is matched without regard to case:
     * "male" becomes MALE, "Female" becomes FEMALE, and any other value stays OTHER.
     */
    public void doAfterLoginSuccess(V4BaseResponse<KyloFullMember> kyloFullMemberV4BaseResponse) {

        KyloFullMember response = kyloFullMemberV4BaseResponse.data;

        InsiderIdentifiers insiderIdentifiers = new InsiderIdentifiers();
        insiderIdentifiers.addEmail(response.email);
        // Appending "" turns the id into the string that addUserID takes.
        insiderIdentifiers.addUserID(response.id + "");
        Insider.Instance.getCurrentUser().login(insiderIdentifiers);

        InsiderGender insiderGender = InsiderGender.OTHER;
        switch (response.gender.toUpperCase()) {
            case "MALE":
                insiderGender = InsiderGender.MALE;
                break;
            case "FEMALE":
                insiderGender = InsiderGender.FEMALE;
                break;
        }
        Insider.Instance.getCurrentUser().setName(response.name);
        Insider.Instance.getCurrentUser().setGender(insiderGender);
        Insider.Instance.getCurrentUser().setLanguage(AppLanguageUtils.getLocaleStr());
    }

    /**
     * Looks the progress view up on each call; when the fragment has no view or the layout lacks a
     * progress bar, nothing happens.
     */
    void setProgress(boolean isVisible ){
        if (getView()!=null && getView().findViewById(R.id.progressbar)!=null)
        getView().findViewById(R.id.progressbar).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The flag comes from the first currency model marked selected. When the list is null or
     * empty, or no entry is selected, the flag keeps its current image.
     */
    void setLanguageText() {
        if (language != null)
            language.setText(R.string.language_str);
        if (DataRepository.alCurrencyModel != null && DataRepository.alCurrencyModel.size() > 0) {
            for (APIModel.CurrencyModel model : DataRepository.alCurrencyModel) {
                if (model.isSelected) {
                    if (flag != null)
                        flag.setImageUrl(model.flag_img);
                    break;
                }
            }
        }
    }

    /**
     * Delivered on the main thread when the location list is refreshed, so the flag can follow the
     * new selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetLocationListApiRefresh getLocationListApiRefresh) {
        setLanguageText();
    }
}
