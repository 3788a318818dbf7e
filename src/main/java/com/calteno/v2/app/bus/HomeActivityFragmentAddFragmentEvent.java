/*
 * Bundles a fragment, a fragment manager and a container view resource id in public fields, so all
 * three travel to a receiver as one object.
 */
package com.calteno.v2.app.bus;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class HomeActivityFragmentAddFragmentEvent {
    public Fragment fragment;
    public FragmentManager fm;
    public int resId;

    public HomeActivityFragmentAddFragmentEvent(Fragment fragment, FragmentManager fm, int resId) {
        this.fragment = fragment;
        this.fm = fm;
        this.resId = resId;
    }
}
