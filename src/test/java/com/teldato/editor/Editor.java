/*
 * Lets the Robolectric tests reach MainActivity and work its keyboard: key turns a key name into
 * its index in KeyboardBean.KEY_ARRAY_TAG and searches the four rows for the child tagged with
 * that index, press clicks through key, and the readers return the edit text, the latin line and
 * the candidate adapter's items.
 */
package com.teldato.editor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts the editor through SplashActivity, as the app does, and drives its keys.
 */
final class Editor {
    static final int[] ROWS = {R.id.id_keyboard_row01, R.id.id_keyboard_row02, R.id.id_keyboard_row03, R.id.id_keyboard_row04};

    static ActivityController<MainActivity> start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts MainActivity only after looper time passes, as StartTest checks, so
        // getNextStartedActivity is read after this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    static View key(MainActivity main, String tag) {
        // The index is boxed so that equals is true only for a tag that is an Integer of the same
        // value; an unknown name gives -1.
        Integer index = Arrays.asList(KeyboardBean.KEY_ARRAY_TAG).indexOf(tag);
        for (int row : ROWS) {
            ViewGroup group = main.findViewById(row);
            for (int i = 0; i < group.getChildCount(); i++) {
                if (index.equals(group.getChildAt(i).getTag())) {
                    return group.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no key " + tag);
    }

    /** Clicks the keys in turn, letting the candidate bar reload after each. */
    static void press(MainActivity main, String... tags) {
        for (String tag : tags) {
            key(main, tag).performClick();
            idle();
        }
    }

    static void idle() {
        // Advances the main looper 100 ms so work posted by a click runs before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static EditText editText(MainActivity main) {
        return main.findViewById(R.id.id_my_edittext);
    }

    static String latin(MainActivity main) {
        return ((TextView) main.findViewById(R.id.id_keyboard_latin_view)).getText().toString();
    }

    static List<String> candidates(MainActivity main) {
        // The cast assumes rvNumbers holds a HorizontalRecyclerViewAdapter; items are returned in
        // adapter order.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) main.findViewById(R.id.rvNumbers)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            items.add(((HorizontalRecyclerViewAdapter) adapter).getItem(i));
        }
        return items;
    }
}
