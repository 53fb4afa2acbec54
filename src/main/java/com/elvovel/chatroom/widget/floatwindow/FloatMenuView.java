/*
 * A draggable overlay panel for playing favorited audio. It first lists the user's favorite
 * folders, loaded from the network when logged in or from data cached in MyApplication otherwise.
 * Tapping a folder swaps in a paged track list from cache or network, and tapping a track plays
 * it. When a playback delay is configured, the tap also starts a countdown in the title bar. A
 * third mode reuses the folder RecyclerView to pick that delay. viewMode records which of the
 * three lists is showing, and the shared folders, musics and page fields back the adapters.
 * Dragging the title bar moves the window through the params supplied by setParams, so setParams
 * must be called before any drag.
 */
package com.elvovel.chatroom.widget.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.FloatFolderAdapter;
import com.elvovel.chatroom.adapter.FloatMusicAdapter;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.FloatInfo;
import com.elvovel.chatroom.entity.FloatMusicListInfo;
import com.elvovel.chatroom.entity.FolderEntity;
import com.elvovel.chatroom.entity.MusicEntity;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.CountDownTimer2;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ItemReporter;
import com.elvovel.chatroom.util.MusicPlayer;
import com.elvovel.chatroom.util.UrlEncryptor;
import com.elvovel.chatroom.widget.ListDividerDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 悬浮窗口
 */
public class FloatMenuView extends LinearLayout implements View.OnTouchListener {

    /**
     * Set in the constructor from the layout params of big_window_layout, so it holds the size
     * declared in the layout, not a measured size; each new instance overwrites it.
     */
    public static int bigWindowWidth;

    public static int bigWindowHeight;

    private WindowManager windowManager;

    private Context context;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager.LayoutParams unusedLayoutParams;

    /**
     * Current pointer position in screen pixels; in portrait the Y value has the status bar height
     * subtracted, in landscape it does not.
     */
    private float touchX;
    private float touchY;
    private float rawDownX;
    private float rawDownY;
    /**
     * Where the finger landed inside the title bar on ACTION_DOWN; updatePosition subtracts it so
     * the window keeps the same point under the finger while dragging.
     */
    private int touchOffsetX;
    private int touchOffsetY;

    private float rawStartX;
    private float rawStartY;

    /**
     * Shared cache for getStatusBarHeight; 0 means not resolved yet, so every call retries the
     * lookup until it succeeds.
     */
    private static int statusBarHeight;


    private TextView titleText;
    private TextView countText;
    private RecyclerView folderListView;
    private FloatFolderAdapter folderAdapter;
    private RecyclerView musicListView;
    private FloatMusicAdapter musicAdapter;
    private TextView delayedText;
    private RecyclerView.LayoutManager layoutManager;
    private Configuration configuration;

    int unusedCounterC = 0;
    int unusedCounterD = 0;
    int unusedCounterE = 0;
    private int unusedX = 0;

    private int viewMode = 0; //0 global view 1music list view 2 delay view

    private ArrayList<FolderEntity> folders;
    private ArrayList<MusicEntity> musics;

    /**
     * Value returned from onTouch; ACTION_DOWN resets it to false and only ACTION_UP can set it to
     * true.
     */
    private boolean consumeTouch = true;

    private long touchDownTime = 0;
    private long touchUpTime = 0;

    private int screenWidth;
    private int screenHeight;
    /**
     * Position of the track that last started a delay countdown; refreshMusicList resets it to -1
     * whenever the folder changes.
     */
    private int currentMusicIndex;

    private MusicPlayer musicPlayer;
    private ImageView backButton;
    private String currentFolderId;
    private TextView emptyMessageText;
    private String folderType;
    /**
     * Next page to fetch for the open folder; openFolder resets it to 1 and each non-empty page,
     * from cache or network, advances it by one.
     */
    private int page = 1;

    private DelayAdapter delayAdapter;
    ArrayList<DelayOption> delayOptions;

    RefreshLayout refreshLayout;

    /**
     * Kept so getFavMusicList can cancel the previous request before issuing a new one.
     */
    retrofit2.Call<BaseEntity<FloatMusicListInfo>> musicListCall;
    private String folderNameForStats;
    /**
     * Running title-bar countdown, or null when none is active; set to null on cancel or finish so
     * later taps can tell whether one is running.
     */
    CountDownTimer2 delayTimer;

