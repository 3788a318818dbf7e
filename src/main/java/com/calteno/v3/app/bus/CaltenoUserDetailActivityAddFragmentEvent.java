/*
 * Bus event wrapping a single Fragment reference for a receiver to act on.
 */
package com.calteno.v3.app.bus;

import androidx.fragment.app.Fragment;

public class CaltenoUserDetailActivityAddFragmentEvent {

    public Fragment fragment;

    public CaltenoUserDetailActivityAddFragmentEvent(Fragment fragment){
        this.fragment = fragment;
    }
}
