/*
 * Two Robolectric tests on a fixed 360x640 dp xhdpi screen. Native graphics mode makes views draw
 * real pixels for the screenshots. The first test follows the launcher to home by hand and checks
 * that no Play services dialog is showing. It then makes each of the five tabs current, waits for
 * that tab's text from SHOWS, prints what the tab shows and saves it. The second uses Launch and
 * goes round the tabs twice. Both read the screen through the private texts walk.
 */
package com.calteno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calteno.app.ui.FragmentTabHostIos;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: the launcher opens the home screen, whose five tabs each show what they load
 * from the back end. Run alone it is the README's run command: it prints what each tab shows and
 * saves a screenshot of each to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    /**
     * Indexed by tab position: SHOWS[i] is a text that must appear once tab i is current.
     */
    private static final String[] SHOWS = {"The linen edit", "Amy Chan", "Dresses, tops and skirts", "Your shopping bag is empty", "Sign in"};

    @Test
    public void launcherOpensHomeWhoseFiveTabsShowTheBackEndsData() throws IOException {
        SplashingActivity splash = Robolectric.buildActivity(SplashingActivity.class).setup().get();
        Intent[] next = new Intent[1];
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The launcher's next intent must target HomeActivity.
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        MainLooper.waitFor(() -> true);
        // getShownDialogs also returns dialogs that were later dismissed, so isShowing is checked
        // too; the assertion message carries the dialog's text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            String says = String.join(" ", texts(dialog.getWindow().getDecorView()));
            assertFalse(says, dialog.isShowing() && says.contains("Play services"));
        }
        FragmentTabHostIos tabs = home.mFragmentTabHost;
        // Five tabs, matching the length of SHOWS.
        assertEquals(5, tabs.getTabWidget().getTabCount());
        for (int i = 0; i < 5; i++) {
            tabs.setCurrentTab(i);
            String shows = SHOWS[i];
            View screen = home.getWindow().getDecorView();
            try {
                // The finally prints what the tab did show even when this wait times out and fails
                // the test.
                MainLooper.waitFor(() -> texts(screen).contains(shows));
            } finally {
                System.out.println("Tab " + tabs.getCurrentTabTag() + " shows: " + String.join(" | ", texts(screen)).replace('\n', ' '));
            }
            // Each screenshot is named after its tab's tag.
            save(screen, tabs.getCurrentTabTag());
        }
    }

    /** A tab left and entered again keeps its screen: a second round through the five tabs. */
    @Test
    public void eachTabLeftAndEnteredAgainStillShowsItsData() {
        // Resets the user state and the click debouncer first; unlike the first test, this one
        // does not check the launcher's intent.
        Launch.asGuest();
        HomeActivity home = Launch.home();
        View screen = home.getWindow().getDecorView();
        // The second round checks that tabs entered again still show their data.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 5; i++) {
                home.mFragmentTabHost.setCurrentTab(i);
                String shows = SHOWS[i];
                MainLooper.waitFor(() -> texts(screen).contains(shows));
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void save(View screen, String name) throws IOException {
        // Uses the view's laid-out size; createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // Relative to the working directory; passes when the folder already exists or can be
        // created.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
