/*
 * Shows a grid of skins with picture and title, marks the selected one with a check, and lets a
 * logged-in user pick one. A skin whose isneedsf is "yes" is first bought through a POST request,
 * and the response is turned into a Handler message so selection, toasts and dialogs run on the
 * thread that built the adapter. Selecting redraws the old and new rows and stores the skin's
 * picture URL in MyApplication. The context must be an Activity, since it is cast to one
 * throughout.
 */
package com.elvovel.chatroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.RechargeListActivity;
import com.elvovel.chatroom.entity.BaseDataEntity;
import com.elvovel.chatroom.entity.SkinEntity;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpVolleyRequest;
import com.elvovel.chatroom.util.DimenUtil;
import com.elvovel.chatroom.util.LoginChecker;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.WebImageView;
import com.elvovel.chatroom.widget.dialog.DialogHelper;

import java.util.List;
import java.util.Map;

public class SkinAdapter extends RecyclerView.Adapter {
    private List<SkinEntity> skins;
    private int itemWidth;
    private Context context;

    /**
     * -1 means nothing is selected yet, so no row shows a check.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSkinViewHolder((SkinViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSkinViewHolder(parent, viewType);
    }

    public SkinAdapter(Context context,List<SkinEntity> skins) {
        this.skins = skins;
        this.context=context;
        // Width of one of three columns: screen width less 60dp of spacing, divided by 3; on a
        // 1080px screen at density 3 that is (1080 - 180) / 3 = 300px.
        itemWidth = (MyApplication.getScreenWidth((Activity) context) - DimenUtil.dip2px(context, 10 * 4 + 10 * 2)) / 3;
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }

    public SkinViewHolder createSkinViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.row_skin, group, false);
        return new SkinViewHolder(view);
    }

    public void bindSkinViewHolder(SkinViewHolder holder, final int position) {
        holder.imageView.loadPlaceholder(skins.get(position).img, R.mipmap.empty_photo);
        holder.titleView.setText(skins.get(position).title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing unless LoginChecker passes.
                if (!LoginChecker.check((Activity) context)) return;
                // isneedsf is compared with the text "yes"; null or any other value means the skin
                // is selected directly.
                if (skins.get(position).isneedsf!=null&&skins.get(position).isneedsf.equals("yes")){
                    purchaseSkin(position);
                }else{
                    selectSkin(position);
                }
            }
        });

        // Reset to hidden first, because a recycled row could still show another skin's price.
        holder.priceImageView.setVisibility(View.GONE);
        if (skins.get(position).isneedsf!=null&&skins.get(position).isneedsf.equals("yes")){
            holder.priceImageView.setVisibility(View.VISIBLE);
            holder.priceImageView.loadPlaceholder(skins.get(position).sfimg,R.mipmap.jinbi10);
        }

        if (selectedPosition == position) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
    }

    /**
     * Message codes: 0 carries the position in arg1 and marks the skin as bought before selecting
     * it, 1 carries an error text in obj for a toast, and 2 opens the recharge prompt.
     */
    private Handler handler = new Handler(new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://成功
                    // Once marked "no", later taps select directly, and the price icon hides when
                    // selectSkin rebinds the row.
                    skins.get(msg.arg1).isneedsf = "no";
                    selectSkin(msg.arg1);
                    break;
                case 1://其他失败原因
                    ToastUtils.showStatusMessage((Activity) context, (String) msg.obj);
                    break;
                case 2:
                    // 余额不足
                    DialogHelper.showSingleMessageDialog((Activity) context, "大佬，皮蛋不足了，求求你充值一下吧。。~", new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // Opens the recharge list screen from the adapter's context.
                            context.startActivity(new Intent(context, RechargeListActivity.class));
                        }
                    });
                    break;
            }
            return false;
        }
    });

    private void purchaseSkin(final int position) {
        Map<String, String> params = HttpParams.getRequestNetHashMap((Activity) context);
        // The server identifies the skin by its id under pfid.
        params.put("pfid", skins.get(position).id);

        new HttpVolleyRequest<BaseDataEntity>((Activity) context)
                .HttpVolleyRequestPost("https://api.chatroom.example:9443/user/goumai_pifu", params, BaseDataEntity.class, new Response.Listener<BaseDataEntity>() {
                    @Override
                    public void onResponse(BaseDataEntity response) {
                        handlePurchaseResult(response);
                    }

                    public void handlePurchaseResult(BaseDataEntity entity) {
                        // On ret "0" the new balance from the response is copied into the stored
                        // user info before the skin is selected.
                        if ("0".equals(entity.ret)) {// 成功
                            UserInfo userInfo = MyApplication.getUserInfo();
                            userInfo.money = entity.data.userinfo.money;

                            MyApplication.setUserInfo(userInfo);

                            Message message = handler.obtainMessage();
                            message.what = 0;
                            message.arg1=position;
                            handler.sendMessage(message);
                        } else {
                            // This return code takes the same selection path as success but leaves
                            // the stored balance untouched.
                            if ("6071102".equals(entity.ret)) {
                                Message message = handler.obtainMessage();
                                message.what = 0;
                                message.arg1=position;
                                handler.sendMessage(message);
                            } else if ("6071104".equals(entity.ret)) {
                                // 余额不足
                                handler.sendEmptyMessage(2);
                            } else {
                                // Any other code shows the server's msg text as a toast.
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                message.obj=entity.msg;
                                handler.sendMessage(message);
                            }
                        }
                    }
                }, null);
    }

    private void selectSkin(int position){
        // Both old and new positions are redrawn so the check moves; out-of-range values, such as
        // -1 the first time, are skipped.
        int lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        if (selectedPosition < 0 || selectedPosition >= skins.size()) {
        } else {
            notifyItemChanged(selectedPosition);
        }

        if (lastSelectedPosition < 0 || lastSelectedPosition >= skins.size()) {
        } else {
            notifyItemChanged(lastSelectedPosition);
        }

        // The chosen skin's picture URL is stored in MyApplication even when the same skin is
        // picked again.
        MyApplication.setSkinUrl(skins.get(position).img);
    }

    /**
     * Holds the row's views, found once per inflated row.
     */
    public static class SkinViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public WebImageView imageView;
        public WebImageView priceImageView;
        public ImageView checkView;

        public SkinViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            imageView = (WebImageView) itemView.findViewById(R.id.iv_pic);
            priceImageView = (WebImageView) itemView.findViewById(R.id.iv_price);
            checkView = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }
}
