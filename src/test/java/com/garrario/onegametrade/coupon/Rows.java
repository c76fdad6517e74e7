/*
 * Hosts any RecyclerView adapter in a bare list set as an activity's content view. It lays the
 * list out at 1080 by 4000 pixels so the rows within that height get view holders. row, text and
 * view then read a laid-out row by adapter position.
 */
package com.garrario.onegametrade.coupon;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

/**
 * Shows an adapter's rows in a laid-out list over an activity, and reads them.
 */
public final class Rows {
    private final RecyclerView list;

    public Rows(Activity activity, RecyclerView.Adapter<?> adapter) {
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout();
    }

    /** Lays the list out again (after the data changed). */
    public void layout() {
        // Idling first lets posted adapter updates run before the measure and layout pass.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    public View row(int position) {
        // Only rows within the laid-out height have a holder; for any other position this is null
        // and the call throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    public View view(int position, int id) {
        return row(position).findViewById(id);
    }
}
