/*
 * Lays out hobby tags as fixed-size cells sized from the screen width, styles each by its
 * selection state, and reports taps to an OnHobbyClickListener by position. The adapter never
 * changes isSelect itself; a tap only passes the position on.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.entity.HobbyEntity;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;

import java.util.List;

public class HobbyAdapter extends BaseQuickAdapter {
    private OnHobbyClickListener listener;
    int itemWidth;
    int itemHeight;


    public HobbyAdapter(List<HobbyEntity.Hobby> data, Context context, OnHobbyClickListener listener) {
        super(R.layout.item_hobby, data);
        int width = DensityUtils.getScreenWidth(context);
        this.listener = listener;
        // Width leaves room for four 15dp gaps and splits the rest into three columns, and height
        // is 40% of that width. For a 1080 px screen where dp_15 is 45 px: (1080 − 180) / 3 = 300
        // wide, 120 tall.
        itemWidth = (int) ((width - context.getResources().getDimensionPixelSize(R.dimen.dp_15) * 4) / 3f);
        itemHeight = (int) (itemWidth * 0.4f);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Object item) {
        convertHobby(holder, (HobbyEntity.Hobby) item);
    }

    protected void convertHobby(final BaseViewHolder holder, final HobbyEntity.Hobby item) {
        // This cast holds only while tv_hobby's parent is a LinearLayout.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.getView(R.id.tv_hobby).getLayoutParams();
        param.height = itemHeight;
        param.width = itemWidth;
        holder.getView(R.id.tv_hobby).setLayoutParams(param);
        holder.setText(R.id.tv_hobby, item.getTitle());
        // Both branches set background and text colour, so a recycled cell never keeps the other
        // state's look.
        if (item.isSelect()) {
            holder.getView(R.id.tv_hobby).setBackground(mContext.getResources().getDrawable(R.drawable.shape_hobby_select));
            holder.setTextColor(R.id.tv_hobby, mContext.getResources().getColor(R.color.colorWhite));
        } else {
            holder.getView(R.id.tv_hobby).setBackground(mContext.getResources().getDrawable(R.drawable.shape_hobby_bg));
            holder.setTextColor(R.id.tv_hobby, mContext.getResources().getColor(R.color.color_999));
        }
        holder.getView(R.id.tv_hobby).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(holder.getPosition());
                }
            }
        });
    }

    public interface OnHobbyClickListener {
        void onItemClick(int position);
    }
}
