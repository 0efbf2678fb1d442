/*
 * Static settings that the tests change in place: the menu layout used when no choice is saved,
 * the cap on restricted-group toasts, and a channel span count.
 */
package org.bitspark.android;

public class AppConfig {
    public static int channelSpanCount = 5;
    public static boolean horizontalMenuDefault = false;
    public static int restrictedHintLimit = 3;
}
