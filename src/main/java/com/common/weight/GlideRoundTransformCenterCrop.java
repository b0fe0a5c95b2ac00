/*
 * Glide bitmap transformation that centre-crops to the requested size and then rounds the corners.
 * The pixel radius is its only state, and it drives equality, the hash and the disk cache key, so
 * Glide caches each radius separately.
 */
package com.common.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 图片转换：先居中裁剪到目标尺寸，再切圆角（圆角半径单位 dp）
 */
public class GlideRoundTransformCenterCrop extends BitmapTransformation {

    private static final String ID = "com.common.weight.GlideRoundTransformCenterCrop";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * 圆角半径，已换算成像素
     */
    private final int radius;

    public GlideRoundTransformCenterCrop(Context context, int dp) {
        // Converts dp to pixels with the device density; for example, 5dp at density 3 gives 15px.
        this.radius = Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // 先裁剪再切角，圆角落在最终显示的四个角上
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The radius is in pixels of the cropped bitmap, so it does not depend on the source image
        // size.
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransformCenterCrop && ((GlideRoundTransformCenterCrop) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // 半径参与缓存键，不同圆角的结果不会互相命中
        messageDigest.update(ID_BYTES);
        // The radius is written as four big-endian bytes after the class id.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
