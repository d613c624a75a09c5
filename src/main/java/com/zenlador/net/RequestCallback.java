/*
 * Takes the parsed reply or the failure of a request, with the id its Request method returned.
 */
package com.zenlador.net;

import com.selterio.net.error.NetError;
import com.zenlador.model.ResultInfo;

/**
 * 网络请求回调
 */
public interface RequestCallback {
	public void callback(ResultInfo resultInfo, long requestId);
	public void onFailure(NetError error, long requestId);
}
