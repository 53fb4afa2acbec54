/*
 * Shows a profile's favourite folders in two lists: folders the user created (listview) and liked
 * folders and voice packages (mylikeListview). loadData picks the source. On the viewer's own
 * profile while logged in, checkInitFavorite may first upload local folders through initFavorite2,
 * then refreshList fetches both lists from the server. When type is set, refreshList fetches
 * another user's lists. When logged out, rows are built from folders stored in MyApplication.
 * Long-press positions index listBeans and sclistBeans directly, and EventBus events registered in
 * onCreateView and unregistered in onDestroyView trigger reloads.
 */
package com.elvovel.chatroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.MyLikeFavAdapter;
import com.elvovel.chatroom.adapter.PersonageFavAdapter;
import com.elvovel.chatroom.base.BaseFragment;
import com.elvovel.chatroom.entity.FavJsonInfo;
import com.elvovel.chatroom.entity.FolderEntity;
import com.elvovel.chatroom.entity.MusicEntity;
import com.elvovel.chatroom.entity.NewFavListInfo;
import com.elvovel.chatroom.entity.event.AddMusicPackageEvent;
import com.elvovel.chatroom.entity.event.FavUpdate;
import com.elvovel.chatroom.entity.event.LocADD;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.dialog.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The first load starts from BaseFragment's onLazyLoad hook, not from onCreateView.
 */
