/*
 * Supplies the single server root shared by the network classes.
 */
package com.example.infoxmed_android.net;

/**
 * The base of every route the app calls. No server address is known, so the system property
 * infoxmed.baseurl points it at this machine; it ends in '/'.
 */
public class Urls {
    /**
     * Read once when the class loads; changing the property later has no effect.
     */
    public static final String BASEURL = System.getProperty("infoxmed.baseurl", "http://127.0.0.1:8080/");
}
