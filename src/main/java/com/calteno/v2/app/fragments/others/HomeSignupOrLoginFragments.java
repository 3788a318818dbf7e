/*
 * Shows the signed-out home screen, which offers Facebook, Google and email sign-up, a login link
 * and a language picker. initView builds the Google sign-in options, takes the shared Google
 * client and creates the Facebook callback manager. init then registers a Facebook callback on the
 * LoginManager singleton against that manager, so it relies on initView having run first. Results
 * from launched screens come back through onActivityResult, which hands them to the Google path or
 * to the Facebook manager; a Facebook success goes on to a server login that opens sign-up when
 * the server reports no success. The country flag comes from the selected currency model and is
 * replaced when a location event arrives.
 */
package com.calteno.v2.app.fragments.others;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.calteno.app.R;
import com.calteno.app.utils.TempInformation;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.TextViewHelper;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.v2.app.activity.signup.CaltenoSignupActivity;
import com.calteno.v2.app.fragments.base.BaseHomeFragment;
import com.calteno.v3.app.bus.OnGetLocationSuccessEvent;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.changelanguage.ChangeLanguageActivity;
import com.calteno.v3.app.ui.login.LoginV3Activity;

import java.text.MessageFormat;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeSignupOrLoginFragments extends BaseHomeFragment implements GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.google_login_button)
    SignInButton google_login_button;
    @BindView(R.id.tvSignupWithFacebook)
    FWTextView tvSignupWithFacebook;
    @BindView(R.id.tvSignupWithEmail)
    FWTextView tvSignupWithEmail;
    @BindView(R.id.tvOr)
    FWTextView tvOr;
    @BindView(R.id.intro_have_account_login)
    FWTextView intro_have_account_login;
    @BindView(R.id.flag)
    CaltenoImageView flag;
    @BindView(R.id.language)
    FWTextView language;
    /**
     * Request code that marks a Google sign-in result in onActivityResult; any other code,
     * including the 9413 used by the sign-up and login screens, goes to the Facebook callback
     * manager.
     */
    private final static int REQ_CODE = 9001;
    GoogleSignInOptions mGoogleSignInOptions;
    GoogleApiClient mGoogleApiClient;
    CallbackManager callbackManager;
    @BindView(R.id.intro_terms_and_privacy)
    FWTextView mTermsAndPrivacy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife.bind then fills every @BindView field and wires
        // the @OnClick methods, and until it runs those fields are null.
        View v = inflater.inflate(R.layout.view_v2_signup_or_login, null, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void initView() {
        super.initView();
        mGoogleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The home screen's auto-managed client, shared through TempInformation as the login
        // screen does: a second auto-managed client on the same activity would throw.
        mGoogleApiClient = TempInformation.googleApiClient;

        callbackManager = CallbackManager.Factory.create();

    }

    @Override
    protected void init() {
        super.init();
        setupPrivacyAndTerms();

        // The callback fires only when callbackManager.onActivityResult is given the Facebook
        // login result, which onActivityResult below does for every request code other than
        // REQ_CODE.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        if (result != null) {
                            // The Facebook user id and access token are the only values passed on
                            // to the server login.
                            facebookLogin(result.getAccessToken().getUserId(), result.getAccessToken().getToken());
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Logging out on cancel or error leaves no partial Facebook session behind
                        // for the next tap.
                        LoginManager.getInstance().logOut();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        error.printStackTrace();
                        LoginManager.getInstance().logOut();
                    }
                });
    }

    /**
     * Sends the Facebook id and token through the member data manager and reacts only to a
     * response that has a body. If that body reports success as false, the member is treated as
     * not logged in and the sign-up screen opens with request code 9413. When success is true, or
     * there is no response or body, nothing happens here.
     */
    private void facebookLogin(String facebookId, String access_token) {
        MemberNewDM.Companion.getInstance().loginWithFacebook(facebookId, access_token, new Callback<V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                // The response can arrive after the fragment has detached; without an activity the
                // Intent below could not be built.
                if (getActivity() == null) {
                    return;
                }
                if (response != null && response.body() != null) {
                    boolean haveLogin = response.body().success;
                    if (!haveLogin) {
                        Intent intent = new Intent(getActivity(), CaltenoSignupActivity.class);
                        startActivityForResult(intent, 9413);
                    }
                }
            }

            @Override
            public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.facebook_login_button)
    public void onFacebookLogin() {
        // The login screen's result returns through onActivityResult and reaches the registered
        // callback via callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_friends", "email", "public_profile"));

    }

    @OnClick(R.id.google_login_button)
    public void onGoogleSignClick() {
        // The client comes from TempInformation rather than from mGoogleSignInOptions; the result
        // returns with REQ_CODE.
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(intent, REQ_CODE);
    }

    @OnClick(R.id.intro_start_btn)
    public void onSignUp() {
        Intent intent = new Intent(getActivity(), CaltenoSignupActivity.class);
        startActivityForResult(intent, 9413);
    }

    @OnClick(R.id.intro_have_account_login)
    public void onLogin() {
        Intent intent = new Intent(getActivity(), LoginV3Activity.class);
        startActivityForResult(intent, 9413);
    }

    @OnClick(R.id.llCountry)
    public void onCountryClick() {
        ChangeLanguageActivity.start(getActivity());
    }

    private void setupPrivacyAndTerms() {
        mTermsAndPrivacy.setLinkTextColor(getResources().getColor(R.color.v3_color_mainColor));
        TextViewHelper.LinkSpanClass lsc = new TextViewHelper.LinkSpanClass();
        lsc.AddNewItems(getString(R.string.BUTTON__TERMS_CONDITIONS), view -> {
            openUrl(getString(R.string.link_terms));
        });
        lsc.AddNewItems(getString(R.string.BUTTON__PRIVACY_POLICY), view -> {
            openUrl(getString(R.string.link_privacy));
        });
        mTermsAndPrivacy.setLinkTextColor(getResources().getColor(R.color.color3));
        TextViewHelper.makeLinksFocusable(mTermsAndPrivacy);
        // Clearing before append stops repeated calls from updateLangUI from stacking copies of
        // the text.
        mTermsAndPrivacy.setText("");
        mTermsAndPrivacy.append(TextViewHelper.makeLinkSpans(MessageFormat.format(getString(R.string.MIS__AGREE_TC_AND_POLICY),
                getString(R.string.BUTTON__TERMS_CONDITIONS), getString(R.string.BUTTON__PRIVACY_POLICY)), lsc));
        language.setText(R.string.language_str);
        // With no currency list, or an empty one, the flag is left untouched. If several models
        // are marked selected, the last one in the list wins.
        if (DataRepository.alCurrencyModel != null && DataRepository.alCurrencyModel.size() > 0) {
            for (APIModel.CurrencyModel currencyModel : DataRepository.alCurrencyModel) {
                if (currencyModel.isSelected) {
                    flag.setImageUrl(currencyModel.flag_img);
                }
            }
        }
    }

    private void handleGoogleSignInResult(GoogleSignInResult result) {
    }

    /**
     * Routes each result by request code, as described at REQ_CODE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent();
        if (requestCode == REQ_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        } else {
            // Facebook
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Re-applies every visible string after a language change, including rebuilding the links so
     * their labels match the new language.
     */
    @Override
    protected void updateLangUI() {
        super.updateLangUI();
        setupPrivacyAndTerms();
        tvSignupWithFacebook.setText(R.string.BUTTON__SIGN_UP_WITH_FACEBOOK);
        tvSignupWithEmail.setText(R.string.BUTTON__SIGN_UP_WITH_EMAIL);
        tvOr.setText(R.string.MIS__OR);
        intro_have_account_login.setText(R.string.BUTTON__LOG_IN);
        language.setText(R.string.language_str);
    }

    /**
     * Runs on the main thread because it sets an image on a view. It overrides whatever flag
     * setupPrivacyAndTerms chose from the selected currency.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnGetLocationSuccessEvent event) {
        flag.setImageUrl(event.currencyLocation.flag_img);
    }
}
