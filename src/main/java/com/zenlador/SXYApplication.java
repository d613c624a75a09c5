package com.zenlador;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.selterio.mould.BaseApp;
import com.selterio.net.error.NetError;
import com.selterio.tools.FunctionTools;
import com.selterio.tools.Log6;
import com.google.gson.JsonObject;
import com.zenlador.model.ResultInfo;
import com.zenlador.model.UserModel;
import com.zenlador.net.Request;
import com.zenlador.net.RequestCallback;
import com.zenlador.receiver.NetStateReceiver;
import com.zenlador.util.CommonUtil;
import com.zenlador.util.DeviceHelper;
import com.zenlador.util.Update;

import org.json.JSONObject;

public class SXYApplication extends BaseApp{

	private static Update update;

	public static Update getUpdate() {
		return update;
	}

	public static void setUpdate(Update update) {
		SXYApplication.update = update;
	}

	public static UserModel loginUser;

	public static UserModel getLoginUser() {
		if(loginUser==null)
			loginUser=UserModel.createFromShared();
		return loginUser;
	}

	public static void setLoginUser(UserModel user) {
		SXYApplication.loginUser = user;
		mApplication.getUnReadNotice();
	}

	protected void getUnReadNotice(){
		UserModel u=loginUser;
		if(u!=null){
			if(u.uid>0 && u.typename!=null && u.getActor()>0)
				Request.apiGetNoticeUnread(u.uid, new UnReadCallback());
		}else{
			Intent intent=new Intent();
			intent.setAction("com.zenlador.updateUnReadNotice.localbroadcast");
			localBroadcastManager.sendBroadcast(intent);
		}
	}

	public String token;
	public String getToken(){
		return token;
	}
	public void setToken(String token){
		this.token=token;
	}

	private LocalBroadcastManager localBroadcastManager;//用来更新未读消息数

	private NetStateReceiver netStateReceiver;

	public static SXYApplication mApplication;
	/**
	 * 获取application唯一实例
	 *
	 * @return Application
	 */
	public static SXYApplication getInstance() {
		return mApplication;
	}


	@Override
	public void onCreate() {
		super.onCreate();

		mApplication=this;

		execUpdate();

		Request.netValid= FunctionTools.checkNet(this);

		localBroadcastManager=LocalBroadcastManager.getInstance(this);

		netStateReceiver = new NetStateReceiver();
		registerReceiver(netStateReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * 退出应用程序时做时间的注销和数据的清除
	 */
	public void exitApp(){
		try {
			unregisterReceiver(netStateReceiver);
			CommonUtil.deleteUploadImage();
		} catch (IllegalArgumentException e) {}
	}

	public UserModel user;

	public void setUser(UserModel user) {
		this.user = user;
	}

	public UserModel getUserModel() {
		return user;
	}

	void execUpdate() {

		update = new Update(mApplication);

		try {
			// 当网络可用时执行以下操作
			if (DeviceHelper.NetworkConnected(mApplication)) {
				new Thread(new Runnable() {// 独立线程，不影响界面
							public void run() {

								Request.getApkVersion(new RequestCallback() {
									public void onFailure(NetError error,
											long id) {
										Log6.d("获取最新版本失败，"+error.toString());
									}

									public void callback(ResultInfo resultInfo,
											long id) {

										Log6.d("获取最新版本ok");

										try {
											JSONObject dict = new JSONObject(
													resultInfo.jsonStr)
													.getJSONObject("result");

											update.Version = dict.getInt("version_number");
											update.VersionName = dict.getString("app_version");
											update.ApkUrl = dict.getString("download_url");
											update.Description = dict.getString("update_items");

											Log6.d("ser v="+update.Version+" vname="+update.VersionName);

										} catch (Exception e) {
											Log6.d("解析更新 json 错误"+e.toString());
										}
									}
								});

							}
						}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class UnReadCallback implements RequestCallback{

		@Override
		public void onFailure(NetError error, long id) {

		}

		@Override
		public void callback(ResultInfo resultInfo, long id) {
			if(!resultInfo.success)
				return;

			JsonObject cnt=resultInfo.resultDict.getAsJsonObject();

			UserModel u=getLoginUser();
			Log6.d("unread notice:" + cnt.toString());
			u.setUnReadCnt(cnt.get("size").getAsString());
			u.setUnDisposeCount(cnt.get("unDisposeCount").getAsInt());

			Intent intent=new Intent();
			intent.setAction("com.zenlador.updateUnReadNotice.localbroadcast");
			localBroadcastManager.sendBroadcast(intent);

		}

	}
}
