/*
 * A plain object with one int, the pager position, set when it is built and left mutable.
 */
package com.calteno.v3.app.bus;

/**
 * Asks the profile tab at this pager position to scroll back to the top.
 */
public class MeViewPageContentFragmentScrollTopTo0 {
    public int position;

    public MeViewPageContentFragmentScrollTopTo0(int position) {
        this.position = position;
    }
}
