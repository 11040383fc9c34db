package com.teldato.editor;

public class Api {
    /**
     * The update check fetches its version JSON from here over plain HTTP; the system
     * property update.url points it elsewhere.
     */
    public static final String CHECK_UPDATE_URL = System.getProperty("update.url", "http://203.0.113.10:8080/zmongol/version.json");
    public static final String FILE_NAME = "/zmongol.apk";
}
