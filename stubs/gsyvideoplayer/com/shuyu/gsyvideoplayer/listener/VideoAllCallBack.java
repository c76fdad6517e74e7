/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for the onegametrade project from
 * the app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.shuyu.gsyvideoplayer.listener;

/** The player's event callbacks; the app only clears them (setVideoAllCallBack(null)). */
public interface VideoAllCallBack {
}
