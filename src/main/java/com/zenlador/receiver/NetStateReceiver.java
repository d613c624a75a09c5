/*
 * Keeps the shared Request.netValid flag in step with connectivity, rechecking the network on
 * every broadcast received.
 */
package com.zenlador.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selterio.tools.FunctionTools;
import com.zenlador.net.Request;

/**
 * 网络变化时更新 Request.netValid
 */
public class NetStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Request.netValid = FunctionTools.checkNet(context);
	}
}
