/*
 * Filters the channel grid on every text change. It takes the full list of the group on screen and
 * keeps the channels whose names contain the text, ignoring case. The result goes to the
 * fragment's channel adapter.
 */
package app.vod;

import android.text.Editable;
import android.text.TextWatcher;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Narrows the grid to the shown group's channels whose name holds the search text. */
public class RemindTextWatcher implements TextWatcher {
    public VodFragment fragment;

    public RemindTextWatcher(VodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int groupId = fragment.currentGroupId;
        // Favorites (-5) reads Spark's live list; any other group reads its cached list under the
        // id as text, e.g. "-10".
        List<ChannelBean> all = groupId == -5 ? Spark.favorites.getChannels()
                : VodFragment.channelCache.get(String.valueOf(groupId));
        // Nothing can be filtered while the group isn't cached or no grid adapter exists, so the
        // grid stays as it is.
        if (all == null || fragment.channelAdapter == null) {
            return;
        }
        // Both sides are lowercased with Locale.ROOT, so "KI" matches "Kids Club"; an empty text
        // matches every name, which brings back the full list.
        String text = s.toString().toLowerCase(Locale.ROOT);
        List<ChannelBean> shown = new ArrayList<>();
        for (ChannelBean channel : all) {
            if (channel.name.toLowerCase(Locale.ROOT).contains(text)) {
                shown.add(channel);
            }
        }
        // The result is a new list, so the cached or favourites list stays whole for the next
        // change.
        fragment.channelAdapter.channels = shown;
        fragment.channelAdapter.notifyDataSetChanged();
    }
}
