package com.calteno.v3.app.bus;

public class ShowMPMyOrderPreparingFragmentEvent {

    /**
     * Carries the image resource id (for circle progress bar) and
     * the string resource id (for text).
     */
    public int imgResId, stringResId;

    /**
     * Both ids are plain ints, so swapping the arguments still compiles.
     */
    public ShowMPMyOrderPreparingFragmentEvent(int imgResId, int stringResId){
        this.imgResId = imgResId;
        this.stringResId = stringResId;
    }

}
