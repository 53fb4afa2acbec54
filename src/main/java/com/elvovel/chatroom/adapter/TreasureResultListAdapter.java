/*
 * Binds treasure-box result rows. Each row shows the player's nickname, formatted creation time,
 * earnings, avatar with a default, a status icon and label, a money-level icon, and a win-streak
 * count. fillItem applies the free, best and lowest flags in that order, so a later flag
 * overwrites the label, colour and icon set by an earlier one. A final check then hides the icon
 * and clears the label when no flag is set.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.entity.TreasureBoxResultInfo;
import com.elvovel.chatroom.common.utils.ActivityUtils;
import com.elvovel.chatroom.util.ImageLoader;

public class TreasureResultListAdapter extends BaseQuickAdapter<TreasureBoxResultInfo.DataBean, BaseViewHolder> {

    int type = 1;

    int extraValue;

    public TreasureResultListAdapter(Context mContext, int type) {
        super(R.layout.treasure_chest_item);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, TreasureBoxResultInfo.DataBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, TreasureBoxResultInfo.DataBean item) {

        helper.setText(R.id.treasure_person_nickname_tv, item.getNickname())
                .setText(R.id.treasure_person_time_tv, ActivityUtils.formatTime(item.getCreateTime()))
                .setText(R.id.treasure_money_tv, item.getEarnings() + "");
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.avator_iv), item.getHeadImage(), R.drawable.icon_avatar_default);

        ImageView imgIv = (ImageView) helper.getView(R.id.treasure_img_iv);
        ImageView moneyIv = (ImageView) helper.getView(R.id.treasure_money_iv);
        TextView comboTv = (TextView) helper.getView(R.id.combo_tv);

        // The icon is made visible on every bind because the no-flag case below may have hidden it
        // on a recycled row.
        imgIv.setVisibility(View.VISIBLE);

        if (1 == item.getIsFree()) {
            imgIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.treasure_no_death_icon));
            helper.setTextColor(R.id.treasure_statu_tip_tv, mContext.getResources().getColor(R.color.c_FF5B51));
            helper.setText(R.id.treasure_statu_tip_tv, "免死");
        }
        // Best overrides the free styling, and lowest below overrides both; for example, isFree=1
        // with best=1 shows the best label and icon.
        if (1 == item.getBest()) {
            helper.setText(R.id.treasure_statu_tip_tv, "手气最佳");
            helper.setTextColor(R.id.treasure_statu_tip_tv, mContext.getResources().getColor(R.color.main_color));
            imgIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.treasuer_first_icon));
        }
        if (1 == item.getLowest()) {
            helper.setText(R.id.treasure_statu_tip_tv, "手气最差");
            imgIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.treasure_loser_icon));
            helper.setTextColor(R.id.treasure_statu_tip_tv, mContext.getResources().getColor(R.color.c_acacac));
        }
        // When no flag is set, the label is emptied and the icon is hidden.
        if (item.getBest() == 0 && item.getLowest() == 0 && item.getIsFree() == 0) {
            helper.setText(R.id.treasure_statu_tip_tv, "");
            imgIv.setVisibility(View.GONE);
        } else if (item.getBest() == 0 && item.getLowest() == 0 && 1 == item.getIsFree()) {
            imgIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.treasure_no_death_icon));
            helper.setTextColor(R.id.treasure_statu_tip_tv, mContext.getResources().getColor(R.color.c_FF5B51));
            helper.setText(R.id.treasure_statu_tip_tv, "免死");
        }

        // Allot values 1 to 5 pick a money-level icon; any other value leaves the image view as it
        // was.
        if (1 == item.getGetTBoxAllot()) {
            moneyIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.money_level_1_icon));
        } else if (2 == item.getGetTBoxAllot()) {
            moneyIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.money_level_2_icon));
        } else if (3 == item.getGetTBoxAllot()) {
            moneyIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.money_level_3_icon));
        } else if (4 == item.getGetTBoxAllot()) {
            moneyIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.money_level_4_icon));
        } else if (5 == item.getGetTBoxAllot()) {
            moneyIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.money_level_5_icon));
        }

        // Streak text appears only from 3 up, as the count followed by a suffix; for example,
        // combo 3 shows "3" plus the suffix, and below 3 the view is hidden.
        if (item.getCombo() >= 3) {
            comboTv.setText(item.getCombo() + "连胜");
            comboTv.setVisibility(View.VISIBLE);
        } else {
            comboTv.setVisibility(View.GONE);
        }
    }
}
