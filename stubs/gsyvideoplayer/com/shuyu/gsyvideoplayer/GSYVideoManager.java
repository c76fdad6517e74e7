/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for the onegametrade project from
 * the app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.shuyu.gsyvideoplayer;

/**
 * The player manager. Here no video is ever decoded or played (a player only shows its still), so
 * there is nothing to release.
 */
public class GSYVideoManager {
    private GSYVideoManager() {
    }

    /**
     * Does nothing here; GSYVideoPlayer releases its current players.
     */
    public static void releaseAllVideos() {
    }
}
