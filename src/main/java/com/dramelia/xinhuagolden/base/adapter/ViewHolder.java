/*
 * Per-row holder that inflates an item layout once, stores itself as the root view's tag, and
 * caches child views by id so recycled rows avoid repeated findViewById calls. Adapters call get
 * with the recycled view, and the setters then find children through getView and return this so
 * calls can be chained.
 */
package com.dramelia.xinhuagolden.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.ImageLoader;

public class ViewHolder {
    /**
     * Keyed by view id; entries live as long as the row view does.
     */
    private final SparseArray<View> mViews;

    private int mPosition;

    private View mConvertView;
    private Context mContext;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);

        // get recovers this holder from a recycled convertView through this tag, so nothing else
        // may replace the tag on the root view.
        mConvertView.setTag(this);
        this.mContext = context;
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // Assumes any non-null convertView was created here with a holder tag; any other tag fails
        // the cast.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过控件的Id获取对于的控件，如果没有则加入views
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // SparseArray.get returns null for both a missing key and a stored null, so an id that
            // is not in the layout is looked up again on every call.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast. The type the caller expects must match the actual widget, or a
        // ClassCastException is thrown at the call site.
        return (T) view;
    }

    /**
     * 为TextView设置字符串
     */
    public ViewHolder setText(int viewId, Object text) {
        TextView view = getView(viewId);
        // Text is parsed as HTML, so "<b>5</b>" shows a bold 5. A null text becomes the string
        // "null".
        view.setText(Html.fromHtml(String.valueOf(text)));
        return this;
    }

    /**
     * 为TextView设置字符串
     */
    public ViewHolder setText(int viewId, Object text, String prefix) {
        TextView view = getView(viewId);
        // Shown as plain text, without HTML parsing.
        view.setText(String.valueOf(text));
        return this;
    }

    /**
     * 为ImageView设置图片
     */
    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 为ImageView设置图片
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * 为ImageView设置图片
     */
    public ViewHolder setImageUrl(int viewId, String url, int defaultResId) {
        ImageView view = getView(viewId);
        // Stores url as the ImageView's tag, even when it is null or empty.
        view.setTag(url);
        // A null or empty url shows defaultResId at once and starts no load.
        if (url != null && !"".equals(url)) {
            ImageLoader.withContext(mContext).load(url).into(view);
        } else {
            view.setImageResource(defaultResId);
        }
        return this;
    }

    public int getPosition() {
        return mPosition;
    }
}
