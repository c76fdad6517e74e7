package com.garrario.onegametrade.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;

import org.robolectric.RuntimeEnvironment;

/** Reads the Me tab's screens: texts, list rows, the popup on top, the clipboard, the next screen. */
final class Screens {
    private Screens() { }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Reading from the decor view also finds views inside popups laid over the content.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Waits for the screen's list (R.id.recyclerView) to hold rows and answers its row at position. */
    static View row(Activity a, int position) {
        TestServer.waitFor(() -> {
            RecyclerView list = a.findViewById(R.id.recyclerView);
            // BaseQuickAdapter gives header, footer, load-more and empty views item types at or
            // above HEADER_VIEW. Excluding them means an empty list's placeholder is never
            // returned as a row.
            return list.findViewHolderForAdapterPosition(position) != null && list.getAdapter().getItemViewType(position) < BaseQuickAdapter.HEADER_VIEW;
        });
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The popup shown last over the activity. */
    static View pop(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // A popup is attached as the last child of the content frame, so the last child is the one
        // shown most recently.
        return content.getChildAt(content.getChildCount() - 1);
    }

    static String clip() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Null when nothing was copied, so tests can assert that a copy did not happen.
        return clip.hasPrimaryClip() ? clip.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    static Intent next() {
        // Each call consumes one started intent and returns null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
