/*
 * Base list adapter that feeds rows from either a List or an array, inflating one item layout per
 * row and recycling rows through ViewHolder. getView gets or creates a holder for the row, passes
 * it and the row's item to the subclass's convert, then records the row index so getPosition
 * reports the most recently bound row. Whenever mDatas is non-null it takes precedence over
 * mDataArray in both getCount and getItem.
 */
package com.dramelia.xinhuagolden.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class DefaultAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int position;
    protected LayoutInflater mInflater;
    /**
     * Read only while mDatas is null; each constructor sets one source and leaves the other null.
     */
    protected T[] mDataArray;
    protected final int mItemLayoutId;

    public DefaultAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        mItemLayoutId = itemLayoutId;
        position = 0;
    }

    public DefaultAdapter(Context context, T[] dataArray, int itemLayoutId) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDataArray = dataArray;
        mItemLayoutId = itemLayoutId;
        position = 0;
    }

    /**
     * 刷新数据
     */
    public void updateView(List<T> data) {
        // Replaces only the list. If data is null, the adapter falls back to mDataArray, or shows
        // zero rows when that is null too.
        mDatas = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With neither source set, for example an adapter built with a null List, the widget shows
        // an empty list.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position));
        // Set after convert returns, so during convert getPosition still gives the previous row's
        // index.
        this.position = position;
        return viewHolder.getConvertView();

    }
    public int getPosition(){
        return position;
    }

    /**
     * Called once per getView with the holder for that row; subclasses fill the row's views here,
     * usually through the holder's chained setters.
     */
    public abstract void convert(ViewHolder holder, T item);

    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
                position);
    }

}
