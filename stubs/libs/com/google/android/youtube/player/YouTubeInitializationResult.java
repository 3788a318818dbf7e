// Stand-in for the video player API's initialization result.
package com.google.android.youtube.player;

/**
 * One value only; the API's enum has more.
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
