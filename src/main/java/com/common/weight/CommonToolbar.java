/*
 * Builds a toolbar from an inflated layout with a left icon, a title slot and a right slot, set up
 * once from XML attributes in the constructor and changed afterwards through public setters. The
 * title slot and the right slot each hold a text view, an image view and a frame for a
 * caller-supplied view, and for a known type the type setters show one of them (on the right,
 * possibly none). Clicks on the left icon go to one listener and clicks on any of the three
 * right-hand views go to another; both fields are read at click time, so listeners may be set or
 * replaced after construction.
 */
package com.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.R;
import com.common.util.StringUtil;

/**
 * @describe 通用自定义toolbar
 */
public class CommonToolbar extends RelativeLayout {

    private RelativeLayout rlToolbarRoot;//根布局
    private ImageView ivToolbarLeft;//左侧图标
    private TextView tvToolbarTitle;//标题
    private ImageView ivToolbarTitle;//标题图
    private TextView tvToolbarRight;//右侧文本
    private ImageView ivToolbarRight;//右侧图标
    private FrameLayout flToolbarRight;
    private FrameLayout flToolbarTitle;
    private View viewLine;

    /**
     * Explicit background color from the titleBgColor attribute; 0 means unset, and any non-zero
     * value makes setRootBackground ignore its argument, so a fully transparent color (0) cannot
     * serve as an override.
     */
    private int titleBgColor;// 标题栏背景色

    /**
     * Visibility codes used by the attributes and by setLeftImgIsVisiblity/setViewLineIsVisiblity;
     * they are not View.GONE/View.VISIBLE and are translated in those setters.
     */
    public final static int GONE = 0;
    public final static int VISIBLE = 1;

    public final static int TITLE_TYPE_TEXT = 1;//标题文本显示
    public final static int TITLE_TYPE_IMAGE = 2;//标题图片显示
    public final static int TITLE_TYPE_VIEW = 3;//标题自定义布局显示

    public final static int RIGHT_TYPE_NONE = -1;//右侧不显示
    public final static int RIGHT_TYPE_TEXT = 1;//右侧文本显示
    public final static int RIGHT_TYPE_IMAGE = 2;//右侧图标显示
    public final static int RIGHT_TYPE_VIEW = 3;//右侧自定义布局显示

    /**
     * Codes accepted by setRootBackground, each mapped there to a fixed color or drawable.
     */
    public final static int ROOT_BACKGROUND_DEFAULT = 1;
    public final static int ROOT_BACKGROUND_WHITE = 2;
    public final static int ROOT_BACKGROUND_TRANSACTION = 3;
    public final static int ROOT_BACKGROUND_MATCH_DETAIL = 4;
    public final static int ROOT_BACKGROUND_TEAM_DETAIL = 5;
    public final static int ROOT_BACKGROUND_BASKET_MATCH_DETAIL = 6;
    public final static int ROOT_BACKGROUND_DATA_DETAIL = 7;

