package com.calteno.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.utils.AppPref;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the search and product tests: start the app, find screens, read rows, sign up. */
public final class SearchScreens {
    private SearchScreens() {
    }

    /** Launcher, then the home screen it starts, on the given tab. */
    public static HomeActivity home(int tab) {
        SplashingActivity splash = Robolectric.buildActivity(SplashingActivity.class).setup().get();
        Intent[] next = new Intent[1];
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        home.mFragmentTabHost.setCurrentTab(tab);
        MainLooper.waitFor(() -> true);
        return home;
    }

    /** Waits for a shown fragment of the type anywhere under fm, the last one added winning. */
    public static <T extends Fragment> T await(FragmentManager fm, Class<T> type) {
        List<T> found = new ArrayList<>();
        MainLooper.waitFor(() -> {
            T f = find(fm, type);
            found.add(f);
            return f != null && f.getView() != null;
        });
        return found.get(found.size() - 1);
    }

    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        T hit = null;
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) hit = type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) hit = inner;
        }
        return hit;
    }

    /** The shown texts of the view with that id in each laid-out row. */
    public static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(id);
            if (t != null && shown(t, row)) out.add(t.getText().toString().trim());
        }
        return out;
    }

    private static boolean shown(View v, View root) {
        for (; v != root; v = (View) v.getParent()) if (v.getVisibility() != View.VISIBLE) return false;
        return root.getVisibility() == View.VISIBLE;
    }

    /** Clicks the row whose view with that id shows the text. */
    public static void tapRow(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(id);
            if (t != null && t.getText().toString().trim().equals(text)) {
                row.performClick();
                MainLooper.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }

    /** Every shown text under the view, depth first. */
    public static List<String> allTexts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(allTexts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Signs up a new member through the app's own sign-up call; returns the e-mail. */
    public static String signUp() {
        String name = "s" + System.nanoTime();
        MemberNewDM.Companion.getInstance().register("email", name, name, "pass1234", name + "@example.com",
                "female", 0, null, null, null, null, null);
        MainLooper.waitFor(() -> !AppPref.getToken().equals("guest"));
        return name + "@example.com";
    }
}
