/*
 * Loads an image URL into an ImageView with Glide, showing the same default picture while loading
 * and when loading fails.
 */
package com.ixsator.hgkandroid.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;

/**
 * 网络图片加载
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.default_77x77).error(R.mipmap.default_77x77).into(imageView);
    }
}
