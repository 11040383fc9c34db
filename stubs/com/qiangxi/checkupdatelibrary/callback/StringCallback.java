/*
 * Stand-in for the update library's callback of Q.get (the library is served by no registry).
 */
package com.qiangxi.checkupdatelibrary.callback;

public interface StringCallback {
    void checkUpdateStart();

    void checkUpdateSuccess(String result);

    void checkUpdateFailure(Throwable error);

    void checkUpdateFinish();
}
