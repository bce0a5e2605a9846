package com.galnovio.steward;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.galnovio.steward.activity._BaseLayoutActivity;
import com.galnovio.steward.utils.ActivityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

/** Small helpers for reading and driving list screens in tests. */
final class ScreenProbe {
    private ScreenProbe() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Text of one view in the row the list's adapter draws at position. */
    static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The empty view's text, or null while it is not shown. */
    static String emptyText(View root) {
        View empty = root.findViewById(R.id.layout_empty);
        if (empty == null || empty.getVisibility() != View.VISIBLE) return null;
        return ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString();
    }

    static String emptyText(_BaseLayoutActivity screen) {
        return emptyText(screen.getWindow().getDecorView());
    }

    /** A finger pull on a pull-to-refresh list: down from the top, or up at the bottom of the list. */
    static void pull(PullToRefreshListView view, boolean down) {
        ListView list = view.getListView(); // scrolled to the end the pull starts from
        list.setSelection(down ? 0 : list.getCount() - 1);
        idle();
        float from = 300, step = down ? 60 : -60;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, from + step * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, from + step * 5, 0));
    }

    /** The first view of that class in the tree, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of all TextViews in the tree, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** Finishes the screens a test opened (ActivityUtils' stack outlives the test's Application). */
    static void finishAll() {
        ActivityUtils.finishAllActivity();
        idle();
    }
}
