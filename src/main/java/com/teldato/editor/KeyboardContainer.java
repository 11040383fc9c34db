/*
 * Plain View subclass that only forwards all four platform View constructors and adds no drawing
 * or behaviour; the two-argument constructor lets layout XML inflate it.
 */
package com.teldato.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class KeyboardContainer extends View {
    public KeyboardContainer(Context context) {
        super(context);
    }

    public KeyboardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
