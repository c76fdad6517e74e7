/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for the onegametrade project from
 * the app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * A video player reduced to a renderer: a plain view that takes the player calls and shows a still,
 * the thumb view the app gives it, with the back button over its top-left corner. Nothing plays.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final ImageView backButton;
    private View thumb;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
    }

    /** Takes the video's address; it is never played. True when there is an address. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // Title and cacheWithPlay are ignored; GSYVideoPlayer shows the title and, when
        // cacheWithPlay is true, caches while playing.
        return url != null && !url.isEmpty();
    }

    /** The still shown in place of the video, filling the player under the back button. */
    public void setThumbImageView(View view) {
        if (thumb != null) {
            removeView(thumb);
        }
        thumb = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /** Nothing is playing, so there is nothing to pause. */
    public void onVideoPause() {
    }

    /** No playback, so no events to report to a callback. */
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
    }
}
