package com.zalsator.fdb.utils;

/**
 * Image loading helpers for Fresco views.
 */
public class FrescoBuilder {

    /**
     * Image proxy that serves course images when the course proxy switch of the settings is on
     * (for networks that reach the image store badly). It takes the original address in "src=".
     */
    private static final String PROXY_URL = "https://img-proxy.tutorapp.example/image?src=";

    private FrescoBuilder() {
    }

    /**
     * The address of an image loaded through the course image proxy. An address that already goes
     * through the proxy is returned as it is.
     */
    public static String getChangeIpUrl(String url) {
        if (url == null || url.isEmpty() || url.startsWith(PROXY_URL)) {
            return url;
        }
        return PROXY_URL + url;
    }
}
