/*
 * Subclasses the androidx RecyclerView without adding behaviour; both constructors only forward to
 * the parent, so layouts can name it here.
 */
package com.garrario.onegametrade.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The app's RecyclerView; layouts name this type.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
