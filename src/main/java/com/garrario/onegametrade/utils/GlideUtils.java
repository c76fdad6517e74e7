/*
 * Starts Glide requests tied to each ImageView, so a load follows that view's lifecycle. Where a
 * placeholder is given, the same drawable shows while loading and on error.
 */
package com.garrario.onegametrade.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide, with a placeholder while loading and on error.
 */
public class GlideUtils {

    public static void loadImg(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Resource loads set no placeholder or error image.
     */
    public static void loadImg(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    public static void loadCirleImg(String url, ImageView imageView, int placeholder, int radius) {
        // The transform rounds the corners of the bitmap by radius pixels.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }
}
