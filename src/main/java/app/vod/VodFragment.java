package app.vod;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Preconditions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.studio.strtnew.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bitspark.android.ApiConfig;
import org.bitspark.android.AppConfig;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.focus.FocusTarget;
import org.bitspark.android.keyboard.custom.MyKeyBoardView;

import adapter.ChannelAdapter;
import adapter.GroupAdapter;
import adapter.GroupL1Adapter;
import adapter.GroupL1VerticalAdapter;
import adapter.ItemSpacingDecoration;
import cache.CacheSpec;
import cache.KeyValueCache;
import cache.SegmentedCache;
import decoration.SpacingDecoration;
import repository.ChannelRepository;
import repository.UrlFactory;
import settings.AppPreferences;
import strings.StringCodec;

public class VodFragment extends BaseFragment implements View.OnKeyListener, View.OnFocusChangeListener,
        View.OnClickListener, View.OnTouchListener {
    public static final String logTag = StringCodec.decode("");
    public View rootView;

    // VOD views
    public RecyclerView groupL1Recycler;
    public RecyclerView groupRecycler;
    public RecyclerView groupL1RecyclerV;
    public RecyclerView groupRecyclerV;
    public static RecyclerView channelRecycler;

    public GroupL1Adapter groupL1Adapter;
    public GroupL1VerticalAdapter groupL1AdapterV;
    public GroupAdapter groupAdapter;
    public ChannelAdapter channelAdapter;
    public GridLayoutManager channelLayoutManager;


    public ProgressBar loadingProgress;
    public static RelativeLayout favoriteHint;

    // In-memory cache for channel lists
    public static KeyValueCache<String, List<ChannelBean>> channelCache;

    public RelativeLayout menuLayout;

    public ImageButton searchBtn;
    public FrameLayout searchBtnV;
    public ImageView searchIcon;
    public TextView searchText;
    public ImageButton backspaceBtn;
    public ImageButton deleteBtn;
    public EditText searchEdit;
    public LinearLayout keyboardLayout;
    public MyKeyBoardView keyboardView;

    public static Handler uiHandler;
    public boolean isHorizontalLayout;
    public RelativeLayout l1Menu;
    public RelativeLayout l1MenuV;

    public static FocusTarget focusState = FocusTarget.SEARCH_BUTTON;
    public static boolean searchVisible = false;
    public boolean isResumed = false;

    // Track current group to ignore outdated async responses (prevents race conditions)
    public volatile int currentGroupId = 0;

    public static int restrictedHintCount = 0;

    public VodFragment() {
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        Log.i(StringCodec.decode(""), "" + msg.arg1);
                        channelAdapter.channels = ChannelRepository.groups.get(-1).channnels;
                        channelAdapter.notifyItemRemoved(msg.arg1);
                        channelAdapter.notifyDataSetChanged();
                    }
                        break;
                    case 1: {
                        Log.i(StringCodec.decode(""), StringCodec.decode(""));
                        reloadChannels();
                    }
                        break;

                    case 2: {
                        HashSet<Integer> groupIds = (HashSet<Integer>) msg.getData().getSerializable(StringCodec.decode(""));
                        Log.i(StringCodec.decode(""), StringCodec.decode("") + groupIds);

                        SparseArray<Group> groups = new SparseArray<>();
                        if (groupIds != null) {
                            for (GroupBeanModel group : ChannelRepository.groupModels) {
                                if (groupIds.contains(group.group_id)) {
                                    for (ChannelBean.TagsBean tag : group.items) {
                                        Group gr = new Group();
                                        gr.name = tag.getName().getInit();
                                        gr.id = tag.getId();
                                        gr.url = tag.url;
                                        gr.restrictedAccess = tag.isRestrictedAccess();
                                        groups.put(gr.id, gr);
                                    }
                                }
                            }
                            // If groups map is empty, just add Popular and Favorite
                            if (groups.size() == 0) {
                                Group gr = new Group();
                                gr.name = SpkApplication.getInstance().getString(R.string.Popular);
                                gr.id = -10;
                                groups.put(gr.id, gr);
                                Group gr2 = new Group();
                                gr2.name = SpkApplication.getInstance().getString(R.string.Favorites);
                                gr2.id = -5;
                                groups.put(gr2.id, gr2);
                            }
                        }

                        GroupAdapter mAdapter = new GroupAdapter(groups, getActivity(), uiHandler);
                        Log.i(logTag, StringCodec.decode("") + groups.size() + StringCodec.decode("") + groups);

                        if (isHorizontalLayout) {
                            groupRecycler.swapAdapter(mAdapter, false);
                        } else {
                            groupRecyclerV.swapAdapter(mAdapter, false);
                        }

                        if (mAdapter.groupIds != null && mAdapter.groupIds.length > 0) {
                            loadChannels(mAdapter.groupIds[0], "");
                        }
                    }
                        break;

                    case 3: {
                        final int groupId = msg.arg1;
                        String url = (String) msg.obj;
                        if (groupId == -20) {
                            url = UrlFactory.buildUrl(UrlFactory.baseUrl(UrlFactory.Endpoint.GROUP_CHANNELS)
                                    + StringCodec.decode("") + "-20");
                            loadChannels(-20, url);
                        } else {
                            loadChannels(groupId, url);
                        }
                    }
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // VOD views
        {
            rootView = inflater.inflate(R.layout.fragment_vod, null);
            menuLayout = rootView.findViewById(R.id.vod_menu);
            menuLayout.setOnKeyListener(this);
            SpacingDecoration divider = new SpacingDecoration(0, 0, 0, 0);
            groupL1Recycler = rootView.findViewById(R.id.groupL1_rview);
            groupRecycler = rootView.findViewById(R.id.group_rview);
            groupL1RecyclerV = rootView.findViewById(R.id.groupL1_rview_v);
            groupRecyclerV = rootView.findViewById(R.id.group_rview_v);
            l1Menu = rootView.findViewById(R.id.l1menu);
            l1MenuV = rootView.findViewById(R.id.l1menu_v);
            channelRecycler = rootView.findViewById(R.id.channel_rview);

            initLayoutManagers();

            channelLayoutManager = new GridLayoutManager(getContext(), AppConfig.channelSpanCount, GridLayoutManager.VERTICAL, false);
            channelRecycler.addItemDecoration(divider);
            channelRecycler.setLayoutManager(channelLayoutManager);
            channelRecycler.setOnFocusChangeListener(this);
            groupRecycler.setOnKeyListener(this);
            groupL1Recycler.setOnKeyListener(this);
            groupRecyclerV.setOnKeyListener(this);
            groupL1RecyclerV.setOnKeyListener(this);
            channelRecycler.setOnKeyListener(this);

            loadingProgress = rootView.findViewById(R.id.loading_progress);
            favoriteHint = rootView.findViewById(R.id.favorite_hint);
            favoriteHint.setVisibility(View.GONE);

            searchBtn = rootView.findViewById(R.id.searchBtn);
            searchBtn.setOnKeyListener(this);
            searchBtn.setOnClickListener(this);
            searchBtn.setOnTouchListener(this);
            backspaceBtn = rootView.findViewById(R.id.backspace_btn);
            backspaceBtn.setOnKeyListener(this);
            backspaceBtn.setOnClickListener(this);
            backspaceBtn.setOnTouchListener(this);
            deleteBtn = rootView.findViewById(R.id.delete_btn);
            deleteBtn.setOnKeyListener(this);
            deleteBtn.setOnClickListener(this);
            deleteBtn.setOnTouchListener(this);

            searchBtnV = rootView.findViewById(R.id.searchBtn_v);
            searchIcon = rootView.findViewById(R.id.img_search);
            searchText = rootView.findViewById(R.id.tv_search);
            searchBtnV.setOnKeyListener(this);
            searchBtnV.setOnClickListener(this);
            searchBtnV.setOnTouchListener(this);

            keyboardView = rootView.findViewById(R.id.keyboardView);
            searchEdit = rootView.findViewById(R.id.searchET);
            searchEdit.setOnKeyListener(this);
            keyboardView.setOnKeyClickListener(new VodKeyClickListener(this));
            keyboardView.setEditText(searchEdit);
            searchEdit.addTextChangedListener(new RemindTextWatcher(this));

            keyboardLayout = rootView.findViewById(R.id.keyboard_layout);

            updateListMargins();
        }

        // Initialize channel cache with at most 200 entries, expiring after 60 minutes
        CacheSpec cacheSpec = new CacheSpec<>();
        Preconditions.checkState(cacheSpec.maximumSize == -1L, StringCodec.decode(""), cacheSpec.maximumSize);
        cacheSpec.maximumSize = 200L;
        Preconditions.checkState(cacheSpec.expiryNanos == -1L, StringCodec.decode(""), cacheSpec.expiryNanos);
        cacheSpec.expiryNanos = TimeUnit.MINUTES.toNanos(60L);
        channelCache = new SegmentedCache.ManualCache<>(cacheSpec);

        //Update UI
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.i(StringCodec.decode(""), StringCodec.decode(""));
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i(StringCodec.decode(""), StringCodec.decode(""));
        super.onResume();
        isResumed = true;
    }

    public final boolean isGroupAccessible(final int groupId) {
        ChannelBean.TagsBean group = ChannelRepository.findTag(groupId);
        if (group == null || !group.isRestrictedAccess()) {
            return true;
        }
        if (Spark.restrictedUnlocked) {
            return true;
        }
        if (!Spark.isMobile || channelRecycler.hasFocus()) {
            if (isHorizontalLayout) {
                groupRecycler.requestFocus();
            } else {
                groupRecyclerV.requestFocus();
            }
            focusState = FocusTarget.GROUP_LIST;
        }
        channelRecycler.setVisibility(View.GONE);
        if (restrictedHintCount < AppConfig.restrictedHintLimit) {
            restrictedHintCount++;
            Spark.showToast(R.string.Click_Restricted_Group);
        }
        Log.i(logTag, StringCodec.decode(""));
        return false;
    }

    public void selectGroupById(int epgId) {

        int index = 0;
        int tagPosition = -65535;
        int modelIndex = 0;
        int position;

        for (GroupBeanModel group : ChannelRepository.groupModels) {
            position = 0;
            for (ChannelBean.TagsBean tag : group.items) {
                if (tag.getId() == epgId) {
                    tagPosition = position;
                    break;
                }
                position++;
            }
            if (tagPosition == -65535) {
                modelIndex++;
            } else {
                break;
            }
        }

        if (tagPosition == -65535) {
            return;
        }

        index = modelIndex + 1;
        final int itemPosition = tagPosition;

        if (isHorizontalLayout) {
            groupL1Recycler.requestFocusFromTouch();
            groupL1Adapter.selectedPosition = index;
            groupL1Recycler.performClick();

            // Switch to real lineup first
            groupRecycler.requestFocus();
            groupRecycler.requestFocusFromTouch();

            // Temporary switching to group 0 first
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    GroupAdapter viewAdapter_g1 = (GroupAdapter) groupRecycler.getAdapter();
                    int lastChecked = viewAdapter_g1.selectedPosition;
                    viewAdapter_g1.selectedPosition = 0;
                    viewAdapter_g1.focusedPosition = 0;
                    viewAdapter_g1.notifyItemChanged(0);
                    viewAdapter_g1.notifyItemChanged(lastChecked);
                }
            }, 100);

            // Then switch back to selected channel
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    groupRecycler.requestFocus();
                    groupRecycler.requestFocusFromTouch();

                    GroupAdapter viewAdapter_g = (GroupAdapter) groupRecycler.getAdapter();
                    int lastChecked = viewAdapter_g.selectedPosition;
                    viewAdapter_g.selectedPosition = itemPosition;
                    viewAdapter_g.notifyItemChanged(viewAdapter_g.selectedPosition);
                    viewAdapter_g.recyclerView.scrollToPosition(viewAdapter_g.selectedPosition);
                    viewAdapter_g.notifyItemChanged(itemPosition);
                    viewAdapter_g.notifyItemChanged(lastChecked);
                }
            }, 500);
        } else {
            groupL1RecyclerV.requestFocusFromTouch();
            groupL1AdapterV.selectedPosition = index;
            groupL1RecyclerV.performClick();

            // Switch to real lineup first
            groupRecyclerV.requestFocus();
            groupRecyclerV.requestFocusFromTouch();

            // Temporary switching to group 0 first
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    GroupAdapter viewAdapter_g1 = (GroupAdapter) groupRecyclerV.getAdapter();
                    int lastChecked = viewAdapter_g1.selectedPosition;
                    viewAdapter_g1.selectedPosition = 0;
                    viewAdapter_g1.focusedPosition = 0;
                    viewAdapter_g1.notifyItemChanged(0);
                    viewAdapter_g1.notifyItemChanged(lastChecked);
                }
            }, 100);

            // Then switch back to selected channel
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    groupRecyclerV.requestFocus();
                    groupRecyclerV.requestFocusFromTouch();

                    GroupAdapter viewAdapter_g = (GroupAdapter) groupRecyclerV.getAdapter();
                    int lastChecked = viewAdapter_g.selectedPosition;
                    viewAdapter_g.selectedPosition = itemPosition;
                    viewAdapter_g.notifyItemChanged(viewAdapter_g.selectedPosition);
                    viewAdapter_g.recyclerView.scrollToPosition(viewAdapter_g.selectedPosition);
                    viewAdapter_g.notifyItemChanged(itemPosition);
                    viewAdapter_g.notifyItemChanged(lastChecked);
                }
            }, 500);
        }
    }

    public final boolean requestSearch() {
        Log.i(logTag, StringCodec.decode(""));

        Spark.handler.sendEmptyMessage(105);

        return true;
    }

    public void reloadChannels() {
        Log.i(logTag, StringCodec.decode(""));

        if (!isResumed) {
            Log.i(logTag, StringCodec.decode(""));
            return;
        }

        if (getActivity() == null) {
            Log.i(logTag, StringCodec.decode(""));
            return;
        }

        updateListMargins();
        channelLayoutManager.setSpanCount(AppConfig.channelSpanCount);

        if (groupL1Recycler == null || groupRecycler == null
                || groupL1RecyclerV == null || groupRecyclerV == null
                || ChannelRepository.groups == null || ChannelRepository.groups.size() == 0) {
            return;
        }

        // Try-catch just in case...
        try {
            groupL1Adapter = new GroupL1Adapter(ChannelRepository.topGroups, getActivity(), uiHandler);
            groupL1AdapterV = new GroupL1VerticalAdapter(ChannelRepository.topGroups, getActivity(), uiHandler);
            groupAdapter = new GroupAdapter(ChannelRepository.groups, getActivity(), uiHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (isHorizontalLayout) {
            l1MenuV.setVisibility(View.GONE);
            groupRecyclerV.setVisibility(View.GONE);
            l1Menu.setVisibility(View.VISIBLE);
            groupRecycler.setVisibility(View.VISIBLE);

            groupL1Recycler.setVisibility(View.VISIBLE);
            groupL1RecyclerV.setVisibility(View.VISIBLE);

            groupL1Recycler.setAdapter(groupL1Adapter);
            groupRecycler.setAdapter(groupAdapter);
        } else {
            l1MenuV.setVisibility(View.VISIBLE);
            l1Menu.setVisibility(View.GONE);
            groupRecyclerV.setVisibility(View.VISIBLE);
            groupRecycler.setVisibility(View.GONE);

            groupL1Recycler.setVisibility(View.GONE);
            groupL1RecyclerV.setVisibility(View.VISIBLE);

            groupL1RecyclerV.setAdapter(groupL1AdapterV);
            groupRecyclerV.setAdapter(groupAdapter);
        }

        if (loadingProgress != null) {
            if (loadingProgress.getVisibility() == View.VISIBLE) {
                loadingProgress.setVisibility(View.GONE);
            }
        }

        if (groupAdapter != null && groupAdapter.groupIds != null && groupAdapter.groupIds.length > 0) {
            if (groupAdapter.groupIds.length > 1 && groupAdapter.groupIds[1] > -1) {
                loadChannels(groupAdapter.groupIds[1], "");
            } else {
                loadChannels(-10, UrlFactory.buildUrl(UrlFactory.baseUrl(UrlFactory.Endpoint.GROUP_CHANNELS)
                        + StringCodec.decode("") + "-10"));
            }
        }
    }

    // Channel loading with in-memory caching and race condition protection
    public final void loadChannels(final int groupId, String jsonUrl) {
        if (channelRecycler == null) return;

        // Set the current group we're loading
        currentGroupId = groupId;

        Log.i(logTag, StringCodec.decode("") + groupId + StringCodec.decode("") + jsonUrl + "]");

        List<ChannelBean> channels = null;

        if (groupId == -5) {
            // Favorites group - always load fresh
            channels = Spark.favorites.getChannels();
        } else {
            // Check in-memory cache for other groups
            channels = channelCache.get(String.valueOf(groupId));
        }

        if (channels != null) {
            if (groupId == currentGroupId) {
                if (channels.isEmpty()) {
                    channelRecycler.setVisibility(View.GONE);
                    if (groupId == -5) {
                        favoriteHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.i(logTag, StringCodec.decode("") + channels.size());

                    // Check restricted access
                    if(!isGroupAccessible(groupId)) {
                        // Stop further processing if group is not accessible
                        loadingProgress.setVisibility(View.GONE);
                        return;
                    }

                    try { // Just in case cached data is corrupted
                        channelAdapter = new ChannelAdapter(channels, getActivity(), groupId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    favoriteHint.setVisibility(View.GONE);
                    channelRecycler.setAdapter(channelAdapter);
                    if (channelRecycler.getVisibility() == View.GONE) channelRecycler.setVisibility(View.VISIBLE);
                    channelRecycler.setItemAnimator(null); // Disable animator to prevent flicker
                }
            }
            loadingProgress.setVisibility(View.GONE);
            return;
        }

        // Cache miss - need to fetch from server
        if (channelAdapter != null) {
            // Cancel the adapter's running load task
            if (channelAdapter.loadTask != null) {
                channelAdapter.loadTask.cancel(true);
            }
            // Clear channel list immediately
            channelAdapter.channels = new ArrayList<>();
            channelAdapter.notifyDataSetChanged();
        }

        if (TextUtils.isEmpty(jsonUrl)) {
            if (groupId != -10) {
                if (ChannelRepository.groupModels == null) {
                    return;
                }
                jsonUrl = "";
                // Use the url of the group's item with the lowest id
                for (GroupBeanModel group : ChannelRepository.groupModels) {
                    if (group.group_id == groupId) {
                        jsonUrl = group.items.get(0).url;
                        int epgId = group.items.get(0).getId();
                        for (ChannelBean.TagsBean bean : group.items) {
                            if (epgId >= bean.getId()) {
                                jsonUrl = bean.url;
                                epgId = bean.getId();
                            }
                        }
                        break;
                    }
                }
            } else {
                jsonUrl = UrlFactory.buildUrl(UrlFactory.baseUrl(UrlFactory.Endpoint.GROUP_CHANNELS)
                        + StringCodec.decode("") + "-10");
            }
        }

        Log.i(logTag, StringCodec.decode("") + jsonUrl);
        loadingProgress.setVisibility(View.VISIBLE);

        try {
            // Cancel any previous request of this fragment
            OkGo.getInstance().cancelTag(this);

            GetRequest<String> request = OkGo.<String>get(jsonUrl)
                    .removeHeader(StringCodec.decode(""))
                    .headers(StringCodec.decode(""), ApiConfig.headerValue)
                    .tag(this)
                    .cacheMode(CacheMode.NO_CACHE);
            request.execute(new StringCallback() {
                @Override
                public void onCacheSuccess(Response<String> response) {
                    Log.i(StringCodec.decode(""), StringCodec.decode(""));
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingProgress.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onError(Response<String> response) {
                    loadingProgress.setVisibility(View.GONE);

                    Log.i(StringCodec.decode(""), StringCodec.decode("") + response.getException().toString());
                }

                @Override
                public void onSuccess(Response<String> response) {
                    Log.i(StringCodec.decode(""), StringCodec.decode("") + response.body().length());

                    if (groupId == currentGroupId) {
                        if (response.body().isEmpty()) {
                            channelRecycler.setVisibility(View.GONE);
                            if (groupId == -5) {
                                favoriteHint.setVisibility(View.VISIBLE);
                            }
                        } else if(isGroupAccessible(groupId)) {
                            try { // Just in case the response data is corrupted
                                channelAdapter = new ChannelAdapter(response.body(), getActivity(), groupId);
                            } catch (Exception ex) {
                                Log.i(logTag, ex.toString());
                            }

                            favoriteHint.setVisibility(View.GONE);
                            channelRecycler.setAdapter(channelAdapter);
                            if (channelRecycler.getVisibility() == View.GONE) channelRecycler.setVisibility(View.VISIBLE);
                            channelRecycler.setItemAnimator(null); // Disable animator to prevent flicker
                        }
                    }
                    loadingProgress.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            Log.i(logTag, StringCodec.decode(""));
            loadingProgress.setVisibility(View.GONE);
        }
    }

    public void focusChannelList() {
        if (isHorizontalLayout) {
            Spark.handler.sendEmptyMessage(105);
        } else {
            groupL1RecyclerV.requestFocus();
        }
    }

    public final void updateListMargins() {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) channelRecycler.getLayoutParams();
        if(searchVisible) {
            keyboardLayout.setVisibility(View.VISIBLE);
            keyboardLayout.setFocusable(true);
            marginLayoutParams.leftMargin = 30;
            channelRecycler.setLayoutParams(marginLayoutParams);
            l1MenuV.setBackgroundResource(R.color.transparency);
        } else {
            keyboardLayout.setVisibility(View.GONE);
            keyboardLayout.setFocusable(false);
            if(!isHorizontalLayout) {
                marginLayoutParams.leftMargin = 30 + l1MenuV.getLayoutParams().width;
                channelRecycler.setLayoutParams(marginLayoutParams);
                l1MenuV.setBackgroundResource(R.color.group_vod_l1_bg_un);
            } else {
                marginLayoutParams.leftMargin = 90;
                channelRecycler.setLayoutParams(marginLayoutParams);
                l1MenuV.setBackgroundResource(R.color.transparency);
            }
        }
    }

    public void initLayoutManagers() {
        isHorizontalLayout = AppPreferences.getBoolean(StringCodec.decode(""), false);
        String key = StringCodec.decode("");
        SharedPreferences pref = SpkApplication.getInstance().getSharedPreferences(StringCodec.decode(""), Activity.MODE_PRIVATE);
        if (pref.contains(key)) {
            isHorizontalLayout = AppPreferences.getBoolean(StringCodec.decode(""), false);
        } else {
            // use global default layout mode if there is no user preference.
            isHorizontalLayout = AppConfig.horizontalMenuDefault;
        }

        // Horizontal Layout
        if (isHorizontalLayout) {
            l1MenuV.setVisibility(View.GONE);
            groupRecyclerV.setVisibility(View.GONE);

            l1Menu.setVisibility(View.VISIBLE);
            groupRecycler.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutL1Manager = new LinearLayoutManager(getContext());
            layoutL1Manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            groupL1Recycler.setLayoutManager(layoutL1Manager);
            groupL1Recycler.setOnFocusChangeListener(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            groupRecycler.setLayoutManager(layoutManager);
            groupRecycler.setOnFocusChangeListener(this);
        } else {
            l1MenuV.setVisibility(View.VISIBLE);
            groupRecyclerV.setVisibility(View.VISIBLE);

            l1Menu.setVisibility(View.GONE);
            groupRecycler.setVisibility(View.GONE);
            LinearLayoutManager layoutManagerL1V = new LinearLayoutManager(getContext());
            layoutManagerL1V.setOrientation(LinearLayoutManager.VERTICAL);
            groupL1RecyclerV.setLayoutManager(layoutManagerL1V);
            groupL1RecyclerV.setOnFocusChangeListener(this);
            groupL1RecyclerV.addItemDecoration(new ItemSpacingDecoration(10));

            LinearLayoutManager layoutManagerV = new LinearLayoutManager(getContext());
            layoutManagerV.setOrientation(LinearLayoutManager.HORIZONTAL);
            groupRecyclerV.setLayoutManager(layoutManagerV);
            groupRecyclerV.setOnFocusChangeListener(this);

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) channelRecycler.getLayoutParams();
            channelRecycler.setLayoutParams(marginLayoutParams);
        }
    }

    public void setMenuVisibility(final int visibility) {
        if (menuLayout != null) {
            menuLayout.setVisibility(visibility);
        }
    }

    // OnClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == searchBtn.getId() || id == searchBtnV.getId()) {
            toggleSearchMode();
        } else if(id == backspaceBtn.getId()) {
            Log.i(logTag, StringCodec.decode(""));
            if (searchEdit != null) {
                if (searchEdit.length() > 0) {
                    if (searchEdit.getSelectionStart() > 0) {
                        searchEdit.getText().delete(
                                searchEdit.getSelectionStart() - 1, searchEdit.getSelectionStart());
                    }
                }
            }
        } else if(id == deleteBtn.getId()) {
            Log.i(logTag, StringCodec.decode(""));
            searchEdit.setText("");
        } else if(id == groupRecycler.getId()) {
            Log.i(logTag, StringCodec.decode(""));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (hasFocus && id == groupRecycler.getId()) {
            Log.i(logTag, StringCodec.decode(""));
            groupRecycler.requestFocus();
            groupRecycler.requestFocusFromTouch();
        } else if (hasFocus && id == groupL1Recycler.getId()) {
            Log.i(logTag, StringCodec.decode(""));
            groupL1Recycler.requestFocus();
            groupL1Recycler.requestFocusFromTouch();
        } else if (hasFocus && id == channelRecycler.getId()) {
            Log.i(logTag, StringCodec.decode(""));
            groupL1Recycler.requestFocus();
            groupL1Recycler.requestFocusFromTouch();
        } else if (hasFocus && id == groupRecyclerV.getId()) {
            Log.i(logTag, StringCodec.decode(""));
            groupRecyclerV.requestFocus();
            groupRecyclerV.requestFocusFromTouch();
        } else if (hasFocus && id == groupL1RecyclerV.getId()) {
            Log.i(logTag, StringCodec.decode(""));
            groupL1RecyclerV.requestFocus();
            groupL1RecyclerV.requestFocusFromTouch();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int id = v.getId();
        boolean valid = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        Log.i(logTag, "" + keyCode);
        if(valid) {
            if(id == groupRecycler.getId()||id == groupRecyclerV.getId()) {
                Log.i(logTag, StringCodec.decode("") + event);
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    Log.i(logTag, StringCodec.decode(""));
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    Log.i(logTag, StringCodec.decode(""));
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && channelRecycler.getVisibility() == View.GONE) {
                    Log.i(logTag, StringCodec.decode(""));
                    return true;
                }
            } else if(id == searchBtn.getId() || id == searchBtnV.getId()) {
                Log.i(logTag, StringCodec.decode("") + event);
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    toggleSearchMode();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    focusState = FocusTarget.SEARCH_BUTTON;
                    requestSearch();
                    return true;
                }
            } else if(id == searchEdit.getId()) {
                Log.i(logTag, StringCodec.decode("") + event);
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    focusState = FocusTarget.SEARCH_PANEL;
                    requestSearch();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    backspaceBtn.requestFocus();
                    backspaceBtn.requestFocusFromTouch();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if(isHorizontalLayout) {
                        groupL1Recycler.requestFocus();
                        groupL1Recycler.requestFocusFromTouch();
                    } else {
                        groupL1RecyclerV.requestFocus();
                        groupL1RecyclerV.requestFocusFromTouch();
                    }
                    return true;
                }

            } else if(id == keyboardView.getId()) {
                Log.i(logTag, StringCodec.decode("") + event);
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    focusState = FocusTarget.SEARCH_PANEL;
                    requestSearch();
                    return true;
                }
            } else if(id == deleteBtn.getId()) {
                Log.i(logTag, StringCodec.decode("") + event);
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    searchEdit.setText("");
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    focusState = FocusTarget.SEARCH_PANEL;
                    requestSearch();
                    return true;
                }
            }
        }
        return super.onKey(v, keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            Log.i(logTag, StringCodec.decode("") + event);
            v.callOnClick();
        }
        return true;
    }

    public final void toggleSearchMode() {
        if(!searchVisible) {
            searchVisible = true;
            if(isHorizontalLayout) {
                searchBtn.setImageResource(R.mipmap.search_return);
                groupRecycler.setNextFocusDownId(R.id.keyboard_layout);
            } else {
                searchIcon.setImageResource(R.mipmap.search_return);
                searchText.setText(getString(R.string.Back));
            }
            ChannelRepository.refresh();
            reloadChannels();
        } else {
            searchVisible = false;
            if(isHorizontalLayout) {
                searchBtn.setImageResource(R.mipmap.search_icon);
                groupRecycler.setNextFocusDownId(R.id.channel_rview);
            } else {
                searchIcon.setImageResource(R.mipmap.search_icon);
                searchText.setText(getString(R.string.Search));
            }
            ChannelRepository.refresh();
            reloadChannels();
            focusState = FocusTarget.SEARCH_PANEL;
        }
    }
}
