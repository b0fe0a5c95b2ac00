/*
 * Shows a list of images as ViewPager pages with dots underneath, optional timed paging and a
 * click callback. The setters only store values. start() applies them: it sets the transformer,
 * rebuilds the dots and a fresh adapter from the stored list, and returns to page 0. Auto-play is
 * one self-reposting Runnable on this view's queue. Each path that schedules it removes it first,
 * so at most one turn is pending. It is paused while a finger is down and removed when the view
 * leaves the window.
 */
package com.common.library.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.R;
import com.common.library.banner.listener.OnBannerListener;
import com.common.library.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 逐页显示图片（由 ImageLoader 加载），可按间隔自动翻页（手指按住时暂停），
 * 底部圆点指示当前页，点击图片回调其下标。各项设置完后调用 start() 生效，可重复调用
 */
public class Banner extends FrameLayout {

    /**
     * setBannerStyle：圆点指示器
     */
    private static final int STYLE_CIRCLE_INDICATOR = 1;
    /**
     * setIndicatorGravity：居左、居中、居右
     */
    private static final int INDICATOR_LEFT = 5;
    private static final int INDICATOR_CENTER = 6;
    private static final int INDICATOR_RIGHT = 7;

    private final ViewPager viewPager;
    private final LinearLayout indicator;

    private int bannerStyle;
    private ImageLoader imageLoader;
    private final List<Object> images = new ArrayList<>();
    private Class<? extends ViewPager.PageTransformer> transformerClass;
    private boolean autoPlay;
    /**
     * Milliseconds between automatic turns. It is read on every repost, so a new value applies
     * from the next turn.
     */
    private int delayTime = 2000;
    private int indicatorGravity = INDICATOR_CENTER;
    private OnBannerListener listener;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // Turns one page and queues the next turn. With 3 images on page 2, next is 3, which
            // is not below the size, so the pager jumps to page 0 without animation; from page 0
            // it scrolls smoothly to page 1.
            int next = viewPager.getCurrentItem() + 1;
            // 最后一页之后直接回到第一页
            viewPager.setCurrentItem(next < images.size() ? next : 0, next < images.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int inset = getResources().getDimensionPixelSize(R.dimen.banner_indicator_inset);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.setMargins(inset, inset, inset, inset);
        addView(indicator, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the dot at the selected page as selected, which switches its
                // background to the selected colour; with no dots the loop does nothing.
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    indicator.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
    }

    public void setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        transformerClass = transformer;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /**
     * 按当前设置重建页面和指示点，从第一页开始播放
     */
    public void start() {
        removeCallbacks(playTask);
        if (transformerClass != null) {
            try {
                // Creates the transformer through its no-argument constructor, and a class that
                // cannot be instantiated surfaces as IllegalArgumentException wrapping the
                // reflective error. The first argument draws pages in reverse order.
                viewPager.setPageTransformer(true, transformerClass.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        buildIndicator();
        // A new adapter reads the current images list, so every start() picks up the latest
        // setImages call.
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(0, false);
        scheduleAutoPlay();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // 只有一张图时不显示指示点
        if (bannerStyle != STYLE_CIRCLE_INDICATOR || images.size() < 2) {
            return;
        }
        int size = getResources().getDimensionPixelSize(R.dimen.banner_indicator_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.banner_indicator_margin);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            dot.setBackground(dotDrawable());
            dot.setSelected(i == 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            indicator.addView(dot, params);
        }
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        if (indicatorGravity == INDICATOR_LEFT) {
            params.gravity = Gravity.BOTTOM | Gravity.START;
        } else if (indicatorGravity == INDICATOR_RIGHT) {
            params.gravity = Gravity.BOTTOM | Gravity.END;
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        indicator.setLayoutParams(params);
    }

    private StateListDrawable dotDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        // State order matters: the selected entry must come before the empty state set, because a
        // StateListDrawable uses the first entry that matches and an empty set matches every
        // state.
        drawable.addState(new int[]{android.R.attr.state_selected}, oval(R.color.banner_indicator_selected));
        drawable.addState(new int[]{}, oval(R.color.banner_indicator_normal));
        return drawable;
    }

    private GradientDrawable oval(int colorRes) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(getResources().getColor(colorRes));
        return oval;
    }

    private void scheduleAutoPlay() {
        removeCallbacks(playTask);
        // Schedules only when auto-play is on and there are at least two images, since a single
        // page has nowhere to turn to.
        if (autoPlay && images.size() > 1) {
            postDelayed(playTask, delayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger going down cancels the pending turn so the page does not move under the user;
        // lifting or cancelling restarts the full delay. The event is always passed on to the
        // pager.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(playTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开界面后不再翻页，也就不再持有界面
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView that fills the page; destroyItem removes it again, so
            // views are not reused between positions.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    // Reports the position captured when the page was created. The listener is
                    // read at click time, so it can be set after start().
                    listener.OnBannerClick(position);
                }
            });
            container.addView(imageView);
            // imageLoader must be set before start(), as it is called here for each page created.
            imageLoader.displayImage(getContext(), images.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
