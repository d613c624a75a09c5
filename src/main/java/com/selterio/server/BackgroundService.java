/*
 * A started Android service that takes requests from the UI as broadcasts with action "gotoserver"
 * and answers with broadcasts whose action is "gotoclient", carrying an int event under
 * "gotoaction" and optional data under "gotocontent". A login request goes through dopostdata to a
 * new HttpPostAsyncTask. Its doInBackground reads the response body, and its onPostExecute passes
 * the bytes to a ParseDataAsyncTask, which calls HttpResponse and then NextHttpEvent. The
 * mIsDoHttpConnect flag, shared by both tasks, lets only one post start at a time. Background
 * failures reach the main thread through mHandler, which broadcasts an event and toasts mHttpInfo.
 * Separately, uploadFile sends multipart data that HandleUpdateFile parses, and two download tasks
 * fetch files or bitmaps and announce them.
 */
package com.selterio.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.selterio.tools.CommonClass;
import com.selterio.tools.FunctionTools;
import com.selterio.tools.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class BackgroundService extends Service {

	/**
	 * Static, so it is shared by every instance. SaveCookies fills it and AddCookies reads it
	 * back; a later cookie with the same name overwrites the earlier one.
	 */
	private static HashMap<String, String> CookieContainer = new HashMap<String, String>();

	private String mImei = "asdasdasd"; // 当前设备IMEI
	/**
	 * Set to true by each HttpPost overload before execute. Cleared on the failure paths of
	 * doInBackground and after ParseDataAsyncTask finishes, so a post asked for meanwhile is
	 * silently skipped.
	 */
	private boolean mIsDoHttpConnect = false; // 正在做Http链接
	/**
	 * HttpResponse resets this to -1 on every call and sets 0 when the body is null.
	 */
	private int mNextHttpEventID = -1; // 用于定位下个Http链接动作的变量
	/**
	 * SaveHttpPostStatus writes it only for ids in (URL_START, URL_END]; ReHttpPost and the
	 * no-argument HttpPost reuse it.
	 */
	private int HttpPost_ID = 0; // 用于重新发送Http动作
	private byte[] HttpPost_Byte = null; // 用于重新发送Http动作

	private ParseDataAsyncTask mParseDataAsyncTask = null;
	private HttpPostAsyncTask mHttpPostAsyncTask = null;

	private int mScreenWidth = 0;
	private int mScreenHeight = 0;

	/**
	 * Text that ShowToast displays. HandleUpdateFile sets it from the server's "info" field, and
	 * PostFileToService sets a fixed message.
	 */
	private String mHttpInfo = "NO MESSAGE"; // HTTP返回的提示信息

	private boolean mHttpDlImage = false;

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Server返回失败信息。
			case CommonClass.SHOW_TOAST_HTTPINFO:
				// The server reported failure: notify the client, then toast the text last stored
				// in mHttpInfo.
				MakeBroadcastToAction(CommonClass.mBroadcast_Event_SHOW_HTTP_FAILE, "gotoclient", null);
				ShowToast();
			break;

			// 网络无连接。
			case 1:
				MakeBroadcastToAction(4, "gotoclient", null);
			break;

			// Server反馈TimeOut。
			case CommonClass.SHOW_HTTP_TIMEOUT:
				MakeBroadcastToAction(CommonClass.mBroadcast_Event_SHOW_HTTP_TIMEOUT, "gotoclient", null);
				ShowToast();
			break;

			default:
				// Codes with no case here go to the default Handler behavior.
				super.handleMessage(msg);
			break;
			}
		}

	};

	// 接收前端广播
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {

			// The event code comes from the "gotoaction" extra, or -1 when it is absent. Only the
			// login code is acted on; any other code is ignored.
			int action = intent.getIntExtra("gotoaction", -1);

			switch (action) {
			case CommonClass.mBroadcast_Event_Login:
				// The loading message is queued before the post starts.
				Message amsg = new Message();
				amsg.what = CommonClass.SHOW_LOGIN_HTTP_LOADING;
				mHandler.sendMessage(amsg);
				dopostdata(CommonClass.URL_LOGIN);
				break;
			}
		}
	};

	@Override
	public void onCreate() {
		// Registration happens here, and onDestroy undoes it, so the receiver lives exactly as
		// long as the service.
		initServer();
	}

	// 初始化
	private void initServer() {
		getSystemImei();
		IntentFilter filter = new IntentFilter();
		filter.addAction("gotoserver");
		registerReceiver(mReceiver, filter);
		// Runs only while both sizes are still zero. PicDlSyncTask divides by these sizes and
		// compares against them, so they must be filled before any image download.
		if (mScreenWidth == 0 && mScreenHeight == 0) {
			MakeBroadcastToAction(CommonClass.mBroadcast_Event_getWidthHeight, "gotoclient", null);
			int[] size = FunctionTools.getScreenSize();
			mScreenWidth = size[0];
			mScreenHeight = size[1];
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {

		// Returning null means the service cannot be bound and can only be started.
		return null;
	}

	/** 获取SIM卡的IMSI */
	@SuppressWarnings("unused")
	private String getSystemImsi() {
		TelephonyManager TM = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return TM.getSubscriberId();
	}

	/** 获取手机IMEI号 */
	private String getSystemImei() {
		// The device id is asked for only when the cached value counts as empty to isStringNull;
		// after that the cached value is returned.
		if (FunctionTools.isStringNull(mImei)) {
			TelephonyManager TM = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			mImei = TM.getDeviceId();
		}
		return mImei;
	}

	/**
	 * Http链接后的动作编排。
	 */
	private void NextHttpEvent() {
	}

	/**
	 * 重新发起上次发起HTTP连接的动作。
	 */
	@SuppressWarnings("unused")
	private void ReHttpPost() {

		// A retry happens only when the last saved id is in range and data was saved with it.
		if (HttpPost_ID > CommonClass.URL_START && HttpPost_ID <= CommonClass.URL_END && HttpPost_Byte != null) {
			mHttpPostAsyncTask = new HttpPostAsyncTask();
			mHttpPostAsyncTask.HttpPost();
		}
	}

	/**
	 * 处理Server返回数据的后操作。
	 * 
	 * @param data
	 * @param mHttpPostID
	 * @throws JSONException
	 */
	public void HttpResponse(byte[] data, int mHttpPostID) throws JSONException {

		// Runs on the ParseDataAsyncTask background thread, not on the main thread.
		System.gc();
		DebugOutSDCard(data);
		// -1 means no follow-up action and a null body sets 0.
		mNextHttpEventID = -1;
		if (data == null) {
			mNextHttpEventID = 0;
		} else {
			// An empty body is logged and no action is taken. A non-empty body is copied and then
			// dispatched on the post id.
			if (data.length <= 0) {
				System.out.println("Server Response Data Error.");
			} else {

				byte[] rescodebyte = new byte[data.length];
				System.arraycopy(data, 0, rescodebyte, 0, data.length);
				switch (mHttpPostID) {
				default:
					break;

				}
			}
		}
	}

	/**
	 * 保存HTTP连接状态。
	 * 
	 * @param urlid
	 */
	public void SaveHttpPostStatus(int urlid) {
		// 保存最近一次的HTTP动作ID。
		if (urlid > CommonClass.URL_START && urlid <= CommonClass.URL_END) {
			// The range is open at the start and closed at the end: urlid == URL_START is rejected
			// and urlid == URL_END is kept.
			HttpPost_ID = urlid;
		}
	}

	public void SaveHttpPostStatus(int urlid, byte[] data) {
		// 保存最近一次发送的数据。
		if (urlid > CommonClass.URL_START && urlid <= CommonClass.URL_END && data != null) {
			HttpPost_ID = urlid;
			HttpPost_Byte = data;
		}

	}

	/**
	 * 发送广播。
	 * 
	 * @param aEvent
	 * @param aTarget
	 * @param aStr
	 */
	private void MakeBroadcastToAction(int aEvent, String aTarget, String aStr) {
		// The target string is the Intent action, so only receivers that filter on it, such as
		// "gotoclient", get the event.
		Intent it = new Intent(aTarget);
		it.putExtra("gotoaction", aEvent);
		if (aStr != null) {
			it.putExtra("gotocontent", aStr);
		}
		sendBroadcast(it);
	}

	/**
	 * 发送广播（Bundle）。
	 * 
	 * @param aEvent
	 * @param aTarget
	 * @param aStr
	 */
	private void MakeBroadcastToActionWithData(int aEvent, String aTarget, Bundle aStr) {
		// Same keys as MakeBroadcastToAction, but the extra under "gotocontent" is a Bundle.
		Intent it = new Intent(aTarget);
		it.putExtra("gotoaction", aEvent);
		if (aStr != null) {
			it.putExtra("gotocontent", aStr);
		}
		sendBroadcast(it);
	}

	/**
	 * 根据HttpPostID获取POST执行路径。
	 * 
	 * @param HttpPostID
	 *            消息ID
	 * @return 处理结果。
	 */
	public String GetUrl(int HttpPostID) {

		String hosturl = "";
		// Escaping '#' as %23 keeps it inside the path instead of starting a URL fragment. The
		// result is never null.
		hosturl = hosturl.replaceAll("#", "%23");

		return hosturl;
	}

	/**
	 * 调试用数据输出。
	 * 
	 * @param ImgData
	 */
	@SuppressWarnings("unused")
	private void DebugOutSDCard(byte[] ImgData) {
	}

	/**
	 * 类：消息执行浏览器
	 * 
	 */
	private class HttpPostAsyncTask extends AsyncTask<Object, Object, Object> {
		/**
		 * An AsyncTask can be executed only once, so each post needs a fresh instance; dopostdata
		 * and ReHttpPost create one each time. url and mHttpPostID are filled by an HttpPost
		 * overload before execute.
		 */
		String url;
		int mHttpPostID = 0;

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the main thread. A null result means doInBackground already handled the
			// failure, so no parse task starts and the flag was already cleared there.
			if (result != null) {
				mParseDataAsyncTask = new ParseDataAsyncTask();
				mParseDataAsyncTask.ParseData((byte[]) result, mHttpPostID);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {

			// With no active or available network, no request is made: event 1 is broadcast and
			// null is returned.
			final ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			final NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			byte[] retstr;
			if (networkinfo != null && networkinfo.isAvailable()) {
				HttpClient httpclient = new DefaultHttpClient();
				retstr = null;

				// params[0] is the url string that an HttpPost overload passed to execute.
				HttpPost httppost = new HttpPost((String) params[0]);

				HttpResponse response = null;
				// A protocol or I/O failure leaves response null, clears the busy flag and queues
				// the timeout message. The null-response branch below then runs as well.
				try {
					System.out.println("===Start Post Data=====");
					response = httpclient.execute(httppost);
					System.out.println("===End Post Data=====");

				} catch (ClientProtocolException e) {
					mIsDoHttpConnect = false;
					showTimeOut();
					e.printStackTrace();
					System.out.println("===ClientProtocolException=====");
				} catch (IOException e) {
					mIsDoHttpConnect = false;
					showTimeOut();
					e.printStackTrace();
					System.out.println("===IOException=====");
				}

				try {
					if (response != null) {
						// Only status 200 produces a body; any other status clears the flag and
						// sends message 2.
						if (response.getStatusLine().getStatusCode() == 200) {
							// Content-Length is -1 when unknown and 0 when empty, and both go to
							// the chunked branch. For example, with a length of 1000 the loop
							// keeps calling read, because one read may return fewer than 1000
							// bytes.
							int length = (int) response.getEntity().getContentLength();
							if (length > 0) {
								retstr = new byte[length];
								InputStream OS = response.getEntity().getContent();
								int readlen = 0;
								while (readlen < length) {
									int read = OS.read(retstr, readlen, length - readlen);
									// the connection ended before the declared length
									if (read < 0) throw new EOFException();
									readlen += read;
								}
								OS.close();
								return retstr;
							} else {
								// With no usable length, the body is read in 4096-byte chunks
								// until end of stream.
								InputStream OS = response.getEntity().getContent();
								ByteArrayOutputStream outStream = new ByteArrayOutputStream();
								byte[] data = new byte[4096];
								int count = -1;
								while ((count = OS.read(data, 0, 4096)) != -1)
									outStream.write(data, 0, count);
								OS.close();
								// The bytes are decoded as UTF-8 and re-encoded in the platform
								// default charset, so malformed sequences come back as replacement
								// characters.
								retstr = new String(outStream.toByteArray(), "UTF-8").getBytes();
								return retstr;
							}
						} else {
							retstr = null;
							// no parse task follows, so the next post is let through here
							mIsDoHttpConnect = false;
							Message msg = new Message();
							msg.what = 2;
							mHandler.sendMessage(msg);
						}
					} else {
						retstr = null;
						Message msg = new Message();
						msg.what = 2;
						mHandler.sendMessage(msg);
					}
				} catch (IllegalStateException e) {
					mIsDoHttpConnect = false;
					showTimeOut();
					e.printStackTrace();
					System.out.println("===IllegalStateException=====");
				} catch (IOException e) {
					e.printStackTrace();
					showTimeOut();
					mIsDoHttpConnect = false;
					System.out.println("===Data Error=====");
				}

			} else {
				mIsDoHttpConnect = false;
				MakeBroadcastToAction(1, "gotoclient", null);
				retstr = null;
			}

			return retstr;
		}

		/** 执行消息解析。 */
		public void HttpPost(int urlid) {
			// If another post is in flight, this call does nothing and the task is never executed.
			// The flag is set before execute so that a second call sees it.
			if (!mIsDoHttpConnect) {
				SaveHttpPostStatus(urlid);
				mIsDoHttpConnect = true;
				mHttpPostID = urlid;
				url = GetUrl(mHttpPostID);
				if (url != null) {
					execute(url);
				}
			}
		}

		/**
		 * Same as HttpPost(int), but it also records the data through SaveHttpPostStatus so
		 * ReHttpPost can use it.
		 */
		public void HttpPost(int urlid, byte[] data) {
			if (!mIsDoHttpConnect) {
				SaveHttpPostStatus(urlid, data);
				mIsDoHttpConnect = true;
				mHttpPostID = urlid;
				url = GetUrl(mHttpPostID);
				if (url != null) {
					execute(url);
				}
			}
		}

		/**
		 * Reuses the saved HttpPost_ID without saving it again.
		 */
		public void HttpPost() {
			if (!mIsDoHttpConnect) {
				mIsDoHttpConnect = true;
				mHttpPostID = HttpPost_ID;
				url = GetUrl(mHttpPostID);
				if (url != null) {
					execute(url);
				}
			}
		}
	}

	/**
	 * 类：消息处理程序
	 * 
	 */
	private class ParseDataAsyncTask extends AsyncTask<Object, Object, Object> {

		/**
		 * execute() passes no arguments here, so ParseData must set these fields before starting
		 * the task.
		 */
		byte[] mData = null;
		int mHttpPostID;

		@Override
		protected Object doInBackground(Object... arg0) {
			try {
				HttpResponse(mData, mHttpPostID);
			} catch (JSONException e) {
				e.printStackTrace();
				// A JSON failure is reported as a timeout instead of stopping the chain.
				showTimeOut();
			}
			// Cleared whether or not parsing succeeded, which lets the next post start, and then
			// NextHttpEvent runs.
			mIsDoHttpConnect = false;
			NextHttpEvent();
			return null;
		}

		public void ParseData(byte[] data, int aPostId) {
			mData = data;
			mHttpPostID = aPostId;
			execute();
		}
	}

	/** 非UI消息方式执行通讯程序 */
	private void dopostdata(int aPosttype) {
		// If the previous task was cancelled, no new post is made at all; otherwise a fresh task
		// replaces it. A null task just gets a new one.
		if (mHttpPostAsyncTask != null) {
			if (!mHttpPostAsyncTask.isCancelled()) {
				mHttpPostAsyncTask = new HttpPostAsyncTask();
				mHttpPostAsyncTask.HttpPost(aPosttype);
			}
		} else {
			mHttpPostAsyncTask = new HttpPostAsyncTask();
			mHttpPostAsyncTask.HttpPost(aPosttype);
		}
	}

	/**
	 * 非UI消息方式执行通讯程序 aPosttype:执行的事件数据:执行的数据
	 */
	private void dopostdata(int aPosttype, byte[] data) {
		// Same rules as dopostdata(int); the data is passed on for SaveHttpPostStatus.
		if (mHttpPostAsyncTask != null) {
			if (!mHttpPostAsyncTask.isCancelled()) {
				mHttpPostAsyncTask = new HttpPostAsyncTask();
				mHttpPostAsyncTask.HttpPost(aPosttype, data);
			}
		} else {
			mHttpPostAsyncTask = new HttpPostAsyncTask();
			mHttpPostAsyncTask.HttpPost(aPosttype, data);
		}
	}

	/**
	 * 显示接收到的提示信息。
	 */
	private void ShowToast() {
		// Does nothing when mHttpInfo is null. Errors from Toast are caught and printed, not
		// thrown.
		if (mHttpInfo != null) {
			try {
				Toast.makeText(this, mHttpInfo, Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
		}
	}

	/**
	 * 显示接收到的提示信息。
	 */
	private void ShowToast(String aStr) {
		try {
			Toast.makeText(this, aStr, Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * 保存程序中所有的cookie键值对。
	 * 
	 * @param httpResponse
	 */
	public void SaveCookies(HttpResponse httpResponse) {

		// Each Set-Cookie header is split on ';' and each part on '='. For "sid=ab; Path=/", both
		// sid→ab and Path→/ are stored. For "k=a=b", only k→a is kept, and a part with no '=' is
		// stored with an empty value.
		Header[] headers = httpResponse.getHeaders("Set-Cookie");
		if (headers != null) {
			for (int i = 0; i < headers.length; i++) {
				// caution,there are some space in getValues' var
				String[] cookievalues = headers[i].getValue().split(";");

				for (int j = 0; j < cookievalues.length; j++) {
					String[] keyPair = cookievalues[j].split("=");
					String key = keyPair[0].trim();
					String value = keyPair.length > 1 ? keyPair[1].trim() : "";
					CookieContainer.put(key, value);
				}
			}
		}

	}

	/**
	 * 重新发送http时的添加所有已保存的cookie键值对。
	 * 
	 * @param request
	 */
	public void AddCookies(HttpPost request) {

		// Joins every entry as key=value followed by ';', in HashMap order, e.g. "sid=ab;Path=/;".
		// An empty map still adds an empty cookie header.
		StringBuilder sb = new StringBuilder();
		Iterator<?> iter = CookieContainer.entrySet().iterator();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
			String key = entry.getKey().toString();
			String val = entry.getValue().toString();
			sb.append(key).append("=").append(val).append(";");
		}
		request.addHeader("cookie", sb.toString());
	}

	public void showTimeOut() {
		// Safe to call from background threads, because the message is handled on mHandler's
		// thread.
		Message amsg = new Message();
		amsg.what = CommonClass.SHOW_HTTP_TIMEOUT;
		mHandler.sendMessage(amsg);
	}

	public String uploadFile(byte[] ImageByte, String RequestURL, String filename, String aType) {
		String result = null;
		// A random UUID serves as the multipart boundary, so it is unlikely to appear inside the
		// file bytes.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--";
		String LINE_END = "\r\n";
		try {
			URL url = new URL(RequestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Both the read and the connect timeout are 2000 ms.
			conn.setReadTimeout(2 * 1000);
			conn.setConnectTimeout(2 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("connection", "keep-alive");
			String CONTENT_TYPE = "multipart/form-data";
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			// Without bytes, no body is written and result stays null, so HandleUpdateFile returns
			// null.
			if (ImageByte != null) {
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				// aType becomes the form field name and filename the file name in this part
				// header.
				sb.append("Content-Disposition: form-data; name=\"" + aType + "\"; filename=\"" + filename + "\"" + LINE_END);
				sb.append("Content-Type: ; charset=multipart/form-data;charset=UTF-8" + LINE_END);
				sb.append(LINE_END);
				dos.write(sb.toString().getBytes());
				dos.write(ImageByte);
				dos.write(LINE_END.getBytes());
				// The closing delimiter is "--", then the boundary, then "--".
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
				dos.write(end_data);
				dos.flush();
				// Reading the input stream is what sends the request and gets the server's reply.
				result = StringUtil.InputStream2String(conn.getInputStream());
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return HandleUpdateFile(result);
	}

	public String HandleUpdateFile(String aResult) {
		// A null reply gives null, with no message and no toast.
		if (aResult == null) {
			return null;
		} else {

			Message msg = new Message();
			String aUrl = null;
			String aFileId = null;
			int width = 0;
			int height = 0;
			// -1 falls to the handler's default branch; it changes only when "flag" is not
			// "success".
			msg.what = -1;
			JSONObject aJSONTempObj = null;
			JSONObject aJSONRescode = null;
			try {
				JSONObject aTempJson = new JSONObject(aResult);
				// Expected shape: {flag, info, data:{data:{id, url, width, height}}}. Missing
				// levels leave aUrl null.
				if (((String) aTempJson.get("flag")).equals("success")) {
					if (aTempJson.has("data") && !aTempJson.isNull("data")) {
						aJSONTempObj = aTempJson.getJSONObject("data");
					}
					if (aJSONTempObj != null) {
						if (aJSONTempObj.has("data") && !aJSONTempObj.isNull("data")) {
							aJSONRescode = aJSONTempObj.getJSONObject("data");
						}
						if (aJSONRescode != null) {
							if (aJSONRescode.has("id") && !aJSONRescode.isNull("id")) {
								aFileId = (String) aJSONRescode.get("id");
							}

							if (aJSONRescode.has("url") && !aJSONRescode.isNull("url")) {
								aUrl = (String) aJSONRescode.get("url");
							}

							// A .jpg url gains its size and id: "a.jpg" with width 640, height 480
							// and id "7" becomes "a.jpg#640#480|7".
							if (aUrl != null && aUrl.contains(".jpg")) {
								if (aJSONRescode.has("width") && !aJSONRescode.isNull("width")) {
									width = (Integer) aJSONRescode.get("width");
								}
								if (aJSONRescode.has("height") && !aJSONRescode.isNull("height")) {
									height = (Integer) aJSONRescode.get("height");
								}
								aUrl += ("#" + width + "#" + height + "|" + aFileId);
							} else if (aUrl != null && !aUrl.contains(".dmf")) {
								aUrl += ("|" + aFileId);
							}
						}
					}
				} else {
					msg.what = CommonClass.SHOW_TOAST_HTTPINFO;
				}
				// "info" is read on success too. If it is missing, the JSONException is caught and
				// no message is sent, but aUrl is still returned.
				mHttpInfo = (String) aTempJson.get("info");
				mHandler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return aUrl;
		}
	}

	public void PostFileToService(final int type, final String afileType) {

		// Runs on a new thread. Type 2 posts id 62, and types 1, 10 and 11 set an error text and
		// toast it. Any other type does nothing.
		new Thread() {
			@Override
			public void run() {

				if (type == 2) {
					dopostdata(62);
				} else if (type == 1 || type == 10 || type == 11) {
					mHttpInfo = "语音传输失败，请重新发送";
					// a toast needs the main thread's looper
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							ShowToast();
						}
					});
				}
			}
		}.start();

	}

	public class FileDlSyncTask extends AsyncTask<String, Integer, byte[]> {
		/**
		 * The Set methods must be called before execute, because doInBackground reads these
		 * fields.
		 */
		private String FileUrl = null;
		private int CommitType = 0;
		private String Account = null;

		@Override
		protected byte[] doInBackground(String... params) {
			byte[] filedata = null;

			try {
				URL url = new URL(FileUrl);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				con.setDoInput(true);
				con.connect();
				InputStream inputStream = con.getInputStream();
				inputStream.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return filedata;
		}

		public void SetFileUrl(String aUrl) {
			FileUrl = aUrl;
		}

		public void SetCommitTYPE(int aType) {
			CommitType = aType;
		}

		public void SetTalkAccount(String account) {
			Account = account;
		}

		@Override
		protected void onPostExecute(byte[] Result) {

			// The result is written under a name derived from FileUrl. Then event 47 is broadcast:
			// for type 1 with "url|account" only when an account is set, and for types 10 and 12
			// with no content.
			FunctionTools.WriteFileSdcard(Result, FunctionTools.convertUrlToFileName(FileUrl));
			if (CommitType == 1) {
				if (Account != null)
					MakeBroadcastToAction(47, "gotoclient", FileUrl + "|" + Account);
			} else if (CommitType == 10) {
				MakeBroadcastToAction(47, "gotoclient", null);
			} else if (CommitType == 12) {
				MakeBroadcastToAction(47, "gotoclient", null);
			}
		}
	}

	/**
	 * 位图异步加载网络图片类.
	 */
	public class PicDlSyncTask extends AsyncTask<String, Integer, Bitmap> {
		private Bitmap bitmap;
		private String ImageUrl = null;
		/**
		 * -1 means the size is unknown, and then no downsampling is done while decoding.
		 */
		private int mBitmapWidth = -1;
		private int mBitmapHeight = -1;

		@Override
		protected Bitmap doInBackground(String... params) {
			// A bitmap left from an earlier run is recycled first to free its pixel memory.
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					// 回收并且置为null
					bitmap.recycle();
					bitmap = null;
				}
			}
			try {
				URL url = new URL(ImageUrl);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				con.setDoInput(true);
				con.connect();
				InputStream inputStream = con.getInputStream();

				// Width is checked first; height is used only when the width fits. inSampleSize is
				// integer division, e.g. 2000/720 = 2 decodes at half size, and the decoder rounds
				// the value to a power of two.
				if (mBitmapWidth != -1 && mBitmapWidth > mScreenWidth) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					options.inSampleSize = mBitmapWidth / mScreenWidth;
					bitmap = BitmapFactory.decodeStream(inputStream, null, options);
				} else if (mBitmapHeight != -1 && mBitmapHeight > mScreenHeight) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					options.inSampleSize = mBitmapHeight / mScreenHeight;
					bitmap = BitmapFactory.decodeStream(inputStream, null, options);
				} else {
					bitmap = BitmapFactory.decodeStream(inputStream);
				}

				// After decoding, the bitmap is scaled to fit the screen width and then the screen
				// height.
				if (bitmap != null) {
					if (bitmap.getWidth() > 0 && bitmap.getWidth() > mScreenWidth) {
						bitmap = FunctionTools.zoomImageWidth(bitmap, mScreenWidth);
					}
					if (bitmap.getHeight() > 0 && bitmap.getHeight() > mScreenHeight) {
						bitmap = FunctionTools.zoomImageHeight(bitmap, mScreenHeight);
					}
				}
				mHttpDlImage = false;
				inputStream.close();
			} catch (MalformedURLException e) {
				mHttpDlImage = false;
				e.printStackTrace();
			} catch (IOException e) {
				mHttpDlImage = false;
				e.printStackTrace();
			}
			// Only a decoded bitmap is saved to storage and announced to the client.
			if (bitmap != null) {
				FunctionTools.saveBmpToSd(bitmap, ImageUrl, mScreenWidth);
				MakeBroadcastToAction(CommonClass.mBroadcast_Event_DL_PIC, "gotoclient", null);
				MakeBroadcastToAction(CommonClass.mBroadcast_Event_DL_PIC, "gotoclient", null);
				MakeBroadcastToAction(CommonClass.mBroadcast_Event_DL_PIC, "gotoclient", null);
				MakeBroadcastToAction(CommonClass.mBroadcast_Event_DL_PIC, "gotoclient", null);
			}
			// Cleared on every path, including the exception paths above.
			mHttpDlImage = false;
			System.gc();
			return bitmap;
		}

		public void SetPicUrl(String aUrl) {
			ImageUrl = aUrl;
		}

		public void SetPicWidth(int aWidth) {
			mBitmapWidth = aWidth;
		}

		public void SetPicHeight(int aHeight) {
			mBitmapHeight = aHeight;
		}

		@Override
		protected void onPostExecute(Bitmap Result) {
			System.gc();
		}
	}

	public class SDCardListener extends FileObserver {
		public SDCardListener(String path) {
			// Events are ignored here, and FileObserver delivers none until startWatching is
			// called.
			super(path);
		}

		@Override
		public void onEvent(int event, String path) {
		}
	}
}
