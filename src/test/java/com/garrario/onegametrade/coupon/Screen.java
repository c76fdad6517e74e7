package com.garrario.onegametrade.coupon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.core.BasePopupView;

import org.robolectric.shadows.ShadowLooper;

/**
 * Drives a running screen as a user would: lays it out, taps a list's row or a view in it, reads
 * texts, pulls to refresh and finds the popup on top.
 */
public final class Screen {

    private Screen() { }

    /** Lays the screen out (a tall window, so whole lists are bound). */
    public static void layout(View root) {
        ShadowLooper.idleMainLooper();
        // 6000 px is tall enough that whole lists are bound before a row is looked up.
        root.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.getRootView().layout(0, 0, 1080, 6000);
    }

    /** Row position of the list listId under root, laid out. */
    public static View row(View root, int listId, int position) {
        layout(root);
        RecyclerView list = root.findViewById(listId);
        // Null, and so a NullPointerException, if the position is out of range or was not laid
        // out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps row position of the list, or the view id in it (0: the row itself). */
    public static void tap(View root, int listId, int position, int id) {
        View row = row(root, listId, position);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static RecyclerView.Adapter<?> adapter(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getAdapter();
    }

    /** The number of rows of data the list shows. */
    public static int count(View root, int listId) {
        // Counts the adapter's data, not the bound views, so rows not yet laid out are still
        // counted. Only BaseQuickAdapter lists work here.
        return ((BaseQuickAdapter<?, ?>) adapter(root, listId)).getData().size();
    }

    /** Pulls the screen's list down, as the user does to refresh. */
    public static void refresh(View root, int id) {
        try {
            // The refresh listener is private and has no getter. If the field is renamed, the
            // lookup fails here as an AssertionError.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(root.findViewById(id))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view id of the popup on top, once it is a popup of that class. */
    public static void tapPop(Activity activity, Class<?> pop, int id) {
        // Popups are shown asynchronously, so a tap waits until the top one is of the expected
        // class.
        TestServer.waitFor(() -> pop.isInstance(pop(activity)));
        pop(activity).findViewById(id).performClick();
    }

    /** Posts the "login" event the sign-in screen posts; the open screens fetch the user center. */
    public static void loggedIn() {
        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
        // Done once the user center has been fetched and stored.
        TestServer.waitFor(() -> MMkvUtils.getUserCenter() != null);
    }

    /** The popup shown on top of the activity, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends BasePopupView> T pop(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Searches from the last child, the one drawn on top, and skips popups that are no longer
        // showing.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof BasePopupView && ((BasePopupView) content.getChildAt(i)).isShow()) {
                return (T) content.getChildAt(i);
            }
        }
        return null;
    }
}
