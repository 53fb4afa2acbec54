/*
 * Renders system messages in a list as rows of title, content and time. Recycled rows reuse a view
 * holder kept in the view's tag, so the three TextViews are looked up only when a row is first
 * inflated.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.entity.SystemMsgInfo;

import java.util.List;

public class SystemMsgAdapter extends ArrayAdapter<SystemMsgInfo> {

    private Context context;
    private int layoutResId;

    public SystemMsgAdapter(Context context, int resource, List<SystemMsgInfo> objects) {
        super(context, resource, objects);
        layoutResId = resource;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemMsgHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the list attaches it later; the holder is stored as
            // the view's tag for reuse.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new SystemMsgHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (SystemMsgHolder) convertView.getTag();
        }
        // If position is outside the list, the exception is swallowed and the row keeps whatever
        // text its recycled view last showed, or its layout defaults when newly inflated.
        try {
            holder.titleView.setText(getItem(position).title);
            holder.contentView.setText(getItem(position).content);
            holder.timeView.setText(getItem(position).adate);

        } catch (IndexOutOfBoundsException e) {

        }

        return convertView;
    }

    /**
     * Holds one row's three TextViews and is tied to the row view through setTag.
     */
    private class SystemMsgHolder {

        public TextView titleView;
        public TextView contentView;
        public TextView timeView;

    }

}
