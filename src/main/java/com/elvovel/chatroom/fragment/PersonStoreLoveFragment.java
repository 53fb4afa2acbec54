/*
 * Lists favourite folders and voice packages, either for the logged-in viewer or for the user
 * whose unid arrives as the "type" argument, and lets that user remove entries by long press.
 * onCreateView reads the arguments, binds views and builds the adapter and loading wrapper.
 * loadData then picks an initialisation check, a direct fetch or clearing the list. refreshData
 * fills favList, which backs the adapter, the count label and the host activity's title count.
 * Removal runs the confirm dialog, onItemDelete, a cancel request and removeFavAt in that order,
 * and EventBus events trigger reloads while the fragment is registered.
 */
package com.elvovel.chatroom.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.MainActivity;
import com.elvovel.chatroom.activity.PersonStoreActivity;
import com.elvovel.chatroom.adapter.MyLikeFavAdapter;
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
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.dialog.DialogHelper;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonStoreLoveFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_mylike)
    TextView tvMylike;
    @BindView(R.id.mylike_listview)
    RecyclerView mylikeListview;
    @BindView(R.id.fy)
    LinearLayout fy;
    /**
     * Created in initAdapter by wrapping fy, so every method that switches between loading,
     * content and empty states needs initAdapter to have run.
     */
    LoadingLayout loadingLayout;
    private MyLikeFavAdapter adapter;
    /**
     * Handed to the adapter through setNewData, so adapter positions index this list directly in
     * onItemDelete and removeFavAt.
     */
    private ArrayList<NewFavListInfo.SclistBean> favList = new ArrayList<>();
    /**
     * Rebuilt on each buildFavoriteJson call.
     */
    private FavJsonInfo[] favInfoArray;
    /**
     * type is compared with the logged-in user's unid and sent as r_unid; an empty type leaves
     * r_unid out of the list request.
     */
    private String type, extraParam;

    private View rootView;
    /**
     * Context for requests, dialogs and intents; set in onAttach and cleared in onDetach.
     */
    private Activity activity4;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity4 = (Activity) context;
        // Paired with the unregister in onDestroyView; the subscribers below use loadingLayout and
        // the list views.
        EventBus.getDefault().register(this);
    }

    /**
     * type picks the retry action: 0 shows loading and refetches, 1 calls reloadFavorites, and 2
     * opens MainActivity with INDEX 0. Every call in this class passes 0, so a tap calls
     * refreshData directly without the initialisation check.
     */
    public void showEmptyState(final int type, String msg) {
        loadingLayout.showEmpty();
        loadingLayout.setEmptyResource(R.layout.personage_nodata);
        loadingLayout.setRetryListener(new LoadingLayout.RetryListener() {
            @Override
            public void onEmptyAction() {
                if (type == 0) {
                    loadingLayout.showLoading();
                    refreshData();
                } else if (type == 1) {
                    reloadFavorites();
                } else if (type == 2) {
                    Intent intent = new Intent(activity4, MainActivity.class);
                    intent.putExtra("INDEX", 0);
                    startActivity(intent);
                }
            }
        }, msg);
    }

    /**
     * param1 becomes type, the unid whose list is shown, and param2 is stored under "mrscj".
     */
    public static PersonStoreLoveFragment newInstance(String param1, String param2) {
        PersonStoreLoveFragment fragment = new PersonStoreLoveFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        args.putString("mrscj", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_person_store_love, container, false);
        if (getArguments() != null) {
            try {
                type = getArguments().getString("type");
                extraParam = getArguments().getString("mrscj");
            } catch (Exception e) {
            }
        }
        // Binding must come before initAdapter and loadData, which use the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initAdapter();
        loadData();

        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    private void initAdapter() {
        // Starts with no data; refreshData and clearFavList supply favList later.
        adapter = new MyLikeFavAdapter(R.layout.item_personage_fav_item, null);
        mylikeListview.setAdapter(adapter);
        mylikeListview.setLayoutManager(new LinearLayoutManager(activity4, LinearLayoutManager.VERTICAL, false));
        mylikeListview.setVerticalScrollBarEnabled(true);
        mylikeListview.setNestedScrollingEnabled(false);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // only the owner of the list may remove entries
                if (!TextUtils.isEmpty(type) && type.equals(MyApplication.getUserUnid())) {
                    // This local variable shadows the type field. An item type of "yyb" goes to
                    // the voice cancel request, any other non-null value is treated as "like", and
                    // a null type does nothing.
                    String type = ((NewFavListInfo.SclistBean) PersonStoreLoveFragment.this.adapter.getData().get(position)).getType();
                    if(type!=null)
                    {if(type.equals("yyb")){
                        showDeleteConfirm(position, type, "确定要舍弃人家了吗？");

                    }else {
                        showDeleteConfirm(position, "like", "确定要舍弃人家了吗？");

                    }}

                }
                // Returning true consumes the long press in every case.
                return true;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((NewFavListInfo.SclistBean) PersonStoreLoveFragment.this.adapter.getData().get(position)).getType();
            }
        });


        // The wrapper swaps the loading, empty and content states in place of the list area.
        loadingLayout = LoadingLayout.wrap(fy);
        loadingLayout.setLoadingResource(R.layout.base_loading_130);
    }


    private void loadData() {
        try {
            // Branch order matters: a logged-in viewer with no type gets the initialisation check
            // first, and any non-empty type fetches that list whether or not anyone is logged in.
            // Only a logged-out viewer with no type gets an emptied list.
            if (MyApplication.isLoggedIn() && TextUtils.isEmpty(type)) {
                loadingLayout.showLoading();
                checkInitFavorite();
            } else if (!TextUtils.isEmpty(type)) {
                refreshData();
            } else if (!MyApplication.isLoggedIn()) {
                clearFavList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearFavList() {
        // The count label is hidden while the list is empty.
        tvMylike.setVisibility(View.GONE);
        favList.clear();
        adapter.setNewData(favList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from any request reloads the list, whatever the request and result codes.
        loadingLayout.showLoading();
        refreshData();
    }

    private void showDeleteConfirm(final int position, final String type, String msg) {
        DialogHelper.showSingleMessageDialog(activity4, msg, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                onItemDelete(position, type);
            }
        });
    }

    private void refreshOnState(String msg) {
        clearFavList();
    }

    /**
     * Does nothing when logged out; type here is "like" or "yyb", as chosen by the long-press
     * handler.
     */
    private void onItemDelete(int position, String type) {
        if (MyApplication.isLoggedIn()) {
            if (type.equals("like")) {
                cancelFavorite(favList.get(position).getId(), position);
            } else if (type.equals("yyb")) {
                cancelVoiceCollect(favList.get(position).getId(), position);
            }
        }
    }

    private void cancelVoiceCollect(String yybId, final int position) {
        Map map = HttpParams.getRequestNetHashMap(activity4);
        // Voice-package cancels send the id as yybid, while folder cancels send it as scjid.
        map.put("yybid", yybId);
        Call<BaseEntity> call = RServices.get(activity4).cancelCollectVoice(map);
        BaseTask<BaseEntity> task = new BaseTask<>(activity4, call, true);
        task.handleBodyResponse(new BaseTask.ResponseBodyListener() {
            @Override
            public void onSuccess(BaseEntity response) {
                if (response == null) {
                    return;
                }
                // Only code "200" removes the row; other codes and failures leave the list
                // unchanged.
                if (response.getCode().equals("200")) {
                    removeFavAt(position);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }


    /**
     * 删除收藏上的位置
     */
    private void removeFavAt(int position) {
        // Skips removal when favList has shrunk to position or below since the request was sent.
        if (position < favList.size()) {
            // The cache entry is dropped under the item's id before the item leaves the list.
            MyApplication.removeCache(favList.get(position).getId());
            favList.remove(position);
            adapter.notifyDataSetChanged();
            // Re-sets the same list so the adapter shows the removal; the count label and the host
            // title then show the new size.
            adapter.setNewData(favList);
            tvMylike.setText("喜欢的收藏夹和语音包    " + favList.size());
            if (getActivity() instanceof PersonStoreActivity) {
                ((PersonStoreActivity) getActivity()).updateTitleCount(1, favList.size());
            }
        }
    }

    private void cancelFavorite(String yybId, final int position) {
        Map map = HttpParams.getRequestNetHashMap(activity4);
        map.put("scjid", yybId);
        Call<BaseEntity> call = RServices.get(activity4).cancelCollect(map);
        BaseTask<BaseEntity> task = new BaseTask<>(activity4, call, true);
        task.handleBodyResponse(new BaseTask.ResponseBodyListener() {
            @Override
            public void onSuccess(BaseEntity response) {
                if (response == null) {
                    return;
                }
                if (response.getCode().equals("200")) {
                    removeFavAt(position);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * 检查是否已初始化收藏夹
     */
    private void checkInitFavorite() {
        Map map = HttpParams.getRequestNetHashMap(activity4);
        Call<BaseEntity> call = RServices.get(activity4).CheckinitFavorite(map);
        BaseTask<BaseEntity> task = new BaseTask<>(activity4, call, true);
        task.handleBodyResponse(new BaseTask.ResponseBodyListener() {
            @Override
            public void onSuccess(BaseEntity response) {
                // A 200 response leads straight to fetching the list; any other code or a failure
                // shows a tap-to-refresh empty state.
                if (response.getCode().equals("200")) {
                    refreshData();
                } else {
                    showEmptyState(0, "点击刷新");
                }
            }

            @Override
            public void onFail(String msg) {
                showEmptyState(0, "点击刷新");
            }
        });
    }

    /**
     * 初始化收藏夹列表
     */
    private void initFavorite3() {
        // Sends the local folders as favorite_info JSON from buildFavoriteJson and refetches the
        // list on success; failures are ignored.
        Map map = HttpParams.getRequestNetHashMap(activity4);
        String jsonInfo = buildFavoriteJson();
        map.put("favorite_info", jsonInfo);
        Call call = RServices.get(activity4).initFavorite(map);
        BaseTask task = new BaseTask<>(activity4, call);
        task.handleErrorResponse(new BaseTask.ResponseErrorListener() {
            @Override
            public void onSuccess(Object response) {
                refreshData();
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * 添加语音包成功通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMusciPackage(AddMusicPackageEvent event) {
        // Switches to the loading view before refetching, so the old list is hidden while the
        // request runs.
        loadingLayout.showLoading();
        refreshData();
    }

    /**
     * Builds one FavJsonInfo per local folder, with the folder's title and the ids of its music,
     * in folder order, and serialises the array with Gson. Example: two folders holding 2 and 0
     * tracks give a two-element array whose music_id arrays have lengths 2 and 0.
     */
    public String buildFavoriteJson() {
        ArrayList<FolderEntity> folderList = MyApplication.getFolderList();
        favInfoArray = new FavJsonInfo[folderList.size()];
        for (int i = 0; i < folderList.size(); i++) {
            favInfoArray[i] = new FavJsonInfo();
            favInfoArray[i].folder_name = folderList.get(i).title;
            ArrayList<MusicEntity> musicList = MyApplication.getMusicList(folderList.get(i).id);
            String[] idArray = new String[musicList.size()];
            for (int j = 0; j < musicList.size(); j++) {
                idArray[j] = musicList.get(j).id;
            }
            favInfoArray[i].music_id = idArray;
        }
        Gson gson = new Gson();
        return gson.toJson(favInfoArray);
    }


    /**
     * Asks the server to create a folder named folderName. On success the first id in the returned
     * list identifies the new folder, and the list is then refetched.
     */
    private void addFolder(final String folderName) {
        Map map = HttpParams.getRequestNetHashMap(activity4);
        map.put("folder_name", folderName);
        Call call = RServices.get(activity4).AddFavorite(map);
        BaseTask task = new BaseTask<>(activity4, call);
        task.handleErrorResponse(new BaseTask.ResponseErrorListener() {
            @Override
            public void onSuccess(Object response) {
                handleFolderCreated((List) response);
            }

            public void handleFolderCreated(List<String> idList) {
                // A null or empty id list leaves everything as it was, without a refetch.
                if (idList != null && idList.size() > 0) {
                    FolderEntity folderEntity = new FolderEntity(folderName, idList.get(0));
                    if (MyApplication.isLoggedIn() && !TextUtils.isEmpty(MyApplication.getUserUnid())) {
                        // Stored under the user's unid, so each new folder replaces the previous
                        // one for that user.
                        SpUtils.getInstance().putString(MyApplication.getUserUnid(), folderEntity.id);
                    }
                    loadingLayout.showLoading();
                    refreshData();
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure toast appears only when the server supplied a message.
                if (msg != null) {
                    showErrorToast(msg);
                }
            }

        });
    }


    private void reloadFavorites() {
    }

    private void refreshData() {
        Map<String, String> map = HttpParams.getRequestNetHashMap(activity4);
        // r_unid is added only for a non-empty type, so the request asks for that user's list.
        if (!TextUtils.isEmpty(type)) {
            map.put("r_unid", type);
        }
        new BaseTask<NewFavListInfo>(activity4, RServices.get(activity4).getNewFavList(map))
                .handleResponse(new BaseTask.ResponseListener<NewFavListInfo>() {
                    @Override
                    public void onSuccess(NewFavListInfo info) {
                        loadingLayout.showContent();
                        // Clearing before addAll makes each fetch replace the list; a null sclist
                        // leaves it empty, and the label then shows 0.
                        favList.clear();
                        if (info.sclist != null) {
                            favList.addAll(info.sclist);
                        }
                        adapter.setNewData(favList);
                        tvMylike.setText("喜欢的收藏夹和语音包    " + favList.size());
                        if (getActivity() instanceof PersonStoreActivity) {
                            ((PersonStoreActivity) getActivity()).updateTitleCount(1, favList.size());
                        }
                    }

                    @Override
                    public void onFail() {
                        // Any failure shows a retryable empty state instead of the list.
                        showEmptyState(0, "点击刷新");
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocAddSuccess(LocADD locADD) {
        // loadData runs again, so the branch is chosen anew from the current login state and type.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        loadData();
    }

    /**
     * Shares its name with the LocADD handler above, and EventBus tells the two apart by parameter
     * type. FavUpdate skips the checks in loadData and refetches directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocAddSuccess(FavUpdate favUpdate) {
        refreshData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no activity reference after detaching.
        activity4 = null;
    }
}
