/*
 * Drives a started MainActivity through Editor to check the keyboard: switching between Mongolian,
 * English and the symbol layers, one-shot shift, punctuation insertion, long-press variant popups
 * with vibration, and the KeyboardBean rules for titles, rotation and control keys. The last two
 * tests build StarView and CustomViewPager on their own and check how StarView splits drags and in
 * which order the pager draws its children.
 */
package com.teldato.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import net.studymongolian.mongollibrary.MongolButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Keyboard layers, long-press variants and the custom views.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    private MainActivity main;
    private EditText text;

    @Before
    public void startEditor() {
        main = Editor.start().get();
        text = Editor.editText(main);
    }

    private String label(String tag) {
        return ((Button) Editor.key(main, tag)).getText().toString();
    }

    @Test
    public void changeSwitchesToEnglishAndBack() {
        // In English q types itself and shift upper-cases the next letter, giving "qQ"; the space
        // key's label names the current layer.
        Editor.press(main, "change", "q", "shift", "q");
        assertEquals("English (US)", label("space"));
        assertEquals("qQ", text.getText().toString());
        // Pressing shift, then change, then q gives a lowercase q on the latin line, so returning
        // to Zcode leaves no shift pending for the next letter.
        Editor.press(main, "shift", "change", "q");
        assertEquals("Zcode", label("space"));
        assertEquals("q", Editor.latin(main));
    }

    @Test
    public void shiftTurnsBlueAndUpperCasesOneLetter() {
        Editor.press(main, "shift");
        // While shift is active its label is blue; it affects only the next letter, so "m", "n"
        // read "Mn" and the label returns to black.
        assertEquals(Color.BLUE, ((Button) Editor.key(main, "shift")).getCurrentTextColor());
        Editor.press(main, "m", "n");
        assertEquals("Mn", Editor.latin(main));
        assertEquals(Color.BLACK, ((Button) Editor.key(main, "shift")).getCurrentTextColor());
    }

    @Test
    public void quoteAndShiftSwitchTheSymbolLayers() {
        // quote relabels quote, shift and q; shift then moves to another symbol layer, and a
        // further shift and quote leave quote labelled "123" and q labelled "Q".
        Editor.press(main, "quote");
        assertEquals(Arrays.asList("MN", "#+=", "1"), Arrays.asList(label("quote"), label("shift"), label("q")));
        Editor.press(main, "shift");
        assertEquals(Arrays.asList("123", "["), Arrays.asList(label("shift"), label("q")));
        Editor.press(main, "shift", "quote");
        assertEquals(Arrays.asList("123", "Q"), Arrays.asList(label("quote"), label("q")));
    }

    @Test
    public void punctuationAndSymbolsInsertWithSpaceAndResetShift() {
        assertTrue(Editor.key(main, "comma") instanceof MongolButton);
        // comma is a MongolButton and inserts KEY_ARRAY_MONGOL[30] followed by a space even with
        // shift on, and that insert clears shift.
        Editor.press(main, "shift", "comma");
        assertEquals(KeyboardBean.KEY_ARRAY_MONGOL[30] + " ", text.getText().toString());
        assertEquals(Color.BLACK, ((Button) Editor.key(main, "shift")).getCurrentTextColor());
        // In the symbol layer q inserts "1" and likewise adds a space, so the text reads comma,
        // space, 1, space.
        Editor.press(main, "quote", "q");
        assertEquals(KeyboardBean.KEY_ARRAY_MONGOL[30] + " 1 ", text.getText().toString());
    }

    @Test
    public void longPressPopsUpVariantsAndTapInsertsOne() {
        // With "w" removed from keyMap, a long press on w has no variants and shows no popup.
        SplashActivity.keyMap.remove("w");
        Editor.key(main, "w").performLongClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        View a = Editor.key(main, "a");
        // Holding a for one second of looper time counts as a long press: nothing reaches the
        // latin line, the device vibrates 50 ms, and a popup lists every keyMap variant for a.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        Editor.idle();
        assertEquals("", Editor.latin(main));
        assertEquals(50, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        List<String> variants = SplashActivity.keyMap.get("a");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup list = (ViewGroup) popup.getContentView();
        assertEquals(variants.size(), list.getChildCount());
        // Tapping the second variant inserts that string and closes the popup.
        list.getChildAt(1).performClick();
        assertEquals(variants.get(1), text.getText().toString());
        assertFalse(popup.isShowing());

        Editor.press(main, "quote");
        // Variants work in the symbol layer too: the long press on q lists keyMap's "q" entries
        // and the first is appended after the earlier variant.
        Editor.key(main, "q").performLongClick();
        list = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.getChildAt(0).performClick();
        assertEquals(variants.get(1) + SplashActivity.keyMap.get("q").get(0), text.getText().toString());
    }

    @Test
    public void keyTitleRotationAndControlFollowTheLayer() {
        // Index 30 is rotated in the Mongolian layer, shows "," in English and
        // KEY_ARRAY_SYMBOL[30] unrotated in the SYMBOL layer; a null context is enough for these
        // checks.
        KeyboardBean comma = new KeyboardBean(null, 30);
        assertTrue(comma.isNeedRotate());
        assertFalse(comma.isControl());
        comma.setEnglish(true);
        assertEquals(",", comma.getTitle());
        comma.setSymbol(KeyboardBean.SYMBOL);
        assertEquals(KeyboardBean.KEY_ARRAY_SYMBOL[30], comma.getTitle());
        assertFalse(comma.isNeedRotate());

        // Index 10 stays rotated in the SYMBOL layer but shows "-" upright in SYMBOL_EN.
        KeyboardBean a = new KeyboardBean(null, 10);
        a.setSymbol(KeyboardBean.SYMBOL);
        assertTrue(a.isNeedRotate());
        a.setSymbol(KeyboardBean.SYMBOL_EN);
        assertEquals("-", a.getTitle());
        assertFalse(a.isNeedRotate());

        KeyboardBean shift = new KeyboardBean(null, 19);
        // Index 19 counts as a control key for each symbol value from 0 to 2.
        for (int symbol = 0; symbol <= 2; symbol++) {
            shift.setSymbol(symbol);
            assertTrue(shift.isControl());
        }
    }

    @Test
    public void starViewKeepsHorizontalDragsAndHandsVerticalOnes() {
        // The parent records the last requestDisallowInterceptTouchEvent call StarView makes.
        final boolean[] disallowed = new boolean[1];
        FrameLayout parent = new FrameLayout(main) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        StarView star = new StarView(main);
        parent.addView(star);
        // From (100,100) a move to (130,110) is 30 across and 10 down, so StarView consumes it and
        // asks the parent not to intercept; the move to (60,90) is taken as well.
        star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertTrue(star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 110, 0)));
        assertTrue(disallowed[0]);
        assertTrue(star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 90, 0)));
        // (110,140) lies 10 across and 40 down from where the touch began, so StarView returns
        // false and lets the parent intercept again.
        assertFalse(star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 110, 140, 0)));
        assertFalse(disallowed[0]);
        // After another horizontal move, (90,60) lies 10 left and 40 up from the start and is
        // refused too, covering the upward direction.
        star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 110, 0));
        assertFalse(star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 90, 60, 0)));
        assertFalse(disallowed[0]);
    }

    @Test
    public void customViewPagerDrawsNearestChildLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomViewPager pager = new CustomViewPager(activity);
        // The pager is 300 px wide, so three 100 px children side by side put child 1 in the
        // center.
        activity.setContentView(pager, new ViewGroup.LayoutParams(300, 100));
        for (int i = 0; i < 3; i++) {
            pager.addView(new View(activity));
        }
        Editor.idle();
        for (int i = 0; i < 3; i++) {
            // Positions are set by hand after the looper runs, so they replace whatever the
            // pager's own layout pass gave.
            pager.getChildAt(i).layout(i * 100, 0, i * 100 + 100, 100);
        }
        // getChildDrawingOrder(3, i) returns the child drawn at step i: 2, 0, then 1, so the
        // centered child 1 is drawn last, on top.
        assertEquals(Arrays.asList(2, 0, 1), Arrays.asList(pager.getChildDrawingOrder(3, 0), pager.getChildDrawingOrder(3, 1), pager.getChildDrawingOrder(3, 2)));
    }
}
