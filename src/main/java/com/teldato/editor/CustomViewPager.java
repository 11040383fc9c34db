/*
 * ViewPager that redraws its children by their distance from its own horizontal centre on screen,
 * so the child nearest the centre is drawn last.
 */
package com.teldato.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {
    /**
     * Maps each child's distance key to its child index; it is rebuilt together with
     * childCenterXAbs.
     */
    private SparseArray<Integer> childIndex;
    /**
     * Distance keys sorted ascending, so the last entry belongs to the child farthest from the
     * centre.
     */
    private ArrayList<Integer> childCenterXAbs;

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        childCenterXAbs = new ArrayList<>();
        childIndex = new SparseArray<>();

        // Children stay visible inside the padding, and no edge glow is drawn at the ends.
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);


    }

    // 距离中心越近的子view越晚绘制，显示在最上层
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Recomputed at the first drawing step or when the child count has changed; for example,
        // distances 200, 0, 200 become keys 200, 0, 201.
        if (i == 0 || childIndex.size() != childCount) {
            childCenterXAbs.clear();
            childIndex.clear();

            int viewCenter = getViewCenterX(this);
            for (int j = 0; j < childCount; j++) {
                View child = getChildAt(j);
                int lx = getViewCenterX(child);
                int current = Math.abs(viewCenter - lx);
                // Two children at the same distance would share a key, so the later one is shifted
                // by one pixel until its key is free.
                while (childIndex.get(current) != null) {
                    current = current + 1;
                }
                childCenterXAbs.add(current);
                childIndex.append(current, j);
            }
            Collections.sort(childCenterXAbs);
        }
        // Walks the sorted keys from the far end: keys [0, 200, 201] give children 2, 0, 1 for i =
        // 0, 1, 2.
        return childIndex.get(childCenterXAbs.get(childCount - 1 - i));
    }

    /**
     * Centre as the on-screen left edge plus half the width.
     */
    private int getViewCenterX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth() / 2;
    }
}
