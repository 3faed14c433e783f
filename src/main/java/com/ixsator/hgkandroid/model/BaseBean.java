package com.ixsator.hgkandroid.model;

import com.google.gson.JsonElement;

/**
 * 接口返回的外层数据：是否成功、是否需要重新登录、提示信息、数据
 */
public class BaseBean {
    private boolean success;
    private boolean again_login;
    private String errmsg;
    private JsonElement data;

    /**
     * data is a raw JsonElement, which may be an object, array or primitive, or null when absent.
     */
    public boolean isSuccess() {
        return success;
    }

    public boolean isAgainLogin() {
        return again_login;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public JsonElement getData() {
        return data;
    }
}
