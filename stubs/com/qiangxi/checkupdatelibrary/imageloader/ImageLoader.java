/*
 * Stand-in for the update library's image loader hook (the library is served by no registry).
 */
package com.qiangxi.checkupdatelibrary.imageloader;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imgView, String url);
}
