/*
 * Lists strategy articles fetched from the server and opens the tapped one in WebViewActivity
 * along with a share payload. initData creates MyAdapter with no data, attaches it, registers the
 * click handler and then calls loadStrategy. handleStrategy replaces the adapter's data with the
 * response list. The click handler reads the item from the adapter's current data, so the tapped
 * position refers to the list that was set last.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.ShareBean;
import com.elvovel.chatroom.entity.StrategyInfo;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;

import java.util.List;
import java.util.Map;

public class StrategyActivity extends BaseActivity2 {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private StrategyActivity.MyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy;
    }

    @Override
    protected void setupTitle(TextView tvTitle, ImageView leftImg, ImageView rightImg) {
        tvTitle.setText("攻略");
    }

    @Override
    protected void initData() {
        // With null data, BaseQuickAdapter starts from an empty list until setNewData is called.
        adapter = new StrategyActivity.MyAdapter(R.layout.item_strategy, null);
        mRecycler.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the outer adapter field rather than the callback parameter; both refer to
                // the same adapter.
                StrategyInfo.ListBean bean = StrategyActivity.this.adapter.getData().get(position);
                // The share payload carries the article URL and title with a fixed share text and
                // a null third argument.
                ShareBean shareBean = new ShareBean(bean.getUrl(), null, "分享自@示例官方",
                        bean.getTitle());
                Intent intent = new Intent(activityContext, com.elvovel.chatroom.activity.WebViewActivity.class);
                intent.putExtra("webUrl", bean.getUrl());
                intent.putExtra("SHARE_BEAN", shareBean);
                startActivity(intent);
            }
        });

        loadStrategy();
    }

    private void loadStrategy() {
        Map<String, String> params = HttpParams.getRequestNetHashMap(activityContext);
        // Requests the "2" type of strategy entries.
        params.put("type", "2");
        new BaseTask<StrategyInfo>(activityContext, RServices.get(activityContext).getStrategy(params))
                .handleResponse(new BaseTask.ResponseListener<StrategyInfo>() {
                    @Override
                    public void onSuccess(StrategyInfo response) {
                        handleStrategy(response);
                    }

                    // Failures are ignored, so the list stays as it was, which is empty on the
                    // first load.
                    @Override
                    public void onFail() {

                    }
                });
    }

    private void handleStrategy(StrategyInfo response) {
        // A missing body or list leaves the current items on screen.
        if (response == null || response.getList() == null) {
            return;
        }
        adapter.setNewData(response.getList());
    }

    /**
     * Each row shows the entry's title, and bottom_gap_view receives the same setGone(false) call
     * on every row.
     */
    public class MyAdapter extends CZBaseQucikAdapter<StrategyInfo.ListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<StrategyInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, StrategyInfo.ListBean bean) {
            holder.setText(R.id.tv_text, bean.getTitle());
            holder.setGone(R.id.bottom_gap_view, false);
        }
    }

}
