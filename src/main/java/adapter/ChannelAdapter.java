/*
 * Shows one group's channels as a grid of name labels, built either from a ready list or from
 * JSON. For JSON, a background thread shared by every adapter parses the text, and the result is
 * swapped in on the main thread. Parsed lists also go into VodFragment.channelCache. A long press
 * edits the shared favourites group: in any other group it adds the channel, and in the group with
 * id -5 it removes the channel and posts message 0 with the position to VodFragment.uiHandler.
 */
package adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.vod.VodFragment;

/** The channel grid of one group. */
public class ChannelAdapter extends ItemAdapter {
    /**
     * One thread serves every adapter, so parses run one at a time in the order they were
     * submitted.
     */
    public static final ExecutorService loader = Executors.newSingleThreadExecutor();

    public List<ChannelBean> channels;
    public int groupId;
    public Future<?> loadTask;

    public ChannelAdapter(List<ChannelBean> channels, Activity activity, int groupId) {
        super(activity);
        this.channels = channels;
        this.groupId = groupId;
    }

    // Parses the json off the UI thread, then shows the channels and caches them
    public ChannelAdapter(String json, Activity activity, int groupId) {
        // Starts with an empty list, so the grid shows nothing until the parse finishes.
        this(new ArrayList<>(), activity, groupId);
        Handler main = new Handler(Looper.getMainLooper());
        loadTask = loader.submit(() -> {
            List<ChannelBean> parsed = new Gson().fromJson(json, new TypeToken<List<ChannelBean>>() {}.getType());
            main.post(() -> {
                // A cancelled load drops its result, leaving both the adapter's list and the cache
                // untouched.
                if (!loadTask.isCancelled()) {
                    channels = parsed;
                    // Keyed by the id as decimal text, e.g. group -10 under "-10", the same key
                    // RemindTextWatcher reads back.
                    VodFragment.channelCache.put(String.valueOf(groupId), parsed);
                    notifyDataSetChanged();
                }
            });
        });
    }

    @Override
    public String label(int position) {
        return channels.get(position).name;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    // A long press adds the channel to the favourites, or in Favorites removes it
    @Override
    public boolean onItemLongClick(int position) {
        // -5 is the id Spark gives its favourites group.
        if (groupId == -5) {
            Spark.favorites.getChannels().remove(channels.get(position));
            VodFragment.uiHandler.obtainMessage(0, position, 0).sendToTarget();
        } else {
            Spark.favorites.getChannels().add(channels.get(position));
        }
        return true;
    }
}
