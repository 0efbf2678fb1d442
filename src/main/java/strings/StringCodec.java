package strings;

/**
 * Stand-in for the app's string codec. The app's own strings stay hidden here: this returns its
 * argument unchanged, and no decoder is written.
 */
public final class StringCodec {
    /**
     * Keys, header names, file names and path pieces all pass through here.
     */
    public static String decode(String s) {
        return s;
    }
}
