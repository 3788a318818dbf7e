/*
 * Runs the email login screen and its forgot-password dialog. A login tap checks both fields,
 * sends the credentials through MemberNewDM and, on success, sends the member's email, id, name,
 * gender and language to Insider, forwards any URL from the launching intent as an OpenUrlEvent,
 * then ends the activity with RESULT_OK; on an error reply it shows a popup with the parsed
 * message. The forgot-password dialog keeps its input and OK button in fields so the text watcher
 * and button callback can reach them, then calls MemberDM and shows a success or failure popup.
 */
package com.calteno.v3.app.ui.login;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.calteno.app.R;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.MemberDM;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.ui.FWButton;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.ErrorUtils;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.v2.app.bus.OpenUrlEvent;
import com.calteno.v3.app.ui.productdetail.dialog.AddSuccessDialog;
import com.calteno.v3.app.ui.productdetail.dialog.BaseAddToBagPopupResultDialog;
import com.calteno.v3.app.utils.language.AppLanguageUtils;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderGender;
import com.useinsider.insider.InsiderIdentifiers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are filled by LoginFragment_ViewBinding, which also sends clicks on the login
 * button and the forgot-password text to loginNow and forgetPassword; google_login_button comes
 * from the base class.
 */
public class LoginFragment extends BaseLoginButtonFragment {
    @BindView(R.id.login_forgetpassword)
    FWTextView login_forgetpassword;
    @BindView(R.id.normal_login_email)
    FWEditText login_username;
    @BindView(R.id.normal_login_pwd)
    FWEditText login_pwd;
    @BindView(R.id.intro_login_btn)
    FWButton login_submit;
    @BindView(R.id.intro_terms_and_privacy)
    FWTextView login_terms_and_privacy;

    @BindView(R.id.tvOr)
    FWTextView tvOr;
    @BindView(R.id.signup_btn)
    FWTextView signup_btn;
    @BindView(R.id.tvDontAcc)
    FWTextView tvDontAcc;

    /**
     * Both are set again on every forgetPassword call, so the watcher and OK callback always work
     * on the most recently built dialog.
     */
    private EditText dialog_txt;
    private View positiveAction;

    @OnClick(R.id.intro_login_btn)
    protected void loginNow() {
        // getText gives null for an empty field too, so an empty email gets the "!" error and
        // stops here; the password is only checked once the email is filled.
        if (getText(login_username) == null) {
            login_username.setError("!");
            return;
        }
        if (getText(login_pwd) == null) {
            login_pwd.setError("!");
            return;
        }

        hideKeyboard();

        MemberNewDM.Companion.getInstance().loginWithEmail(getText(login_username), getText(login_pwd), new Callback<V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                // The reply can arrive after the fragment has left its activity; every later step
                // needs the activity, so nothing is done then.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    KyloFullMember fullMember = response.body().data;
                    InsiderIdentifiers identifiers = new InsiderIdentifiers();
                    identifiers.addEmail(fullMember.email);
                    // The numeric id is turned into text by concatenation, so an id of 42 becomes
                    // "42".
                    identifiers.addUserID("" + fullMember.id);
                    Insider.Instance.getCurrentUser().login(identifiers);

                    // Gender starts as OTHER and the upper-casing makes the match ignore case, so
                    // "female" maps to FEMALE and any value other than male or female stays OTHER.
                    InsiderGender gender = InsiderGender.OTHER;
                    switch (fullMember.gender.toUpperCase()) {
                        case "MALE":
                            gender = InsiderGender.MALE;
                            break;
                        case "FEMALE":
                            gender = InsiderGender.FEMALE;
                            break;
                        default:
                    }

                    Insider.Instance.getCurrentUser().setName(fullMember.name);
                    Insider.Instance.getCurrentUser().setGender(gender);
                    Insider.Instance.getCurrentUser().setLanguage(AppLanguageUtils.getLocaleStr());

                    // The URL is forwarded only when the launching intent has extras holding a
                    // non-null EXTRA_GO_TO_URL string, and it is posted before the activity
                    // finishes.
                    if (getActivity().getIntent() != null &&
                            getActivity().getIntent().getExtras() != null &&
                            getActivity().getIntent().getExtras().containsKey("EXTRA_GO_TO_URL") &&
                            getActivity().getIntent().getExtras().getString("EXTRA_GO_TO_URL") != null)
                        EventBus.getDefault().post(new OpenUrlEvent(getActivity().getIntent().getExtras().getString("EXTRA_GO_TO_URL")));
                    // RESULT_OK tells an activity that started this one for a result that the
                    // login worked.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    // The error text comes from ErrorUtils parsing the failed response;
                    // commitAllowingStateLoss lets the popup be added even if the fragment's state
                    // was already saved before the reply came.
                    BaseAddToBagPopupResultDialog popupResultDialog = BaseAddToBagPopupResultDialog.newInstance(R.drawable.ic_popup_icon_cross, ErrorUtils.Companion.parseError(response).getErrorMsg());
                    getChildFragmentManager().beginTransaction().add(popupResultDialog, BaseAddToBagPopupResultDialog.class.toString()).commitAllowingStateLoss();
                }

            }

