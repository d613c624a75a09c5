/*
 * Builds and sends HTTP requests to three back ends: a signed service API, a forum endpoint and a
 * general endpoint that picks its handler by the m and a parameters. Each public method fills a
 * parameter map and hands it to doGetApi, doGetBBS or the one-argument doGet. Only the service API
 * methods first call doGenerateSign, which adds a timestamp and a signature. doGet parses each
 * reply with Gson into a ResultInfo and passes it to a RequestCallback together with the id it
 * returned at once, so callers can match late replies to their calls. Upload methods return the
 * built URL instead, and cancelPost takes that URL back as its handle.
 */
package com.zenlador.net;

import android.content.Context;

import com.selterio.net.FormFile;
import com.selterio.net.NetConnectManager;
import com.selterio.net.error.NetError;
import com.selterio.net.error.OtherError;
import com.selterio.net.request.BaseMethod;
import com.selterio.net.request.SimpleNetRequestListener;
import com.selterio.tools.Log6;
import com.google.gson.JsonParseException;
import com.zenlador.SXYApplication;
import com.zenlador.model.ForumTopic;
import com.zenlador.model.ResultDict;
import com.zenlador.model.ResultInfo;
import com.zenlador.model.ResultList;
import com.zenlador.model.ResultStr;
import com.zenlador.model.UserModel;
import com.zenlador.util.CommonUtil;
import com.zenlador.util.DeviceHelper;
import com.zenlador.util.StringHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class Request {

	/**
	 * Default page size sent as pagesize; initObtainForumParams sends half of it, 10, by integer
	 * division.
	 */
	public static final int PAGE_SIZE = 20;
	/**
	 * The only non-null types obtainNewOrHot accepts; any other string returns -1 without a
	 * request.
	 */
	public static final String TYPE_NEW = "new";
	public static final String TYPE_HOT = "hot";
	/**
	 * Card types checked by obtainCardList; obtainCardInfo and obtainCardNo fall back to the
	 * activation-code value when type is null.
	 */
	public static final String TYPE_ACT_CODE = "jhm";
	public static final String TYPE_GIFT = "lb";

	// 网络是否可用
	public static boolean netValid = true;

	/**
	 * Values of the "new" parameter in listRequest, chosen by the sign of its page argument.
	 */
	public static final int PREV_PAGE = 0;
	public static final int NEXT_PAGE = 1;

	/**
	 * 用户登录
	 * 
	 * @param userName
	 * @param userPassword
	 * @param callback
	 * @return
	 */

	public static long apiLogin(String userName, String userPassword,
			RequestCallback callback) {

		// 判断参数
		if (DeviceHelper.IsEmpty(userName) || DeviceHelper.IsEmpty(userPassword)) {
			// Returns 0 for empty credentials, a value no real request id can take because
			// getUniqueId starts at 1.
			return 0;
		}

		// 准备参数
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the device id along with the credentials so the login carries this device's
		// identity.
		params.put("user_uid", DeviceHelper.GetDeviceID());
		String subUrl = "user/login";
		params.put("mobile", userName);
		params.put("password", userPassword);

		// 如果已经获取到推送token
		String token = SXYApplication.getInstance().getToken();
		// The push token is added only once the application has one; it is put before signing, so
		// the signature covers it.
		if (token != null) {
			params.put("android_push_token", token);
		}

		// Signing must come after every params.put, because doGenerateSign hashes the map as it
		// stands; a parameter added later would travel outside the signature.
		doGenerateSign(params);
		return doGetApi(subUrl, params, callback);
	}

	/**
	 * 验证手机号是否被注册
	 * 
	 * @param mobile
	 * @param callback
	 * @return
	 */
	public static long apiCheckMobile(String mobile, RequestCallback callback) {

		// 判断参数
		if (StringHelper.IsEmpty(mobile)) {
			// -1 marks rejected input; real ids from getUniqueId are always positive.
			return -1;
		}

		// 准备参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		String subUrl = "user/checkRegister";

		doGenerateSign(params);
		return doGetApi(subUrl, params, callback);
	}

	/**
	 * 获取未读公告数
	 * 
	 * @param userId
	 * @param callback
	 * @return
	 */
	public static long apiGetNoticeUnread(int userId, RequestCallback callback) {

		// 准备参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", ""+userId);
		String subUrl = "bulletin/unreadSta";

		doGenerateSign(params);
		return doGetApi(subUrl, params, callback);
	}

	/**
	 * 清除未读公告
	 * 
	 * @param userId
	 * @param callback
	 * @return
	 */
	public static long apiClearNoticeUnread(int userId, RequestCallback callback) {

		// 准备参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", ""+userId);
		// type_id is fixed at 1 for this call; only user_id varies.
		params.put("type_id", "1");
		String subUrl = "common/refreshVisitTime";

		doGenerateSign(params);
		return doGetApi(subUrl, params, callback);
	}

	/**
	 * Asks the signed service API to send a validation code for the mobile number; an empty number
	 * returns -1 and sends nothing.
	 */
	public static long apiGetRegCode(String mobile, RequestCallback callback) {
		// 判断参数
		if (StringHelper.IsEmpty(mobile)) {
			return -1;
		}

		// 准备参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		String subUrl = "user/getValidCode";

		doGenerateSign(params);
		return doGetApi(subUrl, params, callback);
	}

	/**
	 * 用户注册
	 * 
	 * @param userName
	 * @param mobile
	 * @param userPassword
	 * @param callback
	 * @param actor
	 *            身份
	 * @return
	 */
	public static long apiRegister(String userName, String mobile,
			String userPassword, RequestCallback callback, String actor) {

		// 准备参数
		HashMap<String, String> params = new HashMap<String, String>();
		// The arguments are not checked here, unlike apiLogin, so empty values are signed and sent
		// as given.
		params.put("user_uid", DeviceHelper.GetDeviceID());
		String subUrl = "user/register";
		params.put("mobile", mobile);
		params.put("password", userPassword);
		params.put("user_name", userName);
		params.put("actor", actor);

		doGenerateSign(params);
		return doGetApi(subUrl, params, callback);
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPassword
	 * @param newPassword
	 * @param user
	 * @param callback
	 * @return
	 */
	public static long apiChangePassword(String oldPassword,
			String newPassword, UserModel user, RequestCallback callback) {

		// 准备参数
		HashMap<String, String> params = new HashMap<String, String>();
		// user must be non-null; only its uid is read.
		params.put("user_id", "" + user.uid);
		String subUrl = "user/modifyPassword";
		params.put("old_password", oldPassword);
		params.put("password", newPassword);

		doGenerateSign(params);
		return doGetApi(subUrl, params, callback);
	}

	/**
	 * 重置密码
	 * 
	 * @param userId
	 *            用户id
	 * @param newPassword
	 * @param callback
	 * @return
	 */
	public static long apiResetPassword(String userId, String newPassword,
			RequestCallback callback) {

		// 准备参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		String subUrl = "user/resetPassword";
		params.put("password", newPassword);

		doGenerateSign(params);
		return doGetApi(subUrl, params, callback);
	}

	/**
	 * 上传头像
	 * 
	 * @param context
	 * @param userId
	 *            用户id
	 * @param filePath
	 * @return
	 */
	public static String apiUpdateUserInfo(Context context, int userId,
			String filePath) {

		// Uses the same base as doGetApi, but builds the URL by hand because
		// NetConnectManager.upload needs the full address with the signed query attached.
		StringBuilder urlSb = new StringBuilder("http://app.campus.example:8084/service/utf-8/");
		urlSb.append("user/update");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", ""+userId);

		// Signing first puts timestamp, remote_user_id and remote_verify_code into params, so the
		// loop below writes them into the query string.
		doGenerateSign(params);
		// The first entry gets "?" and the rest "&"; for user_id 5 the query starts
		// "?user_id=5&..." or with another key, since HashMap iteration order is not fixed.
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (first) {
				first = false;
				urlSb.append("?" + entry.getKey() + "=" + entry.getValue());
			} else {
				urlSb.append("&" + entry.getKey() + "=" + entry.getValue());
			}
		}

		// Uploads the file under the form field head_file; the method returns the URL rather than
		// a server reply, and that URL is what cancelPost needs.
		NetConnectManager.upload(context, urlSb.toString(),
				filePath, "head_file");
		return urlSb.toString();
	}

	/**
	 * 获取该客户端的版本
	 * 
	 * @param callback
	 * @return
	 */
	public static long getApkVersion(RequestCallback callback) {

		// 准备参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("app_id", "YOUR_APP_ID");
		String subUrl = "app/getNewestVersion";

		doGenerateSign(params);
		return doGetApi(subUrl, params, callback);
	}

	/**
	 * 论坛发帖，帖子内容和图片在一个接口里提交
	 * @param mContext
	 * @param post
	 * @param user
	 * @param fileList
	 * @return
	 */
	public static String sendPost(Context mContext, ForumTopic post,
			UserModel user, List<FormFile> fileList) {
		// The forum post URL carries type=post, the forum id and the shared query parameters from
		// CommonUtil.getCommonGetParams.
		StringBuilder urlSb = new StringBuilder(
				"http://bbs.example/mobapi/");
		urlSb.append("topicpost.php").append("?type=post")
				.append("&fid=" + post.fid).append("&")
				.append(CommonUtil.getCommonGetParams());
		// img=1 is added only when at least one file comes with the post; null and empty lists
		// both leave it out.
		if (fileList != null && fileList.size() > 0) {
			urlSb.append("&img=").append(1);
		}
		// Passing -1 as the floor makes makePostParams leave out Lounum, since it adds that only
		// for positive values.
		HashMap<String, String> params = makePostParams(post, user, -1);
		NetConnectManager.upload(mContext, urlSb.toString(),
				fileList, params);
		return urlSb.toString();
	}

	/**
	 * 取消提交
	 * @param mContext
	 * @param url
	 */
	public static void cancelPost(Context mContext, String url) {
		// url must be the exact string a send method returned, because that string is the key
		// under which the upload was started.
		NetConnectManager.cancelUpload(mContext, url);
	}

	/**
	 * 在论坛中回复
	 * 
	 * @param mContext
	 * @param post
	 * @param post_id
	 *            引用的楼层号
	 * @param author
	 * @param user
	 * @param fileList
	 * @return
	 */
	public static String reply(Context mContext, ForumTopic post, int post_id,
							   String author, UserModel user, List<FormFile> fileList) {
		StringBuilder urlSb = new StringBuilder(
				"http://bbs.example/mobapi/");
		urlSb.append("topicpost.php").append("?type=reply")
				.append("&fid=" + post.fid).append("&tid=" + post.tid)
				.append("&").append(CommonUtil.getCommonGetParams());
		// quote=1 and the Lounum field from makePostParams follow the same post_id > 0 test, so
		// the URL flag and the floor number always appear together.
		if (post_id > 0) {
			urlSb.append("&quote=").append(1);
		}
		if (fileList != null && fileList.size() > 0) {
			urlSb.append("&img=").append(1);
		}

		HashMap<String, String> params = makePostParams(post, user, post_id);
		// Added after makePostParams, so byauthor sits beside the author fields that helper sets.
		params.put("byauthor", author);
		NetConnectManager.upload(mContext, urlSb.toString(),
				fileList, params);
		return urlSb.toString();
	}

	/**
	 * 上传图片
	 * @param mContext
	 * @param fileList
	 * @return
	 */
	public static String pickerUpload(Context mContext, List<FormFile> fileList) {
		// Sends only the files, with no query string and null form fields.
		StringBuilder urlSb = new StringBuilder(
				"http://app.campus.example/appUploadFile.php");
		NetConnectManager.upload(mContext, urlSb.toString(),
				fileList, null);
		return urlSb.toString();
	}

	/**
	 * 创建CreatePost和ReplyPost参数
	 * 
	 * @param post
	 * @param user
	 * @param post_id
	 * @return
	 */
	private static HashMap<String, String> makePostParams(ForumTopic post,
			UserModel user, int post_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		// subject is set only for a non-empty topic, so a post without a title sends no subject
		// field at all.
		if (post.topic != null && post.topic.length() > 0) {
			params.put("subject", post.topic);
		}
		// Author name, id and session id come from user, which must be non-null; post.content is
		// sent as message without checks.
		params.put("author", user.userName);
		params.put("authorid", "" + user.uid);
		params.put("message", post.content);
		params.put("sid", user.sessionId);
		// Lounum carries the quoted floor only when post_id is positive; sendPost passes -1 to
		// skip it.
		if (post_id > 0) {
			params.put("Lounum", "" + post_id);
		}
		return params;
	}

	/**
	 * 上传头像
	 * 
	 * @param context
	 * @param user
	 * @param path
	 * @return
	 */
	public static String changePortrait(Context context, UserModel user,
			String path) {
		// Session id and uid go in the query string, and the image is sent as the form field
		// "file".
		StringBuilder urlSb = new StringBuilder(
				"http://bbs.example/mobapi/");
		urlSb.append("changeavatar.php").append("?type=avatar")
				.append("&sid=" + user.sessionId)
				.append("&uid=" + user.uid);

		List<FormFile> files = new LinkedList<FormFile>();
		files.add(new FormFile("file", path));

		NetConnectManager.upload(context, urlSb.toString(), files,
				null);
		return urlSb.toString();
	}

	/**
	 * 修改密码
	 * 
	 * @param old
	 *            旧密码
	 * @param newP
	 *            新密码
	 * @param user
	 *            当前用户
	 * @param callback
	 *            回掉函数
	 * @return
	 */
	public static long changePassword(String old, String newP, UserModel user,
			RequestCallback callback) {
		// Goes to the forum endpoint without a signature; the new password is sent twice, as
		// newpsw and newpsw2.
		HashMap<String, String> params = CommonUtil.generateParams();
		params.put("type", "changepsw");
		params.put("oldpsw", old);
		params.put("newpsw", newP);
		params.put("newpsw2", newP);
		params.put("uid", "" + user.uid);
		params.put("sid", user.sessionId);
		return doGetBBS("changepsw.php", params, callback);
	}

	/**
	 * 用户登录
	 * 
	 * @param mobile
	 * @param userPassword
	 * @param callback
	 * @return
	 */

	public static long login(String mobile, String userPassword,
			RequestCallback callback) {
		// Forum login by account and password on top of the shared parameters from
		// CommonUtil.generateParams; unlike apiLogin it does not check for empty input.
		HashMap<String, String> params = CommonUtil.generateParams();
		params.put("type", "onlinedo");
		params.put("useracc", mobile);
		params.put("userpw", userPassword);
		return doGetBBS("login.php", params, callback);
	}

	/**
	 * 用户注销
	 * 
	 * @param callback
	 *            回掉
	 */
	public static void logout(RequestCallback callback) {
		// Loads the stored user and, only if logged in, clears its session fields in place and
		// saves them with store(), so later createFromShared calls see a logged-out user with uid
		// 0.
		UserModel user = UserModel.createFromShared();
		if (user.isLogin) {
			HashMap<String, String> params = CommonUtil.generateParams();
			params.put("type", "onlogout");
			params.put("uid", "" + user.uid);
			user.isLogin = false;
			user.sessionId = "";
			user.uid = 0;
			user.userName = null;
			user.userPwd = null;
			user.portrait = "";
			user.store();
		}
	}

	/**
	 * 用户注册
	 * 
	 * @param mobile
	 *            手机
	 * @param password
	 *            密码
	 * @param email
	 *            邮箱
	 * @param callback
	 *            回掉
	 * @return
	 */
	public static long register(String mobile, String password, String email,
			RequestCallback callback) {
		HashMap<String, String> params = CommonUtil.generateParams();
		params.put("type", "onlinereg");
		params.put("useracc", mobile);
		params.put("userpw", password);
		// The password is repeated as userpw2 alongside the account and email.
		params.put("userpw2", password);
		params.put("useremail", email);
		return doGetBBS("reg.php", params, callback);
	}

	/**
	 * 获取帖子内容
	 * 
	 * @param tid
	 * @param pageno
	 * @param callback
	 * @return
	 */
	public static long obtainPost(int tid, int pageno, RequestCallback callback) {
		HashMap<String, String> params = CommonUtil.generateParams();
		params.put("type", "thread_detail");
		params.put("tid", "" + tid);
		// Page numbers below 1 are raised to 1, so 0 or -3 both ask for the first page.
		params.put("pageno", "" + (pageno < 1 ? 1 : pageno));
		params.put("pagesize", "" + PAGE_SIZE);
		return doGetBBS("topiclist.php", params, callback);
	}

	/**
	 * 获取版块内所有帖子（总论坛）
	 * 
	 * @param fid
	 *            版块id
	 * @param pageno
	 *            当前页数
	 * @param callback
	 * @return
	 */
	public static long obtainForum(int fid, int pageno, RequestCallback callback) {
		// initObtainForumParams sets pagesize to 10; this put replaces it with 20, while the
		// digest and top lists keep 10.
		HashMap<String, String> params = initObtainForumParams(fid, pageno);
		params.put("type", "thread_list");
		params.put("pagesize", "" + PAGE_SIZE);
		return doGetBBS("topiclist.php", params, callback);
	}

	/**
	 * 获取版块内热门帖子
	 * 
	 * @param fid
	 *            版块ID
	 * @param pageno
	 *            当前页数
	 * @param callback
	 * @return
	 */
	public static long obtainForumHot(int fid, int pageno,
			RequestCallback callback) {
		HashMap<String, String> params = initObtainForumParams(fid, pageno);
		params.put("type", "thread_list");
		// Same as obtainForum except for the sort key: Heats here, dateline in obtainForumNew.
		params.put("orderby", "Heats");
		params.put("pagesize", "" + PAGE_SIZE);
		return doGetBBS("topiclist.php", params, callback);
	}

	/**
	 * 获取版块内最新帖子
	 * 
	 * @param fid
	 *            版块id
	 * @param pageno
	 *            当前页数
	 * @param callback
	 * @return
	 */
	public static long obtainForumNew(int fid, int pageno,
			RequestCallback callback) {
		HashMap<String, String> params = initObtainForumParams(fid, pageno);
		params.put("type", "thread_list");
		params.put("orderby", "dateline");
		params.put("pagesize", "" + PAGE_SIZE);
		return doGetBBS("topiclist.php", params, callback);
	}

	/**
	 * 获取版块内精华帖子
	 * 
	 * @param fid
	 * @param pageno
	 * @param callback
	 * @return
	 */
	public static long obtainForumDigest(int fid, int pageno,
			RequestCallback callback) {
		HashMap<String, String> params = initObtainForumParams(fid, pageno);
		// No pagesize override, so this list uses the 10 set by initObtainForumParams.
		params.put("type", "digest_thread");
		return doGetBBS("topiclist.php", params, callback);
	}

	/**
	 * 获取版块内置顶帖子
	 * 
	 * @param fid
	 * @param pageno
	 * @param callback
	 * @return
	 */
	public static long obtainForumTop(int fid, int pageno,
			RequestCallback callback) {
		HashMap<String, String> params = initObtainForumParams(fid, pageno);
		params.put("type", "top_thread");
		return doGetBBS("topiclist.php", params, callback);
	}

	protected static HashMap<String, String> initObtainForumParams(int fid,
			int pageno) {
		// Shared base for the board lists; pageno is sent as given, with no clamping unlike
		// obtainPost.
		HashMap<String, String> params = CommonUtil.generateParams();
		params.put("fid", "" + fid);
		params.put("pageno", "" + pageno);
		params.put("pagesize", "" + PAGE_SIZE / 2);
		return params;
	}

	/**
	 * 获取版块列表
	 * 
	 * @param callback
	 * @return
	 */
	public static long obtainForumList(RequestCallback callback) {
		HashMap<String, String> params = CommonUtil.generateParams();
		params.put("type", "forum_list");
		return doGetBBS("topiclist.php", params, callback);
	}

	/**
	 * 获取Banner公告栏目
	 * 
	 * @param callback
	 * @return
	 */
	public static long obtainBanner(RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		String subUrl = "bulletin/banner";

		// The user comes from stored preferences, so after logout the banner is requested with uid
		// 0.
		UserModel user = UserModel.createFromShared();
		params.put("user_id", ""+user.uid);
		doGenerateSign(params);
		return doGetApi(subUrl, params, callback);
	}

	/**
	 * 获取游戏详细信息
	 * 
	 * @param gid
	 *            游戏ID
	 * @param callback
	 * @return
	 */
	public static long obtainGameInfo(int gid, RequestCallback callback) {
		// The general endpoint chooses its handler from the m and a pair, not from the URL path.
		HashMap<String, String> params = CommonUtil.generateParams();
		params.put("m", "Gameoption");
		params.put("a", "game_info");
		params.put("g_id", "" + gid);
		return doGet(params, callback);
	}

	/**
	 * 获取卡券详细信息
	 * 
	 * @param id
	 *            卡券id
	 * @param type
	 *            卡券类型（jhm或lb）
	 * @param callback
	 * @return
	 */
	public static long obtainCardInfo(int id, String type,
			RequestCallback callback) {
		// A null type falls back to the activation-code type; other values pass through without
		// the check obtainCardList makes.
		if (type == null) {
			type = TYPE_ACT_CODE;
		}
		HashMap<String, String> params = CommonUtil.generateParams();
		params.put("m", "Cardoption");
		params.put("a", "jhmorlb_info");
		params.put("g_id", "" + id);
		params.put("card_type", type);
		return doGet(params, callback);
	}

	/**
	 * 获取卡券编号
	 * 
	 * @param id
	 *            卡券id
	 * @param type
	 *            卡券类型
	 * @param user
	 *            当前用户
	 * @param callback
	 * @return
	 */
	public static long obtainCardNo(int id, String type, UserModel user,
			RequestCallback callback) {
		// Needs a session: a null or empty sessionId returns -1 before any parameters are built.
		if (user.sessionId == null || user.sessionId.length() == 0) {
			return -1;
		}
		if (type == null) {
			type = TYPE_ACT_CODE;
		}
		HashMap<String, String> params = CommonUtil.generateParams(user);
		params.put("m", "Cardoption");
		params.put("a", "get_cardno");
		params.put("g_id", "" + id);
		params.put("card_type", type);
		return doGet(params, callback);
	}

	/**
	 * 获取最新游戏或热门游戏
	 * 
	 * @param type
	 * @param pageno
	 * @param page
	 *            翻页方向（大于0为下一页）
	 * @param callback
	 * @return
	 */
	public static long obtainNewOrHot(String type, int pageno, int page,
			RequestCallback callback) {
		// pageSize 0 makes listRequest omit pagesize, leaving the page length to the server.
		return obtainNewOrHot(type, pageno, page, 0, callback);
	}

	public static long obtainNewOrHot(String type, int pageno, int page,
			int pageSize, RequestCallback callback) {
		// null is allowed and means no type parameter; any non-null value other than new or hot is
		// rejected.
		if (type != null) {
			if (!type.equals(TYPE_NEW) && !type.equals(TYPE_HOT)) {
				return -1;
			}
		}
		return listRequest("Gameoption", "sy_list", type, pageno, page,
				pageSize, callback);
	}

	public static long obtainNewAndHot(RequestCallback callback) {
		// page 0 makes listRequest send new=0 with pageno 0 and the full PAGE_SIZE.
		return listRequest("Gameoption", "sy_list", null, 0, 0, PAGE_SIZE,
				callback);
	}

	/**
	 * 获取卡券列表
	 * 
	 * @param type
	 * @param pageno
	 * @param callback
	 * @return
	 */
	public static long obtainCardList(String type, int pageno,
			RequestCallback callback) {
		// Fixes the direction to NEXT_PAGE; note that the next overload takes page before pageno.
		return obtainCardList(type, NEXT_PAGE, pageno, PAGE_SIZE, callback);
	}

	public static long obtainCardList(String type, int page, int pageno,
			RequestCallback callback) {
		return obtainCardList(type, page, pageno, PAGE_SIZE, callback);
	}

	public static long obtainCardList(String type, int page, int pageno,
			int pageSize, RequestCallback callback) {
		if (type != null) {
			if (!type.equals(TYPE_GIFT) && !type.equals(TYPE_ACT_CODE)) {
				return -1;
			}
		}
		// listRequest takes pageno before page, so the two values swap places here to match it.
		return listRequest("Cardoption", "jhmorlb_list", type, pageno, page,
				pageSize, callback);
	}

	/**
	 * 获取广告列表
	 * 
	 * @param pageno
	 * @param page
	 * @param callback
	 * @return
	 */
	public static long obtainAD(int pageno, int page, RequestCallback callback) {
		// pageSize 0 leaves pagesize out of the request.
		return obtainAD(pageno, page, 0, callback);
	}

	public static long obtainAD(int pageno, int page, int pageSize,
			RequestCallback callback) {
		return listRequest("Adoption", "ad_list", null, pageno, page, pageSize,
				callback);
	}

	/**
	 * 获取 即将开测 列表
	 * 
	 * @param page
	 * @param callback
	 * @return
	 */
	public static long obtainOpenList(int page, RequestCallback callback) {
		// The page argument becomes pageno, and the direction is always NEXT_PAGE.
		return listRequest("Cardoption", "kcb_list", null, page, NEXT_PAGE,
				PAGE_SIZE, callback);
	}

	/**
	 * 获取收藏列表
	 * 
	 * @param page
	 * @param user
	 * @param callback
	 * @return
	 */
	public static long obtainFavorite(int page, UserModel user,
			RequestCallback callback) {
		// Passes user so listRequest builds its parameters with CommonUtil.generateParams(user).
		return listRequest("Gameoption", "favgame_list", null, page, NEXT_PAGE,
				PAGE_SIZE, user, callback);
	}

	/**
	 * 获取我的帖子
	 * 
	 * @param pageno
	 * @param user
	 * @param callback
	 * @return
	 */
	public static long obtainMyPost(int pageno, UserModel user,
			RequestCallback callback) {
		// Forum list of the user's threads, sent through the user-aware generateParams with the
		// default page size.
		HashMap<String, String> params = CommonUtil.generateParams(user);
		params.put("type", "Mythread");
		params.put("pageno", "" + pageno);
		params.put("pagesize", "" + PAGE_SIZE);
		return doGetBBS("mythread.php", params, callback);
	}

	/**
	 * 获取我的消息
	 * 
	 * @param pageno
	 * @param user
	 * @param callback
	 * @return
	 */
	public static long obtainMyMessage(int pageno, UserModel user,
			RequestCallback callback) {
		HashMap<String, String> params = CommonUtil.generateParams(user);
		params.put("type", "user_message");
		params.put("pageno", "" + pageno);
		params.put("pagesize", "" + PAGE_SIZE);
		return doGetBBS("mymessage.php", params, callback);
	}

	/**
	 * 获取个人中心数据
	 * 
	 * @param user
	 * @param callback
	 * @return
	 */
	public static long obtainPersonalData(UserModel user,
			RequestCallback callback) {
		HashMap<String, String> params = CommonUtil.generateParams(user);
		params.put("type", "usercenter");
		return doGetBBS("usercenter.php", params, callback);
	}

	/**
	 * 签到
	 * 
	 * @param user
	 * @param message
	 *            签到留言
	 * @param callback
	 * @return
	 */
	public static long userCheck(UserModel user, String message,
			RequestCallback callback) {
		HashMap<String, String> params = CommonUtil.generateParams(user);
		params.put("type", "user_qd");
		// The sign-in message is sent as given on top of the user-aware parameters.
		params.put("message", message);
		return doGetBBS("user_qd.php", params, callback);
	}

	/**
	 * 移除收藏
	 * 
	 * @param gameid
	 * @param user
	 * @param callback
	 * @return
	 */
	public static long removeFavorite(int gameid, UserModel user,
			RequestCallback callback) {
		// Favorites are changed on the general endpoint; removeFavorite, addFavorite and
		// checkFavorite differ only in the a value.
		HashMap<String, String> params = CommonUtil.generateParams(user);
		params.put("m", "Gameoption");
		params.put("a", "outfav");
		params.put("gameid", "" + gameid);
		return doGet(params, callback);
	}

	/**
	 * 增加收藏
	 * 
	 * @param gameid
	 * @param user
	 * @param callback
	 * @return
	 */
	public static long addFavorite(int gameid, UserModel user,
			RequestCallback callback) {
		HashMap<String, String> params = CommonUtil.generateParams(user);
		params.put("m", "Gameoption");
		params.put("a", "addfav");
		params.put("gameid", "" + gameid);
		return doGet(params, callback);
	}

	/**
	 * 检查是否被收藏
	 * 
	 * @param gameid
	 * @param user
	 * @param callback
	 * @return
	 */
	public static long checkFavorite(int gameid, UserModel user,
			RequestCallback callback) {
		HashMap<String, String> params = CommonUtil.generateParams(user);
		params.put("m", "Gameoption");
		params.put("a", "cheackfav");
		params.put("gameid", "" + gameid);
		return doGet(params, callback);
	}

	/**
	 * 获取圈子
	 * 
	 * @param callback
	 * @return
	 */
	public static long obtainSociety(RequestCallback callback) {
		// Fixed first request: page 0 gives new=0, pageno 0 and PAGE_SIZE.
		return listRequest("Guildoption", "Guildlist", null, 0, 0,
				PAGE_SIZE, callback);
	}

	public static long listRequest(String methodTag, String actionTag,
			String type, int pageno, int page, int pagesize,
			RequestCallback callback) {
		// With no user, the shared parameters come from the no-argument CommonUtil.generateParams.
		return listRequest(methodTag, actionTag, type, pageno, page, pagesize,
				null, callback);
	}

	public static long listRequest(String methodTag, String actionTag,
			String type, int pageno, int page, int pagesize, UserModel user,
			RequestCallback callback) {
		// Without both tags the endpoint cannot choose a handler, so -1 is returned and nothing is
		// sent.
		if (methodTag == null || actionTag == null) {
			return -1;
		}
		int subPageNo;
		// Only the sign matters: page 1 or 5 gives new=1, while 0 or -1 gives new=0.
		if (page > 0) {
			subPageNo = NEXT_PAGE;
		} else {
			subPageNo = PREV_PAGE;
		}
		HashMap<String, String> params;
		if (user != null) {
			params = CommonUtil.generateParams(user);
		} else {
			params = CommonUtil.generateParams();
		}
		params.put("m", methodTag);
		params.put("a", actionTag);
		params.put("new", "" + subPageNo);
		// A null type leaves the type parameter out, so the server applies no type filter.
		if (type != null) {
			params.put("type", type);
		}
		params.put("pageno", "" + pageno);
		// A non-positive pagesize is left out entirely instead of being sent as 0.
		if (pagesize > 0) {
			params.put("pagesize", "" + pagesize);
		}
		return doGet(params, callback);
	}

	protected static long doGet(final String url,
			final Map<String, String> params, final RequestCallback callback) {
		// The id is taken before dispatch so both listener methods and the caller share the same
		// value.
		final long requestId = getUniqueId();
		try {
			NetConnectManager.doGet(url, params,
					new SimpleNetRequestListener() {

						@Override
						public void onFinish(BaseMethod obj, String output) {
							try {
								if (callback != null) {
									// The first parse fills the fields shared by all replies;
									// result is then parsed again by whichever typed class matches
									// its shape.
									ResultInfo info = CommonUtil.mGson.fromJson(output, ResultInfo.class);
									// The raw JSON is kept so callers can read fields that
									// ResultInfo does not map.
									info.jsonStr = output;
									// The shape is found by text search: {"result":[1]} goes to
									// ResultList and {"result":{}} to ResultDict, and anything
									// else, including a space after the colon, goes to ResultStr.
									if(output.contains("\"result\":[")){
										ResultList resultList = CommonUtil.mGson.fromJson(output, ResultList.class);
										info.resultList = resultList.getResult();
									}else if(output.contains("\"result\":{")){
										ResultDict resultDict = CommonUtil.mGson.fromJson(output, ResultDict.class);
										info.resultDict = resultDict.getResult();
									}else{
										ResultStr resultStr = CommonUtil.mGson.fromJson(output, ResultStr.class);
										info.resultStr = resultStr.getResult();
									}
									callback.callback(info, requestId);
								}
							} catch (JsonParseException err) {
								Log6.e("Request", "json生成错误，json源：" + output);
								callback.onFailure(new OtherError(err.getMessage()), requestId);
							}
						}

						@Override
						public void onFailure(BaseMethod obj,
								NetError error) {
							// Network errors from NetConnectManager are passed through unchanged,
							// tagged with this request's id.
							if (callback != null) {
								callback.onFailure(error, requestId);
							}
						}

					});
		} catch (Exception e) {
			Log6.e("sxy.com.Request", e.getMessage());
			Log6.e("sxy.com.Request", e.getStackTrace());
		}
		return requestId;
	}

	protected static long doGet(Map<String, String> params,
			RequestCallback callback) {
		// General endpoint: the handler is picked by the m and a parameters, not by path.
		return doGet("http://www.example/index.php", params, callback);
	}

	protected static long doGetBBS(String page, Map<String, String> params,
			RequestCallback callback) {
		// Forum endpoint: page is a script name such as topiclist.php appended to the base URL.
		return doGet("http://bbs.example/mobapi/" + page, params,
				callback);
	}
	protected static long doGetApi(String page, Map<String, String> params,
			RequestCallback callback) {
		// Signed service API: page is a path such as user/login; callers must call doGenerateSign
		// on params first.
		return doGet("http://app.campus.example:8084/service/utf-8/" + page, params,
				callback);
	}

	/**
	 * Starts at 0 and is read through incrementAndGet, so the first id is 1 and ids only grow
	 * until the long wraps past Long.MAX_VALUE.
	 */
	static final AtomicLong uniqueId = new AtomicLong(0);

	/**
	 * 获取唯一标识量
	 * 
	 * @return 唯一id
	 */
	protected synchronized static long getUniqueId() {
		return uniqueId.incrementAndGet();
	}

	/**
	 * 生成请求签名，并将签名相关参数写入参数表
	 * 
	 * @param params
	 *            请求参数
	 * @return String 返回签名字符串
	 */
	protected static String doGenerateSign(Map<String, String> params) {
		// A null map returns a null signature and adds nothing.
		String sign = null;
		if (params != null) {

			// Timestamp in whole seconds: 12345678 ms becomes "12345".
			params.put("timestamp", "" + new Date().getTime() / 1000);
			params.put("remote_user_id", "YOUR_REMOTE_USER_ID");

			// 排序
			Map<String, String> sorted = sortMapByKey(params);

			// The salt goes at both ends, and each key is joined to its value with no separator:
			// {a=1, b=2} hashes salt + "a1b2" + salt.
			StringBuilder sb = new StringBuilder("YOUR_SIGN_SALT");
			for (Map.Entry<String, String> entry : sorted.entrySet()) {
				sb.append(entry.getKey() + entry.getValue());

			}

			sb.append("YOUR_SIGN_SALT");

			// The digest comes from CommonUtil.getMD5Str over the whole joined string.
			sign = CommonUtil.getMD5Str(sb.toString());

			// The signature is written after hashing, so it is not part of its own input; a second
			// call on the same map would hash the old signature too, so sign each map once.
			params.put("remote_verify_code", sign);

		}
		return sign;

	}

	/**
	 * 针对Map中key进行大小排序
	 * 
	 * @param map
	 * @return Map
	 */
	protected static Map<String, String> sortMapByKey(Map<String, String> map) {
		// null or empty input returns null, not an empty map.
		if (map == null || map.isEmpty()) {
			return null;
		}

		// The TreeMap orders keys with MapKeyComparator, and that order fixes the concatenation
		// order the signature depends on.
		Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());
		sortMap.putAll(map);
		return sortMap;
	}
}
