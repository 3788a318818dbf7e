package com.calteno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calteno.app.ui.FragmentTabHostIos;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensHomeWithItsFiveTabs() {
        SplashingActivity splash = Robolectric.buildActivity(SplashingActivity.class).setup().get();
        Intent[] next = new Intent[1];
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        FragmentTabHostIos tabs = home.mFragmentTabHost;
        assertEquals(5, tabs.getTabWidget().getTabCount());
        for (int i = 0; i < 5; i++) {
            tabs.setCurrentTab(i);
            MainLooper.waitFor(() -> true);
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            assertNotNull(tabs.getCurrentTabTag(), tab);
            System.out.println("tab " + i + " " + tabs.getCurrentTabTag() + " " + tab.getChildFragmentManager().getFragments());
        }
    }
}
