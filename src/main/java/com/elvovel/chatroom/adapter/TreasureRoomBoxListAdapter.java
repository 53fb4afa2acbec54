/*
 * Binds treasure-box history rows: best and worst player names or a single alternative label, a
 * time stamp, and a grade icon. The names block shows only when the lowest nickname is present;
 * otherwise the other text view is shown. Time shows a yesterday label when
 * ActivityUtils.isYesterday reports so against baseTime, and otherwise a day-part prefix with
 * hour:minute. baseTime is read on every bind, so setBaseTime should run before rows bind.
 */
package com.elvovel.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.TreasureBoxListInfo;
import com.elvovel.chatroom.common.utils.ActivityUtils;

import java.util.Date;
import java.util.List;

public class TreasureRoomBoxListAdapter extends CZBaseQucikAdapter<TreasureBoxListInfo.DataBean.ResultBean, BaseViewHolder> {
    public long baseTime;

    public TreasureRoomBoxListAdapter(List<TreasureBoxListInfo.DataBean.ResultBean> dataBeanList) {
        super(R.layout.item_room_treasure_box_list, dataBeanList);
    }

    public void setBaseTime(long baseTime){
        this.baseTime = baseTime;
    }

    @Override
    protected void convert(BaseViewHolder helper, TreasureBoxListInfo.DataBean.ResultBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, TreasureBoxListInfo.DataBean.ResultBean item) {
        LinearLayout llTreasureLr = helper.getView(R.id.treasure_lr);
        TextView ivTreasureLiuju = helper.getView(R.id.treasure_iv_liuju);
        if (item.getLowestNickname() != null) {
            llTreasureLr.setVisibility(View.VISIBLE);
            ivTreasureLiuju.setVisibility(View.GONE);
            // A null name shows as an empty string after its label prefix.
            helper.setText(R.id.maxtreasure_tv, "手气最佳:" + (item.getBestNickname() == null ? "" : item.getBestNickname()))
                    .setText(R.id.mintreasure_tv, "手气最差:" + (item.getLowestNickname() == null ? "" : item.getLowestNickname()));
        } else {
            llTreasureLr.setVisibility(View.GONE);
            ivTreasureLiuju.setVisibility(View.VISIBLE);
        }

        // The creation time is passed to the check as its decimal string.
        if (ActivityUtils.isYesterday(item.getCreateDate() + "",baseTime)){
            helper.setText(R.id.treasure_time_tv,"昨天");
        } else {
            // Hours follow the device's default time zone and choose the prefix for 0–5, 6–11,
            // 12–17 or 18–23. Minutes under 10 get a leading zero but hours do not, so 9:05 shows
            // as the prefix plus "9:05".
            Date date = new Date(item.getCreateDate());
            String timeStr = "";
            if (date.getHours() < 6) {
                timeStr = "凌晨 " + date.getHours() + ":" + (date.getMinutes() < 10 ? "0" + date.getMinutes() : date.getMinutes());
            } else if (6 <= date.getHours() && date.getHours() < 12) {
                timeStr = "上午 " + date.getHours() + ":" + (date.getMinutes() < 10 ? "0" + date.getMinutes() : date.getMinutes());
            } else if (12 <= date.getHours() && date.getHours() < 18) {
                timeStr = "下午 " + date.getHours() + ":" + (date.getMinutes() < 10 ? "0" + date.getMinutes() : date.getMinutes());
            } else if (18 <= date.getHours() && date.getHours() < 24) {
                timeStr = "晚上 " + date.getHours() + ":" + (date.getMinutes() < 10 ? "0" + date.getMinutes() : date.getMinutes());
            }
            helper.setText(R.id.treasure_time_tv, timeStr);
        }

        ImageView ivGrade = helper.getView(R.id.treasure_grade_iv);
            // Grades 1 to 4 choose an icon; any other grade leaves the image view as it was.
            if (1 == item.getGrade()) {
                ivGrade.setImageDrawable(mContext.getResources().getDrawable(R.drawable.baoxiang_lv1_normal_icon));
            } else if (2 == item.getGrade()) {
                ivGrade.setImageDrawable(mContext.getResources().getDrawable(R.drawable.baoxiang_lv2_normal_icon));
            } else if (3 == item.getGrade()) {
                ivGrade.setImageDrawable(mContext.getResources().getDrawable(R.drawable.baoxiang_lv3_normal_icon));
            } else if (4 == item.getGrade()) {
                ivGrade.setImageDrawable(mContext.getResources().getDrawable(R.drawable.baoxiang_lv4_normal_icon));
            }


    }
}
