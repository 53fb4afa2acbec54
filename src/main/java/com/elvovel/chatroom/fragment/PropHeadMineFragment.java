/*
 * Lists the user's own props in a two-column grid, using the same layout as the shop page but with
 * its own request and adapter. The initial load, pull-to-refresh and every use or cancel of a prop
 * all run requestMyPropList, which fills the adapter or shows an error view with retry. Selecting
 * an item uses that prop, and the change action cancels it. Both go through ChatRoomHelper with
 * propChangeListener, which reloads the list. Tapping a name asks the host MyPropActivity to
 * preview it, so that activity must be the host.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.activity.MyPropActivity;
import com.elvovel.chatroom.adapter.PropMineAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.PropMineBean;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.listener.OnItemListener;
import com.elvovel.chatroom.listener.OnValueListener;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;

import java.util.Map;

public class PropHeadMineFragment extends BaseLoadingFragment {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    private PropMineAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_prop_head;
    }

    @Override
    protected void initData() {
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new GridLayoutManager(activity2, 2));
        // The adapter starts empty; setNewData fills it after each successful request.
        adapter = new PropMineAdapter(R.layout.item_prop_head_mine, null);
        adapter.setListener(new OnItemListener() {
            @Override
            public void onInput(String name) {
                ((MyPropActivity) getActivity()).showScanHead(name);
            }

            @Override
            public void onSelect(int position) {
                //使用关联道具
                ChatRoomHelper.getInstance().usePropDecoration(activity2, position, propChangeListener);


            }

            @Override
            public void onChange(int position) {
                // Cancels the decoration at this position and reloads through the same listener.
                ChatRoomHelper.getInstance().cancelPropDecoration(activity2, position, propChangeListener);

            }
        });
        mRecycler.setAdapter(adapter);


        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestMyPropList();
            }
        });

        // The wrapper replaces mFrameLayout's content with loading, error or content states.
        // loadInitialData relies on it being set here.
        loadingLayout = LoadingLayout.wrap(mFrameLayout);
    }

    @Override
    protected void loadInitialData() {
        // The loading view stays until bindList or onFail replaces it.
        loadingLayout.showLoading();
        requestMyPropList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void requestMyPropList() {
        Map<String, String> map = HttpParams.getRequestNetArrayMap(activity2);
        // Sends type "0" to getMyPropHeadOrSitList.
        map.put("type", "0");
        Call<BaseEntity<PropMineBean>> call = RServices.get(activity2).getMyPropHeadOrSitList(map);
        new BaseTask<PropMineBean>(activity2, call).handleErrorResponse(new BaseTask.ResponseErrorListener<PropMineBean>() {
            @Override
            public void onSuccess(PropMineBean response) {
                bindList(response);
            }

            private void bindList(PropMineBean response) {
                // The refresh indicator stops whether the request succeeds or fails.
                mSmartRefreshLayout.finishRefresh();
                loadingLayout.showContent();
                // A null or empty list leaves the error view showing with a retry action.
                if (response == null || response.getList() == null || response.getList().size() == 0) {
                    loadingLayout.showError(new LoadingLayout.RetryListener() {
                        @Override
                        public void onRetry() {
                            requestMyPropList();
                        }
                    });
                }

                // A non-null response replaces the adapter data even when its list is empty.
                if (response != null) {
                    adapter.setNewData(response.getList());
                }
            }

            @Override
            public void onFail(String message) {
                // On failure the previous items stay in the adapter behind the error view.
                mSmartRefreshLayout.finishRefresh();
                loadingLayout.showError(new LoadingLayout.RetryListener() {
                    @Override
                    public void onRetry() {
                        requestMyPropList();
                    }
                });
            }
        });

    }

    /**
     * The field initializer creates the listener before initData hands it to the adapter
     * callbacks. It ignores the value it receives and only refreshes the list.
     */
    private OnValueListener propChangeListener = new OnValueListener() {
        @Override
        public void onValue(String value) {

            requestMyPropList();
        }
    };
}
