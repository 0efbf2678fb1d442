/*
 * Fetches the VOD catalogue with OkGo and parses it with Gson into groupModels. It then rebuilds
 * the top-group list and the group bar shown before any pick, and sends message 1 to
 * VodFragment.uiHandler. Each static list is replaced by a new one, not edited in place. findTag
 * searches the parsed models for a tag by its id. A failed fetch is only logged.
 */
package repository;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.studio.strtnew.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.ApiConfig;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;

import java.util.ArrayList;
import java.util.List;

import app.vod.VodFragment;
import strings.StringCodec;

/** The VOD catalogue: its top groups and the group bar before any pick. */
public final class ChannelRepository {
    public static List<GroupBeanModel> groupModels = new ArrayList<>();
    public static List<Group> topGroups = new ArrayList<>();
    public static SparseArray<Group> groups;

    /**
     * Linear search over every model and its items: the first tag with the id is returned, or null
     * when no tag has it.
     */
    public static ChannelBean.TagsBean findTag(int id) {
        for (GroupBeanModel model : groupModels) {
            for (ChannelBean.TagsBean tag : model.items) {
                if (tag.getId() == id) {
                    return tag;
                }
            }
        }
        return null;
    }

    // Fetches the catalogue, rebuilds the groups, then tells the VOD screen (message 1)
    public static void refresh() {
        OkGo.<String>get(UrlFactory.buildUrl(UrlFactory.baseUrl(UrlFactory.Endpoint.GROUPS)))
                .headers(StringCodec.decode(""), ApiConfig.headerValue)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // groupModels must be set before rebuild, which reads it.
                        groupModels = new Gson().fromJson(response.body(),
                                new TypeToken<List<GroupBeanModel>>() {}.getType());
                        rebuild();
                        // Sent only after both lists are rebuilt, so the screen reads the new
                        // ones.
                        VodFragment.uiHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure groups keeps its old value, which is still null if no fetch
                        // has succeeded yet.
                        Log.i(VodFragment.logTag, "" + response.getException());
                    }
                });
    }

    public static void rebuild() {
        SpkApplication app = SpkApplication.getInstance();
        List<Group> top = new ArrayList<>();
        // The home entry matches no model, so its group bar is Popular and Favorites
        Group home = new Group();
        home.name = app.getString(R.string.Home);
        home.id = Integer.MIN_VALUE;
        top.add(home);
        // Models keep their catalogue order after Home, so three models give four top groups.
        for (GroupBeanModel model : groupModels) {
            Group group = new Group();
            group.name = model.name;
            group.id = model.group_id;
            top.add(group);
        }
        topGroups = top;

        SparseArray<Group> bar = new SparseArray<>();
        Group popular = new Group();
        popular.name = app.getString(R.string.Popular);
        popular.id = -10;
        // Popular's URL is the channels path, then a decoded separator, then its id -10.
        popular.url = UrlFactory.buildUrl(UrlFactory.baseUrl(UrlFactory.Endpoint.GROUP_CHANNELS)
                + StringCodec.decode("") + "-10");
        // SparseArray orders by key, so Popular (-10) comes before Favorites (-1) whatever the put
        // order.
        bar.put(popular.id, popular);
        // Favorites is stored under key -1, but its id is -5, and -5 is what the bar's messages
        // carry.
        bar.put(-1, Spark.favorites);
        groups = bar;
    }
}
