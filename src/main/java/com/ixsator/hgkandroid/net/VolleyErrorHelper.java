package com.ixsator.hgkandroid.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.util.LogInfo;

import java.util.Map;

/**
 * Returns appropriate message which is to be displayed to the user against the specified error
 * object.
 */
public class VolleyErrorHelper {
	/**
	 * Determines whether the error is related to network
	 */
	private static boolean isNetworkProblem(Object error) {
		return (error instanceof NetworkError) || (error instanceof NoConnectionError);
	}

	/**
	 * Determines whether the error is related to server
	 */
	private static boolean isServerProblem(Object error) {
		return (error instanceof ServerError) || (error instanceof AuthFailureError);
	}


	/**
	 * Returns appropriate message which is to be displayed to the user against the specified error object.
	 * 获取返回的错误提示
	 */
	public static String getMessage(Object error, Context context) {
		// Timeout is checked first.
		if (error instanceof TimeoutError) {
			return context.getResources().getString(R.string.generic_server_down);
		} else if (isServerProblem(error)) {
			return handleServerError(error, context);
		} else if (isNetworkProblem(error)) {
			return context.getResources().getString(R.string.no_internet);
		}
		// This is the fallback for any other error type, including a non-Volley object.
		return context.getResources().getString(R.string.generic_error);
	}

	private static String handleServerError(Object err, Context context) {
		// This cast is valid because isServerProblem only passes Volley error subclasses.
		VolleyError error = (VolleyError) err;

		NetworkResponse response = error.networkResponse;
		String message;
		if (response != null) {
			// Only these statuses are expected to carry a JSON body with an error field. All
			// others get the generic server-down text.
			switch (response.statusCode) {
				case 404:
				case 422:
				case 401:
					try {
						// The body is decoded with the platform default charset. A JSON value that
						// is not a string can make parsing throw, which falls into the catch.
						Map<String, String> result = new Gson().fromJson(new String(response.data),
								new TypeToken<Map<String, String>>() {
								}.getType());
						if (result != null && result.containsKey("error")) {
							message = result.get("error");
						} else {
							message = "网络异常,请稍后再试~！";
						}
					} catch (Exception e) {
						LogInfo.e(e.getMessage());
						message = "网络异常,请稍后再试~！";
					}
					break;
				default:
					message = context.getResources().getString(R.string.generic_server_down);
					break;
			}
		} else {
			message = context.getResources().getString(R.string.generic_error);
		}
		return message;
	}
}
