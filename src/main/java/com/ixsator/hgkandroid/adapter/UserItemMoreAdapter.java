/*
 * Shows activity sign-up members with UserItemAdapter's rows and taps; MemberBean must extend
 * UserBaseBean for the constructor to compile.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;

import com.ixsator.hgkandroid.model.MemberBean;

import java.util.List;

/**
 * 活动报名用户列表，条目与 UserItemAdapter 相同，点击进入该用户的主页
 */
public class UserItemMoreAdapter extends UserItemAdapter {

    public UserItemMoreAdapter(Context context, List<MemberBean> objects) {
        super(context, objects);
    }
}
