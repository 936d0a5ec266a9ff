/*
 * Same List-or-array adapter as DefaultAdapter, except that convert also receives the row index.
 * There is no updateView, so to change data a subclass swaps mDatas or mDataArray itself and calls
 * notifyDataSetChanged. Rows are recycled through ViewHolder.get using the single mItemLayoutId.
 */
package com.dramelia.xinhuagolden.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class DefaultAdapterPosition<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Written by getView after each bind, but no getter is declared here, so subclasses read the
     * field directly.
     */
    protected int position;
    protected LayoutInflater mInflater;
    protected T[] mDataArray;
    protected final int mItemLayoutId;

    public DefaultAdapterPosition(Context context, List<T> mDatas, int itemLayoutId) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        mItemLayoutId = itemLayoutId;
        position = 0;
    }

    public DefaultAdapterPosition(Context context, T[] dataArray, int itemLayoutId) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDataArray = dataArray;
        mItemLayoutId = itemLayoutId;
        position = 0;
    }

    @Override
    public int getCount() {
        if (mDatas == null && mDataArray == null) {
            return 0;
        } else if (mDatas != null) {
            return mDatas.size();
        } else {
            return mDataArray.length;
        }
    }

    @Override
    public T getItem(int position) {
        if (mDatas != null) {
            return mDatas.get(position);
        } else {
            return mDataArray[position];
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow items across data changes. If row 0 is
        // removed, the former row 1 gets id 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = getViewHolder(position, convertView,
                parent);
        // The position argument gives convert the index of the row being bound. The position field
        // is updated only after convert returns.
        convert(viewHolder, getItem(position),position);
        this.position = position;
        return viewHolder.getConvertView();

    }

    public abstract void convert(ViewHolder helper, T item, int position);

    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
                position);
    }

}
