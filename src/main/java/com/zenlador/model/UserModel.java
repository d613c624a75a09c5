/*
 * Logged-in user mapped from API JSON. store() writes the whole object as JSON into a private
 * preferences file, and createFromShared() reads it back.
 */
package com.zenlador.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zenlador.SXYApplication;
import com.zenlador.util.CommonUtil;

/**
 * 登录用户。字段名按接口返回的 JSON 映射，整个对象以 JSON 存在 SharedPreferences 中。
 */
public class UserModel {
	/**
	 * Used both as the preferences file name and as the key inside that file.
	 */
	private static final String PREFS = "user";

	@SerializedName("user_id")
	public int uid;
	/** 身份：0 游客，1 学生，2 老师，3 后勤 */
	@SerializedName("actor")
	public int actor;
	@SerializedName("type_name")
	public String typename;
	@SerializedName("user_name")
	public String userName;
	public String userPwd;
	public String mobile;
	public String portrait;
	@SerializedName("session_id")
	public String sessionId;
	public boolean isLogin;
	/** 未读公告数 */
	public String unReadCnt;
	/** 未处理的报修单数 */
	public int unDisposeCount;

	/**
	 * 1 及以上为注册用户，0 为游客
	 */
	public int getActor() {
		return actor;
	}

	public void setUnReadCnt(String unReadCnt) {
		this.unReadCnt = unReadCnt;
	}

	public void setUnDisposeCount(int unDisposeCount) {
		this.unDisposeCount = unDisposeCount;
	}

	public void store() {
		// commit writes synchronously, so the saved user is on disk before store returns.
		SXYApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(PREFS, CommonUtil.mGson.toJson(this)).commit();
	}

	public static UserModel createFromShared() {
		String json = SXYApplication.getInstance()
				.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREFS, null);
		// With nothing saved, a blank model is returned, with uid 0 and actor 0 (a guest), never
		// null.
		return json == null ? new UserModel() : CommonUtil.mGson.fromJson(json, UserModel.class);
	}
}
