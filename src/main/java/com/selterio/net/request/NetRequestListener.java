/*
 * Callbacks NetRequest delivers on the main thread: start, then failure or finish.
 */
package com.selterio.net.request;

import com.selterio.net.error.NetError;

public interface NetRequestListener {
	public void onStartRequest(BaseMethod obj);
	public void onFailure(BaseMethod obj, NetError error);
	public void onFinish(BaseMethod obj, String result);
}
