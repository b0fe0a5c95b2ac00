/*
 * A dialog, built with the theme passed in, that shows an animated loading image. Its view is
 * inflated only in onCreate, so ivLoading stays null until the dialog is first shown.
 */
package com.common.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.R;
import com.common.util.Utils;

/**
 * 加载
 */
public class LoadingDialog extends Dialog {

    private ImageView ivLoading;
    private View inflate;

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        setContentView(inflate);
        ivLoading = (ImageView) inflate.findViewById(R.id.iv_loading);

        // The image loads through the Utils.getApp() context rather than the dialog's own, and
        // dontTransform stops Glide from applying any scaling transformation to the GIF.
        Glide.with(Utils.getApp())
                .applyDefaultRequestOptions(new RequestOptions().dontTransform())
                .load(R.drawable.ic_gif_loading)
                .into(ivLoading);
    }
}
