package org.bitspark.android.beans;

import java.util.List;

/** A top group of the catalogue; items are its tags in ascending id order. */
public class GroupBeanModel {
    /**
     * Gson fills these by field name, so renaming a field breaks the parse.
     */
    public int group_id;
    public String name;
    public List<ChannelBean.TagsBean> items;
}
