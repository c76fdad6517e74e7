package com.garrario.onegametrade.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.main.StartActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as it starts (StartActivity asks the server's init, then opens Mainactivity on
 * the home tab) and finds the parts of the home feed.
 */
final class HomeScreens {

    private HomeScreens() { }

    /**
     * Waits for StartActivity to finish after the init reply. It then builds Mainactivity from the
     * intent StartActivity started, and waits until the feed has at least one part.
     */
    static Mainactivity start() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestServer.waitFor(start::isFinishing);
        Mainactivity main = Robolectric.buildActivity(Mainactivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> content(main).getChildCount() > 0);
        return main;
    }

    static Fragment home(Mainactivity main) {
        // The home fragment is assumed to be the first fragment in the manager.
        return main.getSupportFragmentManager().getFragments().get(0);
    }

    static ViewGroup content(Mainactivity main) {
        return home(main).getView().findViewById(R.id.lin_content);
    }

    /** Each part of the feed top to bottom: a section's title, an insert screen's title, else "". */
    static List<String> parts(Mainactivity main) {
        List<String> out = new ArrayList<>();
        ViewGroup content = content(main);
        for (int i = 0; i < content.getChildCount(); i++) {
            View part = content.getChildAt(i);
            TextView title = part.findViewById(R.id.tv_help_title);
            // tv_help_title wins when a part has both ids.
            title = title != null ? title : part.findViewById(R.id.tv_title);
            out.add(title == null ? "" : title.getText().toString());
        }
        return out;
    }

    static View section(Mainactivity main, String title) {
        // With several parts of the same title the first is taken. A missing title gives indexOf
        // -1, and getChildAt(-1) returns null.
        return content(main).getChildAt(parts(main).indexOf(title));
    }

    static View row(View section, int list, int position) {
        // position is a laid-out child index, not an adapter position, so only rows on screen can
        // be found.
        return ((RecyclerView) section.findViewById(list)).getChildAt(position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The popup of that class shown over the activity, or null. */
    static <T> T popup(Activity activity, Class<T> cls) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Searches from the last child added, so the topmost popup of that class is returned.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            if (cls.isInstance(root.getChildAt(i))) return cls.cast(root.getChildAt(i));
        }
        return null;
    }

    /** Clicks the view and checks the screen it opens (and one of its extras, when key is set). */
    static Intent opens(Activity activity, View view, Class<?> screen, String key, Object value) {
        view.performClick();
        // Takes the next started intent off the queue, so each click is checked once. No intent
        // compares as null and fails the assertion instead of throwing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        if (key != null) assertEquals(value, intent.getExtras().get(key));
        return intent;
    }
}
