/*
 * Adapts Volley callbacks to typed handlers in a subclass. The listener routes a BaseBean by its
 * success flag: success data is decoded with Gson into T, other codes go to
 * onSuccessFailCodeResponse, and a re-login code first clears stored login data and opens
 * LoginActivity. The errorListener turns a VolleyError into a message via VolleyErrorHelper. Any
 * dialog passed to setDialog is dismissed before either path runs.
 */
package com.ixsator.hgkandroid.net;

import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixsator.hgkandroid.model.BaseBean;
import com.ixsator.hgkandroid.util.LogInfo;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.viewlayer.LoginActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * volley 请求返回 回调
 */
public abstract class ResponseCallBack<T> {
	public Response.Listener<BaseBean> listener;
	public Response.ErrorListener errorListener;
	private Context context;
	private MaterialDialog dialog;

	public ResponseCallBack(final Context context) {
		this.context = context;
		listener = new Response.Listener<BaseBean>() {
			@Override
			public void onResponse(BaseBean response) {
				if (dialog != null)
					dialog.dismiss();
				if (response.isSuccess()) {
					onSuccessResponse(response);
				} else {
					// Clears token, user id and login flag, opens the login screen, then still
					// reports the failure so callers see the error message.
					if (response.isAgainLogin()) {
						SharedPref sharedP = new SharedPref(context);
						sharedP.saveData("access_token", "");
						sharedP.saveData("user_id", "");
						sharedP.saveData("login", "0");
						context.startActivity(new Intent(context, LoginActivity.class));
						onSuccessFailCodeResponse(response);
					} else {
						onSuccessFailCodeResponse(response);
					}
				}
			}
		};
		errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog != null)
					dialog.dismiss();
				LogInfo.e(error.toString());
				// A NetworkError gets onBadNet and then onFailResponse as well; both hooks run.
				if (error instanceof NetworkError) {
					onBadNet();

				}
				onFailResponse(VolleyErrorHelper.getMessage(error, context));
			}
		};
	}

	public void onSuccessResponse(final BaseBean response) {
		if (response.getData() == null) {
			onSuccessResponse(null, response.getErrmsg());
		} else {
			try {
				onSuccessResponse(new Gson().fromJson(response.getData(), getGenericType(0)), response.getErrmsg());
			} catch (JsonSyntaxException e) {
				// Malformed data yields a null T with the server message, so onSuccessResponse(T,
				// String) must accept null data.
				onSuccessResponse(null, response.getErrmsg());
			}
		}

	}

	public abstract void onSuccessResponse(T data, String msg);

	public void onSuccessFailCodeResponse(BaseBean baen) {
		onFailResponse(baen.getErrmsg());
	}

	public void onBadNet() {
	}

	public void onFailResponse(String message) {
	}

	public Type getGenericType(int index) {
		// T is found from the generic superclass: an anonymous new
		// ResponseCallBack<TeamBean>(ctx){} gives TeamBean at index 0, while a non-parameterized
		// superclass is returned as it is.
		Type type = getClass().getGenericSuperclass();
		// 如果有泛型就返回对应的类型参数，否则返回父类类型
		if (type instanceof ParameterizedType) {
			Type[] ptype = ((ParameterizedType) type).getActualTypeArguments();
			if (index >= ptype.length || index < 0) {
				throw new RuntimeException("Index outof bounds");
			}
			type = ptype[index];
		}
		return type;
	}

	public void setDialog(MaterialDialog dialog) {
		this.dialog = dialog;
	}
}
