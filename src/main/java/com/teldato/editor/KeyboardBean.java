/*
 * Models one key of a 34-key on-screen keyboard. The index picks an entry from parallel label
 * arrays, and the layer state (symbol, isEnglish) decides which array getTitle reads. getButton
 * turns that title into a view: a MongolButton for titles listed in KEY_ARRAY_ROTATE and a plain
 * Button otherwise, each built once and relabelled on later calls. Letter keys on plain Buttons
 * get a long-press handler that vibrates, looks up alternates in SplashActivity.keyMap by key tag,
 * and shows them in a PopupWindow above the key; dismiss closes the latest popup.
 */
package com.teldato.editor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import net.studymongolian.mongollibrary.MongolButton;

public class KeyboardBean implements Serializable {

    public static final String TXT_KEY_SHIFT = "shift";
    public static final String TXT_KEY_DELETE = "delete";
    public static final String TXT_KEY_QUOTE = "quote";
    public static final String TXT_KEY_CHANGE = "change";
    public static final String TXT_KEY_SPACE = "space";
    public static final String TXT_KEY_COMMA = "comma";
    public static final String TXT_KEY_PERIOD = "period";
    public static final String TXT_KEY_ENTER = "enter";
    /**
     * Tags whose plain Button gets the long-press popup; getButton compares this list against
     * keyTag rather than the current title, so the check follows the key position and not its
     * label.
     */
    public static final String[] KEY_ARRAY_LONG_CLICK_ABLE = {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p",
            "a", "s", "d", "f", "g", "h", "j", "k", "l",
            "z", "x", "c", "v", "b", "n", "m"};
    /**
     * Tags by key position; every label array below must keep this length of 34 and this order,
     * because getTitle reads them all with the same index. The rows hold 10, 9, 9 and 6 keys, so
     * index 19 is shift and index 31 is space.
     */
    public static final String[] KEY_ARRAY_TAG = new String[]{
            "q", "w", "e", "r", "t", "y", "u", "i", "o", "p",
            "a", "s", "d", "f", "g", "h", "j", "k", "l",
            "shift", "z", "x", "c", "v", "b", "n", "m", "delete",
            "quote", "change", "comma", "space", "period", "enter"};
    /**
     * Labels for the English letter layer; the control positions hold the control names, so
     * isControl and getButton recognise them.
     */
    public static final String[] KEY_ARRAY_LATIN = new String[]{
            "q", "w", "e", "r", "t", "y", "u", "i", "o", "p",
            "a", "s", "d", "f", "g", "h", "j", "k", "l",
            "shift", "z", "x", "c", "v", "b", "n", "m", "delete",
            "quote", "change", ",", "space", ".", "enter"};
    /**
     * Labels used when symbol is neither SYMBOL nor SYMBOL_EN and isEnglish is false; the letters
     * here are upper case, unlike the Latin layer.
     */
    public static final String[] KEY_ARRAY_MONGOL = new String[]{
            "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P",
            "A", "S", "D", "F", "G", "H", "J", "K", "L",
            "shift", "Z", "X", "C", "V", "B", "N", "M", "delete",
            "quote", "change", "\u1802", "space", "\u1803", "enter"};
    /**
     * Labels for symbol == SYMBOL: digits on the first row, and on rows two and three entries that
     * also appear in KEY_ARRAY_ROTATE, so those keys are drawn as MongolButtons.
     */
    public static final String[] KEY_ARRAY_SYMBOL = new String[]{
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            "\u1863", "\u1850", "\u1851", "\u1855", "\u1856", "\u1801", "\u1857", "\u1858", "\u184f",
            "shift", "\u1804", "\u185b", "\u185c", "\u1853", "\u1852", "\u1859", "\u185a", "delete",
            "quote", "change", "\u1802", "space", "\u1803", "enter"};
    /**
     * Labels for symbol == SYMBOL_EN; the comma and period positions hold ASCII characters, which
     * are not in KEY_ARRAY_ROTATE.
     */
    public static final String[] KEY_ARRAY_LATIN_SYMBOL_EN =
            {"[", "]", "{", "}", "#", "%", "^", "*", "+", "=",
                    "-", "/", ":", ";", "(", ")", "\uffe5", "@", "&",
                    "shift", "\"", ".", ",", "?", "!", "'", "_", "delete",
                    "quote", "change", ",", "space", ".", "enter"};