    private OnLeftClickListener onLeftClickListener = null;
    private OnRightClickListener onRightClickListener = null;

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toolbar, this);
        rlToolbarRoot = view.findViewById(R.id.rl_toolbar_root);
        ivToolbarLeft = view.findViewById(R.id.iv_toolbar_left);
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title);
        flToolbarTitle = view.findViewById(R.id.fl_toolbar_title);
        tvToolbarRight = view.findViewById(R.id.tv_toolbar_right);
        ivToolbarRight = view.findViewById(R.id.iv_toolbar_right);
        flToolbarRight = view.findViewById(R.id.fl_toolbar_right);
        viewLine = view.findViewById(R.id.view_line_horizontal);
        ivToolbarTitle = view.findViewById(R.id.iv_toolbar_title);

        // Each attribute has a fallback: text title, no right content, left icon visible, divider
        // hidden, white title and right text, and root background code ROOT_BACKGROUND_DEFAULT.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonToolbar);
        int rootBackground = ta.getInteger(R.styleable.CommonToolbar_rootBackground, ROOT_BACKGROUND_DEFAULT);
        String title = ta.getString(R.styleable.CommonToolbar_title);
        int titleImg = ta.getResourceId(R.styleable.CommonToolbar_titleImg, R.drawable.ic_title_logo);
        int titleViewShowType = ta.getInteger(R.styleable.CommonToolbar_titleType, TITLE_TYPE_TEXT);
        // Read into the field before setRootBackground is called below, because that method checks
        // it.
        titleBgColor = ta.getColor(R.styleable.CommonToolbar_titleBgColor, 0);
        int titleColor = ta.getColor(R.styleable.CommonToolbar_titleColor, getResources().getColor(R.color.white));

        int leftImg = ta.getResourceId(R.styleable.CommonToolbar_leftImg, R.drawable.ic_back_white);
        int rightImg = ta.getResourceId(R.styleable.CommonToolbar_rightImg, R.drawable.ic_arrow_right_gray);
        String rightText = ta.getString(R.styleable.CommonToolbar_rightText);
        int rightTextColor = ta.getColor(R.styleable.CommonToolbar_rightTextColor, getResources().getColor(R.color.white));
        int rightViewShowType = ta.getInteger(R.styleable.CommonToolbar_rightType, RIGHT_TYPE_NONE);
        int leftImgIsVisiblity = ta.getInteger(R.styleable.CommonToolbar_leftImgIsVisiblity, VISIBLE);
        int viewLineIsVisiblity = ta.getInteger(R.styleable.CommonToolbar_viewLineIsVisiblity, GONE);
        // Recycled only after every value has been read; the TypedArray must not be used after
        // this.
        ta.recycle();

        // Content for every slot is filled in whatever the type; the type setters below only
        // decide which view is visible, so switching type later shows content already set here.
        tvToolbarTitle.setText(title);
        tvToolbarTitle.setTextColor(titleColor);
        ivToolbarLeft.setImageResource(leftImg);
        ivToolbarRight.setImageResource(rightImg);
        tvToolbarRight.setText(rightText);
        tvToolbarRight.setTextColor(rightTextColor);
        ivToolbarTitle.setImageResource(titleImg);
        setRootBackground(rootBackground);
        setTitleType(titleViewShowType);
        setRightType(rightViewShowType);
        setLeftImgIsVisiblity(leftImgIsVisiblity);
        setViewLineIsVisiblity(viewLineIsVisiblity);

        // The listener field is read on each click rather than captured here, so a listener set
        // after construction still receives clicks; with none set, clicks do nothing.
        ivToolbarLeft.setOnClickListener(v -> {
            if (onLeftClickListener != null) {
                onLeftClickListener.onLeftClick(v);
            }
        });

        // The right icon, right text and right frame all forward to the same listener with the
        // clicked view as argument, so a handler can tell them apart by v.
        ivToolbarRight.setOnClickListener(v -> {
            if (onRightClickListener != null) {
                onRightClickListener.onRightClick(v);
            }
        });

        tvToolbarRight.setOnClickListener(v -> {
            if (onRightClickListener != null) {
                onRightClickListener.onRightClick(v);
            }
        });

        flToolbarRight.setOnClickListener(v -> {
            if (onRightClickListener != null) {
                onRightClickListener.onRightClick(v);
            }
        });
    }

    /**
     * A non-zero titleBgColor wins over the code; otherwise the code picks the background, e.g.
     * ROOT_BACKGROUND_WHITE (2) sets the white color resource, while an unknown code such as 0
     * leaves the current background unchanged.
     */
    public void setRootBackground(int rootBackground) {
        if (titleBgColor != 0) {
            rlToolbarRoot.setBackgroundColor(titleBgColor);
        } else {
            switch (rootBackground) {
                case ROOT_BACKGROUND_DEFAULT:
                    rlToolbarRoot.setBackground(getResources().getDrawable(R.drawable.bg_toolbar));
                    break;
                case ROOT_BACKGROUND_WHITE:
                    rlToolbarRoot.setBackgroundColor(getResources().getColor(R.color.white));
                    break;
                case ROOT_BACKGROUND_TRANSACTION:
                    rlToolbarRoot.setBackgroundColor(getResources().getColor(R.color.mask_0));
                    break;
                case ROOT_BACKGROUND_MATCH_DETAIL:
                    rlToolbarRoot.setBackground(getResources().getDrawable(R.drawable.bg_football_title_top));
                    break;
                case ROOT_BACKGROUND_TEAM_DETAIL:
                    rlToolbarRoot.setBackground(getResources().getDrawable(R.drawable.bg_title_blue));
                    break;
                case ROOT_BACKGROUND_BASKET_MATCH_DETAIL:
                    rlToolbarRoot.setBackground(getResources().getDrawable(R.drawable.bg_basket_title));
                    break;
                case ROOT_BACKGROUND_DATA_DETAIL:
                    rlToolbarRoot.setBackground(getResources().getDrawable(R.drawable.bg_data_title_top));
                    break;
            }
        }
    }

    /**
     * For TITLE_TYPE_TEXT, TITLE_TYPE_IMAGE or TITLE_TYPE_VIEW, shows that one title view and
     * hides the other two; any other value leaves visibilities as they were.
     */
    public void setTitleType(int type) {
        switch (type) {
            case TITLE_TYPE_TEXT:
                tvToolbarTitle.setVisibility(View.VISIBLE);
                ivToolbarTitle.setVisibility(View.GONE);
                flToolbarTitle.setVisibility(View.GONE);
                break;
            case TITLE_TYPE_IMAGE:
                tvToolbarTitle.setVisibility(View.GONE);
                ivToolbarTitle.setVisibility(View.VISIBLE);
                flToolbarTitle.setVisibility(View.GONE);
                break;
            case TITLE_TYPE_VIEW:
                tvToolbarTitle.setVisibility(View.GONE);
                ivToolbarTitle.setVisibility(View.GONE);
                flToolbarTitle.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * RIGHT_TYPE_NONE hides all three right-hand views and each other known type shows one and
     * hides the rest; other values change nothing. A hidden view gets no clicks, so the right
     * listener fires only from the visible one.
     */
    public void setRightType(int type) {
        switch (type) {
            case RIGHT_TYPE_NONE:
                tvToolbarRight.setVisibility(View.GONE);
                ivToolbarRight.setVisibility(View.GONE);
                flToolbarRight.setVisibility(View.GONE);
                break;
            case RIGHT_TYPE_TEXT:
                tvToolbarRight.setVisibility(View.VISIBLE);
                ivToolbarRight.setVisibility(View.GONE);
                flToolbarRight.setVisibility(View.GONE);
                break;
            case RIGHT_TYPE_IMAGE:
                tvToolbarRight.setVisibility(View.GONE);
                ivToolbarRight.setVisibility(View.VISIBLE);
                flToolbarRight.setVisibility(View.GONE);
                break;
            case RIGHT_TYPE_VIEW:
                tvToolbarRight.setVisibility(View.GONE);
                ivToolbarRight.setVisibility(View.GONE);
                flToolbarRight.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Maps this class's codes 0 and 1 to View.GONE and View.VISIBLE; other values are ignored.
     */
    public void setLeftImgIsVisiblity(int type) {
        switch (type) {
            case GONE:
                ivToolbarLeft.setVisibility(View.GONE);
                break;
            case VISIBLE:
                ivToolbarLeft.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setLeftImg(int resId) {
        ivToolbarLeft.setImageResource(resId);
    }

    /**
     * Same code mapping as setLeftImgIsVisiblity, applied to the horizontal divider line.
     */
    public void setViewLineIsVisiblity(int type) {
        switch (type) {
            case GONE:
                viewLine.setVisibility(View.GONE);
                break;
            case VISIBLE:
                viewLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setTitle(String title) {
        tvToolbarTitle.setText(title);
    }

    /**
     * Replaces any previous custom title with the given view, which stays hidden until
     * setTitleType(TITLE_TYPE_VIEW) is called. The view must not already have a parent, or addView
     * throws.
     */
    public void setTitleView(View view) {
        flToolbarTitle.removeAllViews();
        flToolbarTitle.addView(view);
    }

    /**
     * Returns the frame container, not the view passed to setTitleView.
     */
    public View getTitleView() {
        return flToolbarTitle;
    }

    /**
     * The argument goes straight to setTextColor, so it must be a color value rather than a
     * resource id.
     */
    public void setTitleColor(int resId) {
        tvToolbarTitle.setTextColor(resId);
    }

    public void setTitleImg(int resId) {
        ivToolbarTitle.setImageResource(resId);
    }

    /**
     * Text passes through StringUtil.getStr before display, whereas the constructor sets the
     * attribute text directly.
     */
    public void setRightText(String rightText) {
        tvToolbarRight.setText(StringUtil.getStr(rightText));
    }

    /**
     * Same replace-and-add behaviour as setTitleView; needs setRightType(RIGHT_TYPE_VIEW) to
     * appear.
     */
    public void setRightView(View view) {
        flToolbarRight.removeAllViews();
        flToolbarRight.addView(view);
    }

    public View getRightView() {
        return flToolbarRight;
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    /**
     * 左侧图标的点击监听事件
     */
    public interface OnLeftClickListener {
        void onLeftClick(View v);
    }

    /**
     * 右侧文本、图标或自定义布局的点击监听事件
     */
    public interface OnRightClickListener {
        void onRightClick(View v);
    }
}
