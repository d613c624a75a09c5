/*
 * Hosts a WebView page built from an intent-supplied path, and lets the page's scripts drive
 * native features through the object registered as "android": closing the screen, login, photo
 * upload and payment. Script calls and WebViewClient callbacks do not act directly; they post
 * message codes to mHandler, which runs the matching action on the main thread. For a photo,
 * showFrom sets photoPath and compressPath, the album or camera result arrives in
 * onActivityResult, addPicture compresses the file, doUploadPicker uploads it, and addPick2html
 * hands the returned path back to the page. Page loading and upload share one loading Dialog, so
 * calls to Loading and LoadingDismiss must stay paired.
 */
package com.zenlador.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selterio.net.FormFile;
import com.selterio.net.TaskModel;
import com.selterio.net.TaskState;
import com.selterio.net.error.NetError;
import com.selterio.tools.FileUtil;
import com.selterio.tools.ImageLoader;
import com.selterio.tools.Log6;
import com.zenlador.SXYApplication;
import com.zenlador.listener.UploadListener;
import com.zenlador.model.UserModel;
import com.zenlador.net.Request;
import com.zenlador.receiver.UploadReceiver;
import com.zenlador.util.CommonUtil;
import com.zenlador.util.DeviceHelper;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedList;

import org.beltaza.school.R;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends Activity {
	//支付对应的参数
	final String payMode = "00";
	public static final int PLUGIN_NEED_UPGRADE = 2;
	/**
	 * A single shared progress dialog; the three-argument Loading reuses it while it is non-null,
	 * and addPicture sets it to null to force a fresh one.
	 */
	protected Dialog loading;
	/**
	 * Request code for the payment plugin result; onActivityResult branches on it, and it differs
	 * from the photo codes 100 and 101, so the payment and photo branches never overlap.
	 */
	protected final int PAYRequestCode = 10;
	/**
	 * Transaction number set from the page in go2UnionPay and read later when MSG_DOPAY is
	 * handled; the field carries it across the thread hop.
	 */
	protected String mTn;
	/**
	 * Set by the page through setIsPopShow; while it is true, Back closes the page's popup instead
	 * of navigating.
	 */
	public boolean isPopShow;

	protected WebView wvContent;
	/**
	 * Either a full URL starting with "http" or a path relative to the app host; getWebUrl decides
	 * which.
	 */
	protected String subUrl;

	/**
	 * Message codes for mHandler; they only take effect through the handler's switch, so each new
	 * code needs a case there.
	 */
	private static final int MSG_LOGIN = 10;
	private static final int MSG_FINISH = 11;
	private static final int MSG_PICKER_PHOTO = 12;
	private static final int MSG_LOADING = 13;
	private static final int MSG_ENDLOAD = 14;
	private static final int MSG_DOPAY = 15;

	final int bufferSize = 5120;
	/**
	 * Order matters: index 0 opens the album and index 1 the camera in showFrom's switch.
	 */
	String[] items = new String[] { "相册", "拍照" };
	/**
	 * Target file for the chosen photo, created fresh for each pick; the camera writes into it
	 * directly, and the album branch copies the picked bytes into it.
	 */
	File photoPath;
	/**
	 * photoPath with its last four characters (".jpg") replaced by "_s.jpg"; the compressed copy
	 * is written here.
	 */
	String compressPath;
	byte[] photoData;

	protected final int openAlbumRequestCode = 100;
	protected final int openCameraRequestCode = 101;

	/**
	 * Upload URL from Request.pickerUpload; its whole form is the key the upload listener is
	 * registered under.
	 */
	protected String postUrl;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Names the file by the current time in milliseconds plus ".jpg", inside the image loader's
	 * artwork directory.
	 */
	private File getDefFilePath() {
		return new File(ImageLoader.getInstance().getArtworkDir() + System.currentTimeMillis() + ".jpg");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// May be null; getWebUrl then returns null unchanged.
		subUrl = getIntent().getStringExtra("subUrl");
		initView();
	}

	/**
	 * Absolute URLs (anything starting with "http") pass through unchanged. A relative path gets
	 * the app host prefix and a remote_user_id parameter. For example, "news/list.html" becomes
	 * the host plus "news/list.html?remote_user_id=...", then "&user_id=<uid>" when a user is
	 * logged in, and "&isRealUser=<actor>" only if that user's typename is set.
	 */
	private String getWebUrl(String subUrl) {
		if (subUrl != null && !subUrl.startsWith("http", 0)) {
			StringBuilder url = new StringBuilder("http://app.campus.example/");
			url.append(subUrl).append("?remote_user_id=")
					.append("YOUR_REMOTE_USER_ID");
			UserModel u = SXYApplication.getLoginUser();
			if (u != null) {
				url.append("&user_id=" + u.uid);
				if (u.typename != null) {
					url.append("&isRealUser=" + u.getActor());
				}
			}
			subUrl = url.toString();
		}
		return subUrl;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		wvContent = (WebView) findViewById(R.id.wv_content);
		wvContent.getSettings().setJavaScriptEnabled(true);

		// When online, pages always come fresh from the network; when offline, cached copies are
		// used even if stale.
		if (DeviceHelper.NetworkConnected(this))
			// 有网络
			wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		else
			// 无网络
			wvContent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		wvContent.setWebChromeClient(new WebChromeClient());
		// Exposes this activity's @JavascriptInterface methods to page scripts as window.android;
		// WebView calls them on a background thread, which is why they post to mHandler.
		wvContent.addJavascriptInterface(this, "android");
		wvContent.setHorizontalScrollBarEnabled(false);
		wvContent.setVerticalScrollBarEnabled(false);
		wvContent.requestFocus();

		// Shown before the first load; onPageFinished sends MSG_ENDLOAD to hide it.
		Loading("", "正在加载...", true);
		wvContent.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log6.d("shouldOverrideUrlLoading, url:" + url);
				// indexOf > 0 needs the marker after the first character, which any full URL
				// satisfies. A same-host check then compares each link against the URL getWebUrl
				// builds: same-host links reload in this WebView, and any other host goes to an
				// external app.
				if (url.indexOf("app_goPickerPhoto.action") > 0) {
					mHandler.sendEmptyMessage(MSG_PICKER_PHOTO);
				} else if (url.indexOf("back_home.action") > 0) {
					mHandler.sendEmptyMessage(MSG_FINISH);
				} else if (url.startsWith("tel:")) {
					url = url.replace("//", "");
				    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				    startActivity(intent);
				} else if (Uri.parse(getWebUrl(subUrl)).getHost().equals(Uri.parse(url).getHost()))
					view.loadUrl(url);
				else // 站外的链接交给浏览器打开，不在带 android 接口的页面里加载
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

				// Always true, so the WebView never navigates by its own default handling; every
				// URL goes through the branches above.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log6.d("webview error:" + errorCode + " desc:" + description
						+ " url:" + failingUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log6.d("onPageStarted, url:" + url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log6.d("onPageFinished, url:" + url);
				// Fires for every finished page, including later navigations, so the dialog is
				// dismissed each time; LoadingDismiss ignores a dialog that is already hidden.
				mHandler.sendEmptyMessage(MSG_ENDLOAD);
			}

		});

		wvContent.getSettings().setLoadWithOverviewMode(true);
		wvContent.loadUrl(getWebUrl(subUrl));
		Log6.d("loading url:" + getWebUrl(subUrl));
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent e) {
		boolean ret = true;
		Log6.d("back down: canbak?" + (wvContent.canGoBack())
				+ " pop:" + isPopShow);
		// Back first closes a page popup, then walks the web history, and only then falls to the
		// default; other keys go straight to the default.
		if (isPopShow && keyCoder == KeyEvent.KEYCODE_BACK) {
			isPopShow = false;
			hidePopView();
		} else if (wvContent.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK)
			wvContent.goBack();
		else
			ret = super.onKeyDown(keyCoder, e);
		return ret;
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOGIN:
				login();
				break;
			case MSG_FINISH:
				finish();
				break;
			case MSG_PICKER_PHOTO:
				showFrom();
				Log6.d("picker photo...");
				break;
			case MSG_LOADING:
				Loading("", "正在加载...", true);
				break;
			case MSG_DOPAY:
				// Reads mTn when the message is handled, so the value from the latest go2UnionPay
				// call wins.
				doGoPay(mTn);
				break;
			case MSG_ENDLOAD:
				LoadingDismiss();
				break;
			}

		}
	};

	void login() {
		Log6.d("going login.");
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	private void showFrom() {
		new AlertDialog.Builder(this)
				.setTitle("选择照片")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A new photo file and matching compressPath are chosen before either
						// source is launched, so onActivityResult finds targets for this pick.
						photoPath = getDefFilePath();
						compressPath = photoPath.getPath().substring(0,
								photoPath.getPath().length() - 4) + "_s.jpg";
						switch (which) {
						case 0:// 打开相册
							obtainPicture();
							break;
						case 1:// 调用照相机
							Intent intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes the full image straight to photoPath, so
							// onActivityResult has nothing to copy for this request code.
							intentFromCapture.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(photoPath));
							startActivityForResult(intentFromCapture,
									openCameraRequestCode);
							break;
						default:
							break;
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	protected void obtainPicture() {
		Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
		openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// The album result arrives in onActivityResult under openAlbumRequestCode, with the picked
		// content Uri in data.
		startActivityForResult(openAlbumIntent, openAlbumRequestCode);
	}
	/**
	 * Reads the stream to its end in chunks of buffer bytes, returns all the bytes and closes the
	 * stream; a null stream yields null. For example, 12000 bytes with a buffer of 5120 take reads
	 * of 5120, 5120 and 1760.
	 */
	public static byte[] Stream2Byte(InputStream inStream,Integer buffer) throws Exception {
		if(inStream != null){
		        byte[] bf = new byte[buffer];
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int len = -1;
			while ((len = inStream.read(bf)) != -1) {
			    os.write(bf, 0, len);
			}
			os.close();
			inStream.close();
			return os.toByteArray();
		}else{
			return null;
		}
		
	} 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log6.d("onActivityResult,req:"+requestCode);
		/*************************************************
		 * 处理银联手机支付控件返回的支付结果
		 ************************************************/
		if (resultCode == RESULT_OK && requestCode == PAYRequestCode) {
			if (data == null) {
				return;
			}
			// Stays empty for any result other than the three known words, and the dialog then
			// shows no message.
			String msg = "";
			/*
			 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
			String str = data.getExtras().getString("pay_result");
			// The comparisons ignore case, so "SUCCESS" matches too.
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
		
		// Every non-payment result that was not cancelled is treated as a photo; only the album
		// case copies data, and both cases then go on to addPicture with photoPath.
		if (resultCode != RESULT_CANCELED && requestCode != PAYRequestCode) {
				try {
					// Cleared so that a failure while reading leaves no bytes from an earlier
					// pick.
					photoData = null;
					switch (requestCode) {
					case openAlbumRequestCode: // 相册
						Uri uri = data.getData();
						InputStream is = this.getContentResolver().openInputStream(uri);
						photoData = Stream2Byte(is, bufferSize);
						is.close();
						// 将选取的图片保存到本地
						if (photoPath.exists())
							photoPath.delete();
						// Overwrites photoPath with the picked image bytes, so album and camera
						// both end with a file at the same path.
						FileOutputStream ofstream = new FileOutputStream(
								photoPath);
						ofstream.write(photoData, 0, photoData.length);
						ofstream.flush();
						ofstream.close();
							break;
					case openCameraRequestCode: // 相机
						break;
					default:
						break;
					}
					
					
					Log6.d("file:"+photoPath.getPath()+" size:"+photoPath.length());
					// Runs for both sources; any exception in reading or writing is only printed
					// and skips the upload.
					addPicture(photoPath.getPath());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

	}

	private void addPicture(String path) {
		// Drops the current dialog and builds a new one so the processing message shows; Loading
		// would otherwise reuse the old dialog with its old text.
		loading.dismiss();
		loading = null;
		Loading("", "正在处理...", true);
		
		// 图片一律只压缩到标准大小
		final LinkedList<FormFile> files = new LinkedList<FormFile>();
		// Compresses path into compressPath; when the write finishes, the callback adds the result
		// as form field "file0" (the list is still empty then) and starts the upload.
		CommonUtil.compressImage(path,
				compressPath, 1024, new FileUtil.WriteCallback() {
					@Override
					public void onFinish(String filePath) {
						Log6.d("filecs :" + filePath);
						files.add(new FormFile("file" + files.size(),
								filePath));
						doUploadPicker(files);
					}
				});

	}

	private void doUploadPicker(LinkedList<FormFile> files) {
		// The listener is keyed by the whole form of this URL, so the result only reaches it if
		// UploadReceiver reports under the same URL.
		postUrl = Request.pickerUpload(this, files);
		Log6.d("upload file url:" + postUrl);
		UploadReceiver.addListener(CommonUtil.getWholeUrl(postUrl),
				new UploadListener() {
					@Override
					public void onStart(TaskModel task) {
					}

					@Override
					public void onProgress(TaskState state) {
					}

					@Override
					public void onFinish(TaskState state) {
						Log6.d("upload file ret:" + state.result);
						try {
							String jstr = state.result;
							// Drops a leading byte-order mark so the text starts with the JSON
							// itself.
							if(jstr.startsWith("\ufeff"))
								jstr = jstr.substring(1);
							JSONObject json = new JSONObject(jstr);
							// Only the first entry of "srcs" is passed back to the page; a reply
							// without it just ends the loading dialog.
							if (json.has("srcs")) {
								String path = json.getJSONArray("srcs")
										.getString(0);
								if (path != null)
									addPick2html(path);
							}
							LoadingDismiss();
						} catch (JSONException e) {
							e.printStackTrace();
							com.selterio.tools.CommonUtil.showToast("解析异常");
							LoadingDismiss();
						}
					}

					@Override
					public void onError(TaskModel task, NetError error) {
						com.selterio.tools.CommonUtil
								.showToast(error.getErrorCode()
										+ error.getErrorMsg()
										+ error.getErrorName());
						LoadingDismiss();
					}
				});
	}

	private void hidePopView() {
		Log6.d("exec js hidePopView");
		// Calls the page's hidePop() function by loading a javascript: URL.
		wvContent.loadUrl("javascript:hidePop()");
	}

	private void addPick2html(String path) {
		Log6.d("exec js addPick2html");
		// 以转义后的字符串字面量传入，避免路径中的引号破坏脚本
		wvContent.loadUrl("javascript:doAddPhoto2Div(" + JSONObject.quote(path) + ")");
	}

	@JavascriptInterface
	public void back2Home() {
		Log6.d("js call..going finish..");
		// Posts instead of calling finish() because script calls arrive off the main thread.
		mHandler.obtainMessage(MSG_FINISH, null).sendToTarget();
	}

	@JavascriptInterface
	public void go2UnionPay(String orderUn) {
		Log6.d("js call..go2UnionPay sn:" + orderUn);
		// Stored in the field because the handler message carries no payload; doGoPay reads it
		// later.
		mTn = orderUn;
		com.selterio.tools.CommonUtil.showToast("即将调用银联支付，流水号:" + orderUn);
		mHandler.sendEmptyMessage(MSG_DOPAY);
	}
	@JavascriptInterface
	public void goLogin() {
		mHandler.sendEmptyMessage(MSG_LOGIN);
	}
	@JavascriptInterface
	public void setIsPopShow(boolean pop) {
		Log6.d("set pop status "+isPopShow+" new:"+pop);
		// Only sets the flag; onKeyDown reads it on the next Back press.
		isPopShow = pop;
		Log6.d("set pop status "+isPopShow+" new:"+pop);
	}

	
	
	protected void doGoPay(String tnStr) {

		/*************************************************
		 * 通过银联工具类启动支付插件
		 ************************************************/
		int ret = UPPayAssistEx.startPay(this, null, null, tnStr, payMode);
		// A return of -1 is handled as the plugin being missing or out of date, as the log says,
		// and the dialog offers to install it. The install action sits on the negative button,
		// which carries the confirm label; the positive button carries the cancel label.
		if (ret == -1) {
			Log6.d(" plugin not found or need upgrade!!!");

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			builder.setNegativeButton("确定" ,new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UPPayAssistEx.installUPPayPlugin(WebActivity.this);
					dialog.dismiss();
				}
			});

			builder.setPositiveButton("取消" ,new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}

	}
	
	/**
	 * Creates the dialog on first use and otherwise only reshows the existing one; title is never
	 * used, and message only applies when a new dialog is built.
	 */
	protected void Loading(String title, String message, boolean show) {
        if (loading == null) {
            Loading("", message, show, false);
        } else if (!loading.isShowing() && show) {
            loading.show();
        }
    }

    protected void Loading(String title, String message, boolean show,
            boolean cancelable) {
        // Always builds a new dialog and replaces the field; setCancelable(false) stops Back from
        // cancelling it, but the key listener below dismisses it on Back anyway.
        loading = new Dialog(this, R.style.myDialogThemeYouDian);
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflate.inflate(
                R.layout.view_alert_dialog_you_dian, null);
        TextView tv_title = (TextView) view
                .findViewById(R.id.alert_dialog_waiting_message);
        tv_title.setText(message + "");

        ProgressBar progressBar = (ProgressBar) view
                .findViewById(R.id.alert_dialog_waiting_ani);
        tv_title.setTextColor(Color.WHITE);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.common_alert_waiting_anim_white));
        loading.setCancelable(cancelable);
        loading.setContentView(view);
        loading.getWindow().setGravity(Gravity.CENTER);
        loading.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loading.dismiss();
                }
                // Returning false also leaves the key event to the dialog's default handling.
                return false;
            }
        });
        if (show) {
            loading.show();
        }
    }
    @JavascriptInterface
    public void LoadingDismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
    @JavascriptInterface
    public void ShowToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    @JavascriptInterface
    public void ShowLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
	
}
