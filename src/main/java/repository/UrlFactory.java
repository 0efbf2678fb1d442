/*
 * Builds request URLs as ApiConfig.serverUrl, read on each call, followed by an endpoint's path.
 * Every endpoint except GROUPS gets the channels path, which ends in a slash so the caller can add
 * a suffix.
 */
package repository;

import org.bitspark.android.ApiConfig;

public final class UrlFactory {
    public enum Endpoint { GROUPS, GROUP_CHANNELS }

    public static String baseUrl(Endpoint endpoint) {
        return endpoint == Endpoint.GROUPS ? "/vod/groups" : "/vod/channels/";
    }

    public static String buildUrl(String path) {
        return ApiConfig.serverUrl + path;
    }
}
