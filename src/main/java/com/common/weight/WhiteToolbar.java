/*
 * A reusable title bar with a left icon, a centred title, a bottom divider and one of three
 * interchangeable right-side widgets. The constructor inflates the layout and reads the
 * CommonToolbar XML attributes. It applies them through the same public setters that callers can
 * use later, then attaches click handlers. Left and right clicks are forwarded to listeners that
 * can be set at any time, because each handler reads the field when the click happens.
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
 * 公用的头部
 */
public class WhiteToolbar extends RelativeLayout {


    /**
     * These are the values accepted by setRightType and the rightType attribute. Each of the three
     * positive values shows exactly one right-side view, and NONE shows none.
     */
    public static final int RIGHT_TYPE_NONE = -1;
    public static final int RIGHT_TYPE_TEXT = 1;
    public static final int RIGHT_TYPE_IMAGE = 2;
    public static final int RIGHT_TYPE_VIEW = 3;

    /**
     * These are the values accepted by setRootBackground; any other value leaves the layout's own
     * background in place.
     */
    public static final int ROOT_BACKGROUND_DEFAULT = 1;
    public static final int ROOT_BACKGROUND_WHITE = 2;
    public static final int ROOT_BACKGROUND_TRANSACTION = 3;

    // 属性值中的显示/隐藏，与 View 的可见性常量不同
    public static final int VISIBLE = 1;
    /**
     * Inside this class these names hide View.VISIBLE and View.GONE, so code here that means the
     * platform values must write View.VISIBLE or View.GONE explicitly.
     */
    public static final int GONE = 0;

    private ImageView ivToolbarLeft, ivToolbarRight;
    private TextView tvToolbarTitle, tvToolbarRight;
    private RelativeLayout rlToolbarRoot;
    private FrameLayout flToolbarRight;

    private View viewLine;


    public interface OnLeftClickListener {
        void onLeftClick(View view);
    }

    /**
     * Null until set, and clicks on the left icon before then are dropped.
     */
    private OnLeftClickListener onLeftClickListener = null;

    public interface OnRightClickListener {
        void onRightClick(View view);
    }

    /**
     * One listener is shared by the right image, the right text and the custom container, so it
     * receives whichever view was tapped and can tell them apart by id.
     */
    private OnRightClickListener onRightClickListener = null;


    public WhiteToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View parentView = LayoutInflater.from(context).inflate(R.layout.layout_white_toolbar, this);
        rlToolbarRoot = (RelativeLayout) parentView.findViewById(R.id.rl_toolbar_root);
        ivToolbarLeft = (ImageView) parentView.findViewById(R.id.iv_toolbar_left);
        tvToolbarTitle = (TextView) parentView.findViewById(R.id.tv_toolbar_title);
        tvToolbarRight = (TextView) parentView.findViewById(R.id.tv_toolbar_right);
        ivToolbarRight = (ImageView) parentView.findViewById(R.id.iv_toolbar_right);
        flToolbarRight = (FrameLayout) parentView.findViewById(R.id.fl_toolbar_right);

        viewLine = parentView.findViewById(R.id.view_line_horizontal);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonToolbar);
        // The defaults are the bg_toolbar drawable as background, white title and right text,
        // ic_back_white on the left, no right widget, the left icon shown and the divider hidden.
        int rootBackground = typedArray.getInteger(R.styleable.CommonToolbar_rootBackground, ROOT_BACKGROUND_DEFAULT);
        String title = typedArray.getString(R.styleable.CommonToolbar_title);
        int titleColor = typedArray.getColor(R.styleable.CommonToolbar_titleColor, getResources().getColor(R.color.white));

        int leftImgResId = typedArray.getResourceId(R.styleable.CommonToolbar_leftImg, R.drawable.ic_back_white);//返回键一般都是不变
        int rightImgResId = typedArray.getResourceId(R.styleable.CommonToolbar_rightImg, R.drawable.ic_arrow_right_gray);

        String str = typedArray.getString(R.styleable.CommonToolbar_rightText);
        int rightTextColor = typedArray.getColor(R.styleable.CommonToolbar_rightTextColor, getResources().getColor(R.color.white));

        int rightType = typedArray.getInteger(R.styleable.CommonToolbar_rightType, RIGHT_TYPE_NONE);

        // These read this class's 1/0 constants, not platform visibility values; the setters below
        // map them.
        int leftImgIsVisiblity = typedArray.getInteger(R.styleable.CommonToolbar_leftImgIsVisiblity, VISIBLE);
        int viewLineVisibility = typedArray.getInteger(R.styleable.CommonToolbar_viewLineIsVisiblity, GONE);
        typedArray.recycle();

        tvToolbarTitle.setText(title);

        tvToolbarTitle.setTextColor(titleColor);
        ivToolbarLeft.setImageResource(leftImgResId);
        ivToolbarRight.setImageResource(rightImgResId);


        // The text is set even when rightType hides it, so switching to RIGHT_TYPE_TEXT later
        // shows the XML text without another call.
        tvToolbarRight.setText((str));
        tvToolbarRight.setTextColor(rightTextColor);

        setRootBackground(rootBackground);
        setRightType(rightType);


        setLeftImgIsVisiblity(leftImgIsVisiblity);

        setViewLineIsVisiblity(viewLineVisibility);


        //点击事件
        ivToolbarLeft.setOnClickListener(v -> {
            if (onLeftClickListener != null) {
                onLeftClickListener.onLeftClick(v);
            }
        });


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


    //根布局背景
    public void setRootBackground(int style) {
        // There is no default branch, so an unknown style leaves the current background unchanged.
        switch (style) {
            case ROOT_BACKGROUND_DEFAULT:
                rlToolbarRoot.setBackground(getResources().getDrawable(R.drawable.bg_toolbar));
                break;
            case ROOT_BACKGROUND_WHITE:
                rlToolbarRoot.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case ROOT_BACKGROUND_TRANSACTION:
                rlToolbarRoot.setBackgroundColor(getResources().getColor(R.color.mask_0));
                break;
        }
    }


    //右边的功能类型
    public void setRightType(int type) {
        // Every known type sets all three views explicitly, which hides the previous type's view.
        // An unknown type changes nothing and keeps whatever was visible.
        switch (type) {
            case RIGHT_TYPE_NONE://什么都没有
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


    //左边的返回按钮
    public void setLeftImgIsVisiblity(int isVisiblity) {
        // Switches on this class's constants (1 shown, 0 hidden) and maps them to platform values.
        // For example, passing View.GONE (8) matches neither case and leaves the icon as it was.
        switch (isVisiblity) {
            case GONE:
                ivToolbarLeft.setVisibility(View.GONE);
                break;
            case VISIBLE:
                ivToolbarLeft.setVisibility(View.VISIBLE);
                break;
        }
    }




    //分割线
    public void setViewLineIsVisiblity(int isVisiblity) {
        // Uses the same 1/0 mapping as the left icon, and other values are ignored.
        switch (isVisiblity) {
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

    public void setTitleColor(int color) {
        tvToolbarTitle.setTextColor(color);
    }

    public void setRightText(String str) {
        // Unlike setTitle, this passes the text through StringUtil.getStr before display.
        tvToolbarRight.setText(StringUtil.getStr(str));
    }


    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }
}
