/*
 * Lists purchasable props in a two-column grid and lets the user buy one. The initial load and
 * pull-to-refresh both call requestPropList, which fills the adapter or switches the loading
 * wrapper to an error view with a retry action. Tapping a prop's name asks the host
 * PropShoppingActivity to preview it. Selecting a prop opens a confirmation with its price, name
 * and days, and confirming passes the prop to the host's buyProp. The casts to
 * PropShoppingActivity require that activity to be the host.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.activity.PropShoppingActivity;
import com.elvovel.chatroom.adapter.PropHeadAndSitAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.PropHeadAndSitBean;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.listener.PropSelectListener;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.dialog.DialogHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;

import java.util.Map;

public class PropHeadFragment extends BaseLoadingFragment {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    private PropHeadAndSitAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_prop_head;
    }

    @Override
    protected void initData() {
        mRecycler.setNestedScrollingEnabled(false);
        // Two columns per row.
        mRecycler.setLayoutManager(new GridLayoutManager(activity2, 2));
        // The adapter starts with no data; setNewData fills it after each successful request.
        adapter = new PropHeadAndSitAdapter(R.layout.item_prop_head, null);
        adapter.setListener(new PropSelectListener() {
            @Override
            public void onPropName(String s) {

                ((PropShoppingActivity) getActivity()).showScanHead(s);
            }

            @Override
            public void onPropSelected(final PropHeadAndSitBean.ListBean prop) {
                // Built from the prop's price, name and days; a prop priced 100 with 30 days
                // yields a message naming 100 and 30 days.
                String msg = "点击确认，将使用" + prop.getPrice() + "皮蛋购买\n\n“" + prop.getName() + "”" + prop.getDays() + "天使用权";
                DialogHelper.showShoppingDialog(activity2, "确认购买", msg, "确定", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        //购买
                        ((PropShoppingActivity) getActivity()).buyProp(prop);
                    }
                });
            }
        });
        mRecycler.setAdapter(adapter);


        // The request carries no paging parameter, so only refresh is enabled.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestPropList();
            }
        });


        // The wrapper replaces mFrameLayout's content with loading, error or content states.
        // loadInitialData relies on it being set here.
        loadingLayout = LoadingLayout.wrap(mFrameLayout);
    }

    @Override
    protected void loadInitialData() {
        // The loading view covers the grid until bindList or onFail replaces it.
        loadingLayout.showLoading();
        requestPropList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void requestPropList() {
        Map<String, String> map = HttpParams.getRequestNetArrayMap(activity2);
        // Type "0" is the value this list request sends to getPropHeadOrSitList.
        map.put("type", "0");
        Call<BaseEntity<PropHeadAndSitBean>> call = RServices.get(activity2).getPropHeadOrSitList(map);
        new BaseTask<PropHeadAndSitBean>(activity2, call).handleErrorResponse(new BaseTask.ResponseErrorListener<PropHeadAndSitBean>() {
            @Override
            public void onSuccess(PropHeadAndSitBean response) {
                bindList(response);
            }

            private void bindList(PropHeadAndSitBean response) {
                // The refresh indicator stops on both success and failure.
                mSmartRefreshLayout.finishRefresh();
                // A null or empty list ends on the error view with a retry action rather than an
                // empty grid, because showError follows showContent.
                loadingLayout.showContent();
                if (response == null || response.getList() == null || response.getList().size() == 0) {
                    loadingLayout.showError(new LoadingLayout.RetryListener() {
                        @Override
                        public void onRetry() {
                            requestPropList();
                        }
                    });
                }
                // Any non-null response replaces the adapter data even when its list is empty,
                // clearing earlier items.
                if (response != null) {
                    adapter.setNewData(response.getList());
                }
            }

            @Override
            public void onFail(String message) {
                // On failure the adapter keeps its previous items behind the error view.
                mSmartRefreshLayout.finishRefresh();
                loadingLayout.showError(new LoadingLayout.RetryListener() {
                    @Override
                    public void onRetry() {
                        requestPropList();
                    }
                });
            }
        });

    }
}
