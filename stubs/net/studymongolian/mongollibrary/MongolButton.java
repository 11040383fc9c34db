/*
 * Stand-in for MongolButton of the mongol-library, which no registry serves: a plain Button.
 * The library's vertical-text rendering is not rebuilt.
 */
package net.studymongolian.mongollibrary;

import android.content.Context;
import android.widget.Button;

public class MongolButton extends Button {

    public MongolButton(Context context) {
        super(context);
    }
}
