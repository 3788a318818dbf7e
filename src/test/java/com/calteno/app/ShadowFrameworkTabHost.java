/*
 * Has no @Implementation methods, so every TabHost and TabSpec call runs the framework's own code.
 * Registering these classes replaces Robolectric's default shadows for both.
 */
package com.calteno.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test host: lets the framework's own TabHost run. Robolectric's built-in TabHost shadow keeps the
 * tabs in a list of its own and never adds their indicator views to the TabWidget, which the home
 * screen's tab bar paints; its tab spec shadow drops the indicator views.
 */
@Implements(TabHost.class)
public class ShadowFrameworkTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }
}
