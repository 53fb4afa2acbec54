/*
 * Lists recharge options in a ListView, each row showing the option's title and its price prefixed
 * with ¥, using the layout id passed as textViewResourceId. Rows are recycled with a holder stored
 * in the view's tag, so the two TextViews are looked up only when a row is first inflated.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.entity.RechargeEntity;

import java.util.List;

public class RechargeAdapter extends ArrayAdapter<RechargeEntity>
{
	private Context context;

    private int layoutResId;

	public RechargeAdapter(Context context, int textViewResourceId, List<RechargeEntity> objects) {
		super(context, textViewResourceId, objects);
		this.layoutResId = textViewResourceId;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RechargeViewHolder holder = null;

		if(convertView==null){
			// Inflated without a parent, so layout params on the layout's root are not applied.
			convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
			holder = new RechargeViewHolder();

			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);

			convertView.setTag(holder);
		}else {
			holder = (RechargeViewHolder) convertView.getTag();
		}

		// An index outside the list leaves the recycled row showing its old text instead of
		// throwing.
		try {
			holder.titleView.setText(getItem(position).title);
			holder.priceView.setText("¥"+getItem(position).price);
		} catch (IndexOutOfBoundsException e) {
			return convertView;
		}

		return convertView;
	}

	private class RechargeViewHolder {
		public TextView titleView;
		public TextView priceView;
	}
}
