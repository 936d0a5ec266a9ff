// Stand-in for the ConvenientBanner view (not served by the registry): a ViewPager of the
// holders' views with a row of indicator dots, turning by itself while attached.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dramelia.xinhuagolden.Holder;
import com.dramelia.xinhuagolden.HolderCreator;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    /** Pages of the looping adapter per data item; the pager starts in the middle. */
    private static final int LOOP_ROUNDS = 1000;

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL(RelativeLayout.CENTER_HORIZONTAL);

        private final int rule;

        PageIndicatorAlign(int rule) {
            this.rule = rule;
        }
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private HolderCreator creator;
    private List<T> data;
    private boolean canLoop = true;
    private int[] dotIds;
    private long turningInterval;
    private OnItemClickListener itemClickListener;

    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, turningInterval);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            if (data == null) {
                return 0;
            }
            return canLoop && data.size() > 1 ? data.size() * LOOP_ROUNDS : data.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % data.size();
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            holder.bindView(getContext(), index, data.get(index));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position % data.size());
            }
        });
    }

    public ConvenientBanner<T> setPages(HolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        showPages();
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        showPages();
    }

    /** Turns to the next page every interval while the banner is attached. */
    public ConvenientBanner<T> startTurning(long interval) {
        turningInterval = interval;
        removeCallbacks(turner);
        postDelayed(turner, interval);
        return this;
    }

    /** drawableIds[0] marks the other pages, drawableIds[1] the current one. */
    public ConvenientBanner<T> setPageIndicator(int[] drawableIds) {
        dotIds = drawableIds;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) dots.getLayoutParams();
        params.addRule(align.rule);
        dots.setLayoutParams(params);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void showPages() {
        if (data == null) {
            return;
        }
        pager.setAdapter(adapter);
        int count = adapter.getCount();
        pager.setCurrentItem(count > data.size() ? count / 2 - count / 2 % data.size() : 0, false);
        buildDots();
    }

    private void buildDots() {
        dots.removeAllViews();
        if (dotIds == null || data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            dots.addView(dot);
        }
        if (!data.isEmpty()) {
            markDot(pager.getCurrentItem() % data.size());
        }
    }

    private void markDot(int index) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(dotIds[i == index ? 1 : 0]);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turningInterval > 0) {
            removeCallbacks(turner);
            postDelayed(turner, turningInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turner);
        super.onDetachedFromWindow();
    }
}
