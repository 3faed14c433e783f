/*
 * Supplies the view for each item of a Holder-based list: createView builds one center-cropped
 * ImageView, and UpdateUI binds a MainPageBean.TypeData to it. The bean's type decides both what a
 * tap opens and which field holds the image address. Types other than 1 and 2 get neither a click
 * action nor an image load.
 */
package com.ixsator.hgkandroid.covninetbanner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.covninetbanner.holder.Holder;
import com.ixsator.hgkandroid.model.MainPageBean;
import com.ixsator.hgkandroid.viewlayer.WebActivity;
import com.ixsator.hgkandroid.viewlayer.ZhuanTiActivity;

/**
 * Description: Glide网络加载 ImageView
 */
public class NetworkImageHolderView implements Holder<MainPageBean.TypeData> {
    /**
     * One view per holder. createView must run before UpdateUI, which uses this field.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.parseColor("#f0f1f3"));
        return imageView;
    }

    /**
     * Runs on every bind, and the new listener replaces the previous one, so a reused view acts on
     * the latest bean. The listener captures bean and reads it only at tap time.
     */
    @Override
    public void UpdateUI(Context context, final int position, final MainPageBean.TypeData bean) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 opens WebActivity with bean.url; type 1 opens ZhuanTiActivity, passing
                // bean.id as special_id.
                if(bean.type==2) {
                    Intent intent = new Intent(v.getContext(), WebActivity.class);
                    intent.putExtra("title", "广告");
                    intent.putExtra("url", bean.url);
                    v.getContext().startActivity(intent);
                }else if(bean.type==1){
                    Intent intent = new Intent(v.getContext(), ZhuanTiActivity.class);
                    intent.putExtra("title", "专题活动");
                    intent.putExtra("special_id", bean.id);
                    v.getContext().startActivity(intent);
                }
            }
        });
        //加载网络图片
        if(bean.type==2) {
            // For type 2 the image address comes from bean.other, because url is passed to the web
            // page; for type 1 url is the image itself. Both branches share one placeholder and
            // error resource.
            Glide.with(context).load(bean.other).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_320x1602x)
                    .error(R.mipmap.default_320x1602x)
                    .into(imageView);
        }else if(bean.type==1){
            Glide.with(context).load(bean.url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_320x1602x)
                    .error(R.mipmap.default_320x1602x)
                    .into(imageView);
        }
    }
}