            @Override
            public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.login_forgetpassword)
    protected void forgetPassword() {
        // Since the dialog can't be cancelled, only OK or Cancel closes it.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(null).theme(Theme.LIGHT)
                .customView(R.layout.dialog_customview, true)
                .positiveText(R.string.ALERT__OK)
                .negativeText(R.string.ALERT__CANCEL)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // An empty input does nothing; otherwise its text goes to _forgetpwd.
                        if (!StringUtils.isNullOrEmpty(dialog_txt.getText().toString()))
                            _forgetpwd(dialog_txt.getText().toString());
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                    }
                });
        MaterialDialog dialog = builder.build();
        // The OK button is kept in a field so the text watcher below can enable or disable it.
        positiveAction = dialog.getActionButton(DialogAction.POSITIVE);

        TextView dialog_title = ((TextView) dialog.getCustomView().findViewById(R.id.dialog_txt));
        dialog_title.setText(R.string.ALERT__WRITE_DOWN_YOUR_EMAIL_WE_WILL_SEND_YOU_THE_RESET_PASSWORD_EMAIL);

        dialog_txt = ((EditText) dialog.getCustomView().findViewById(R.id.dialog_edittxt));
        dialog_txt.requestFocus();
        dialog_txt.setBackgroundResource(R.drawable.bg_bottom_line);
        dialog_txt.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        dialog_txt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // OK is enabled only when the trimmed text is not empty and
                // StringUtils.isValidEmail accepts it, so typing only spaces keeps it disabled.
                positiveAction.setEnabled(s.toString().trim().length() > 0 && StringUtils.isValidEmail(s.toString()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dialog.show();
        // The watcher reacts only to text changes, so OK has to be disabled here or the dialog
        // would open with it enabled for an empty field.
        positiveAction.setEnabled(false); // disabled by default


    }


    /**
     * Asks the server to send a reset email and shows a tick popup on success; the popups use
     * commitAllowingStateLoss because the reply can arrive after state is saved.
     */
    private void _forgetpwd(String email) {
        MemberDM.forgetpassword(email, new BaseDataManager.ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AddSuccessDialog popupResultDialog = AddSuccessDialog.newInstance(R.drawable.ic_popup_icon_tick, getString(R.string.WARNING__PLEASE_CHECK_YOUR_EMAIL), false);
                getChildFragmentManager().beginTransaction().add(popupResultDialog, AddSuccessDialog.class.toString()).commitAllowingStateLoss();
            }

            // An answer without a reason comes as success; every failure, a lost connection
            // included, shows a generic failure popup instead of the server text.
            @Override
            public void onFail(String errorMsg) {
                BaseAddToBagPopupResultDialog popupResultDialog = BaseAddToBagPopupResultDialog.newInstance(R.drawable.ic_popup_icon_cross, getString(R.string.WARNING__PLEASE_CHECK_YOUR_EMAIL_OR_PASSWORD));
                getChildFragmentManager().beginTransaction().add(popupResultDialog, BaseAddToBagPopupResultDialog.class.toString()).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Calls the base version first and then sets the localized hints and labels of this screen.
     */
    @Override
    protected void updateLangUI() {
        super.updateLangUI();
        login_username.setHint(R.string.PROFILE__EMAIL);
        login_pwd.setHint(R.string.PROFILE__PASSWORD);

        tvOr.setText(R.string.MIS__OR);
        login_submit.setText(R.string.BUTTON__LOG_IN);
        signup_btn.setText(R.string.BUTTON__SIGN_UP_NOW);
        tvDontAcc.setText(R.string.MIS__DO_NOT_HAVE_ACCOUNT);

        login_forgetpassword.setText(R.string.BUTTON__FORGOT_PASSWORD);
        // The base class's google_login_button is expected to hold a TextView as its first child;
        // if it is missing or of another type, the error is printed and only that label stays
        // unchanged.
        try {
            TextView login_facebook_text = (TextView) google_login_button.getChildAt(0);
            login_facebook_text.setText(R.string.BUTTON__LOG_IN);
        } catch (ClassCastException | NullPointerException ignored) {
            ignored.printStackTrace();
        }
    }


    /**
     * Returns null when the view is null or its text is empty, otherwise the text as typed, so
     * callers treat null as a missing value.
     */
    protected String getText(EditText edittext) {
        return (edittext != null && !StringUtils.isNullOrEmpty(edittext.getText().toString())) ? edittext.getText().toString() : null;
    }

    @Override
    public int getLayout() {
        return R.layout.view_v2_login;
    }

    /**
     * Overrides the base success hook: it finishes the activity and then posts the EXTRA_GO_TO_URL
     * event if the launching intent has one; unlike loginNow, it sets no result.
     */
    @Override
    public void doAfterLoginSuccess(V4BaseResponse<KyloFullMember> response) {
        super.doAfterLoginSuccess(response);
        getActivity().finish();
        if (getActivity().getIntent().getExtras() != null &&
                getActivity().getIntent().getExtras().containsKey("EXTRA_GO_TO_URL") &&
                getActivity().getIntent().getExtras().getString("EXTRA_GO_TO_URL") != null)
            EventBus.getDefault().post(new OpenUrlEvent(getActivity().getIntent().getExtras().getString("EXTRA_GO_TO_URL")));
    }
}
