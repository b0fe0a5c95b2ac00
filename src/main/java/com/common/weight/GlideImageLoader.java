/*
 * Banner image loader that loads a path with Glide as a bitmap, applies fitCenter and a
 * GlideRoundTransformCenterCrop built with the value 8, using the application context for both.
 */
package com.common.weight;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.library.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideRoundTransformCenterCrop transformCenterCrop = new GlideRoundTransformCenterCrop(context.getApplicationContext(), 8);
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .apply(new RequestOptions().fitCenter().transform(transformCenterCrop))
                .load((String) path)
                .into(imageView);
    }
}
