/*
 * Stand-in for the update library's dialog options (the library is served by no registry). The
 * library's download notification is not rebuilt, so the notification settings are accepted and
 * left unused.
 */
package com.qiangxi.checkupdatelibrary;

public class CheckUpdateOption {
    String appName;
    String fileName;
    String filePath;
    boolean isForceUpdate;
    float newAppSize;
    String newAppUpdateDesc;
    String newAppUrl;
    String newAppVersionName;

    public static class Builder {
        private final CheckUpdateOption option = new CheckUpdateOption();

        public Builder setAppName(String appName) {
            option.appName = appName;
            return this;
        }

        public Builder setFileName(String fileName) {
            option.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            option.filePath = filePath;
            return this;
        }

        public Builder setIsForceUpdate(boolean isForceUpdate) {
            option.isForceUpdate = isForceUpdate;
            return this;
        }

        public Builder setNewAppSize(float newAppSize) {
            option.newAppSize = newAppSize;
            return this;
        }

        public Builder setNewAppUpdateDesc(String newAppUpdateDesc) {
            option.newAppUpdateDesc = newAppUpdateDesc;
            return this;
        }

        public Builder setNewAppUrl(String newAppUrl) {
            option.newAppUrl = newAppUrl;
            return this;
        }

        public Builder setNewAppVersionName(String newAppVersionName) {
            option.newAppVersionName = newAppVersionName;
            return this;
        }

        public Builder setNotificationSuccessContent(String content) {
            return this;
        }

        public Builder setNotificationFailureContent(String content) {
            return this;
        }

        public Builder setNotificationIconResId(int resId) {
            return this;
        }

        public Builder setNotificationTitle(String title) {
            return this;
        }

        public CheckUpdateOption build() {
            return option;
        }
    }
}
