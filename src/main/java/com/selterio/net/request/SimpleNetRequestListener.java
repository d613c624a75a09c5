/*
 * Logs each request stage with the request's base URL, without query parameters.
 */
package com.selterio.net.request;

import com.selterio.net.error.NetError;
import com.selterio.tools.Log6;

public class SimpleNetRequestListener implements NetRequestListener {

	@Override
	public void onStartRequest(BaseMethod obj) {
		Log6.d("连接 == " + obj.getBaseUrl());
	}

	@Override
	public void onFailure(BaseMethod obj, NetError error) {
		// A null error is logged as "null" for both name and message, not rejected.
		Log6.d("出错 == " + obj.getBaseUrl() + "， 错误原因 == " 
				+ (error == null ? null : error.getErrorName()) + "， 错误信息 == "
				+ (error == null ? null : error.getErrorMsg()));
	}

	@Override
	public void onFinish(BaseMethod obj, String result) {
		Log6.d("完成连接 == " + obj.getBaseUrl());
	}

}
