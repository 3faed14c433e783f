package com.ixsator.hgkandroid.covninetbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Description: 实际上应该是ViewHolder
 */
public interface Holder<T> {
    /**
     * 创建所需的View（这个接口是实际上是什么holder,基类只是返回View而已）
     */
    View createView(Context context);

    /**
     * 更新方法，类似getView中对控件内容的赋值
     */
    void UpdateUI(Context context,int position,T data);
}
