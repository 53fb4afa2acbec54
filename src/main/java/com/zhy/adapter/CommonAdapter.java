/*
 * An adapter for lists where every row uses one layout. The constructor registers a single
 * delegate that matches every item, returns the given layout id and passes binding to the abstract
 * three-argument convert. A subclass then only implements convert. The extra fields keep the same
 * context and list references that the base class holds, plus an inflater built from that context.
 */
package com.zhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.zhy.adapter.recycler.delegate.ItemViewDelegate;
import com.zhy.adapter.recycler.delegate.ViewHolder;

import java.util.List;

/**
 * 通用的adapter（使用ItemViewDelegateManager，单条目类型）
 */
public abstract class CommonAdapter<T> extends BaseRecyclerAdapter<T>
{
    protected Context mContext2;

    protected int mItemLayoutId;

    protected LayoutInflater mInflater;

    protected List<T> mDatas2;

    public CommonAdapter(final Context context, final int itemLayoutId, List<T> datas)
    {
        super(context, datas);
        mContext2 = context;
        mInflater = LayoutInflater.from(context);
        mItemLayoutId = itemLayoutId;
        mDatas2 = datas;

        //单条目类型：注册一个匹配所有条目的 ItemViewDelegate
        addItemViewDelegate(new ItemViewDelegate<T>()
        {
            @Override
            public int getItemViewLayoutId()
            {
                return itemLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position)
            {
                // Because this always matches, getItemViewType gives the same type for every item,
                // and all rows use itemLayoutId.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position)
            {
                // The CommonAdapter.this qualifier calls the outer abstract convert. Without it,
                // the call would resolve to this delegate's own convert and recurse.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

}
