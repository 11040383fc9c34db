/*
 * Stand-in for MongolEditText of the mongol-library, which no registry serves: a plain EditText.
 * The library's vertical-text rendering is not rebuilt.
 */
package net.studymongolian.mongollibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MongolEditText extends EditText {

    public MongolEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With false, focusing the field brings up no system soft keyboard.
     */
    public void setAllowSystemKeyboard(boolean allow) {
        setShowSoftInputOnFocus(allow);
    }
}
