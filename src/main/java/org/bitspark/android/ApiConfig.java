package org.bitspark.android;

import strings.StringCodec;

public class ApiConfig {
    /** The VOD server's address; the system property vod.server sets it. */
    public static String serverUrl = System.getProperty("vod.server", "http://127.0.0.1:8080");
    public static String headerValue = StringCodec.decode("");
}
