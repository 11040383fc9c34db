/*
 * Holds one version record from the update server: the new version's name, download URL, size and
 * description, the force-update flag, and the title and the success and failure texts for the
 * download notification.
 */
package com.qiangxi.checkupdatelibrary.constants;

/**
 * The "data" object of the update server's version JSON, read with Gson by field name.
 */
public class UpGradeBean {
    /**
     * Each field name must match its JSON key exactly; a key that is absent leaves the field null,
     * false or 0.
     */
    private String appname;
    private boolean isforceupdate;
    private float newappsize;
    private String newappupdatedesc;
    private String newappurl;
    private String newappversionname;
    private String notificationsuccesscontent;
    private String notificationfailurecontent;
    private String notificationtitle;

    public String getAppname() {
        return appname;
    }

    public boolean getIsforceupdate() {
        return isforceupdate;
    }

    public float getNewappsize() {
        return newappsize;
    }

    public String getNewappupdatedesc() {
        return newappupdatedesc;
    }

    public String getNewappurl() {
        return newappurl;
    }

    public String getNewappversionname() {
        return newappversionname;
    }

    public String getNotificationsuccesscontent() {
        return notificationsuccesscontent;
    }

    public String getNotificationfailurecontent() {
        return notificationfailurecontent;
    }

    public String getNotificationtitle() {
        return notificationtitle;
    }
}
