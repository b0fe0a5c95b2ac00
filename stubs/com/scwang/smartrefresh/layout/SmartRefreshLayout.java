/*
 * Stand-in for a pull-to-refresh UI library (not served under this name): a small replacement
 * doing what the callers need.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新、上拉加载布局。包含一个内容视图，头部放在内容上方、尾部放在内容下方（平时被裁掉），
 * 拖动时内容、头部、尾部一起按偏移量（spinner，下拉为正、上拉为负）平移。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    // 拖动阻尼：手指移动距离与内容偏移的比例
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;
    // 头部、尾部没有高度时的触发距离
    private static final int DEFAULT_TRIGGER_DP = 60;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableLoadMore = false;
    // 是否手动设置过 setEnableLoadMore，设置过则设置加载监听时不再自动启用
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private RefreshState mState = RefreshState.None;

    private int mSpinner;
    private final int mTouchSlop;
    private final int mDefaultTrigger;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ValueAnimator mAnimator;

    private float mDownX, mDownY, mDragStartY;
    // 本次手势已被刷新布局接管，子视图收到了取消事件
    private boolean mDragging;
    private boolean mDragDown;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTrigger = (int) (DEFAULT_TRIGGER_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置全局默认的刷新头部，之后创建的刷新布局没有在布局里放头部时使用
     */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    /**
     * 设置全局默认的加载尾部
     */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    //<editor-fold desc="子视图">
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupChildren();
    }

    /**
     * 区分布局里的头部、尾部和内容，缺少头部或尾部时用默认创建者补上
     */
    private void setupChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader == null && child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (mFooter == null && child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null && !isHeaderOrFooter(child)) {
                mContent = child;
            }
        }
        if (mHeader == null && sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null && sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(mFooter.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private boolean isHeaderOrFooter(View child) {
        return (mHeader != null && mHeader.getView() == child) || (mFooter != null && mFooter.getView() == child);
    }
    //</editor-fold>

    //<editor-fold desc="测量与布局">
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            width = mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));

        int innerWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int innerHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mContent && child.getVisibility() != GONE) {
                measureChildWithMargins(child, innerWidth, 0, innerHeight, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mHeader != null && child == mHeader.getView()) {
                // 头部紧贴在内容上方
                child.layout(cl, top - h - lp.bottomMargin, cl + w, top - lp.bottomMargin);
            } else if (mFooter != null && child == mFooter.getView()) {
                // 尾部紧贴在内容下方
                child.layout(cl, bottom + lp.topMargin, cl + w, bottom + lp.topMargin + h);
            } else {
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + w, ct + h);
            }
        }
        moveSpinner(mSpinner);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
    //</editor-fold>

    //<editor-fold desc="手势">
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are handled only here, with no nested-scrolling support, whereas the library
        // also works with nested-scrolling children.
        if (mContent == null || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    tryStartDrag(ev);
                    if (mDragging) {
                        // 接管手势，子视图（列表）收到取消
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        // Unlike the library, whose auto load-more starts once the list is
                        // scrolled to its end, loading here starts only when an upward drag begins
                        // at the bottom, and it skips the footer's pull and release states.
                        if (!mDragDown && mEnableAutoLoadMore) {
                            // 自动加载：到底后一上拉就开始加载
                            startLoadMore();
                            return true;
                        }
                    }
                }
                if (mDragging) {
                    onDrag(ev.getY() - mDragStartY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                if (mDragging) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 竖直方向移动超过触摸阈值、且内容已到顶（下拉）或到底（上拉）时开始拖动
     */
    private void tryStartDrag(MotionEvent ev) {
        if (mState != RefreshState.None) {
            return;
        }
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        float x = mDownX - mContent.getLeft() - mContent.getTranslationX();
        float y = mDownY - mContent.getTop() - mContent.getTranslationY();
        if (dy > 0 && !canScroll(mContent, x, y, -1)) {
            mDragDown = true;
        } else if (dy < 0 && mEnableLoadMore && !canScroll(mContent, x, y, 1)) {
            mDragDown = false;
        } else {
            return;
        }
        mDragging = true;
        mDragStartY = ev.getY();
        cancelAnimator();
    }

    private void onDrag(float distance) {
        if (mDragDown && (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh
                || mState == RefreshState.ReleaseToRefresh)) {
            int spinner = (int) Math.max(0, distance * DRAG_RATE);
            moveSpinner(spinner);
            setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (!mDragDown && (mState == RefreshState.None || mState == RefreshState.PullUpToLoad
                || mState == RefreshState.ReleaseToLoad)) {
            int spinner = (int) Math.min(0, distance * DRAG_RATE);
            moveSpinner(spinner);
            setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
            setState(RefreshState.None);
            animateSpinner(0, null);
        }
    }

    /**
     * 从触摸点所在的视图一路往下找，有任何一层还能往该方向滚动就算能滚动
     *
     * @param direction 负数为向上（内容顶部方向），正数为向下
     */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, cx, cy, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="状态与偏移">
    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight(), null);
        // With no listener the refresh ends at once here; the library instead ends it on its own
        // after three seconds.
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight(), null);
        // With no listener the load ends at once here; the library instead ends it on its own
        // after two seconds.
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private int headerHeight() {
        int h = mHeader != null ? mHeader.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : mDefaultTrigger;
    }

    private int footerHeight() {
        int h = mFooter != null ? mFooter.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : mDefaultTrigger;
    }

    /**
     * 内容、头部、尾部一起平移
     */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void animateSpinner(int to, final Runnable endAction) {
        cancelAnimator();
        if (mSpinner == to) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue()));
        if (endAction != null) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
        }
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            // 先去掉监听，被打断的动画不执行结束动作
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * 显示完结果后收回，再回到空闲状态
     */
    private void finishAfter(final RefreshState finishState, int delay) {
        mHandler.postDelayed(() -> {
            if (mState == finishState) {
                animateSpinner(0, () -> {
                    if (mState == finishState) {
                        setState(RefreshState.None);
                    }
                });
            }
        }, Math.max(0, delay));
    }
    //</editor-fold>

    //<editor-fold desc="RefreshLayout">
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            finishAfter(RefreshState.RefreshFinish, mHeader != null ? mHeader.onFinish(this, true) : 0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            finishAfter(RefreshState.LoadFinish, mFooter != null ? mFooter.onFinish(this, true) : 0);
        }
        return this;
    }
    //</editor-fold>
}
