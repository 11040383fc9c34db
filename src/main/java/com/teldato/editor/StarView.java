/*
 * A plain view that sorts each drag by its dominant direction to decide whether the parent may
 * take over the gesture. Horizontal drags are kept and consumed here. Vertical drags are passed on
 * and left open to the parent's interception.
 */
package com.teldato.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StarView extends View{
    private float downX;
    private float downY;

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event first re-allows parent interception. Only a horizontal move sets the block
        // again.
        getParent().requestDisallowInterceptTouchEvent(false);
        float moveY;
        float moveX;
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                // Distance is measured from the down point, not from the previous move. For
                // example, down at (100, 100) and a move to (130, 110) give 30 and 10, which is
                // classed 'r'. The parent is then blocked, and the event is consumed without
                // reaching super.
                float disX = moveX - downX;
                float disY = moveY - downY;
                switch (getOrientation(disX, disY)) {
                    case 'b':
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case 'l':
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    case 't':
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case 'r':
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * Ties go to the vertical branch, so no movement at all reads as 't'. The result is a char
     * widened to int, which matches the char case labels above.
     */
    private int getOrientation(float dx, float dy) {
        if(Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? 'r' : 'l';
        } else {
            return dy > 0 ? 'b' : 't';
        }
    }
}
