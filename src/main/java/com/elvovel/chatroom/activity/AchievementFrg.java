/*
 * Shows the user's achievement balance and list, and lets completed achievements be claimed.
 * loadAchievements fetches the balance and rows, fills tvMoney and tvMsg, and hands the rows to
 * MyAdapter. A tap on a row's state button calls claimAchievement when the row is completed but
 * not yet claimed; on success the matching row is marked claimed and the list is redrawn. dataList
 * is shared by the click handler, both network callbacks and the adapter, and each load replaces
 * it as a whole. refresh runs the load again, for example after the host activity sees a login.
 */
package com.elvovel.chatroom.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.AchievementEntity;
import com.elvovel.chatroom.entity.EreyDay;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AchievementFrg extends BaseLoadingFragment {

    @BindView(R.id.ly_titleft)
    LinearLayout lyTitleft;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_task_list)
    RecyclerView rvTaskList;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    private ArrayList<EreyDay.ListBean> dataList;
    private MyAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_achievement;
    }

    @Override
    protected void initData() {
        // dataList is still null here; it gets its rows only when the reply to this request
        // arrives and passes them to the adapter with setNewData.
        loadAchievements();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new MyAdapter(R.layout.achievement_item, dataList);
        rvTaskList.setLayoutManager(layoutManager);
        rvTaskList.setNestedScrollingEnabled(false);
        rvTaskList.setAdapter(adapter);
        // Child clicks come only from tv_state, the one view each row registers with
        // addOnClickListener in convert. A row is claimable when iswc and isneedget are both
        // "yes"; claimed ("yes"/"no") and unfinished rows ignore the tap.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (dataList.get(position).getIswc() != null && dataList.get(position).getIswc().equals("yes") && dataList.get(position).getIsneedget().equals("yes")) {
                    //可领取状态
                    claimAchievement(dataList.get(position).getId());
                }
            }
        });
    }

    private void loadAchievements() {
        Map<String, String> param = HttpParams.getRequestNetHashMap(getContext());
        new BaseTask<EreyDay>(getContext(), RServices.get(getContext()).achievement(param))
                .handleResponse(new BaseTask.ResponseListener<EreyDay>() {
                    @Override
                    public void onSuccess(EreyDay ereyDay) {
                        // A null body leaves the screen unchanged.
                        if (ereyDay == null) return;
                        tvMoney.setText(ereyDay.getHdbi());
                        // hdbi is compared as text, so only the exact string "0" picks the first
                        // prompt; "12" or "0.0" pick the second.
                        if ("0".equals(ereyDay.getHdbi())) {
                            tvMsg.setText("太可怜了 快去做任务吧");
                        } else {
                            tvMsg.setText("多多做任务 赢取奖励哦");
                        }
                        // The list is replaced rather than merged, so rows from an earlier load
                        // are dropped.
                        dataList = ereyDay.getList();
                        adapter.setNewData(dataList);
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * The row is found by its id, since a refresh may land before this reply and move rows.
     */
    private void claimAchievement(String id) {
        Map<String, String> param = HttpParams.getRequestNetHashMap(getContext());
        // The achievement id is sent under cjid, together with the common request fields.
        param.put("cjid", id);
        new BaseTask<AchievementEntity>(getContext(), RServices.get(getContext()).getachievement(param))
                .handleResponse(new BaseTask.ResponseListener<AchievementEntity>() {
                    @Override
                    public void onSuccess(AchievementEntity achievementEntity) {
                        // Setting iswc to "yes" and isneedget to "no" makes convert show the
                        // claimed label on the next bind. A failed claim changes nothing, and the
                        // row stays claimable.
                        for (EreyDay.ListBean bean : dataList) {
                            if (id.equals(bean.getId())) {
                                bean.setIswc("yes");
                                bean.setIsneedget("no");
                            }
                        }
                        adapter.setNewData(dataList);
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * AchievementTask calls this after a successful login to reload the balance and rows.
     */
    public void refresh() {
        loadAchievements();
    }

    /**
     * Binds one achievement row: title, description, reward with a leading plus sign, coin icon,
     * and a state button whose text and style follow iswc and isneedget.
     */
    public class MyAdapter extends CZBaseQucikAdapter<EreyDay.ListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<EreyDay.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, EreyDay.ListBean itemBean) {
            // The title is dark grey once iswc is "yes", and light grey otherwise, including when
            // iswc is null.
            holder.setText(R.id.tv_title, itemBean.getTitle())
                    .setTextColor(R.id.tv_title, (itemBean.getIswc() != null && itemBean.getIswc().equals("yes")) ? 0xff333333 : 0xff999999)
                    .setText(R.id.tv_content, itemBean.getInfo())
                    .setText(R.id.tv_reward, "+" + itemBean.getReward())
                    .addOnClickListener(R.id.tv_state);
            WebImageView iv_icon1 = holder.getView(R.id.iv_icon1);
            iv_icon1.setImageUrl(itemBean.getImgjinbi());
            String state = null;
            // The state label and its styling are applied only when iswc is non-null.
            if (itemBean.getIswc() != null) {
                TextView tvState = holder.getView(R.id.tv_state);
                // Row views are recycled. The first bind of a state view stores its layout text
                // colours and background in its tag, and every later bind restores them before
                // styling. Without this, a view that once showed a claimable row would keep the
                // orange look.
                if (tvState.getTag() == null) {
                    tvState.setTag(new Object[]{tvState.getTextColors(), tvState.getBackground()});
                }
                restoreStateStyle(tvState);
                // "yes"/"yes" shows the claim label and "yes"/"no" shows claimed. Anything else,
                // such as iswc "no", shows unfinished.
                if (itemBean.getIswc().equals("yes") && itemBean.getIsneedget().equals("yes")) {
                    state = "领取";
                    // Only the claimable state changes colour and background; other rows get the
                    // layout defaults back.
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#ff8a43"));
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.bg_statebtn2);
                } else if (itemBean.getIswc().equals("yes") && itemBean.getIsneedget().equals("no")) {
                    state = "已领取";
                } else {
                    state = "未完成";
                }
                holder.setText(R.id.tv_state, state);
            }
        }

        /**
         * Reads the pair saved in the tag on first bind: index 0 holds the ColorStateList and
         * index 1 the background Drawable. It must not run before that tag is set.
         */
        private void restoreStateStyle(TextView tvState) {
            Object[] defaults = (Object[]) tvState.getTag();
            tvState.setTextColor((ColorStateList) defaults[0]);
            tvState.setBackgroundDrawable((Drawable) defaults[1]);
        }
    }
}
