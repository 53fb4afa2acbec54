/*
 * Shows a list of plain strings, one per row, in the single tv_text view of the given layout;
 * recycled rows reuse their holder from the view tag, so findViewById runs only on inflation.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.chatroom.k8.R;

import java.util.List;

public class TextAdapter extends ArrayAdapter<String> {

    private Context context;
    private int layoutResId;

    public TextAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        layoutResId = resource;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder = null;
        if (convertView == null) {
            // A new row is inflated with no parent and gets its holder stored as its tag; a
            // recycled row goes straight to the tag.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new TextHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        holder.textView.setText(getItem(position));
        return convertView;
    }

    private class TextHolder {

        public TextView textView;

    }

}
