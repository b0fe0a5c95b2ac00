/*
 * ViewGroup that shows up to a maximum number of round avatars in one row, each shifted left onto
 * the previous one by a fixed overlap. initDatas replaces the children with new image views loaded
 * by Glide and starts a staggered fade-and-slide entrance. The running animation set is kept so
 * that new data, or detaching the view, can cancel it. onMeasure and onLayout use the same step of
 * avatar size minus overlap.
 */
package com.common.weight.discussionavatarview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论组头像：一排圆形头像从左到右互相叠压排列，设置数据时依次从右侧淡入
 */
public class DiscussionAvatarView extends ViewGroup {

    /**
     * 头像直径
     */
    private int avatarSize;
    /**
     * 相邻头像叠压的宽度
     */
    private int overlap;
    /**
     * 最多显示几个头像
     */
    private int maxCount;
    /**
     * 头像外圈边框
     */
    private int frameWidth;

    private AnimatorSet animatorSet;

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DiscussionAvatarView);
        // Attribute defaults are a 30dp avatar, a 10dp overlap and 6 avatars.
        avatarSize = ta.getDimensionPixelSize(R.styleable.DiscussionAvatarView_davAvatarSize, Math.round(30 * density));
        overlap = ta.getDimensionPixelSize(R.styleable.DiscussionAvatarView_davOverlap, Math.round(10 * density));
        maxCount = ta.getInteger(R.styleable.DiscussionAvatarView_davMaxCount, 6);
        ta.recycle();
        // The border ring is 1dp, rounded to whole pixels.
        frameWidth = Math.round(density);
        // 叠压宽度不能超过头像本身
        overlap = Math.max(0, Math.min(overlap, avatarSize));
    }

    /**
     * 设置头像地址列表，替换当前显示的全部头像；超过最大个数的部分不显示
     */
    public void initDatas(List<String> urls) {
        // Cancelling first stops animators that would still target the views about to be removed.
        cancelAnimation();
        removeAllViews();
        // A null list leaves the view empty.
        if (urls == null) {
            return;
        }
        List<View> added = new ArrayList<>();
        // A maxCount of zero or less adds nothing; list order becomes left-to-right order.
        for (int i = 0; i < urls.size() && i < maxCount; i++) {
            ImageView avatar = createAvatar(urls.get(i));
            addView(avatar, new LayoutParams(avatarSize, avatarSize));
            added.add(avatar);
        }
        if (!added.isEmpty()) {
            startEnterAnimation(added);
        }
    }

    /**
     * Builds one avatar. A white oval background shows as a ring through the padding around the
     * circle-cropped image, and one flat oval stands in both while loading and on failure. Glide
     * is given the application context, so the load is not tied to an activity's lifecycle.
     */
    private ImageView createAvatar(String url) {
        ImageView avatar = new ImageView(getContext());
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 圆形底色当作边框，内边距就是边框宽度
        GradientDrawable frame = new GradientDrawable();
        frame.setShape(GradientDrawable.OVAL);
        frame.setColor(Color.WHITE);
        avatar.setBackground(frame);
        avatar.setPadding(frameWidth, frameWidth, frameWidth, frameWidth);

        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setColor(Color.parseColor("#DDDDDD"));
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(new RequestOptions().circleCrop().placeholder(placeholder).error(placeholder))
                .into(avatar);
        return avatar;
    }

    /**
     * 头像依次从右侧平移淡入
     */
    private void startEnterAnimation(List<View> views) {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // Alpha is set to 0 before the set starts, so each avatar stays hidden through its
            // start delay.
            view.setAlpha(0f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
            ObjectAnimator translate = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, avatarSize / 2f, 0f);
            AnimatorSet one = new AnimatorSet();
            one.playTogether(alpha, translate);
            one.setDuration(300);
            // Each avatar animates for 300ms and starts 100ms after the previous one; with 6
            // avatars the last one ends at 800ms.
            one.setStartDelay(i * 100L);
            animators.add(one);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    private void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int childSpec = MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // 第一个完整宽度，之后每个只多出 (直径 - 叠压)
        int contentWidth = count == 0 ? 0 : avatarSize + (count - 1) * (avatarSize - overlap);
        int width = contentWidth + getPaddingLeft() + getPaddingRight();
        int height = (count == 0 ? 0 : avatarSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Lefts advance by size minus overlap, e.g. 0, 20, 40. Children draw in index order, so
        // each later avatar covers the right edge of the one before.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + avatarSize, top + avatarSize);
            left += avatarSize - overlap;
        }
    }
}
