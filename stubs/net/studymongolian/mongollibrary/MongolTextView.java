/*
 * Stand-in for MongolTextView of the mongol-library, which no registry serves: a plain TextView.
 * The library's vertical-text rendering is not rebuilt.
 */
package net.studymongolian.mongollibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MongolTextView extends TextView {

    public MongolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
