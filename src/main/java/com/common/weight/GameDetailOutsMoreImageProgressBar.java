/*
 * Places images at given horizontal offsets inside an inflated relative layout, one ImageView per
 * entry of the list passed to setImgInfoList. The constructor runs the same placement on the
 * initially empty list, so nothing is drawn until a list is set.
 */
package com.common.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.R;
import com.common.bean.GameOutsMoreImageProgresssInfo;
import com.common.util.LogUtil;

import java.util.ArrayList;

/**
 * @describe 按给定位置排列多张图片的进度条
 */
public class GameDetailOutsMoreImageProgressBar extends RelativeLayout {
    private final RelativeLayout rlProgressBar;
    private Context context = null;
    private ArrayList<GameOutsMoreImageProgresssInfo> imgInfoList = new ArrayList<>();

    public GameDetailOutsMoreImageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_game_outs_more_image, this);
        rlProgressBar = view.findViewById(R.id.rl_root);
        initView(context);
    }

    /**
     * Each entry's resId becomes the image and its position the left margin in pixels, so offsets
     * are measured from the container's left edge; each call adds new views to the container.
     */
    private void initView(Context context) {
        LogUtil.i(imgInfoList.toString());
        for (int i = 0; i < imgInfoList.size(); i++) {
            ImageView imgView = new ImageView(context);
            imgView.setImageResource(imgInfoList.get(i).getResId());

            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(imgInfoList.get(i).getPosition(), 0, 0, 0);
            imgView.setLayoutParams(layoutParams);

            rlProgressBar.addView(imgView);
        }
    }

    /**
     * Keeps the given list itself, not a copy, and builds its views immediately.
     */
    public void setImgInfoList(Context context, ArrayList<GameOutsMoreImageProgresssInfo> imgInfoList) {
        this.context = context;
        this.imgInfoList = imgInfoList;
        initView(context);
    }
}
