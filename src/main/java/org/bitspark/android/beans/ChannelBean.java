/*
 * Gson targets for the catalogue's JSON: a channel with its name, and a tag of a top group with
 * its id, a name object, a channel URL and a restricted flag. Gson maps fields by name, so
 * restricted_access follows the JSON key.
 */
package org.bitspark.android.beans;

public class ChannelBean {
    public String name;

    public static class NameBean {
        public String init;

        public String getInit() {
            return init;
        }
    }

    /** A tag of a top group: one entry of the group bar. */
    public static class TagsBean {
        public int id;
        public NameBean name;
        public String url;
        public boolean restricted_access;

        public int getId() {
            return id;
        }

        public NameBean getName() {
            return name;
        }

        public boolean isRestrictedAccess() {
            return restricted_access;
        }
    }
}
