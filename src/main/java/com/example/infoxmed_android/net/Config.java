/*
 * Holds the two base URLs in one eagerly built instance. It starts them at their defaults and lets
 * callers replace or restore each one separately.
 */
package com.example.infoxmed_android.net;

/**
 * The base URLs of the server and of its H5 pages. No real address is known: the system properties
 * infoxmed.baseurl and infoxmed.baseweburl point them at this machine. The debug editor
 * (ConfigurationEditorActivity) can override both until they are restored.
 */
public class Config {
    private static final Config INSTANCE = new Config();

    private String baseUrl;
    private String baseWebUrl;

    private Config() {
        // Both fields are set here, so the getters return a value even before any setter is
        // called.
        restoreDefaultDebugBaseUrl();
        restoreDefaultDebugBaseWebUrl();
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBaseWebUrl() {
        return baseWebUrl;
    }

    public void setDebugBaseUrl(String url) {
        baseUrl = url;
    }

    public void setDebugBaseWebUrl(String url) {
        baseWebUrl = url;
    }

    public void restoreDefaultDebugBaseUrl() {
        baseUrl = Urls.BASEURL;
    }

    public void restoreDefaultDebugBaseWebUrl() {
        // Without the property, the web base is the server base with web/ appended, which relies
        // on BASEURL ending in '/'.
        baseWebUrl = System.getProperty("infoxmed.baseweburl", Urls.BASEURL + "web/");
    }
}
