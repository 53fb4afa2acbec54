/*
 * Shows a user's voice packages in a pull-to-refresh list, with a wrapped loading layout that
 * switches between loading, content and empty states. Every load ends in requestVoicePackages,
 * which is reached from lazy loading, pull-to-refresh, retry and EventBus events; its callback
 * either fills the adapter or picks an empty state. The type argument is compared with the
 * signed-in user id. An empty type means the user's own list, which needs login; a non-empty type
 * adds r_unid to the request and turns on the share-to-unlock dialog for item clicks. The adapter
 * and statusLayout only exist after onCreateView, and every handler and load path uses them.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.PersonageMusicAdapter;
import com.elvovel.chatroom.base.BaseFragment;
import com.elvovel.chatroom.entity.FolderEntity;
import com.elvovel.chatroom.entity.MyVoicePackageEntity;
import com.elvovel.chatroom.entity.event.AddMusicPackageEvent;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.entity.event.ShareSuccessRefreshEvent;
import com.elvovel.chatroom.entity.event.VoiceUpdate;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.dialog.ShareLockDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPersonageItemFragment extends BaseFragment {
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fy)
    LinearLayout fy;

    private View rootView;
    /**
     * Taken from the "type" argument in onCreateView. It is null or empty for the signed-in user's
     * own list, and otherwise it is sent as r_unid unless it equals the current user id.
     */
    private String type;
    private PersonageMusicAdapter adapter;
    private Context context;
    private boolean fromMine = false;  // 是否是从我的里进入
    private LoadingLayout statusLayout;
    /**
     * Rebuilt from each non-empty response, holding one FolderEntity per package.
     */
    private ArrayList<FolderEntity> folders = new ArrayList<>();

    Unbinder unbinder;


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
        // Registered on attach and again with each recreated view, and unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the loading view before reloading. The share and voice-update handlers reload without
     * it, so the current content stays visible while they load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMusciPackage(AddMusicPackageEvent event) {
        statusLayout.showLoading();
        requestVoicePackages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareSuccess(ShareSuccessRefreshEvent event) {
        requestVoicePackages();
    }

    /**
     * Re-runs the login check so that the user's own list can leave the login-needed state after
     * signing in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginSuccess(LoginSuccessEvent event) {
        checkLoginAndLoad();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void voiceUpdate(VoiceUpdate event) {
        requestVoicePackages();

    }


    /**
     * 0 数据加载 失败 ,1 无数据的情况 2需要登录的情况
     */
    public void showEmptyState(int type, String handTips) {
        // The layout is switched to content before the empty view is shown, so the empty view
        // replaces whatever state was visible.
        statusLayout.showContent();
        statusLayout.setEmptyResource(R.layout.personage_nodata);
        statusLayout.showEmpty(new LoadingLayout.RetryListener() {
            @Override
            public void onRetry() {
                // Only state 0 (load failed) reloads on retry. In states 1 and 2 a tap on the
                // empty view does nothing.
                if (type == 0) {
                    statusLayout.showLoading();
                    requestVoicePackages();
                }


            }
        }, handTips);


    }

    /**
     * Makes sure the pager in PersonActivity switches to page 1 only once on an empty or failed
     * load. The null-response branch switches it without checking or clearing this flag.
     */
    boolean firstVisit = true;

    /**
     * Leaves isFromMine unset, so Bundle.getBoolean returns its default of false.
     */
    public static NewPersonageItemFragment newInstance(String type) {
        NewPersonageItemFragment fg = new NewPersonageItemFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fg.setArguments(args);
        return fg;
    }

    public static NewPersonageItemFragment newInstance(String type, boolean isFromMine) {
        NewPersonageItemFragment fg = new NewPersonageItemFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("isFromMine", isFromMine);
        fg.setArguments(args);
        return fg;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_personageitem_layout, container, false);
        Bundle args = getArguments();
        if (args != null) {
            try {
                type = args.getString("type");
                fromMine = args.getBoolean("isFromMine");
            } catch (Exception e) {

            }
        }
        unbinder = ButterKnife.bind(this, rootView);

        initViews();
        // onAttach registers on the first creation. After onDestroyView unregisters, a recreated
        // view registers again here. EventBus throws if the same subscriber registers twice, so
        // the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        checkLoginAndLoad();
    }


    private void initViews() {
        // Starts with no data; requestVoicePackages fills the list later through setNewData.
        adapter = new PersonageMusicAdapter(R.layout.item_personage_music_item, null, type);
        listview.setAdapter(adapter);
        listview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listview.setVerticalScrollBarEnabled(true);

        // Wraps fy so that the loading and empty views show in its place, while the refresh layout
        // and list stay in the hierarchy.
        statusLayout = LoadingLayout.wrap(fy);
        statusLayout.setLoadingResource(R.layout.base_loading_130);
        // The argument false is passed to SmartRefreshLayout's setEnableLoadMore() call before the listener is
        // attached.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator after a 2000 ms delay, whether or not the request
                // has finished by then.
                refreshlayout.finishRefresh(2000);
                requestVoicePackages();


            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item through the fragment's own adapter field, not the adapter
                // parameter, which has the same name.
                MyVoicePackageEntity.ListBean bean = (MyVoicePackageEntity.ListBean) NewPersonageItemFragment.this.adapter.getData().get(position);
                // The lock dialog applies only on another user's list (non-empty type) and only to
                // packages flagged "yes" for unlock. Clicks on any other item do nothing here.
                if (!TextUtils.isEmpty(type) && "yes".equals(bean.isNeedAdvUnlock)) {
                    // The unlocked ids are matched as "@" + id + "@", so id 5 looks for "@5@" and
                    // is not matched by an id such as 15.
                    if (!MyApplication.getUnlockedIds().contains("@" + bean.id + "@")) {
                        ShareLockDialog dialog = new ShareLockDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.id);
                        // When fxdata is missing, the music URL and share URL fall back to empty
                        // strings.
                        bundle.putString("MUSIC_URL", bean.fxdata != null ? bean.fxdata.url : "");
                        bundle.putString("COVER_IMG", bean.newimg);
                        dialog.setImg(bean.newimg);
                        dialog.setTitle("超好玩的\"" + bean.name + "\"语音包");
                        dialog.setUrl(bean.fxdata != null ? bean.fxdata.shareurl : "");
                        dialog.setArguments(bundle);
                        dialog.show(getFragmentManager(), null);
                    }

                }

            }
        });
    }

    private void checkLoginAndLoad() {
        // Shows the login-needed state (2) only for the user's own list while logged out. Another
        // user's list loads without login.
        if (!MyApplication.isLogin() && TextUtils.isEmpty(type)) {
            if (folders != null && adapter != null) {
                adapter.setNewData(null);
            }
            showEmptyState(2, "");

        } else {
            statusLayout.showLoading();
            requestVoicePackages();
        }
    }


    /**
     * 获取类型为type的语音包
     */

    private void requestVoicePackages() {


        Map<String, String> map = HttpParams.getRequestNetHashMap(context);
        // For example, with type "17" and user "42" the request carries r_unid=17. With type "42"
        // it is left out, which is the same request as for an empty type.
        if (!TextUtils.isEmpty(type) && !MyApplication.getUserId().equals(type)) {
            map.put("r_unid", type);
        }


        BaseTask task = new BaseTask<>(context, RServices.get(context).getVoicePackage(map));
        task.handleResponse(new BaseTask.ResponseListener<MyVoicePackageEntity>() {
            @Override
            public void onSuccess(MyVoicePackageEntity response) {
                statusLayout.showContent();
                if (response != null && response.list != null) {

                    // An empty list shows state 1 and returns without calling setNewData, so the
                    // adapter keeps its earlier items.
                    if (response.list.size() == 0) {
                        if (firstVisit) {
                            try {
                                // The pager switch is wrapped in try/catch because it needs the
                                // host to be a PersonActivity. Any exception, including a failed
                                // cast, is swallowed.
                                if (type != null) {
                                    ((PersonActivity) getActivity()).initGlobalViews().setCurrentItem(1);
                                }
                            } catch (Exception e) {

                            }

                            firstVisit = false;
                        }
                        showEmptyState(1, "赶快去创建吧~");
                        return;
                    } else {
                        // Cleared before it is refilled so that items from a reload are not added
                        // on top of earlier ones.
                        folders.clear();
                        for (int i = 0; i < response.list.size(); i++) {
                            FolderEntity item = new FolderEntity(response.list.get(i).name, response.list.get(i).id, response.list.get(i).sum, response.list.get(i).adate);
                            item.pic = response.list.get(i).newimg;
                            folders.add(item);

                        }

                    }
                    adapter.setNewData(response.list);

                    return;
                } else {
                    // A null response or list is treated as a failure (state 0). The pager switch
                    // here runs on every such response, not only on the first visit.
                    try {
                        if (type != null) {
                            ((PersonActivity) getActivity()).initGlobalViews().setCurrentItem(1);
                        }
                    } catch (Exception e) {
                    }
                    showEmptyState(0, "点击刷新");

                    return;
                }
            }

            @Override
            public void onFail() {
                // Same handling as a null response, except that the pager switch is limited to the
                // first visit.
                if (firstVisit) {
                    try {
                        if (type != null) {
                            ((PersonActivity) getActivity()).initGlobalViews().setCurrentItem(1);
                        }
                    } catch (Exception e) {

                    }
                    firstVisit = false;
                }
                showEmptyState(0, "点击刷新");

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop reaching a fragment without
        // views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; requests use context to build their parameters and tasks.
        context = null;
    }


}