    /**
     * Starts empty so the first refreshMusicList sees a folder change and resets
     * currentMusicIndex.
     */
    private String lastFolderId = "";

    /**
     * Appended to folder id plus page number to form the per-page cache key, e.g. folder "12",
     * page 3 gives "12" + "3" + this suffix.
     */
    private String cacheKeySuffix = "99999999";

    public FloatMenuView(Context context) {
        super(context);
        folders = new ArrayList<FolderEntity>();
        musics = new ArrayList<MusicEntity>();
        delayOptions = new ArrayList<>();
        this.context = context;
        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        configuration = MyApplication.appContext.getResources().getConfiguration();
        // Inflation must come before the findViewById calls below, and initViews runs last because
        // it looks up views from this layout.
        LayoutInflater.from(context).inflate(R.layout.float_window_menu, this);
        View view = findViewById(R.id.big_window_layout);
        TextView closeLayout = (TextView) view.findViewById(R.id.tv_close);
        backButton = (ImageView) view.findViewById(R.id.titleleft_iv);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showFolderList();
            }
        });
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFloatWindow();
            }
        });
        bigWindowWidth = view.getLayoutParams().width;
        bigWindowHeight = view.getLayoutParams().height;
        musicPlayer = new MusicPlayer();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        initViews();
    }

    private void initViews() {
        // Records in shared preferences that the large panel has been built; written on every
        // construction.
        SpUtils.getInstance().putBoolean("isbigfloat", true);
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_rl);
        // The title bar is the drag handle; onTouch receives its events.
        titleBar.setOnTouchListener(this);
        titleBar.setLongClickable(true);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("收藏夹");
        countText = (TextView) findViewById(R.id.count_text);
        folderListView = (RecyclerView) findViewById(R.id.listview);
        musicListView = (RecyclerView) findViewById(R.id.listview2);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);

        folderListView.setLayoutManager(layoutManager);
        folderListView.setNestedScrollingEnabled(false);

        musicListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        musicListView.setNestedScrollingEnabled(false);

        musicAdapter = new FloatMusicAdapter(R.layout.row_text,musics);
        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click position that no longer exists in musics, e.g. after the
                // list was cleared for another folder.
                if (position >= musics.size()) {
                    return;
                }

                // Countdown rules: nothing changes while the same track is still playing. If a
                // countdown is running, it is cancelled and the title restored, and a new one
                // starts only when the tapped track differs. With no countdown running, one always
                // starts. playMusic runs right after in every case, so this block only drives the
                // title-bar display.
                if (MyApplication.isDelayEnabled()) {
                    // 同一条语音正在播放时不再重新倒计时
                    if (!MusicPlayer.isPlaying || currentMusicIndex != position) {
                        titleText.setVisibility(GONE);
                        countText.setVisibility(View.VISIBLE);
                        if (delayTimer != null) {
                            delayTimer.cancel();
                            delayTimer = null; //final cancel
                            titleText.setVisibility(VISIBLE);
                            countText.setVisibility(GONE);
                            if (currentMusicIndex != position) {
                                titleText.setVisibility(GONE);
                                countText.setVisibility(View.VISIBLE);
                                startDelayCountdown(); //重新倒计时
                            }
                        } else {
                            startDelayCountdown();
                        }

                        currentMusicIndex = position;
                    }
                }
                playMusic(position);
            }

            private void startDelayCountdown() {
                // The timer lasts one second longer than the configured delay, e.g. a 3 s delay
                // gives 4000 ms ticking every 1000 ms, and each tick shows the remaining
                // milliseconds divided by 1000, truncated.
                delayTimer = new CountDownTimer2((MyApplication.getDelayTime() + 1) * 1000, 1000L) {
                    @Override
                    public void onTick(long l) {
                        countText.setText("" + (l / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // Hides the countdown and brings the title back, then drops the timer
                        // reference so the next tap takes the no-timer branch.
                        countText.setVisibility(GONE);
                        titleText.setVisibility(VISIBLE);
                        if (delayTimer != null) {
                            delayTimer.cancel();
                            delayTimer = null;
                        }
                    }
                }.start();
            }
        });
        musicListView.setAdapter(musicAdapter);
        emptyMessageText = (TextView) findViewById(R.id.tv_msg);
        // folderAdapter is only created below, which is why the load callbacks check it for null
        // before notifying.
        if (MyApplication.isLoggedIn()) {
            loadFolders("https://api.service.example:9443/");
        } else {
            folders.clear();
            folders.addAll(MyApplication.getFolderList());
            updateEmptyView();
        }
        folderAdapter = new FloatFolderAdapter(R.layout.row_text,folders);
        folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openFolder(position);
            }
        });
        folderListView.setAdapter(folderAdapter);
        delayedText = (TextView) findViewById(R.id.tv_delayed);
        delayedText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDelayPicker();
            }
        });
        // The label shows the saved delay in seconds, or "off" when delay is disabled.
        if (!MyApplication.isDelayEnabled()) {
            delayedText.setText("延时：不开启>");
        } else {
            delayedText.setText("延时：" + MyApplication.getDelayTime() + "秒后>");
        }
        //refreshLayout
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Load-more stays off until a track page of 10 or more items arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // The load-more spinner is closed at once; the next page is requested only while
                // the track list is showing.
                refresh.finishLoadMore();
                if (viewMode == 1) {
                    getFavMusicList();
                }
            }
        });
    }

    /**
     * Shows the delay options in the folder RecyclerView. The adapter is built once and wraps the
     * same delayOptions list that showDelayPicker refills each time.
     */
    private void showDelayList() {
        refreshLayout.setEnableLoadMore(false);
        if(delayAdapter==null){
            delayAdapter = new DelayAdapter(delayOptions);
            delayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<DelayOption> delayOptions = adapter.getData();
                    // The option index is also the delay in seconds: 0 means off, and n means n
                    // seconds. Tapping an option that is already selected changes nothing except
                    // the off case, but still returns to the folder list.
                    if (position == 0) {
                        MyApplication.setDelayEnabled(false);
                    }
                    if (!delayOptions.get(position).selected) {
                        // Leaves exactly the tapped option selected and writes its title into the
                        // label; for position 0 the label is overwritten just below with the off
                        // text.
                        for (int pos = 0; pos < delayOptions.size(); pos++) {
                            if (pos == position) {
                                delayOptions.get(pos).selected = true;
                                delayedText.setText("延时：" + delayOptions.get(pos).title + ">");
                            } else {
                                delayOptions.get(pos).selected = false;
                            }
                        }
                        if (position == 0) {
                            MyApplication.setDelayEnabled(false);
                            delayedText.setText("延时：不开启>");
                        } else {
                            MyApplication.setDelayEnabled(true);
                            MyApplication.setDelayTime(position);
                        }
                        delayAdapter.notifyDataSetChanged();
                    }
                    showFolderList();
                }
            });
        }
        if (delayAdapter != null) {
            folderListView.setAdapter(delayAdapter);
            folderListView.addItemDecoration(new ListDividerDecoration(UIUtil.dip2px(context, 1)));
        }
    }

    /**
     * Requests the folder list only while MyApplication.isVoiceEnabled is set; a non-null response
     * clears that flag, so later loads read the cached list instead. A null result, a failure or a
     * cleared flag all fall back to loadLocalFolders.
     */
    private void loadFolders(final String url) {
        if (MyApplication.isVoiceEnabled) {
            Map<String, String> fileMap = HttpParams.getRequestNetArrayMap(context);
            BaseTask<FloatInfo> baseTask = new BaseTask<>(context, RServices.get(url).getFloatList(fileMap));
            baseTask.handleErrorResponse(new BaseTask.ResponseErrorListener<FloatInfo>() {
                @Override
                public void onSuccess(FloatInfo result) {
                    if (result != null) {
                        if (result.getList() != null) {

                            folders.clear();
                            for (FloatInfo.ListBean bean : result.getList()) {

                                // The server sends the track count as a string, parsed here with
                                // Integer.parseInt.
                                FolderEntity folder = new FolderEntity(bean.getName(),
                                        bean.getId(),
                                        Integer.parseInt(bean.getMusicCou()), bean.getType(), true);
                                folders.add(folder);
                            }
                            // Stores the fresh list in MyApplication so loadLocalFolders can show
                            // it later without a request.
                            MyApplication.setNewFolderList(folders);
                            if (folderAdapter != null) {
                                folderAdapter.notifyDataSetChanged();
                            }
                        }
                        MyApplication.isVoiceEnabled = false;
                        updateEmptyView();
                        MobclickAgent.onEvent(context, "floating_list",
                                "收藏夹列表请求成功");
                    } else {
                        loadLocalFolders();
                    }
                }

                @Override
                public void onFail(String msg) {
                    MobclickAgent.onEvent(context, "floating_list",
                            "收藏夹列表请求失败" + msg);
                    loadLocalFolders();
                }
            });
        } else {
            loadLocalFolders();
        }
    }

    /**
     * The empty message is hidden only when more than one folder is present, e.g. with exactly one
     * folder it stays visible.
     */
    private void updateEmptyView() {
        if (folders.size()>1) {
            emptyMessageText.setVisibility(GONE);
        } else {
            emptyMessageText.setVisibility(VISIBLE);
        }
    }

    /**
     * When the cache is null the current folders list is kept as is; the empty message is updated
     * either way.
     */
    private void loadLocalFolders() {
        //直接显示缓存中的值
        if (MyApplication.getNewFolderList() != null) {
            folders.clear();
            folders.addAll(MyApplication.getNewFolderList());
            if (folderAdapter != null) {
                folderAdapter.notifyDataSetChanged();
            }
        }
        updateEmptyView();
    }

    /**
     * Switches to delay-picking mode and rebuilds the 11 options, 0 to 10. Option i is selected
     * when delay is enabled with time i, and option 0 when delay is off, e.g. a saved 5 s delay
     * checks the "5秒后" row.
     */
    private void showDelayPicker() {
        titleText.setText("延时播放");
        backButton.setVisibility(VISIBLE);
        emptyMessageText.setVisibility(GONE);
        delayedText.setVisibility(GONE);

        viewMode = 2;

        if (folderListView != null) {
            delayOptions.clear();
            for (int i = 0; i < 11; i++) {
                DelayOption option = new DelayOption();
                if (i == 0) {
                    option.title = "不开启";
                    if (!MyApplication.isDelayEnabled()) {
                        option.selected = true;
                    }
                } else {
                    option.title = i + "秒后";
                }
                if (MyApplication.isDelayEnabled() && MyApplication.getDelayTime() == i) {
                    option.selected = true;
                }
                delayOptions.add(option);
            }
            showDelayList();

        }
    }

    /**
     * Closing is handed to FloatWindowHelper, which also gets the orientation from the
     * configuration read in the constructor.
     */
    private void closeFloatWindow() {
        // 全局悬浮窗关闭
        MobclickAgent.onEvent(MyApplication.appContext, "henpi_float", "悬浮窗-点击收起");
        FloatWindowHelper.getInstance().closeFloatWindow(context);
        FloatWindowHelper.getInstance().updateOrientation(context, configuration.orientation);
    }

    /**
     * Returns to the folder list. Called from the back button, which is hidden in folder mode, and
     * from a delay choice. If viewMode is already 0, the call closes the window instead of
     * navigating.
     */
    private void showFolderList() {
        refreshLayout.setEnableLoadMore(false);
        folderListView.setVisibility(VISIBLE);
        musicListView.setVisibility(GONE);

        backButton.setVisibility(GONE);

        if (viewMode == 0) {
            //关闭窗口
            closeFloatWindow();
        }
        if (folders.size() > 1) {
            emptyMessageText.setVisibility(GONE);
        } else {
            emptyMessageText.setVisibility(VISIBLE);
        }

        delayedText.setVisibility(VISIBLE);
        if (titleText != null) {
            titleText.setText("收藏夹");
        }
        if (folderAdapter != null) {
            folderListView.setAdapter(folderAdapter);
        }

        viewMode = 0;
    }

    /**
     * Logged-in users get the folder's tracks fetched page by page starting at 1. Otherwise the
     * whole list comes from MyApplication under the folder id, with no paging.
     */
    private void openFolder(int pos) {
        if (pos >= folders.size()) {
            return;
        }
        MobclickAgent.onEvent(MyApplication.appContext, "henpi_float", "悬浮窗-点击收藏夹");

        backButton.setVisibility(VISIBLE);
        emptyMessageText.setVisibility(GONE);
        folderListView.setVisibility(GONE);
        musicListView.setVisibility(VISIBLE);
        delayedText.setVisibility(GONE);

        viewMode = 1;
        if (titleText != null) {
            titleText.setText(folders.get(pos).title);
        }

        // The folder id, not its title, is what the analytics labels below include.
        folderNameForStats = folders.get(pos).id;

        currentFolderId = folders.get(pos).id;
        folderType = folders.get(pos).type;
        if (MyApplication.isLoggedIn()) {
            musics.clear();
            page = 1;
            getFavMusicList();
        } else {
            ArrayList<MusicEntity> musicList = MyApplication.getMusicList(folders.get(pos).id);

            musics.clear();
            if (musicList != null) {
                musics.addAll(musicList);
            }
            refreshLayout.setEnableLoadMore(false);
            refreshMusicList();
        }
    }

    /**
     * Must run after currentFolderId is set. Switching folders resets currentMusicIndex, so
     * tapping the same position in a new folder counts as a different track.
     */
    private void refreshMusicList() {
        if (!lastFolderId.equals(currentFolderId)) {
            currentMusicIndex = -1;
        }
        lastFolderId = currentFolderId;
        if (musics.size() > 0) {
            emptyMessageText.setVisibility(GONE);
        } else {
            emptyMessageText.setVisibility(VISIBLE);
        }
        if (musicAdapter != null) {
            musicAdapter.notifyDataSetChanged();
        }
    }

    private void playMusic(int position) {
        MobclickAgent.onEvent(MyApplication.appContext, "henpi_float", "悬浮窗-点击单条语音");
        ItemReporter.trackMusicStart(context, musics.get(position));
        // Track URLs are stored encrypted and are decrypted with a fixed key and IV before being
        // handed to the shared MusicPlayer instance.
        String decrptedUrl = UrlEncryptor.decrypt(musics.get(position).url, "<AES_KEY_16CHAR>", "<AES_IV__16CHAR>");
        MusicPlayer.getInstance().setSource(decrptedUrl);
        MusicPlayer.getInstance().play(position, context);
    }

    //Floatmusic info list
    private void getFavMusicList() {
        // The request is built before the cache check, so a cache hit returns with the new call
        // created but never executed.
        Map<String, String> fileMap = HttpParams.getRequestNetArrayMap(context);
        fileMap.put("id", currentFolderId);
        fileMap.put("type", folderType);
        fileMap.put("page", page + "");
        // Cancelling the earlier call keeps a late response for another folder or page from being
        // merged into musics.
        if (musicListCall != null) {
            musicListCall.cancel();
            musicListCall = null;
        }
        musicListCall = RServices.get(context).getFloatMusicList(fileMap);

        // While MyApplication.isAutoPlay is set, the cache is skipped and the network is used; a
        // successful first page clears the flag.
        if (!MyApplication.isAutoPlay) {
            // 先读取当前页的缓存，有缓存则不再请求网络
            ArrayList<MusicEntity> musicList = MyApplication.getMusicList(currentFolderId + page + cacheKeySuffix);
            if (musicList != null && musicList.size() > 0) {
                // A page of 10 or more items is taken to mean more may follow, so load-more is
                // enabled; fewer disables it.
                if (musicList.size() >= 10) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                if (page == 1) {
                    musics.clear();
                    musics.addAll(musicList);
                } else {
                    musics.addAll(musicList);
                }
                // A cache hit advances the page just like a network page, so the next load-more
                // reads page + 1.
                page = page + 1;
                refreshMusicList();
                return;
            }
        }

        BaseTask<FloatMusicListInfo> baseTask = new BaseTask<>(context, musicListCall);
        baseTask.handleErrorResponse(new BaseTask.ResponseErrorListener<FloatMusicListInfo>() {
            @Override
            public void onSuccess(FloatMusicListInfo result) {
                if (result.getList() != null) {
                    int len = result.getList().size();

                    if (len > 0) {
                        if (len >= 10) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        ArrayList<MusicEntity> musicList = new ArrayList<MusicEntity>();
                        for (int i = 0; i < len; i++) {
                            FloatMusicListInfo.ListBean bean = result.getList().get(i);
                            MusicEntity musicEntity = new MusicEntity();
                            musicEntity.id = bean.getId();
                            musicEntity.title = bean.getTitle();
                            musicEntity.url = bean.getUrl();
                            musicList.add(musicEntity);
                        }
                        // Each page is saved under its own key, e.g. folder "7" page 2 uses "7" +
                        // "2" + cacheKeySuffix, and the key is registered through addFloatTag.
                        MyApplication.saveMusicList(musicList, currentFolderId + page + cacheKeySuffix);
                        MyApplication.addFloatTag(currentFolderId + page + cacheKeySuffix);
                        // Page 1 replaces the list through refreshMusicList. Later pages append
                        // and only notify the adapter, so currentMusicIndex survives paging.
                        if (page == 1) {
                            musics.clear();
                            musics.addAll(musicList);
                            refreshMusicList();
                            MyApplication.isAutoPlay = false;
                        } else {
                            musics.addAll(musicList);
                            if (musicAdapter != null) {
                                musicAdapter.notifyDataSetChanged();
                            }
                        }
                        page = page + 1;
                    } else {
                        // An empty page turns load-more off and leaves page unchanged.
                        refreshLayout.setEnableLoadMore(false);
                    }
                    MobclickAgent.onEvent(context, "floating_list",
                            folderNameForStats + "收藏夹下语言包请求成功");
                }
            }

            @Override
            public void onFail(String msg) {
                // Only a failed first page falls back to a stored list, read under folder id plus
                // page without the suffix; failures on later pages leave the list as it was.
                if (page == 1) {
                    if (MyApplication.getMusicList(currentFolderId + page) != null) {
                        musics.clear();
                        musics.addAll(MyApplication.getMusicList(currentFolderId + page));
                    }

                    refreshMusicList();
                }
                MobclickAgent.onEvent(context, "floating_list",
                        folderNameForStats + "收藏夹下语言包请求失败" + msg);
            }
        });
    }

    /**
     * Must be called before the title bar is dragged; updatePosition writes into these params.
     */
    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    /**
     * Example: touch down 30,20 inside the title bar, then move to raw 300,500 in portrait with a
     * 60 px status bar. touchY becomes 440, so the window moves to x 270, y 420.
     */
    private void updatePosition() {
        layoutParams.x = (int) (touchX - touchOffsetX);
        layoutParams.y = (int) (touchY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Reads the hidden status_bar_height dimen id through reflection and converts it to pixels.
     * Any exception is printed and 0 is returned, so the next call tries again.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * DOWN records the touch offset and position and returns false. MOVE repositions the window
     * and returns the same false. UP returns true only when the press lasted more than 100 ms, so
     * short taps are not consumed here.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                consumeTouch = false;
                touchDownTime = System.currentTimeMillis();
                touchOffsetX = (int) event.getX();
                touchOffsetY = (int) event.getY();
                rawStartX = event.getRawX();
                rawStartY = event.getRawY();

                rawDownX = event.getRawX();
                rawDownY = event.getRawY() - getStatusBarHeight();
                touchX = event.getRawX();
                touchY = event.getRawY() - getStatusBarHeight();

                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getRawX();
                // In landscape the raw Y is used without subtracting the status bar height.
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
                    touchY = event.getRawY();
                } else {
                    touchY = event.getRawY() - getStatusBarHeight();
                }
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                touchUpTime = System.currentTimeMillis();
                if ((touchUpTime - touchDownTime) > 100) {
                    consumeTouch = true;
                } else {
                    consumeTouch = false;
                }
                break;
        }
        return consumeTouch;
    }


    /**
     * Binds each DelayOption to item_float_delay_list rows, with the check icon visible only on
     * the selected one.
     */
    private class DelayAdapter extends CZBaseQucikAdapter {

        public DelayAdapter(List<DelayOption> data) {
            super(R.layout.item_float_delay_list, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            DelayOption delayOption = (DelayOption) item;
            bindItem(helper, delayOption);
        }

        /**
         * iv_switch is shown for the selected option only (setGone shows the view when true).
         */
        protected void bindItem(BaseViewHolder holder, DelayOption item) {
            holder.setText(R.id.tv_name, item.title).setGone(R.id.iv_switch, item.selected);
        }

    }

    /**
     * One row of the delay picker: its label and whether it is the current choice.
     */
    private class DelayOption {

        public String title;
        public boolean selected;
    }

}
