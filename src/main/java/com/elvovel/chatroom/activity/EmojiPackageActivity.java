/*
 * Shows emoji packages in a three-column grid. The list is loaded from getFaceType when the screen
 * opens and again on pull-to-refresh. Tapping an item whose getIsneedsf() is "yes" starts a
 * purchase: it checks login, then compares the user's money with the price. If the money is short
 * it offers the recharge screen; otherwise it asks for confirmation and calls buyFace.
 * buyEmojiPackage and setDefaultEmoji both reload the list whether their request succeeds or
 * fails.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.EmojiListAdapter;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.EmojiPackageEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LoginChecker;
import com.elvovel.chatroom.widget.dialog.DialogHelper;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：表情包
 */
public class EmojiPackageActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    private EmojiListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji_package;
    }

    @Override
    protected void initTitle(TextView title, ImageView back, ImageView rightIv) {
        title.setText("表情包");
    }

    @Override
    protected void initData() {
        initRecycler();
        loadEmojiPackages();
    }

    private void initRecycler() {
        swipeRefreshLayout.setOnRefreshListener(this);

        // The adapter starts with no data; loadEmojiPackages fills it with setNewData.
        adapter = new EmojiListAdapter(R.layout.item_emoji_list, null);
        mRecycler.setLayoutManager(new GridLayoutManager(activityContext, 3));
        mRecycler.setAdapter(adapter);
        // The click listener is attached to the RecyclerView and gets the adapter, whose current
        // data it reads on every tap.
        mRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {


                List dataList = adapter.getData();

                // Taps are ignored while the adapter holds no items.
                if (dataList != null && dataList.size() > 0) {
                    final EmojiPackageEntity.ListBean listBean = (EmojiPackageEntity.ListBean) dataList.get(position);

                    // Items whose getIsneedsf() is not "yes" do nothing when tapped.
                    if (listBean.getIsneedsf() != null && listBean.getIsneedsf().equals("yes")) {
                        // If checkLogin returns false, the tap stops here.
                        if (!LoginChecker.checkLogin(activity)) {
                            return;
                        }

                        // Both values are parsed with Integer.parseInt, so a null or non-numeric
                        // value throws NumberFormatException. For example, money "50" and price
                        // "80" show the recharge dialog. Money "80" and price "80" pass on to the
                        // purchase confirmation.
                        if (Integer.parseInt(MyApplication.getUserInfo().money) < Integer.parseInt(listBean.getSfbi())) {
                            DialogHelper.showSingleMessageDialog(EmojiPackageActivity.this, "您的皮蛋不够了，要充值吗？", new DialogHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // Confirming this dialog only opens RechargeListActivity; no
                                    // purchase is attempted.
                                    activityContext.startActivity(new Intent(activityContext, RechargeListActivity.class));
                                }
                            });
                            return;
                        }

                        DialogHelper.showSingleMessageDialog(EmojiPackageActivity.this, "确认购买表情包吗？", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                buyEmojiPackage(listBean.getId());
                            }
                        });

                    }

                }

            }
        });
    }

    /**
     * 设置默认表情
     */
    public void setDefaultEmoji(String etId) {

        Map<String, String> params = new TreeMap<>();
        // The request map has a single entry, the chosen id under mr_biaoqing.
        params.put("mr_biaoqing", etId);

        // Success and failure both reload the list, so the grid is refreshed from the server after
        // either outcome.
        new BaseTask<>(activityContext, RServices.get(activityContext).updateUserInfo(params)).handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                onRefreshSuccess(s);
            }

            public void onRefreshSuccess(String msg) {
                loadEmojiPackages();
            }

            @Override
            public void onFail() {
                loadEmojiPackages();
            }
        });
    }

    /**
     * 购买表情包
     */
    private void buyEmojiPackage(String etId) {

        Map<String, String> params = new TreeMap<>();
        params.put("etid", etId);

        // As in setDefaultEmoji, the list reloads after both a successful and a failed purchase.
        new BaseTask<>(this, RServices.get(this).buyFace(params)).handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                onBuySuccess(s);
            }

            public void onBuySuccess(String msg) {
                loadEmojiPackages();
            }

            @Override
            public void onFail() {
                loadEmojiPackages();
            }
        });

    }

    public void loadEmojiPackages() {

        // The package list is requested with an empty parameter map.
        TreeMap<String, String> params = new TreeMap<>();

        new BaseTask<>(this, RServices.get(this).getFaceType(params)).handleResponse(new BaseTask.ResponseListener<EmojiPackageEntity>() {
            @Override
            public void onSuccess(EmojiPackageEntity result) {
                onLoadSuccess(result);
            }

            public void onLoadSuccess(EmojiPackageEntity result) {
                // setNewData replaces the whole list rather than appending to it.
                adapter.setNewData(result.getList());
                // Guards against the field having been cleared before the response arrives.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            // On failure the current grid is left unchanged.
            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onRefresh() {
        loadEmojiPackages();
    }
}