    /**
     * Titles that isNeedRotate sends to a MongolButton; membership is checked against the current
     * title, so one key can change its view type between layers.
     */
    public static final String[] KEY_ARRAY_ROTATE = {
            "\u1802", "\u1803",
            "\u1863", "\u1850", "\u1851", "\u1855", "\u1856",
            "\u1801", "\u1857", "\u1858", "\u184f", "\u1804",
            "\u185b", "\u185c", "\u1853", "\u1852", "\u1859", "\u185a"
    };

    /**
     * Titles that isControl treats as controls: they get weight 1.5 (space gets 3.5) and, on plain
     * Buttons, an icon or text label in place of the name.
     */
    public static final String[] KEY_ARRAY_CONTROL = {"shift", "delete",
            "quote", "change", "space", "enter"};

    /**
     * These are the values of symbol, and 0 means the letter layers.
     */
    public static final int SYMBOL = 1;
    /**
     * Any other value also falls through to the letter arrays in getTitle, while the quote label
     * in getButton tests symbol > 0.
     */
    public static final int SYMBOL_EN = 2;

    private boolean isShift;
    private boolean isEnglish;
    private int symbol;
    private boolean isControl;
    /**
     * Overwritten by every getTitle call, so a value passed to setTitle is replaced the next time
     * the title is read.
     */
    private String title;
    /**
     * Position 0..33 into every label array; a value outside that range makes getTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    private int index;
    private View.OnClickListener listener;
    private String keyTag;
    /**
     * Most recent long-press popup; each long press replaces it, and dismiss acts only on this
     * one.
     */
    private PopupWindow popupWindow;
    private boolean needRotate;
    /**
     * Needed to create buttons, load fonts and colours, inflate the popup and reach the vibrator;
     * it stays null after the no-argument constructor.
     */
    private Activity context;
    /**
     * Built lazily by getButton and reused; whether this one or latinButton is returned depends on
     * isNeedRotate at call time.
     */
    private MongolButton mongolButton;
    private Button latinButton;

    public String getKeyTag() {
        return keyTag;
    }

    /**
     * The plain Button's long-press handler is attached only when that button is first built, so
     * changing the tag afterwards does not add or remove it.
     */
    public void setKeyTag(String keyTag) {
        this.keyTag = keyTag;

    }

    public View.OnClickListener getListener() {
        return listener;
    }

    /**
     * Takes effect on the next getButton call and for popups opened later; a popup already shown
     * keeps the listener it was built with.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public KeyboardBean() {
    }

    /**
     * The tag comes from KEY_ARRAY_TAG and is fixed by the index given here; setIndex later
     * changes the labels but not the tag.
     */
    public KeyboardBean(Activity context, int index) {
        this.context = context;
        this.index = index;
        this.keyTag = KEY_ARRAY_TAG[index];

    }

    /**
     * Inner class, so it reads the enclosing key's context and listener; it recovers the key
     * position from the Integer tag that getButton sets on the view.
     */
    public class ButtonLongClick implements View.OnLongClickListener {


        @Override
        public boolean onLongClick(View view) {
            // VibrationEffect exists from API 26; older levels use vibrate(long). Both paths
            // vibrate for 50 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE);
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(vibrationEffect);
            } else {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
            }

            // The tag holds the index set in getButton; toString plus parseInt turns it back into
            // an int, so tag 3 gives key "r".
            int index = Integer.parseInt(view.getTag().toString());
            String key = KEY_ARRAY_TAG[index];
            List<String> txts = SplashActivity.keyMap.get(key);
            // With no alternates, returning false leaves the press unconsumed, so the normal click
            // still fires on release.
            if (txts == null || txts.size() == 0) {
                return false;
            }
            int count = txts.size();
            Log.e("MongolLongClick", "33333333333333333333");

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            LinearLayout ll = (LinearLayout) context.getLayoutInflater().inflate(R.layout.popup_key_list, null);
            // weightSum equals the number of alternates, and each button has weight 1 and width 0,
            // so they share the width equally: four alternates get a quarter each.
            ll.setWeightSum(count);
            // Clears any children that the layout resource brings before the alternates are added.
            ll.removeAllViews();
            for (int i = 0; i < count; i++) {
                String showTxt = txts.get(i);
                MongolButton mongolButton = new MongolButton(context);
                // Unlike a key's Integer tag, this String carries both the key index and the
                // alternate's position, for example "2#1" for the second alternate of key e.
                mongolButton.setTag(index + "#" + i);

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                p.weight = 1;
                p.width = 0;
                p.setMargins(2, 1, 2, 1);
                mongolButton.setPadding(9, 9, 9, 9);
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/z52haratig.ttf");
                mongolButton.setTypeface(typeface);
                mongolButton.setLayoutParams(p);
                mongolButton.setTextSize(23);
                // Popup buttons reuse the keys' listener; with none set, they have no click
                // action.
                if (listener != null) {
                    mongolButton.setOnClickListener(listener);
                }

                mongolButton.setBackgroundColor(context.getColor(R.color.colorPrimary));
                mongolButton.setText(showTxt);
                mongolButton.setTextColor(Color.WHITE);
                ll.addView(mongolButton);

            }
            ll.forceLayout();

