/*
 * Builds a Volley request whose reply body is decoded as JSON into a BaseBean and handed to the
 * listener taken from a ResponseCallBack, with errors going to that callback's error listener. The
 * first constructor serves form-style calls: for GET the params become the URL's query string,
 * otherwise Volley encodes them as the body through getParams. The second constructor always
 * posts, and the body and its content type then come from the FileParams instead of form encoding.
 */
package com.ixsator.hgkandroid.net;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.ixsator.hgkandroid.model.BaseBean;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 把返回的 JSON 解析成 BaseBean 的请求；GET 参数放在地址上，POST 参数放在表单里，FileParams 以 multipart 上传
 */
public class GsonRequest extends Request<BaseBean> {
    private final Response.Listener<BaseBean> mListener;
    private final Map<String, String> mParams;
    private final FileParams mFileParams;

    public GsonRequest(int method, String url, Map<String, String> params, ResponseCallBack<?> callBack) {
        // The query string has to be built before super runs because the URL is fixed at
        // construction; withQuery iterates params, so a GET needs a non-null map.
        super(method, method == Method.GET ? withQuery(url, params) : url, callBack.errorListener);
        mListener = callBack.listener;
        mParams = params;
        mFileParams = null;
    }

    public GsonRequest(String url, FileParams params, ResponseCallBack<?> callBack) {
        super(Method.POST, url, callBack.errorListener);
        mListener = callBack.listener;
        mParams = null;
        mFileParams = params;
    }

    private static String withQuery(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // appendQueryParameter percent-encodes each key and value, so {a=1, b=x y} on /list gives
        // /list?a=1&b=x%20y.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    public String getBodyContentType() {
        return mFileParams != null ? mFileParams.getContentType() : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mFileParams != null ? mFileParams.getBody() : super.getBody();
    }

    @Override
    protected Response<BaseBean> parseNetworkResponse(NetworkResponse response) {
        try {
            // A charset named in the Content-Type header wins; without one the bytes are read as
            // UTF-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            BaseBean bean = new Gson().fromJson(json, BaseBean.class);
            // Gson returns null for an empty body, which is reported as a parse error rather than
            // a success with no bean.
            if (bean == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(BaseBean response) {
        mListener.onResponse(response);
    }
}
