/*
 * Lets the user pick the app language from four rows. bindEvents maps each row to a language code.
 * onLanguageClick shows the progress bar and asks AppLanguageUtils to change the locale. In that
 * call's callback it hides the bar, posts the event and finishes, so nothing is broadcast before
 * the change completes.
 */
package com.calteno.v3.app.ui.changelanguage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calteno.app.R;
import com.calteno.app.utils.AppPref;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.bus.AfterSelectedLanguageEvent;
import com.calteno.v3.app.utils.language.AppLanguageUtils;
import com.calteno.v3.app.utils.language.ConstantLanguages;

import org.greenrobot.eventbus.EventBus;

/**
 * The language picker. A pick switches the app's language, reloads the data that depends on it,
 * tells every screen through AfterSelectedLanguageEvent, and closes.
 */
public class ChangeLanguageActivity extends BaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChangeLanguageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_language;
    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        findViewById(R.id.languageEnglish).setOnClickListener(v -> onLanguageClick(ConstantLanguages.ENGLISH));
        // Hong Kong and Taiwan share the traditional script; the stored location tells them apart,
        // as AppLanguageUtils.getLocaleStr does.
        findViewById(R.id.languageTraditionalChinese).setOnClickListener(v -> onLanguageClick(
                "TW".equals(AppPref.getUserLocation()) ? ConstantLanguages.TAIWAN_CHINESE : ConstantLanguages.TRADITIONAL_CHINESE));
        findViewById(R.id.languageSimplifiedChinese).setOnClickListener(v -> onLanguageClick(ConstantLanguages.SIMPLIFIED_CHINESE));
        findViewById(R.id.languageThai).setOnClickListener(v -> onLanguageClick(ConstantLanguages.THAI));
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        setActionBarTitle(getString(R.string.MIS__CHANGE_LANGUAGE));
    }

    /**
     * The event carries the language code too, since the screens set their context language from
     * it; isFromDialog marks it as picked here.
     */
    private void onLanguageClick(String language) {
        // Shown before the change starts and hidden only in the completion callback.
        showLoading();
        AppLanguageUtils.changeCurrentContextLocaleAndLanguage(this, language, () -> {
            hideLoading();
            // The first argument is looked up in AppLanguageUtils.mAllLanguages using the same
            // code that was passed in.
            AfterSelectedLanguageEvent event = new AfterSelectedLanguageEvent(AppLanguageUtils.mAllLanguages.get(language), language);
            event.isFromDialog = true;
            EventBus.getDefault().post(event);
            // Finishing after the post means the event goes out before the picker closes.
            finish();
        });
    }

    @Override
    protected void showLoading() {
        // The progress bar lives in this screen's own layout, so loading is shown by toggling that
        // view.
        findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        findViewById(R.id.progressbar).setVisibility(View.GONE);
    }
}