public class NewPersonageItemFavFragment extends BaseFragment {
    @BindView(R.id.tv_msgleft)
    TextView tvMsgleft;
    Unbinder unbinder;
    private PersonageFavAdapter personageFavAdapter;
    private MyLikeFavAdapter myLikeFavAdapter;
    /**
     * Created in setupAdapters by wrapping fy, so it is null until onCreateView has run;
     * showStatus and the server load paths use it.
     */
    LoadingLayout statusLayout;
    @BindView(R.id.iv_addfav)
    ImageView ivAddfav;
    @BindView(R.id.ly_mybtn)
    LinearLayout lyMybtn;
    @BindView(R.id.rl_ms)
    RelativeLayout rlMs;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.tv_mylike)
    TextView tvMylike;
    @BindView(R.id.mylike_listview)
    RecyclerView mylikeListview;
    @BindView(R.id.fy)
    LinearLayout fy;
    private int page = 1;
    /**
     * Null or empty means the viewer's own profile; otherwise it is sent as r_unid and disables
     * deleting by long press.
     */
    private String type;
    private String mrscj;
    private View rootView;
    private boolean needReload = true;
    private String reserved1;
    private String reserved2;
    private Activity activity;
    /**
     * Local copy of MyApplication.getFolderList(); createFolder checks names against it, and the
     * logged-out delete removes from it by position before saving it back.
     */
    private ArrayList<FolderEntity> folders = new ArrayList<>();
    /**
     * Rows of the created-folders list, filled by refreshList from the server or by
     * loadLocalFolders from local folders; personageFavAdapter positions index into it.
     */
    private ArrayList<NewFavListInfo.ListBean> listBeans = new ArrayList<>();
    /**
     * Rows of the liked folders and voice packages; loadLocalFolders clears it, so it stays empty
     * while logged out.
     */
    private ArrayList<NewFavListInfo.SclistBean> sclistBeans = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Dialogs, toasts and requests all take this Activity; onDetach sets it back to null.
        activity = (Activity) context;
    }


    @OnClick(R.id.iv_addfav)
    public void onViewClicked() {
        retryLoad();
    }

    /** 新建收藏夹: asks for the name, then keeps the folder on the server when logged in, else locally. */
    private void retryLoad() {
        // Login state is checked when the name is confirmed, not when the dialog opens.
        DialogHelper.showNewFolderDialog(activity, folder -> {
            if (MyApplication.isLoggedIn()) {
                addFavorite(folder);
            } else {
                createFolder(folder);
            }
        });
    }

    /**
     * status selects the retry action: 0 shows loading and reloads the list, 1 opens the
     * new-folder dialog, 2 opens login, and any other value does nothing; string is the retry
     * label.
     */
    public void showStatus(int status, String string) {
        statusLayout.showEmpty();
        statusLayout.setEmptyResource(R.layout.personage_nodata);
        statusLayout.setRetryListener(new LoadingLayout.RetryListener() {
            @Override
            public void onRetry() {
                if (status == 0) {
                    statusLayout.showLoading();
                    refreshList();
                } else if (status == 1) {
                    retryLoad();
                } else if (status == 2) {
                    startActivity(new Intent(activity, LoginActivity.class));
                }

            }
        }, string);
    }

    /**
     * type travels in the arguments so it survives fragment recreation; onCreateView reads it
     * back.
     */
    public static NewPersonageItemFavFragment newInstance(String type) {
        NewPersonageItemFavFragment fragment = new NewPersonageItemFavFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance but also stores mrscj in the arguments.
     */
    public static NewPersonageItemFavFragment newInstanceWithScj(String type, String scj) {
        NewPersonageItemFavFragment fragment = new NewPersonageItemFavFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("mrscj", scj);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_favpersonageitem_layout, container, false);
        Bundle arguments = getArguments();
        // Without arguments type stays null, which TextUtils.isEmpty treats as the viewer's own
        // profile.
        if (arguments != null) {
            try {
                this.type = arguments.getString("type");
                this.mrscj = arguments.getString("mrscj");
            } catch (Exception e) {
            }
        }
        // Binding must come before setupAdapters, which uses the bound listview, mylikeListview
        // and fy.
        unbinder = ButterKnife.bind(this, rootView);
        setupAdapters();
        // Registration happens with each new view and unregistration in onDestroyView, so the two
        // stay paired.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadData();
    }


    private void setupAdapters() {
        // The adapter starts with no data; rows arrive later through setNewData.
        personageFavAdapter = new PersonageFavAdapter(R.layout.item_personage_fav_item, null);
        listview.setAdapter(personageFavAdapter);
        listview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        listview.setVerticalScrollBarEnabled(true);
        listview.setNestedScrollingEnabled(false);
        //长按事件
        personageFavAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (MyApplication.isLoggedIn()) {
                if (MyApplication.getUserInfo() != null) {
                    // When logged in with user info, the folder whose numeric id equals the user's
                    // mrscj gets no delete prompt; Integer.parseInt throws NumberFormatException
                    // if the id isn't numeric.
                    if (MyApplication.getUserInfo().mrscj != Integer.parseInt(personageFavAdapter.getData().get(position).getId())) {
                        Log.e("ttss", MyApplication.getUserInfo().mrscj + "语音包id" + personageFavAdapter.getData().get(position).getId());
                        if (TextUtils.isEmpty(type)) {
                            // The empty type makes onItemDeleteConfirmed take the delFav branch
                            // when logged in.
                            confirmDelete(position, "", "确定要删除收藏夹吗？");
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(type)) {
                        confirmDelete(position, "", "确定要删除收藏夹吗？");
                    }
                }
            } else {
                // Logged out, the two fixed folders are recognised by name and get no delete
                // prompt.
                if ((personageFavAdapter.getData().get(position).getFolder_name().equals("我喜欢的语音") || personageFavAdapter.getData().get(position).getFolder_name().equals("默认列表"))) {
                } else {
                    if (TextUtils.isEmpty(type)) {
                        confirmDelete(position, "", "确定要删除收藏夹吗？");
                    }
                }
            }
            // Returning true marks the long press as handled.
            return true;

        });
        //点击事件
        personageFavAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 处理点击事件
            if (TextUtils.isEmpty(type)) {
                MobclickAgent.onEvent(activity, "self_center_store", getStringById(R.string.umeng_self_center_store));
            } else {
                MobclickAgent.onEvent(activity, "other_center_store", getStringById(R.string.umeng_other_center_store));
            }

        });
        //喜欢的语音状态
        myLikeFavAdapter = new MyLikeFavAdapter(R.layout.item_personage_fav_item, null);
        mylikeListview.setAdapter(myLikeFavAdapter);
        mylikeListview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mylikeListview.setVerticalScrollBarEnabled(true);
        mylikeListview.setNestedScrollingEnabled(false);
        //长按事件
        myLikeFavAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Items of type "yyb" are deleted through cancelCollectVoice2, any other non-null type
            // through the "like" path, and a null type gets no prompt.
            if (TextUtils.isEmpty(type)) {
                String temptype = myLikeFavAdapter.getData().get(position).getType();
                if (temptype != null) {
                    if (temptype.equals("yyb")) {
                        confirmDelete(position, temptype, "确定要舍弃人家了吗？");
                    } else {

                        confirmDelete(position, "like", "确定要舍弃人家了吗？");
                    }
                }
            }
            return true;
        });
        // The status layout shows its loading and empty views in place of fy, so it needs the
        // bound view.
        statusLayout = LoadingLayout.wrap(fy);
        statusLayout.setLoadingResource(R.layout.base_loading_130);
    }


    //加载数据
    private void loadData() {

        //自己的逻辑，登录了，当前页面是自己  加载我喜欢的语音状态和我的收藏夹
        if (MyApplication.isLoggedIn() && TextUtils.isEmpty(type)) {
            statusLayout.showLoading();
            checkInitFavorite();
        } else if (!TextUtils.isEmpty(type)) {
            //他人，直接走列表加载
            refreshList();

        } else if (!MyApplication.isLoggedIn()) {//没有登录，都走本地，我喜欢的语音不显示
            loadLocalFolders();
        }

    }

    //加载本地数据
    private void loadLocalFolders() {
        // Local mode has no liked items, so the heading is hidden and the liked adapter gets the
        // emptied list.
        tvMylike.setVisibility(View.GONE);
        folders.clear();
        folders.addAll(MyApplication.getFolderList());
        listBeans.clear();
        sclistBeans.clear();
        myLikeFavAdapter.setNewData(sclistBeans);

        for (int i = 0; i < folders.size(); i++) {
            NewFavListInfo.ListBean bean = new NewFavListInfo.ListBean();
            // Each local FolderEntity becomes a ListBean, so both modes feed the same adapter; the
            // count is turned into a String for setMusicCou.
            bean.setId(folders.get(i).id);
            bean.setMusicCou(folders.get(i).num + "");
            bean.setFolder_name(folders.get(i).title);
            bean.setInfo(folders.get(i).msg);
            bean.setAdate(folders.get(i).date);
            listBeans.add(bean);
        }
        personageFavAdapter.setNewData(listBeans);
        tvMsgleft.setText("创建的收藏夹    " + listBeans.size());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever requestCode or resultCode, reloads from the server, even when
        // logged out.
        statusLayout.showLoading();
        needReload = true;
        page = 1;
        refreshList();
    }

    //确认删除框
    private void confirmDelete(int position, String type, String message) {

        DialogHelper.showSingleMessageDialog(activity, message, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // position is the one captured when the long press opened the dialog.
                onItemDeleteConfirmed(position, type);
            }
        });
    }


    private void createFolder(String title) {

        // Duplicates are found by exact title match against the in-memory folders.
        boolean isExist = false;
        //创建之前先判断是否存在
        for (int i = 0; i < folders.size(); i++) {

            if (folders.get(i).title.equals(title)) {
                isExist = true;
            }
        }

        if (isExist) {
            ToastUtils.showToast(activity, "该收藏夹已存在,请勿重复创建");
            return;
        }
        // The list is saved to MyApplication before loadLocalFolders, because loadLocalFolders
        // rebuilds its rows from MyApplication.getFolderList().
        FolderEntity folder = new FolderEntity(title, MyApplication.getTimestampSeconds());
        folders.add(folder);
        MyApplication.setFolderList(folders);
        loadLocalFolders();
    }

    /**
     * Callers always pass a non-null type: "", "like" or "yyb", so type.equals cannot meet null.
     */
    private void onItemDeleteConfirmed(int position, String type) {
        // 根据登录状态执行不同的删除逻辑
        if (MyApplication.isLoggedIn()) {
            // 登录状态删除网络数据
            if (type.equals("like")) {
                // For liked items, position indexes sclistBeans and that row's id is sent as scjid
                // (liked folder) or yybid (voice package).
                cancelCollect2(sclistBeans.get(position).getId(), position);
            } else if (type.equals("yyb")) {
                cancelCollectVoice2(sclistBeans.get(position).getId(), position);
            } else {
                delFav(listBeans.get(position).getId());
            }

        } else {
            // 未登录状态只删除本地数据
            if (position < folders.size()) {
                folders.remove(position);
                MyApplication.setFolderList(folders);
                if (position < listBeans.size()) {
                    listBeans.remove(position);
                    personageFavAdapter.setNewData(listBeans);
                    tvMsgleft.setText("创建的收藏夹    " + listBeans.size());
                }
            }
        }
    }

    /**
     * 舍弃语音包
     *
     * @param yybid
     * @param position
     */
    private void cancelCollectVoice2(String yybid, int position) {
        // Only a 200 code removes the row; a null body, another code or a failure leaves the list
        // unchanged without a message.
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity);
        params.put("yybid", yybid);
        new BaseTask<BaseEntity>(activity, RServices.get(activity).cancelCollectVoice(params), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        if (data == null)
                            return;
                        if (data.getCode().equals("200")) {
                            // The row is removed by the position captured before the request,
                            // unlike delFav, which looks it up by id.
                            removeMylikeItem(position);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    private void removeMylikeItem(int position) {
        //删除后，本地id也要删掉，
        if (position < sclistBeans.size()) {
            // The cache entry is cleared before the row is removed, while its id can still be
            // read.
            MyApplication.removeCache(sclistBeans.get(position).getId());
            sclistBeans.remove(position);
            myLikeFavAdapter.notifyDataSetChanged();
            myLikeFavAdapter.setNewData(sclistBeans);
            tvMylike.setText("喜欢的收藏夹和语音包    " + sclistBeans.size());
        }
    }

    /**
     * 舍弃收藏夹数据
     */
    private void cancelCollect2(String scjid, int position) {
        // Mirrors cancelCollectVoice2 but sends scjid to cancelCollect; both remove the row
        // through removeMylikeItem.
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity);
        params.put("scjid", scjid);
        new BaseTask<BaseEntity>(activity, RServices.get(activity).cancelCollect(params), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        if (data == null)
                            return;
                        if (data.getCode().equals("200")) {
                            removeMylikeItem(position);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });


    }

    /**
     * 删除我的收藏
     */
    private void delFav(String id) {

        // The created folder's id is sent as favorite_id.
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity);
        params.put("favorite_id", id);
        new BaseTask<BaseEntity>(activity, RServices.get(activity).DelFav(params), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        if (data == null)
                            return;
                        if (data.getCode().equals("200")) {
                            // The row is found by its id, since the list may have changed while
                            // the request was in flight.
                            for (int i = 0; i < listBeans.size(); i++) {
                                if (id.equals(listBeans.get(i).getId())) {
                                    // The cache entry is cleared only when a row with that id is
                                    // still present.
                                    MyApplication.removeCache(id);
                                    listBeans.remove(i);
                                    break;
                                }
                            }
                            personageFavAdapter.setNewData(listBeans);
                            tvMsgleft.setText("创建的收藏夹    " + listBeans.size());
                        } else {
                            // On a non-200 code, the server's message is shown only when it is
                            // non-empty.
                            if (!TextUtils.isEmpty(data.getMessage())) {
                                showErrorToast(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }


    // 网络请求，检查收藏夹是否需要初始化
    private void checkInitFavorite() {
        // Only the base request parameters are sent; the server answers for the current session's
        // user.
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity);
        new BaseTask<BaseEntity>(activity, RServices.get(activity).CheckinitFavorite(params), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        // Message "1" means the server has no folders yet, so local folders are
                        // uploaded first. Any other message goes straight to the list. A non-200
                        // code shows the retry view.
                        if (data.getCode().equals("200")) {
                            if ("1".equals(data.getMessage())) {
                                initFavorite2();
                            } else {
                                refreshList();
                            }
                        } else {
                            showStatus(0, "点击刷新");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        showStatus(0, "点击刷新");

                    }
                });
    }

    /**
     * 用本地收藏夹初始化收藏夹
     */
    private void initFavorite2() {
        // favorite_info carries every local folder with its music ids, as built by buildFavJson.
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity);
        params.put("favorite_info", buildFavJson());
        new BaseTask<String>(activity, RServices.get(activity).initFavorite(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Whatever initFavorite returns, a successful upload continues to
                        // refreshList.
                        refreshList();
                    }

                    @Override
                    public void onFail(String error) {
                        // Initialisation failure shows the retry view, which reloads the list.
                        showStatus(0, "点击刷新");
                    }
                });
    }

    // 刷新列表数据
    private void refreshList() {
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity);
        // An empty type leaves out r_unid, so the server returns the current user's own lists.
        if (!TextUtils.isEmpty(type)) {
            params.put("r_unid", type);
        }
        new BaseTask<NewFavListInfo>(activity, RServices.get(activity).getNewFavList(params))
                .handleResponse(new BaseTask.ResponseListener<NewFavListInfo>() {
                    @Override
                    public void onSuccess(NewFavListInfo info) {
                        // The content view is shown before the rows are filled, replacing any
                        // loading or retry view.
                        statusLayout.showContent();
                        listBeans.clear();
                        // A null list or sclist in the response is treated as empty, leaving a
                        // count of 0.
                        if (info.list != null) {
                            listBeans.addAll(info.list);
                        }
                        personageFavAdapter.setNewData(listBeans);
                        tvMsgleft.setText("创建的收藏夹    " + listBeans.size());
                        sclistBeans.clear();
                        if (info.sclist != null) {
                            sclistBeans.addAll(info.sclist);
                        }
                        myLikeFavAdapter.setNewData(sclistBeans);
                        // The liked heading is made visible again, since local mode hides it.
                        tvMylike.setVisibility(View.VISIBLE);
                        tvMylike.setText("喜欢的收藏夹和语音包    " + sclistBeans.size());
                    }

                    @Override
                    public void onFail() {
                        // A failed load shows the retry view with status 0, so retrying calls
                        // refreshList again.
                        showStatus(0, "点击刷新");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMusciPackage(AddMusicPackageEvent bean) {
        // Adding a voice package elsewhere reloads both lists from the server.
        statusLayout.showLoading();
        refreshList();

    }

    /**
     * Holds the last array built by buildFavJson; nothing else reads it.
     */
    private FavJsonInfo[] favJsonInfos;

    /**
     * Builds one entry per local folder, with its title and the ids of the music stored under that
     * folder's id. Example: two folders, the first holding music ids a and b and the second none,
     * give a two-element JSON array whose first music_id has two ids and whose second is an empty
     * array.
     */
    public String buildFavJson() {
        ArrayList<FolderEntity> folderEntities = MyApplication.getFolderList();
        favJsonInfos = new FavJsonInfo[folderEntities.size()];
        for (int i = 0; i < folderEntities.size(); i++) {
            favJsonInfos[i] = new FavJsonInfo();
            favJsonInfos[i].folder_name = folderEntities.get(i).title;

            ArrayList<MusicEntity> musicList = MyApplication.getMusicList(folderEntities.get(i).id);
            String array[] = new String[musicList.size()];
            for (int j = 0; j < musicList.size(); j++) {
                array[j] = musicList.get(j).id;
            }
            favJsonInfos[i].music_id = array;
        }
        String favJsonInfo = new Gson().toJson(favJsonInfos);
        return favJsonInfo;
    }

    /**
     * The server's reply is a list whose first element is used as the new folder's id.
     */
    private void addFavorite(String title) {
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity);
        params.put("folder_name", title);

        new BaseTask<List<String>>(activity, RServices.get(activity).AddFavorite(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        if (data != null) {
                            if (data.size() > 0) {
                                FolderEntity folder = new FolderEntity(title, data.get(0));
                                if (MyApplication.isLoggedIn() && !TextUtils.isEmpty(MyApplication.getUserUnid())) {
                                    // The newest folder id is stored under the user's unid key,
                                    // replacing any earlier value.
                                    SpUtils.getInstance().putString(MyApplication.getUserUnid(), folder.id);
                                }

                                // The new folder is added in memory and saved with
                                // setNewFolderList, while refreshList reloads the displayed rows
                                // from the server.
                                folders.add(folder);
                                statusLayout.showLoading();
                                refreshList();
                                MyApplication.setNewFolderList(folders);
                            }

                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // A failure toast is shown only when an error text is present.
                        if (error != null) {
                            showErrorToast(error);
                        }

                    }
                });
    }

    /**
     * After login, loadData now takes the logged-in branch and may upload the local folders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginSuccess(LoginSuccessEvent bean) {
        //重新加载数据
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocAddSuccess(LocADD bean) {
        loadData();
    }

    /**
     * This overload shares its name with the LocADD handler; EventBus tells them apart by event
     * type. FavUpdate always reloads from the server, even when logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocAddSuccess(FavUpdate bean) {
        refreshList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onCreateView, so a recreated view doesn't register
        // twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from keeping the detached Activity.
        activity = null;
    }
}
