/*
 * A group as the bars and grid use it. getChannels returns the group's own channel list, not a
 * copy, so callers change that list in place.
 */
package org.bitspark.android.beans;

import java.util.ArrayList;
import java.util.List;

public class Group {
    public String name;
    public int id;
    public String url;
    public boolean restrictedAccess;
    public List<ChannelBean> channnels = new ArrayList<>();

    public List<ChannelBean> getChannels() {
        return channnels;
    }
}
