/*
 * Shows the reward list for one id passed in through the fragment arguments. `initData` wraps the
 * content in a `LoadingLayout`, sets up the list adapter, reads the id and starts loading. The
 * response fills an optional header for the returned user plus the list. A null result, null list
 * or failed request switches to an empty state whose retry runs the request again.
 */
package com.elvovel.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.RewardListAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.RewardListInfo;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.widget.EmptyStateView;
import com.elvovel.chatroom.widget.LoadingLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

public class RewardListFrg extends BaseLoadingFragment {


    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.ic_userpic)
    CircleImageView icUserpic;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_wsb)
    RelativeLayout rlWsb;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.ly)
    LinearLayout ly;

    private String  rewardId;
    private RewardListAdapter rewardAdapter;
    LoadingLayout stateLayout;

    /**
     * Use this factory so the id reaches `initData` through the arguments bundle.
     */
    public static RewardListFrg newInstance(String id) {
        RewardListFrg banFrg = new RewardListFrg();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        banFrg.setArguments(bundle);
        return banFrg;
    }

    @Override
    protected void initData() {
        // The loading, empty and content states are switched on this wrapper around `ly`, not on
        // the recycler.
        stateLayout  = LoadingLayout.wrap(ly);
        rewardAdapter = new RewardListAdapter(null);
        //初始化 adapter的空布局
        rewardAdapter.setEmptyView(new EmptyStateView(activity2,""));

        rewardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an entry opens that person's page, except when the entry belongs to the
                // signed-in user.
                String unid = ((RewardListInfo.ListBean) rewardAdapter.getData().get(position)).unid;
                if (unid.equals(MyApplication.getUserUnid())) return;
                startActivity(new Intent(activity2,PersonActivity.class).putExtra("unid", unid));
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(activity2,LinearLayoutManager.VERTICAL,false));
        // Nested scrolling is turned off, so the list scrolls together with the surrounding
        // layout.
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(rewardAdapter);
        // Without arguments, `rewardId` stays null and is sent as is.
        Bundle bundle = getArguments();
        if (bundle != null){
            try {
                rewardId = bundle.getString("id");
            } catch (Exception e) {
            }
        }
        loadData();
    }

    /**
     * Shows the loading state before the request, so the spinner stays up until a callback
     * replaces it.
     */
    protected void loadData() {
        stateLayout.showLoading();
        loadRewardList();
    }


    /**
     * Sets the empty layout and a retry that shows loading and requests again, then shows the
     * empty state.
     */
    public void  showEmptyState(){
        stateLayout.setEmptyResource(R.layout.no_data_center);
        stateLayout.setRetryListener(new LoadingLayout.RetryListener(){
            @Override
            public void onRetry() {
                stateLayout.showLoading();
                loadRewardList();
            }
        });
        stateLayout.showEmpty();
    }


    /**
     * 接口
     */
    private void loadRewardList() {

        // The request carries the base parameters plus `fid` set to the reward id.
        Map<String,String> maps = HttpParams.getRequestNetHashMap(activity2);
        maps.put("fid",rewardId);
        new BaseTask<>(activity2, RServices.get(activity2).getRewardList(maps)).handleErrorResponse(new BaseTask.ResponseErrorListener() {
            @Override
            public void onSuccess(Object result) {
                 onSuccess((RewardListInfo) result);
            }

            public void onSuccess(RewardListInfo result) {
                // The content state is shown first, so a null result then switches straight over
                // to the empty state.
                stateLayout.showContent();
                if (result == null || result.list == null ){
                    showEmptyState();
                    return;
                }

                // The header row appears only when the response has a user; image load errors fall
                // back to default drawables.
                if (result.user != null){
                    rlWsb.setVisibility(View.VISIBLE);
                    tvName.setText(result.user.nickname);
                    tvMoney.setText(result.user.paymoney);

                    try {
                        GlideApp.with((Activity) activity2).asBitmap().load(result.user.imgphoto).dontAnimate().error(R.drawable.icon_avatar_default).into(icUserpic);
                        GlideApp.with((Activity) activity2).asBitmap().load(result.user.img).dontAnimate().error(R.mipmap.icon_pd).into(ivImg);
                    } catch (Exception e) {
                    }
                }else {
                    rlWsb.setVisibility(View.GONE);
                }

                 // A present but empty list still goes to the adapter, which then shows its own
                 // empty view.
                 rewardAdapter.setNewData(result.list);
            }

            @Override
            public void onFail(String msg ) {
                // A failed request shows the same retryable empty state as a null result.
                showEmptyState();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_reward_list;
    }

}
