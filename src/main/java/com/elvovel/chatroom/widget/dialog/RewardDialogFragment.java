/*
 * Lets the user pick a reward amount from a horizontal list and send it to a target user, inside a
 * full-width dialog anchored to the bottom of the screen. initViews reads the target id, display
 * data and a RewardEntity from the arguments, builds the recycler, then calls updateContent to
 * fill the list, the balance, the reward count and up to three avatars. Taps on list items update
 * the selection, held in selectedMoney. The send button asks for confirmation, posts the reward,
 * and on success dismisses the dialog, posts RewardSuccess on the EventBus and opens
 * RewardSuccessActivity. The balance view opens WalletActivity with request code 200, and
 * onActivityResult then refreshes the shown balance.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.RewardSuccessActivity;
import com.elvovel.chatroom.activity.WalletActivity;
import com.elvovel.chatroom.activity.WebViewActivity;
import com.elvovel.chatroom.adapter.RewardDialogAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.entity.RewardEntity;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.UserInfoEntity;
import com.elvovel.chatroom.entity.event.RewardSuccess;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LoginChecker;
import com.elvovel.chatroom.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * @function: 打赏弹框
 */

public class RewardDialogFragment extends BaseDialogFragment {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.ic_1)
    CircleImageView mIc1;
    @BindView(R.id.ic_2)
    CircleImageView mIc2;
    @BindView(R.id.iv_3)
    CircleImageView mIv3;
    @BindView(R.id.tv_explain)
    TextView mTvExplain;

    private RewardDialogAdapter adapter;
    private Context context;
    private RewardEntity rewardEntity;
    /**
     * The default selection is worked out only on the first updateContent call. Any later call
     * keeps the entity's current flags, including the user's choice.
     */
    boolean firstLoad = true;
    private String targetId;
    /**
     * The money string of the current choice. It is sent as "money" in the request and passed on
     * to the success screen.
     */
    private String selectedMoney;
    private String nickname;
    private String coverImg;
    private String info;
    private int selectedIndex = 0;
    private String shareUrl;

    @Override
    protected int getLayoutId() {
        // getDialog() must return a dialog with a window when the layout id is requested,
        // otherwise this line throws.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.layout_dialog_reward;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Callers must supply "BEAN". updateContent reads its list with no null check, so a
        // missing entity or bundle makes it throw.
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetId = bundle.getString("unid");
            nickname = bundle.getString("NICKNAME");
            coverImg = bundle.getString("COVER_IMG");
            info = bundle.getString("INFO");
            rewardEntity = bundle.getParcelable("BEAN");
        }
        // initRecycler must come first, because updateContent hands its list to the adapter that
        // initRecycler creates.
        initRecycler();
        updateContent();
    }

    private void updateContent() {
        if (firstLoad) {
            // The loop does not stop at a match, so the last flagged item sets selectedMoney. With
            // flags false, true, true, index 2 wins, and the items at indexes 1 and 2 both stay
            // flagged.
            int defaultIndex = -1;
            for (int i = 0; i < rewardEntity.list.size(); i++) {
                if (rewardEntity.list.get(i).selected) {
                    selectedMoney = rewardEntity.list.get(i).money;
                    defaultIndex = i;
                }
            }
            // When nothing is flagged, the second entry (index 1) becomes the default, so the list
            // needs at least two items.
            if (defaultIndex == -1) {//没有默认选择
                rewardEntity.list.get(1).selected = true;
                selectedMoney = rewardEntity.list.get(1).money;
            }
            firstLoad = false;
        }
        adapter.setNewData(rewardEntity.list);
        // Html.fromHtml renders the balance in a red font span, followed by the unit label.
        mTvMoney.setText(Html.fromHtml("<font color='#EC1F2E'>" + rewardEntity.money + "</font> 皮蛋 >"));
        shareUrl = rewardEntity.sharurl;
        mTvNum.setText(Html.fromHtml("已有<font color='#ec1f2e'>" + rewardEntity.count + "人</font>为TA打赏"));
        // Up to three avatars are filled: one item fills the first image, two fill the first two,
        // and three or more fill all three while the rest are ignored. An empty or null list
        // leaves the images as they are. Load errors are swallowed.
        if (rewardEntity.dslist != null) {
            List<RewardEntity.DslistBean> lists = rewardEntity.dslist;
            if (lists.size() > 0) {
                switch (lists.size()) {
                    case 1:
                        try{
                            GlideApp.with(getContext()).load(lists.get(0).imgphoto).into(mIc1);
                        }catch (Exception e){

                        }
                        break;
                    case 2:
                        try{
                            GlideApp.with(getContext()).load(lists.get(0).imgphoto).into(mIc1);
                            GlideApp.with(getContext()).load(lists.get(1).imgphoto).into(mIc2);
                        }catch (Exception e){

                        }
                        break;
                    default:
                        try{
                            GlideApp.with(getContext()).load(lists.get(0).imgphoto).into(mIc1);
                            GlideApp.with(getContext()).load(lists.get(1).imgphoto).into(mIc2);
                            GlideApp.with(getContext()).load(lists.get(2).imgphoto).into(mIv3);
                        }catch (Exception e){

                        }
                        break;
                }
            }
        }
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new RewardDialogAdapter(null);
        mRecycler.setAdapter(adapter);
        // Selection is handled through BaseQuickAdapter's item touch listener rather than a click
        // listener on the adapter.
        mRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<RewardEntity.ListBean> beans = adapter.getData();
                // Marks only the tapped item as selected and clears the flag on every other item,
                // so at most one stays selected after a full pass.
                for (int i = 0; i < beans.size(); i++) {
                    if (i == position) {
                        // An item with id "1000" and num 0 cannot be chosen. The method returns
                        // before that item is marked, before notifyDataSetChanged runs and before
                        // selectedMoney changes.
                        if ("1000".equals(beans.get(position).id)){
                            if (beans.get(position).num == 0){
                                return;
                            }
                        }
                        beans.get(i).selected = true;
                        selectedIndex = position;
                    } else {
                        beans.get(i).selected = false;
                    }
                }
                RewardDialogFragment.this.adapter.notifyDataSetChanged();
                // selectedMoney follows the tapped item's money, and sendReward reads it later.
                selectedMoney = beans.get(position).money;
            }
        });
        // Underlines the explanation text so it reads as a link.
        mTvExplain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @OnClick({2131296941, 2131298008, 2131298105, 2131298106, 2131298049})
    public void onViewClicked(View view) {
        // Views are told apart by id. A click whose id matches none of the cases does nothing.
        switch (view.getId()) {
            case R.id.tv_money:
                // If LoginChecker reports the user is not logged in, the wallet is not opened.
                if (!LoginChecker.isLoggedIn((Activity) context)) {
                    return;
                }
                // Request code 200 is the one onActivityResult checks before refreshing the
                // balance.
                startActivityForResult(new Intent(context, WalletActivity.class), 200);
                break;
            case R.id.tv_reward:
                sendReward();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_explain:
                boolean isValid = rewardEntity != null & rewardEntity.smmurl != null;
                // The explanation page opens only when the entity has an smmurl, which is passed
                // to WebViewActivity as "webUrl".
                if (isValid) {
                    Intent i = new Intent(context, WebViewActivity.class);
                    i.putExtra("webUrl", rewardEntity.smmurl);
                    startActivity(i);
                }
                break;
        }
    }

    private void sendReward() {
        // Nothing is sent until the user confirms. targetId and selectedMoney are read at confirm
        // time, so they reflect the latest tap.
        DialogHelper.showSingleMessageDialog((Activity) context, "确认打赏该用户吗?", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The request starts from HttpParams' common parameters and adds "fid" for the
                // target and "money" for the chosen amount.
                Map<String, String> arrayMap = HttpParams.getRequestNetArrayMap(getContext());
                arrayMap.put("fid", targetId);
                arrayMap.put("money", selectedMoney);
                new BaseTask<UserInfoEntity>(context, RServices.get(context).reward(arrayMap))
                        .handleErrorResponse(new BaseTask.ResponseErrorListener<UserInfoEntity>() {
                            @Override
                            public void onSuccess(UserInfoEntity result) {
                                handleRewardSuccess(result);
                            }

                            public void handleRewardSuccess(UserInfoEntity result) {
                                // The dialog is dismissed before the success screen opens. The
                                // screen's extras repeat the arguments and add the sent amount and
                                // the share URL.
                                dismiss();
                                EventBus.getDefault().post(new RewardSuccess());
                                Intent i = new Intent(context, RewardSuccessActivity.class);
                                i.putExtra("NICKNAME", nickname);
                                i.putExtra("unid", targetId);
                                i.putExtra("MONEY", selectedMoney);
                                i.putExtra("INFO", info);
                                i.putExtra("COVER_IMG", coverImg);
                                i.putExtra("SHARE_URL", shareUrl);
                                startActivity(i);
                                // overridePendingTransition has to follow startActivity directly
                                // so the slide animation applies to the screen just started.
                                getActivity().overridePendingTransition(R.anim.bottom_top, R.anim.top_bottom);
                            }

                            @Override
                            public void onFail(String message) {
                                ToastUtils.showStatusMessage(context, message);
                                // A failure message containing the text 不足 (insufficient) also
                                // offers a shortcut to WalletActivity for topping up. Any other
                                // failure only shows the toast.
                                if(message != null && message.contains("不足")){
                                    DialogHelper.showSingleMessageDialog((Activity) context, "余额不足啦，大佬请充充值吧~~", new DialogHelper.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            startActivity(new Intent(context,WalletActivity.class));
                                        }
                                    });
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh needs the entity loaded. The view check covers a result that arrives after
        // the dialog's views were cleared.
        if (requestCode == 200 && rewardEntity != null) {
            UserInfo userInfo = MyApplication.getUserInfo();
            if (userInfo != null) {
                rewardEntity.money = userInfo.money;
                if (mTvMoney != null) {
                    mTvMoney.setText(Html.fromHtml("<font color='#EC1F2E'>" + rewardEntity.money + "</font> 皮蛋 >"));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored context is cast to Activity for the login check and the confirm dialogs, so
        // the host must be an Activity.
        this.context = context;
    }
}