            int[] rawLoc = new int[2];
            // Window coordinates match showAtLocation, which places the popup relative to the
            // window.
            view.getLocationInWindow(rawLoc);

            // 用未指定的measureSpec测量，以解析wrap_content
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // 高度未指定
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            ll.measure(widthSpec, heightSpec);

            // 获取测量收缩后layout宽度
            int realWidth = ll.getMeasuredWidth();

            // 新建一个popuWindow并设置宽高
            popupWindow = new PopupWindow(ll,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup is placed at x = key window x + half key width - half popup width, and y =
            // key top - popup height. For example, a key at 100 that is 80 wide, with a 240-wide
            // popup, gives x = 20. Being focusable, with the background drawable set below, lets
            // an outside touch or the back key close it.
            popupWindow.setFocusable(true);

            // 透明背景
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // 居中显示在按键上方
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                    rawLoc[0] + view.getWidth() / 2 - realWidth / 2
                    , rawLoc[1] - ll.getMeasuredHeight());


            // Returning true consumes the long press, so the release types no base letter.
            return true;
        }
    }

    /**
     * Within this class, only the letter-layer shift label on a plain Button reads this flag; it
     * colours the arrow blue when set.
     */
    public boolean isShift() {
        return isShift;
    }

    public void setShift(boolean shift) {
        isShift = shift;
    }


    /**
     * Selects the Latin rather than the Mongol letter array in getTitle, and keeps comma and
     * period on plain Buttons in isNeedRotate.
     */
    public boolean isEnglish() {
        return isEnglish;
    }

    public void setEnglish(boolean english) {
        isEnglish = english;
    }

    public int getSymbol() {
        return symbol;
    }

    public void setSymbol(int symbol) {
        this.symbol = symbol;
    }

    /**
     * Chooses the array from symbol and isEnglish and stores the result in title; index 0 gives
     * "1" with SYMBOL, "[" with SYMBOL_EN, "q" in English and "Q" otherwise.
     */
    public String getTitle() {
        switch (symbol) {
            case SYMBOL:
                title = KEY_ARRAY_SYMBOL[index];
                break;
            case SYMBOL_EN:
                title = KEY_ARRAY_LATIN_SYMBOL_EN[index];
                break;
            default:
                if (!isEnglish) {
                    title = KEY_ARRAY_MONGOL[index];
                } else {
                    title = KEY_ARRAY_LATIN[index];
                }
                break;
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Derived from the current title, not from the isControl field, so the comma and period
     * positions never count as controls; index 31 counts in every layer, because every array holds
     * "space" there.
     */
    public boolean isControl() {
        return Arrays.asList(KEY_ARRAY_CONTROL).contains(getTitle());
    }

    public void setControl(boolean control) {
        isControl = control;
    }


    /**
     * Returns the view for the current title and builds it on first use; layout weight, font and
     * background are fixed at creation, while the listener and text are refreshed on every call.
     */
    public View getButton() {

        if (isNeedRotate()) {
            if (mongolButton == null) {
                mongolButton = new MongolButton(context);
                mongolButton.setTag(index);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Control keys are wider: in the bottom row, quote 1.5, change 1.5, comma 1, space
                // 3.5, period 1 and enter 1.5 sum to 10, so space takes 35% of the row.
                if (isControl()) {
                    p.weight = 1.5f;
                    if (getTitle().equals(TXT_KEY_SPACE)) {
                        p.weight = 3.5f;
                    }
                } else {
                    p.weight = 1;
                }
                // A width of 0 makes LinearLayout share the row purely by weight.
                p.width = 0;
                p.setMargins(2, 1, 2, 1);
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/z52haratig.ttf");
                mongolButton.setTypeface(typeface);
                mongolButton.setLayoutParams(p);
                mongolButton.setGravity(Gravity.CENTER);
                mongolButton.setTextSize(19);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setCornerRadius(6);
                gradientDrawable.setColor(context.getResources().getColor(android.R.color.darker_gray));
                mongolButton.setBackground(gradientDrawable);

            }
            // A null listener leaves any earlier listener attached.
            if (listener != null) {
                mongolButton.setOnClickListener(listener);
            }

            mongolButton.setText(getTitle());

            return mongolButton;
        } else {

            // Letter titles are never in KEY_ARRAY_ROTATE, so letter keys always land here, where
            // the long-press handler can be added.
            if (latinButton == null) {
                latinButton = new Button(context);
                latinButton.setTag(index);
                latinButton.setAllCaps(false);
                if (Arrays.asList(KEY_ARRAY_LONG_CLICK_ABLE).contains(getKeyTag())) {
                    latinButton.setOnLongClickListener(new ButtonLongClick());
                }
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (isControl()) {
                    p.weight = 1.5f;
                    if (getTitle().equals(TXT_KEY_SPACE)) {
                        p.weight = 3.5f;
                    }
                } else {
                    p.weight = 1;
                }
                p.width = 0;
                p.setMargins(2, 1, 2, 1);
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FontAwesome.ttf");
                latinButton.setTypeface(typeface);
                latinButton.setLayoutParams(p);
                latinButton.setTextSize(19);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setCornerRadius(6);
                gradientDrawable.setColor(context.getResources().getColor(android.R.color.darker_gray));
                latinButton.setBackground(gradientDrawable);

            }
            if (listener != null) {
                latinButton.setOnClickListener(listener);
            }
            // Control titles are replaced by on-key labels: shift shows "#+=" under SYMBOL, "123"
            // under SYMBOL_EN, and in the letter layers an arrow glyph coloured by isShift.
            if (TXT_KEY_SHIFT.equals(getTitle())) {
                if (symbol == SYMBOL) {
                    latinButton.setText("#+=");
                } else if (symbol == SYMBOL_EN) {
                    latinButton.setText("123");
                } else {
                    if (isShift()) {
                        latinButton.setTextColor(Color.BLUE);
                    } else {
                        latinButton.setTextColor(Color.BLACK);
                    }
                    // Single-character control labels render through the FontAwesome typeface set
                    // when the button was built.
                    latinButton.setText(String.valueOf('\uf062'));
                }
            } else if (TXT_KEY_DELETE.equals(getTitle())) {
                latinButton.setText(String.valueOf('\uf177'));
            } else if (TXT_KEY_QUOTE.equals(getTitle())) {
                // symbol > 0 covers both SYMBOL and SYMBOL_EN.
                if (symbol > 0) {
                    latinButton.setText("MN");
                } else {
                    latinButton.setText("123");
                }
            } else if (TXT_KEY_CHANGE.equals(getTitle())) {
                latinButton.setText(String.valueOf('\uf17d'));
            } else if (TXT_KEY_SPACE.equals(getTitle())) {
                if (isEnglish()) {
                    latinButton.setText("English (US)");
                } else {
                    latinButton.setText("Zcode");
                }
            } else if (TXT_KEY_ENTER.equals(getTitle())) {
                latinButton.setText(String.valueOf('\uf149'));
            } else {
                // Non-control titles are shown as they are, for example "q" or "[".
                latinButton.setText(getTitle());
            }

            return latinButton;
        }
    }

    /**
     * True when the current title is in KEY_ARRAY_ROTATE. With isEnglish set, the comma and period
     * positions stay plain even under SYMBOL, where their titles would otherwise match.
     */
    public boolean isNeedRotate() {
        if ((isEnglish() && getKeyTag().equals(TXT_KEY_COMMA)) || (isEnglish() && getKeyTag().equals(TXT_KEY_PERIOD))) {
            return false;
        }

        return Arrays.asList(KEY_ARRAY_ROTATE).contains(getTitle());
    }

    public void setNeedRotate(boolean needRotate) {
        this.needRotate = needRotate;
    }

    /**
     * Does nothing when no popup has been shown or when the latest one is already closed.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


}
