/*
 * Binds FileInfo entries to list rows. Each row shows the name, the formatted last-modified date,
 * a 1-based row number, and a checked or unchecked mark from the selection state. getView uses a
 * view holder: a newly inflated row caches its four child views in a FileItemViewHolder stored as
 * the row's tag. Recycled rows read that holder back, so child lookups happen once per row.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.filemanager.FileUtils;
import com.elvovel.chatroom.filemanager.model.FileInfo;

import java.util.List;

public class FileListAdapter extends ArrayAdapter<FileInfo> {
    
    private int layoutResId;
    private Context context;

    public FileListAdapter( Context context,int layoutResId,List<FileInfo> items) {
        super(context,layoutResId,items);
        this.layoutResId=layoutResId;
        this.context=context;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        View row=v;
        FileItemViewHolder holder=null;
        if(row==null){
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The row is inflated with no parent, so it takes no layout parameters from the list.
            row=inflater.inflate(layoutResId,null);
            holder=new FileItemViewHolder();
            holder.titleView=(TextView)row.findViewById(R.id.tv_title);
            holder.subtitleView=(TextView)row.findViewById(R.id.tv_sub);
            holder.numberView=(TextView)row.findViewById(R.id.tv_n);
            holder.checkView=(ImageView)row.findViewById(R.id.cb_check);
            row.setTag(holder);
        }else{
            holder=(FileItemViewHolder)row.getTag();
        }
        try {
            holder.titleView.setText(getItem(position).getName());
            holder.subtitleView.setText(FileUtils.formatDate(getItem(position).getLastModified()));
            // The number is position + 1, so the first row shows "1.".
            holder.numberView.setText((position + 1) + ".");
            // Both branches set the mark on every bind, so a recycled row never keeps the previous
            // item's check state.
            if(getItem(position).isSelected()){
                holder.checkView.setImageResource(R.mipmap.row_check_on);
            }else {
                holder.checkView.setImageResource(R.mipmap.row_check_off);
            }
        }
        catch (IndexOutOfBoundsException e){
            // the list changed underneath; show the row as it is
        }
        return row;
    }

    private class FileItemViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView numberView;
        public ImageView checkView;
    }
}
