/*
 * Wraps Glide requests into preset styles for small images, avatars, news pictures, banners and
 * cover art. Each loads a URL into an ImageView with its own placeholder and shape. Every method
 * binds the request to the application context, so Glide ties the load to the application
 * lifecycle rather than to the calling screen. The methods hold no state, so any instance gives
 * the same results.
 */
package com.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.common.R;
import com.common.weight.GlideRoundTransformCenterCrop;

public class GlideUtil {

    /**
     * 加载小图片 不带圆角效果
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public void loadSmallImage(Context context, String imgUrl, ImageView imageView){
        // asBitmap decodes to a static bitmap, so animated sources show a single frame.
        GlideApp.with(context.getApplicationContext())
                .asBitmap()
                .load(imgUrl)
                .placeholder(R.drawable.bg_placeholder_small_circle)
                .error(R.drawable.bg_placeholder_small_circle)
                .into(imageView);
    }

    /***
     * 小图片裁剪成圆形
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public void loadSmallCircleImage(Context context, String imgUrl, ImageView imageView){
       // The same drawable serves as placeholder and error image, and circleCrop crops the bitmap
       // to a circle before display.
       GlideApp.with(context.getApplicationContext())
               .asBitmap()
               .placeholder(R.drawable.bg_placeholder_small_circle)
               .error(R.drawable.bg_placeholder_small_circle)
               .circleCrop()
               .load(imgUrl)
               .into(imageView);
    }

    /**
     * 加载大图片圆角5
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public void loadImageCorner5(Context context, String imgUrl, ImageView imageView){
        //图片圆角转换器
        GlideRoundTransformCenterCrop centerCrop = new GlideRoundTransformCenterCrop(context.getApplicationContext(), 5);

        // A new transform is built on each call and is the only transformation applied to this
        // request.
        GlideApp.with(context.getApplicationContext())
                .asBitmap()
                .placeholder(R.drawable.bg_placeholder_corner_5)
                .error(R.drawable.bg_placeholder_corner_5)
                .transform(centerCrop)
                .load(imgUrl)
                .into(imageView);
    }

    /**
     * 加载用户头像 圆形图片
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public void loadUserAvatarImage(Context context,String imgUrl,ImageView imageView){
        GlideApp.with(context.getApplicationContext())
                .asBitmap()
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .load(imgUrl)
                .into(imageView);
    }

    /**
     * 加载资讯图片 居中裁剪
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public void loadNewsImage(Context context,String imgUrl,ImageView imageView){
        // Without asBitmap this request loads a Drawable, so animated sources are not reduced to a
        // bitmap, and centerCrop fills the view.
        GlideApp.with(context.getApplicationContext())
                .load(imgUrl)
                .placeholder(R.drawable.bg_placeholder_home_news)
                .error(R.drawable.bg_placeholder_home_news)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载广告Banner图片 圆角
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public void loadAdBannerImage(Context context,String imgUrl,ImageView imageView){
        // RoundedCorners takes its radius in pixels, so 10 rounds by the same pixel amount
        // whatever the screen density.
        GlideApp.with(context.getApplicationContext())
                .asBitmap()
                .placeholder(R.drawable.ic_banner_placeholder)
                .error(R.drawable.ic_banner_placeholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .load(imgUrl)
                .into(imageView);
    }

    /**
     * 加载回放封面图片 圆角
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public void loadVodCoverImage(Context context,String imgUrl,ImageView imageView){
        // Unlike the other methods, no placeholder or error drawable is set here; the corner
        // radius is 40 pixels.
        GlideApp.with(context.getApplicationContext())
                .asBitmap()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(40)))
                .load(imgUrl)
                .into(imageView);
    }
}
