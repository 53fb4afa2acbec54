/*
 * Shows a two-column grid of items from getPropHeadOrSitList with request type "1", with
 * pull-to-refresh and a loading/error overlay around it. initData sets up the grid, the adapter
 * listener and the refresh callback, then wraps the frame in a LoadingLayout. After that,
 * loadInitialData shows the loading state and calls requestPropList. Every request, whether from
 * the first load, a pull or a retry, ends with finishRefresh and then showContent or showError.
 * Tapping a name asks the host activity for a preview, and confirming a selection hands the item
 * to the host's buyProp.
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
import com.elvovel.chatroom.listener.PropSelectListener;
import com.elvovel.chatroom.entity.PropHeadAndSitBean;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.dialog.DialogHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

/**
 * 文件描述:座驾
 */
public class PropSitFragment extends BaseLoadingFragment {
    /**
     * The three view fields are package-visible so PropSitFragment_ViewBinding can assign them by
     * id, and its unbind sets them back to null, so they are usable only while the view is bound.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    /**
     * Created in initData with no data; showList replaces its contents with setNewData after each
     * successful request.
     */
    private PropHeadAndSitAdapter propAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_prop_sit;
    }

    @Override
    protected void initData() {
        //处理滑动冲突
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new GridLayoutManager(activity2, 2));
        // Passing null data leaves the grid empty until the first response arrives.
        propAdapter = new PropHeadAndSitAdapter(R.layout.item_prop_head, null);
        propAdapter.setListener(new PropSelectListener() {
            // The host is cast to PropShoppingActivity, so this fragment must only be placed in
            // that activity or the cast throws ClassCastException.
            @Override
            public void onPropName(String id) {
                ((PropShoppingActivity) getActivity()).showScanSit(id);
            }

            @Override
            public void onPropSelected(final PropHeadAndSitBean.ListBean prop) {
                // With getPrice() 100, getName() "A" and getDays() 7, the text holds 100, then a
                // blank line, then "A" in quotes followed by 7.
                String content = "点击确认，将使用" + prop.getPrice() + "皮蛋购买\n\n" + "“" + prop.getName() + "”" + prop.getDays() + "天使用权";
                // prop is final so the callback can capture it, and buyProp runs only from
                // onConfirm; closing the dialog another way does nothing here.
                DialogHelper.showShoppingDialog(activity2, "确认购买", content, "确定", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        ((PropShoppingActivity) getActivity()).buyProp(prop);
                    }
                });
            }
        });
        mRecycler.setAdapter(propAdapter);
        // Paging is off, so one request returns the whole list and pull-to-refresh is the only
        // gesture.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestPropList();
            }
        });
        // loadInitialData calls loadingLayout, so initData has to run before loadInitialData.
        loadingLayout = LoadingLayout.wrap(mFrameLayout);
    }

    @Override
    protected void loadInitialData() {
        // The loading view goes up before the request so the grid stays covered until the first
        // success or failure.
        loadingLayout.showLoading();
        requestPropList();
    }


    public void requestPropList() {
        Map<String, String> map = HttpParams.getRequestNetArrayMap(activity2);
        // "type" is the only parameter this fragment adds to the common request map.
        map.put("type", "1");
        new BaseTask<PropHeadAndSitBean>(activity2, RServices.get(activity2).getPropHeadOrSitList(map)).
                handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result arrives as Object and is cast to PropHeadAndSitBean, so a
                        // different type would throw ClassCastException.
                        showList((PropHeadAndSitBean) result);
                    }

                    public void showList(PropHeadAndSitBean propHeadBean) {
                        // The spinner is stopped on every success, including first-load and retry
                        // requests where it was never pulled.
                        mSmartRefreshLayout.finishRefresh();
                        loadingLayout.showContent();
                        // A null bean, a null list and an empty list all count as empty, and in
                        // each case a tap on the overlay starts a new request.
                        if (propHeadBean == null ||
                                propHeadBean.getList() == null ||
                                propHeadBean.getList().size() == 0) {
                            loadingLayout.setRetryListener(new LoadingLayout.RetryListener() {
                                @Override
                                public void onRetry() {
                                    requestPropList();
                                }
                            });
                        }
                        // A bean whose list is null still reaches setNewData with null, while a
                        // null bean leaves the previous items in place.
                        if (propHeadBean != null) {
                            propAdapter.setNewData(propHeadBean.getList());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the refresh ends, the error view is shown and the retry hook is
                        // attached; each retry starts a new request.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
