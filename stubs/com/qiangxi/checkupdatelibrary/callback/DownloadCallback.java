/*
 * Stand-in for the update library's download callback (the library is served by no registry).
 */
package com.qiangxi.checkupdatelibrary.callback;

import java.io.File;

public interface DownloadCallback {
    void downloadProgress(long currentSize, long totalSize);

    void downloadSuccess(File file);
}
