/*
 * Reads one boolean from the app's private shared-preferences file, named by a decoded constant.
 * The application must have been created first.
 */
package settings;

import android.content.Context;

import org.bitspark.android.SpkApplication;

import strings.StringCodec;

public final class AppPreferences {
    public static boolean getBoolean(String key, boolean defValue) {
        return SpkApplication.getInstance().getSharedPreferences(StringCodec.decode(""), Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }
}
