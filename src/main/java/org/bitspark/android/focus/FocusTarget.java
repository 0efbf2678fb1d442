/*
 * The places Spark.focus can move focus to: the search button, the search panel or the group list.
 */
package org.bitspark.android.focus;

public enum FocusTarget {
    SEARCH_BUTTON, SEARCH_PANEL, GROUP_LIST
}
