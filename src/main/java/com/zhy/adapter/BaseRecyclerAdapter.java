/*
 * A RecyclerView adapter that hands view-type choice, layout choice and binding to an
 * ItemViewDelegateManager. getItemViewType asks the manager for a type for each item.
 * onCreateViewHolder then uses the delegate registered for that type to get the layout, runs the
 * creation hook and attaches click listeners. onBindViewHolder goes through bindViewHolder and
 * convert to the manager's convert. Delegates must be added before the list is first laid out,
 * because creating a holder looks up a delegate for every type. The adapter holds the caller's
 * list directly.
 */
package com.zhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recycler.delegate.ItemViewDelegate;
import com.zhy.adapter.recycler.delegate.ItemViewDelegateManager;
import com.zhy.adapter.recycler.delegate.ViewHolder;

import java.util.List;

public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter
{
    protected Context mContext;

    protected List<T> mDatas;

    protected ItemViewDelegateManager mItemViewDelegateManager;

    protected OnItemClickListener2 mOnItemClickListener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createViewHolder(parent, viewType);
    }


    public BaseRecyclerAdapter(Context context, List<T> datas)
    {
        mContext = context;
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<>();
    }

    @Override
    public int getItemViewType(int position)
    {
        // With no delegates registered, this falls back to RecyclerView's default view type.
        if (!hasItemViewDelegates())
        {
            return super.getItemViewType(position);
        }
        return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }


    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The viewType returned by getItemViewType must have a registered delegate, or there is no
        // layout to inflate.
        int layoutId = mItemViewDelegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
        ViewHolder holder = ViewHolder.get(mContext, parent, layoutId);
        // The hook runs before the listeners are attached, so a subclass can prepare child views
        // first.
        onViewHolderCreated(holder, holder.getConvertView());
        setListeners(parent, holder, viewType);
        return holder;
    }

    public void convert(ViewHolder holder, T t){
        // The holder's adapter position is passed, not the position given to onBindViewHolder.
        mItemViewDelegateManager.convert(holder, t, holder.getAdapterPosition());
    }

    protected void setListeners(ViewGroup parent, final ViewHolder holder, int viewType)
    {
        // Subclasses can return false so that holders of this view type get no click or long-click
        // listeners.
        if (!isEnabledAt(viewType))
            return;

        holder.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnItemClickListener != null)
                {
                    // The position is read when the click happens, because a recycled holder may
                    // now show a different item than when it was created.
                    int position = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }

        });

        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // The listener's return value decides whether the long click is consumed. With no
                // listener, it returns false and the long click is not consumed.
                if (mOnItemClickListener != null)
                {
                    int position = holder.getAdapterPosition();
                    return mOnItemClickListener.onItemLongClick(v, holder, position);
                }
                return false;
            }
        });
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because every holder comes from createViewHolder, which builds this
        // ViewHolder type.
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position){
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount()
    {
        return mDatas.size();
    }

    public List<T> getDatas()
    {
        return mDatas;
    }

    /**
     * Returns this so that several delegates can be added in one chained expression.
     */
    public BaseRecyclerAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate)
    {
        mItemViewDelegateManager.addItemViewDelegate(itemViewDelegate);
        return this;
    }

    public BaseRecyclerAdapter addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate)
    {
        mItemViewDelegateManager.addItemViewDelegate(viewType, itemViewDelegate);
        return this;
    }

    protected boolean hasItemViewDelegates()
    {
        return mItemViewDelegateManager.getItemViewDelegateCount() > 0;
    }

    public void onViewHolderCreated(ViewHolder holder, View itemView){

    }

    protected boolean isEnabledAt(int position){
        return true;
    }

    /**
     * 设置单击监听
     */
    public void setOnItemClickListener(OnItemClickListener2 listener){
        // The listeners read this field at click time, so a listener set later also applies to
        // holders that already exist.
        this.mOnItemClickListener = listener;
    }

    /**
     * RecyclerView的单击/长按监听器
     */
    public interface OnItemClickListener2{
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
