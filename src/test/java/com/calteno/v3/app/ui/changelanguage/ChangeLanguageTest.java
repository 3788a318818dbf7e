/*
 * Runs splash and then home, opens the language picker as the settings row does, taps Traditional
 * Chinese, and checks two things: the home screen that is already open changes its tab labels, and
 * the locale string follows. Controllers are kept in opened so close can tear them down. close
 * also resets the application language to en, so later tests see English labels again.
 */
package com.calteno.v3.app.ui.changelanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v3.app.utils.language.AppLanguageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A language picked in the picker relabels the screens that are open. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        AppLanguageUtils.setCurrentContextLanguage(RuntimeEnvironment.getApplication(), "en");
    }

    @Test
    public void pickingTraditionalChineseRelabelsTheHomeScreen() {
        ActivityController<SplashingActivity> splash = Robolectric.buildActivity(SplashingActivity.class).setup();
        opened.add(splash);
        Intent[] next = new Intent[1];
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        opened.add(home);
        // The English label is checked first, so the later change is shown to come from the pick.
        assertEquals("HOME", home.get().tvTabBarHome.getText().toString());

        ChangeLanguageActivity.start(home.get()); // as the settings' language row does
        // The picker is built from the intent that start produced, so it receives the same extras
        // the app sends.
        ActivityController<ChangeLanguageActivity> picker = Robolectric.buildActivity(ChangeLanguageActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        opened.add(picker);
        picker.get().findViewById(R.id.languageTraditionalChinese).performClick();
        // The picker finishes once the language is applied, and the label checks run only after
        // that.
        MainLooper.waitFor(() -> picker.get().isFinishing());

        assertEquals("主頁", home.get().tvTabBarHome.getText().toString());
        assertEquals("購物袋", home.get().tvTabBarBag.getText().toString());
        assertEquals("zh-HK", AppLanguageUtils.getLocaleStr()); // the Locale header the app now sends
    }
}
