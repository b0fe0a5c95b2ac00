/*
 * Shows the guide as a ViewPager of full-page images, one per entry in the image array. The enter
 * button appears only on the last page; tapping it stores the guide-clicked flag and closes the
 * activity.
 */
package com.obbevel.sports.guide;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.common.ARouterConstant;
import com.common.util.SpUtil;
import com.obbevel.sports.R;

/**
 * 引导页: 首次启动时展示, 最后一页点击进入后不再展示
 */
@Route(path = ARouterConstant.ROUTE_MAIN_GUIDE_PAGE)
public class GuidePageActivity extends BaseActivity {

    /**
     * The array sets both the page count and the page order.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.ic_guide_1, R.drawable.ic_guide_2, R.drawable.ic_guide_3};

    private ViewPager viewPager;
    private TextView tvEnter;

    @Override
    public int initLayout() {
        return R.layout.app_activity_guide_page;
    }

    @Override
    public void initViewIds() {
        viewPager = findViewById(R.id.vp_guide);
        tvEnter = findViewById(R.id.tv_enter);
    }

    @Override
    public void initView() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_IMAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // CENTER_CROP fills the page and crops any image whose aspect ratio differs.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(GUIDE_IMAGES[position]);
                // The pager needs the page added to the container here; the returned view is the
                // key that isViewFromObject compares.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Nothing to load; all pages come from the fixed image array.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        super.initListener();
        // This setter replaces any page listener set before.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images only position 2 shows the button. ViewPager does not call this
                // for the first page, so the button starts with the visibility from the layout.
                tvEnter.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        tvEnter.setOnClickListener(v -> {
            // The flag is stored before finish, so it is saved even though the activity closes at
            // once.
            SpUtil.put("sp_is_click_guide_page", true);
            finish();
        });
    }
}
