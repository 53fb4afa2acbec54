/*
 * Shows a list of strategy entries fetched from the server with type "2" and opens each entry's
 * URL in WebViewActivity together with a share payload. initData builds the adapter and click
 * handler, onLazyLoad triggers loadStrategies, and handleStrategies records the last entry's title
 * in lastTitle before handing the list to the adapter. The inner MyAdapter reads that field while
 * binding rows, so the last row's bottom gap view is set differently from the others.
 */
package com.elvovel.chatroom.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.activity.WebViewActivity;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.ShareBean;
import com.elvovel.chatroom.entity.StrategyInfo;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;

import java.util.List;
import java.util.Map;

public class StrageFragment extends BaseLoadingFragment {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private MyAdapter mAdapter;

    @Override
    protected void initData() {
        mAdapter = new MyAdapter(R.layout.item_strategy, null);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StrategyInfo.ListBean listBean = mAdapter.getData().get(position);
                // The share payload carries the entry URL, null as its second argument, a fixed
                // caption text and the entry title.
                ShareBean shareBean = new ShareBean(
                        listBean.getUrl(), null,
                        "分享自@示例应用", listBean.getTitle()
                );
                Intent intent = new Intent(activity2, WebViewActivity.class);
                intent.putExtra("webUrl", listBean.getUrl());
                intent.putExtra("SHARE_BEAN", shareBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_strage;
    }

    @Override
    protected void onLazyLoad() {
        loadStrategies();
    }

    private void loadStrategies() {
        Map<String, String> map = HttpParams.getRequestNetHashMap(activity2);
        map.put("type", "2");
        new BaseTask<>(activity2, RServices.get(activity2).getStrategy(map))
                .handleResponse(new BaseTask.ResponseListener<StrategyInfo>() {
                    @Override
                    public void onSuccess(StrategyInfo object) {
                        handleStrategies(object);
                    }

                    @Override
                    public void onFail() {

                    }

                    private void handleStrategies(StrategyInfo info) {
                        // A null response or a null list leaves the adapter as it was, and an
                        // empty list clears it while keeping the previous lastTitle.
                        if (info != null && info.getList() != null) {
                            if (info.getList().size() > 0) {
                                StrategyInfo.ListBean listBean = info.getList()
                                        .get(info.getList().size() - 1);
                                // Set before setNewData so that convert already sees it when the
                                // new rows bind.
                                lastTitle = listBean.getTitle();
                            }
                            mAdapter.setNewData(info.getList());
                        }
                    }
                });
    }

    /**
     * Title of the last entry in the latest non-empty response; starts empty.
     */
    String lastTitle = "";

    public class MyAdapter extends CZBaseQucikAdapter<StrategyInfo.ListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<StrategyInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StrategyInfo.ListBean item) {
            // Rows are matched by title, not by position, so any entry sharing the last entry's
            // title gets setGone(..., true) on its bottom gap view, and every other row gets
            // false.
            if (lastTitle != null && lastTitle.equals(item.getTitle())) {
                helper.setGone(R.id.bottom_gap_view, true);
            } else {
                helper.setGone(R.id.bottom_gap_view, false);
            }
            helper.setText(R.id.tv_text, item.getTitle());
        }
    }
}
