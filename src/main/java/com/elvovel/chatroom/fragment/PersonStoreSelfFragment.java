/*
 * Shows a list of favorite folders and lets the user create or delete them, keeping them on the
 * server when logged in and in app-wide local storage otherwise. Loading starts in onLazyLoad
 * through loadData, which picks one of three paths: for the logged-in user's own list it first
 * asks the server whether local folders must be uploaded (checkInitFavorite, then initFavorite4
 * with buildFavoriteJson) before fetching; with a non-empty type it fetches that list directly
 * through refreshList; when logged out it copies local FolderEntity records. favList is the
 * adapter's data, and every load, create or delete rewrites it, then updates the count label and
 * the hosting PersonStoreActivity title. EventBus events trigger reloads or the create dialog.
 */
package com.elvovel.chatroom.fragment;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.LoginActivity;
import com.elvovel.chatroom.activity.PersonStoreActivity;
import com.elvovel.chatroom.adapter.PersonageFavAdapter;
import com.elvovel.chatroom.base.BaseFragment;
import com.elvovel.chatroom.entity.FavJsonInfo;
import com.elvovel.chatroom.entity.FolderEntity;
import com.elvovel.chatroom.entity.MusicEntity;
import com.elvovel.chatroom.entity.NewFavListInfo;
import com.elvovel.chatroom.entity.event.AddMusicPackageEvent;
import com.elvovel.chatroom.entity.event.CreateFolderEvent;
import com.elvovel.chatroom.entity.event.CreateFolderRefreshMineEvent;
import com.elvovel.chatroom.entity.event.DelMineStoreFolderEvent;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonStoreSelfFragment extends BaseFragment {

    @BindView(R.id.tv_msgleft)
    TextView tvMsgleft;
    @BindView(R.id.iv_addfav)
    ImageView ivAddfav;
    @BindView(R.id.ly_mybtn)
    LinearLayout lyMybtn;
    @BindView(R.id.listview)
    RecyclerView listview;
    Unbinder unbinder;
    @BindView(R.id.fy)
    LinearLayout statusContainer;
    /**
     * Created in setupList by wrapping statusContainer; switches between loading, content and the
     * empty/retry view.
     */
    LoadingLayout statusView;
    private PersonageFavAdapter favAdapter;
    private View rootView;
    /**
     * Set in onAttach and cleared in onDetach; used as the context for dialogs, requests and the
     * layout manager.
     */
    private Activity activity5;
    /**
     * Logged-out copy of the folders kept by MyApplication, used for the duplicate-name check and
     * for deleting by position.
     */
    private ArrayList<FolderEntity> localFolders = new ArrayList<>();

    /**
     * Single list handed to the adapter; each load clears and refills it before calling
     * setNewData.
     */
    private ArrayList<NewFavListInfo.ListBean> favList = new ArrayList<>();
    /**
     * Read from the arguments; empty means the current user's own list, otherwise it is sent as
     * r_unid when fetching.
     */
    private String type;
    private String mrscjValue;
    /**
     * Overwritten on every buildFavoriteJson call.
     */
    private FavJsonInfo[] favJsonInfos;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to Activity, so it must be one. Registration here is paired
        // with unregister in onDestroyView, so the subscriber methods run only between those two
        // callbacks.
        activity5 = (Activity) context;
        EventBus.getDefault().register(this);
    }

    /**
     * what selects the retry action: 0 shows loading and refetches, 1 opens the new-folder dialog,
     * 2 opens login, and any other value makes retry do nothing. cause is shown as the retry text;
     * the calls in this class pass 0 only.
     */
    public void showEmptyState(final int what, String cause) {
        statusView.reset();
        statusView.setEmptyResource(R.layout.personage_nodata);
        statusView.showRetry(new LoadingLayout.RetryListener() {
            @Override
            public void onRetry() {
                if (what == 0) {
                    statusView.showLoading();
                    refreshList();
                } else if (what == 1) {
                    refresh();
                } else if (what == 2) {
                    startActivity(new Intent(activity5, LoginActivity.class));
                }
            }
        }, cause);
    }

    /**
     * Only type goes into the arguments, so mrscjValue stays null for fragments made here.
     */
    public static PersonStoreSelfFragment newInstance(String str) {
        PersonStoreSelfFragment frag = new PersonStoreSelfFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", str);
        frag.setArguments(bundle);
        return frag;
    }

    public static PersonStoreSelfFragment newInstanceWithMrscj(String str, String mrscj) {
        PersonStoreSelfFragment frag = new PersonStoreSelfFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", str);
        bundle.putString("mrscj", mrscj);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_person_store_self, container, false);
        Bundle data = getArguments();
        if (data != null) {
            // Missing keys yield null; any exception while reading leaves the fields as they were.
            try {
                type = data.getString("type");
                mrscjValue = data.getString("mrscj");
            } catch (Exception e) {
            }
        }
        // Binding must precede setupList, which uses listview and statusContainer.
        unbinder = ButterKnife.bind(this, rootView);
        setupList();
        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadData();
    }

    private void setupList() {
        // Starts with no data; rows arrive through setNewData.
        favAdapter = new PersonageFavAdapter(R.layout.item_personage_fav_item, null);
        listview.setAdapter(favAdapter);
        listview.setLayoutManager(new LinearLayoutManager(activity5, LinearLayoutManager.VERTICAL, false));
        listview.setVerticalScrollBarEnabled(true);
        listview.setNestedScrollingEnabled(false);
        /* 长按收藏夹进行删除*/
        favAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                // When logged in and type equals the user's id, a folder whose id matches the
                // user's mrscj gets no dialog: with mrscj 12, id "12" is skipped and "13" asks to
                // confirm. parseInt throws if the id is not numeric.
                if (MyApplication.isLogin() && type.equals(MyApplication.getUserId())) {


                    if (MyApplication.getUserInfo() != null) {

                        if (MyApplication.getUserInfo().mrscj != Integer.parseInt(favAdapter.getData().get(position).getId())) {

                            Log.e("ttss", MyApplication.getUserInfo().mrscj + "语音包id" + favAdapter.getData().get(position).getId());
                            showDeleteConfirm(position, "", "确定要删除收藏夹吗？");
                        }

                    } else if (type.equals(MyApplication.getUserId())) {

                        showDeleteConfirm(position, "", "确定要删除收藏夹吗？");

                    }


                } else if ((favAdapter.getData().get(position).getFolder_name().equals("我喜欢的语音") || favAdapter.getData().get(position).getFolder_name().equals("默认列表"))
                        || !TextUtils.isEmpty(type)) {
                    // default folders and other users' folders are not deletable here
                } else {
                    showDeleteConfirm(position, "", "确定要删除收藏夹吗？");


                }

                // Returning true consumes the long press so no click is delivered after it.
                return true;
            }
        });

        favAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Must run after binding so statusContainer exists.
        statusView = LoadingLayout.wrap(statusContainer);
        statusView.setLoadingResource(R.layout.base_loading_130);
    }

    private void loadData() {
        // Order matters: a logged-out user with a non-empty type reaches refreshList, because that
        // check comes before the logged-out one.
        if (MyApplication.isLogin() && TextUtils.isEmpty(type)) {
            statusView.showLoading();
            checkInitFavorite();
        } else if (!TextUtils.isEmpty(type)) {
            refreshList();
        } else if (!MyApplication.isLogin()) {
            fillLocalFolders();
        }

    }

    private void fillLocalFolders() {
        // Rebuilt from MyApplication each time, so rows always follow the stored order, which
        // deleteFolder relies on.
        localFolders.clear();
        localFolders.addAll(MyApplication.getLocalFolders());
        favList.clear();
        for (int i = 0; i < localFolders.size(); i++) {
            NewFavListInfo.ListBean listBean = new NewFavListInfo.ListBean();
            listBean.setId(localFolders.get(i).id);
            // The count is stored as a string, e.g. 5 becomes "5".
            listBean.setMusicCou(localFolders.get(i).num + "");
            listBean.setFolder_name(localFolders.get(i).title);
            listBean.setInfo(localFolders.get(i).msg);
            listBean.setAdate(localFolders.get(i).date);
            favList.add(listBean);
        }


        favAdapter.setNewData(favList);
        // Both the label and the activity title count use the same size.
        tvMsgleft.setText("创建的收藏夹    " + favList.size());
        updateCountLabel(favList.size());
    }

    /** 新建收藏夹: asks for the name, then keeps the folder on the server when logged in, else locally. */
    private void refresh() {
        // The dialog callback supplies the entered name; the login state is checked when the name
        // arrives, not when the dialog opens.
        DialogHelper.showNewFolderDialog(activity5, folder -> {
            if (MyApplication.isLogin()) {
                addRemoteFolder(folder);
            } else {
                addLocalFolder(folder);
            }
        });
    }

    private void refreshList() {
        Map<String, String> paramsNoToken = HttpParams.getRequestNetHashMap(activity5);
        if (!TextUtils.isEmpty(type)) {
            // r_unid is added only for a non-empty type; otherwise the request carries just the
            // base params.
            paramsNoToken.put("r_unid", type);
        }
        new BaseTask<NewFavListInfo>(activity5, RServices.get(activity5).getNewFavList(paramsNoToken))
                .handleResponse(new BaseTask.ResponseListener<NewFavListInfo>() {
                    @Override
                    public void onSuccess(NewFavListInfo info) {
                        statusView.showContent();
                        favList.clear();
                        // A null list from the server is shown as an empty list rather than
                        // failing.
                        if (info.list != null) {
                            favList.addAll(info.list);
                        }
                        favAdapter.setNewData(favList);
                        tvMsgleft.setText("创建的收藏夹    " + favList.size());
                        updateCountLabel(favList.size());
                    }

                    @Override
                    public void onFail() {
                        showEmptyState(0, "点击刷新");
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reloads the list, whatever the request and result codes.
        statusView.showLoading();
        refreshList();
    }


    private void showDeleteConfirm(final int position, final String tag, String info) {
        DialogHelper.showSingleMessageDialog(activity5, info, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Callers in this class always pass "" as tag, so deleteFolder goes straight to
                // the deletion path.
                deleteFolder(position, tag);
            }
        });
    }

    private void addLocalFolder(String etStr) {
        boolean exits = false;
        // Exact title comparison; the loop does not stop at the first match but the outcome is the
        // same.
        for (int j = 0; j < localFolders.size(); j++) {
            if (localFolders.get(j).title.equals(etStr)) {
                exits = true;
            }
        }
        if (exits) {
            ToastUtils.showStatusMessage(activity5, "该收藏夹已存在,请勿重复创建");
            return;
        }

        // The id comes from MyApplication.createFolderId rather than from the server.
        FolderEntity tFolder = new FolderEntity(etStr, MyApplication.createFolderId());
        localFolders.add(tFolder);
        // Saved before refilling, since fillLocalFolders reloads from MyApplication and would
        // otherwise lose the new folder.
        MyApplication.saveLocalFolders(localFolders);
        fillLocalFolders();
    }


    private void deleteFolder(int position, String tag) {
        if (MyApplication.isLogin()) {
            if (tag.equals("like") || tag.equals("yyb")) {
                // "like" and "yyb" folders are never deleted
            } else {
                // position indexes favList, the adapter's data, to find the server id.
                deleteRemoteFolder(favList.get(position).getId());
            }
        } else {
            // Works because fillLocalFolders built favList from localFolders in the same order, so
            // one position names the same folder in both lists; out-of-range positions change
            // nothing.
            if (position < localFolders.size()) {
                localFolders.remove(position);
                MyApplication.saveLocalFolders(localFolders);
                if (position < favList.size()) {
                    favList.remove(position);
                    favAdapter.setNewData(favList);
                    tvMsgleft.setText("创建的收藏夹    " + favList.size());
                    updateCountLabel(favList.size());
                }
            }
        }
    }

    private void deleteRemoteFolder(String folder_id) {


        Map<String, String> paramsNoToken;
        paramsNoToken = HttpParams.getRequestNetHashMap(activity5);
        paramsNoToken.put("favorite_id", folder_id);

        new BaseTask<>(activity5, RServices.get(activity5).DelFav(paramsNoToken), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity datas) {
                        if (datas != null) {
                            // The code is compared as the string "200"; other codes only show the
                            // server message when one exists.
                            if (datas.getCode().equals("200")) {

                                // The row is found by its id, since the list may have changed
                                // while the request was in flight.
                                for (int i = 0; i < favList.size(); i++) {
                                    // A missing id leaves the list unchanged but still redraws and
                                    // posts the event.
                                    if (folder_id.equals(favList.get(i).getId())) {
                                        MyApplication.removeFolder(folder_id);
                                        favList.remove(i);
                                        break;
                                    }
                                }
                                favAdapter.setNewData(favList);
                                tvMsgleft.setText("创建的收藏夹    " + favList.size());
                                updateCountLabel(favList.size());
                                // Lets other screens know a folder was deleted.
                                EventBus.getDefault().post(new DelMineStoreFolderEvent());
                            } else {
                                if (!TextUtils.isEmpty(datas.getMessage()))
                                    showToast(datas.getMessage());

                            }
                        }
                    }

                    @Override
                    public void onFail(String s) {
                    }
                });


    }

    private void checkInitFavorite() {
        Map<String, String> paramsNoToken;
        paramsNoToken = HttpParams.getRequestNetHashMap(activity5);
        new BaseTask<>(activity5, RServices.get(activity5).CheckinitFavorite(paramsNoToken), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity datas) {
                        if (datas.getCode().equals("200")) {
                            // A message of "1" means local folders still need to be uploaded;
                            // anything else goes straight to fetching.
                            if ("1".equals(datas.getMessage())) {
                                initFavorite4();
                            } else {
                                refreshList();
                            }
                        } else {
                            showEmptyState(0, "点击刷新");
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        showEmptyState(0, "点击刷新");
                    }
                });
    }

    /**
     * Sends the local folders as JSON to create the server-side copies, then reloads. A failure
     * shows the retry state.
     */
    private void initFavorite4() {
        Map<String, String> paramsNoToken;
        paramsNoToken = HttpParams.getRequestNetHashMap(activity5);
        // The JSON comes from the local folders at call time.
        paramsNoToken.put("favorite_info", buildFavoriteJson());
        new BaseTask<>(activity5, RServices.get(activity5).initFavorite(paramsNoToken))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // The list is fetched only after the upload succeeds, so it includes the
                        // uploaded folders.
                        refreshList();
                    }

                    @Override
                    public void onFail(String s) {
                        showEmptyState(0, "点击刷新");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMusciPackage(AddMusicPackageEvent event) {
        statusView.showLoading();
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createFolder(CreateFolderEvent folderEvent) {
        // Lets other screens open this fragment's create dialog.
        refresh();
    }


    public String buildFavoriteJson() {

        ArrayList<FolderEntity> folders;
        folders = MyApplication.getLocalFolders();
        // One entry per local folder, each holding its name and the ids of its local musics: two
        // folders, the first with 3 songs and the second empty, give a 2-element array whose
        // music_id arrays have lengths 3 and 0. No folders give "[]".
        favJsonInfos = new FavJsonInfo[folders.size()];
        for (int i = 0; i < folders.size(); i++) {
            favJsonInfos[i] = new FavJsonInfo();
            favJsonInfos[i].folder_name = folders.get(i).title;
            ArrayList<MusicEntity> localMusics;
            localMusics = MyApplication.getLocalMusics(folders.get(i).id);


            String[] music_id = new String[localMusics.size()];
            for (int m = 0; m < localMusics.size(); m++) {
                music_id[m] = localMusics.get(m).id;
            }
            favJsonInfos[i].music_id = music_id;

        }
        Gson gson = new Gson();
        String favJson = gson.toJson(favJsonInfos);
        return favJson;
    }

    private void addRemoteFolder(final String folderName) {
        Map<String, String> paramsNoToken;
        paramsNoToken = HttpParams.getRequestNetHashMap(activity5);
        paramsNoToken.put("folder_name", folderName);
        new BaseTask<>(activity5, RServices.get(activity5).AddFavorite(paramsNoToken))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is expected to be a list of strings whose first element is
                        // the new folder's id.
                        List<String> bean = (List<String>) o;
                        if (bean != null) {
                            if (bean.size() > 0) {

                                FolderEntity tFolder = new FolderEntity(folderName, bean.get(0));
                                if (MyApplication.isLogin()) {
                                    if (!TextUtils.isEmpty(MyApplication.getUserId())) {
                                        // The new folder id is stored under the user's id as key.
                                        SpUtils.getInstance().putString(MyApplication.getUserId(), tFolder.id);
                                    }
                                }
                                localFolders.add(tFolder);
                                statusView.showLoading();
                                refreshList();
                                // Called after refreshList starts; the request completes later, so
                                // ordering against the refetch is not an issue.
                                MyApplication.setLocalFolders(localFolders);
                            }
                            // Posted whenever the list is non-null, even when it is empty and no
                            // folder was recorded.
                            EventBus.getDefault().post(new CreateFolderRefreshMineEvent());
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        if (s != null) {
                            showToast(s);
                        }
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginSuccess(LoginSuccessEvent event) {
        // After login, loadData takes the logged-in path and may upload local folders first.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocAddSuccess(LocADD event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocAddSuccess(FavUpdate event) {
        // Refetches without showing the loading view, unlike the music-package handler.
        refreshList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering here means events posted while the view is gone are not received.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity5 = null;
    }


    @OnClick(R.id.iv_addfav)
    public void onViewClicked() {
        refresh();
    }

    private void updateCountLabel(int amount) {
        // The title update happens only when the host is PersonStoreActivity; 0 selects which
        // count is updated.
        if (getActivity() instanceof PersonStoreActivity) {
            ((PersonStoreActivity) getActivity()).updateTitleCount(0, amount);
        }
    }
}
