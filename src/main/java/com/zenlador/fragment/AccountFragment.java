/*
 * Runs the account screen. It builds a tappable menu of rows from the label fields and shows
 * either the signed-in user's name, portrait and logout row or a login button. When the view is
 * created it re-logs in with stored credentials. After a successful login it registers a push
 * account and refreshes the UI. Registered users can replace their portrait: a picker dialog leads
 * to album or camera, then the system cropper, then an upload whose success reloads the image.
 * mUser is re-read from SXYApplication.loginUser on each updateUI(), so the global user must be
 * changed before calling it. onCreateView runs init(), which sets vLogout and ivNewVersion before
 * onResume's updateUI() dereferences them.
 */
package com.zenlador.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterio.net.TaskModel;
import com.selterio.net.TaskState;
import com.selterio.net.error.NetError;
import com.selterio.tools.CommonUtil;
import com.selterio.tools.FileUtil;
import com.selterio.tools.ImageLoader;
import com.selterio.tools.Log6;
import com.zenlador.SXYApplication;
import com.zenlador.activity.AboutMe;
import com.zenlador.activity.LoginActivity;
import com.zenlador.activity.ModifyPasswordActivity;
import com.zenlador.activity.ShareApp;
import com.zenlador.activity.WebActivity;
import com.zenlador.listener.ImageFinishImpl;
import com.zenlador.listener.UploadListener;
import com.zenlador.model.AccountBean;
import com.zenlador.model.ResultInfo;
import com.zenlador.model.UserModel;
import com.zenlador.net.Request;
import com.zenlador.net.RequestCallback;
import com.zenlador.receiver.UploadReceiver;
import com.zenlador.util.DeviceHelper;
import com.zenlador.util.StringHelper;
import com.zenlador.util.Update;
import com.zenlador.widget.CircleImageView;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.ArrayList;

import org.beltaza.school.R;

public class AccountFragment extends Fragment {



    /**
     * Rebuilt from scratch on every init() call, so rows never accumulate across view recreation.
     */
    ArrayList<AccountBean> pCenterList;

    /**
     * Container that initView() empties and refills with one inflated row per menu entry.
     */
    LinearLayout pcenterItem;

    /**
     * Each label is also the row's tag, and processClick() matches on these same String objects.
     */
    String myPost = "我的报修单";
	String myPay = "我的缴费";
	String myPush = "到站提醒设置";
	String shareApp = "分享App给好友";
	String pwChange = "密码修改";
	String aboutMe = "关于我们";
	String checkUp = "软件更新";
	String logout = "退出登录";


	TextView nickNameTV;
	Button btnLogin;
	ImageView ivNewVersion;
	ImageView userPhotoIV;	// 头像
	
	/**
	 * Snapshot of the global login user taken in updateUI(); null or an actor below 1 means "not
	 * registered" for every gate in this class.
	 */
	UserModel mUser = null;
	View vLogout;
	/**
	 * Cached across onCreateView calls so the same view tree and its listeners survive when the
	 * fragment's view is requested again.
	 */
	protected View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_account, null);
			
			pcenterItem = (LinearLayout) rootView
					.findViewById(R.id.pcenter_item);
			
			nickNameTV = (TextView)rootView.findViewById(R.id.tv_nickname);
			userPhotoIV = (CircleImageView)rootView.findViewById(R.id.img_icon);
			btnLogin = (Button)rootView.findViewById(R.id.btn_login);
			btnLogin.setOnClickListener(onClickListener);

		} else {
			// reuse the cached view: detach it from its previous parent first
			ViewGroup parent = (ViewGroup) rootView.getParent();
			 if (parent != null) {
				 parent.removeView(rootView);
	         }
		}
		// Runs even when the cached view is reused, so the menu rows are rebuilt and a fresh login
		// attempt is made each time.
		init();
		login();
		return rootView;
	}

	@Override
	public void onResume() {
        super.onResume();
        // Refreshing here picks up login state changed elsewhere, for example after returning from
        // LoginActivity.
        updateUI();
    }

    /**
     * Must run after initView(), because it dereferences vLogout and ivNewVersion, which only
     * initView() assigns.
     */
    void updateUI()
    {
    	// Resetting to the default head first means a logged-out user, or a portrait that has not
    	// loaded yet, shows the placeholder.
    	userPhotoIV.setImageResource(R.drawable.head);
    	mUser = SXYApplication.loginUser;
    	
		Update up = SXYApplication.getUpdate();
		if (up != null && up.NeedUpdate()) {
			ivNewVersion.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
			// shift.
			ivNewVersion.setVisibility(View.INVISIBLE);
		}
		
    	// getActor() of 1 or more counts as a registered user here, as it does in isRealUser() and
    	// obtainPicture().
    	if (mUser != null && mUser.getActor() >= 1)    // normal user
    	{
    		String name = "";
    		if (mUser != null && !StringHelper.IsEmpty(mUser.userName)) {
    			name = mUser.userName;	
    		}
    		nickNameTV.setText(name);
    		
    		// Signed-in state: the login button is GONE, while the name and logout row are shown.
    		btnLogin.setVisibility(View.GONE);
    		nickNameTV.setVisibility(View.VISIBLE);
    		vLogout.setVisibility(View.VISIBLE);
    		userPhotoIV.setTag(mUser.portrait);	// override CircleImageView's tag by set portrait
    		// load portrait
    		Log6.d("user head: >>>>"+mUser.portrait);
            ImageLoader.getInstance().loadImage(userPhotoIV, mUser.portrait, new ImageFinishImpl());
    	}
    	else
    	{
	        btnLogin.setVisibility(View.VISIBLE);
    		nickNameTV.setVisibility(View.GONE);
    		vLogout.setVisibility(View.GONE);
    	}
    }
    
	/**
	 * Adds six rows in display order, then lays them out and makes the portrait clickable to start
	 * a photo change.
	 */
	void init() {

		pCenterList = new ArrayList<AccountBean>();
		pCenterList.add(new AccountBean(myPost, R.drawable.baoxiudan));
		pCenterList.add(new AccountBean(myPush,R.drawable.danzhantixing));
		pCenterList.add(new AccountBean(pwChange,R.drawable.xiugaimima));
		pCenterList.add(new AccountBean(aboutMe,R.drawable.guanyuwomen));
		pCenterList.add(new AccountBean(checkUp, R.drawable.ruanjiangengxin));
		pCenterList.add(new AccountBean(logout,R.drawable.tuichu));

		initView(pcenterItem, pCenterList);

		userPhotoIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// change user photo
				obtainPicture();
			}
		});
	}
	
	

	/**
	 * For each bean it inflates a row, sets icon and text, and tags the row with its name for the
	 * shared click listener. It also keeps the logout row and the update row's badge view for
	 * updateUI().
	 */
	void initView(LinearLayout moreLayout, ArrayList<AccountBean> arrayList) {
		moreLayout.removeAllViews();

		for (int i = 0; i < arrayList.size(); i++) {
			AccountBean pCenterBean = arrayList.get(i);
			LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity())
					.inflate(R.layout.view_pcenter_item, null);

			ImageView icon = (ImageView) view.findViewById(R.id.img_icon);
			TextView message = (TextView) view.findViewById(R.id.tv_message);

			icon.setImageResource(pCenterBean.icon);
			message.setText(pCenterBean.name);
			view.setTag(pCenterBean.name);
			view.setOnClickListener(onClickListener);
			view.setBackgroundResource(R.drawable.selector_app_round_rectangle_middle_bg);
			
			moreLayout.addView(view);
			
			// Content comparison here; the matching rows become the views updateUI() toggles.
			if(pCenterBean.name.equalsIgnoreCase(logout)) {
				vLogout = view;
			} else if (pCenterBean.name.equalsIgnoreCase(checkUp)) {
				ivNewVersion = (ImageView) view.findViewById(R.id.iv_new_version);
			}
		}
	}


	/**
	 * Shared by the login button and all menu rows. The button is recognised by id, and anything
	 * else must carry a label tag set in initView().
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_login) {
				goLogin();
			} else {
				String tag = v.getTag().toString();
				processClick(tag);
			}
		}
	};

	/**
	 * Uses == on purpose: the tag is the very label object stored from these fields, so identity
	 * matches. Gated entries call isRealUser(), which shows a toast and blocks the action for
	 * unregistered users. A blocked tag then falls through every other branch without matching.
	 */
	void processClick(String tag) {
		if (tag == myPost && isRealUser()) {
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("subUrl", "ucenter/repairOrder.html");
			startActivity(intent);

		} else if (tag == myPay && isRealUser()) {
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("subUrl", "shuidian");
			startActivity(intent);

		} else if(tag== myPush && isRealUser()){
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("subUrl", "ucenter/busSet.html");
			startActivity(intent);
		} else if (tag == shareApp) {
			startActivity(new Intent(getActivity(), ShareApp.class));
		} else if (tag == pwChange && isRealUser()) {
			startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
		} else if (tag == aboutMe) {
			startActivity(new Intent(getActivity(), AboutMe.class));
		} else if(tag == checkUp){
			// The listener is installed after the update call. Status 1 shows the "already latest"
			// toast, and every other status is left to the agent's own handling.
			UmengUpdateAgent.update(getActivity());    	
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					switch (updateStatus) {					
					case 1:
						CommonUtil.showToast("已经是最新版本了");
						break;
					default:
						break;
					}
				}
			});
		} else if (tag == logout && isRealUser()) {
			doLogout();
		}
	}

	/**
	 * Returns false and shows a toast when mUser is null or its actor is below 1. Callers only
	 * need the boolean.
	 */
	boolean isRealUser() {
		boolean ret = true;
		
		if (mUser == null || mUser.getActor() < 1)
		{
			ret = false;
			CommonUtil.showToast("非注册用户不能进行操作");
		}
		
		return ret;
	}

	/**
	 * Confirmation dialog that cannot be dismissed by back or outside touch. Only the positive
	 * button changes state.
	 */
	protected void doLogout() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle("确认");
		dialog.setMessage("确定要退出登录？");
		dialog.setCancelable(false);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// mUser is non-null here because processClick() only reaches doLogout() after
				// isRealUser() passes.
				String headUrl = mUser.portrait;
				if (headUrl != null) {
					ImageLoader.getInstance().removeCache(mUser.portrait);
				}
				// The global user must be cleared before updateUI(), which re-reads it into mUser.
				// Otherwise the logged-out user would be shown again.
				SXYApplication.setLoginUser(null);
				mUser = null;
				// logout from server
				Request.logout(null);

				updateUI();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		dialog.show();
	}


	void goLogin() {
		startActivity(new Intent(getActivity(), LoginActivity.class));
	}

	/**
	 * Reads the stored user. If it is not marked logged in, the stored fields are reset and saved.
	 * If it is marked logged in and the network is up, it calls apiLogin with the stored mobile
	 * and password. Success copies the portrait, session and uid into the stored model, publishes
	 * the user, registers push and refreshes. Failure clears those fields and shows the server
	 * message. Network errors are ignored.
	 */
	private void login() {
		UserModel user = UserModel.createFromShared();
		if (!user.isLogin) {
			user.isLogin = false;
			user.sessionId = "";
			user.uid = 0;
			user.userName = null;
			user.userPwd = null;
			user.portrait = "";
			user.store();
		} else {
			// With no connection nothing runs, so the stored state and the current UI stay as they
			// were.
			if (DeviceHelper.NetworkConnected(getActivity())) {
				Request.apiLogin(user.mobile, user.userPwd,new RequestCallback() {
					@Override
					public void onFailure(NetError error, long id) {
					}

					@Override
					public void callback(ResultInfo resultInfo, long id) {
						UserModel user = UserModel.createFromShared();
						if (resultInfo.success) {
							UserModel userData = com.zenlador.util.CommonUtil.mGson.fromJson(resultInfo.resultDict,UserModel.class);
							user.portrait = userData.portrait;
							// Evicting this portrait from the loader's cache makes the next load
							// fetch it again instead of showing an old image.
							ImageLoader.getInstance().removeCache(user.portrait);
							user.sessionId = userData.sessionId;
							user.uid = userData.uid;
							user.isLogin = true;

							SXYApplication.setLoginUser(userData);
							doRegisterPush(user.uid);
							updateUI();
						} else {
							user.isLogin = false;
							user.portrait = null;
							user.uid = -1;
							user.sessionId = null;
							// clear loginuser
							SXYApplication.setLoginUser(null);
							CommonUtil.showToast(resultInfo.message);
						}
						// Saved on both branches, so stored login state always matches the latest
						// server answer.
						user.store();

						setPortrait();
					}
				});
			}
		}
	}

	// get the user photo

	private void setPortrait() {

	}

	String compressPath;
	File photoPath;

	/**
	 * Request codes that onActivityResult() switches on to tell album, camera and crop results
	 * apart.
	 */
	protected final int openAlbumRequestCode = 100;
	protected final int openCameraRequestCode = 101;
	protected final int cropImageRequestCode = 200;
	protected final int checkInputCode = 300;

	/**
	 * Order matters: index 0 opens the album and index 1 the camera in showFrom()'s switch.
	 */
	String[] items = new String[] { "相册", "拍照" };

	/**
	 * Registered users get the picker dialog; anyone else is sent to login instead.
	 */
	protected void obtainPicture() {

		if (mUser != null && mUser.getActor() >= 1)    // normal user
	    {
			showFrom();
	    }
		else
		{
			goLogin();
		}
	}

	/**
	 * Names the file by the current millisecond time, e.g. 12345 gives artworkDir + "12345.jpg",
	 * so each capture gets a new file.
	 */
	private File getDefFilePath() {
		return new File(ImageLoader.getInstance().getArtworkDir() + System.currentTimeMillis() + ".jpg");
	}

	private void showFrom() {
		new AlertDialog.Builder(getActivity())
				.setTitle("选择照片")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Set for either choice. The camera branch of onActivityResult() reads
						// photoPath, so it must still hold this value when the result arrives.
						photoPath = getDefFilePath();

						// Drops the four-character ".jpg" and appends "_s.jpg", e.g.
						// ".../12345.jpg" becomes ".../12345_s.jpg".
						compressPath = photoPath.getPath()
								.substring(0, photoPath.getPath().length() - 4)
								+ "_s.jpg";
						switch (which) {
						case 0:
							Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
							openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							startActivityForResult(openAlbumIntent, openAlbumRequestCode);
							break;
						case 1:
							Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes the full image to photoPath, so its result is
							// located from that file rather than from the returned intent.
							intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoPath));
							startActivityForResult(intentFromCapture,openCameraRequestCode);
							break;
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, leaving the current portrait unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case openAlbumRequestCode:
				// The album returns the chosen image as a content Uri, which goes straight to the
				// cropper.
				cropPicture(data.getData());
				break;
			case openCameraRequestCode:
				cropPicture(Uri.fromFile(photoPath));
				break;
			case cropImageRequestCode:
				// With "return-data", the cropper may return the bitmap in the extras under "data"
				// instead of a content Uri. This branch shows it at once and saves it to the cache
				// file before uploading.
				if (data.getData() == null) {
					final Bitmap bitmap = (Bitmap) data.getExtras().get("data");					
		          	String tempPath = getActivity().getCacheDir().getAbsolutePath() +File.separator + "temp.png";
		          	
					userPhotoIV.setImageBitmap(bitmap);				
					FileUtil.writeBitmapToFile(bitmap, tempPath, new FileUtil.WriteCallback() {
						@Override
						public void onFinish(String filePath) {							
							Log6.d("++++ begin upload head img."+bitmap.getByteCount()/1024);
							uploadPortrait(filePath);
						}});	
				} else {
					// Uri branch: it resolves the Uri to a file path, shows that file from disk
					// and uploads the same path.
					String path = com.zenlador.util.CommonUtil.imageUriToPath(getActivity(), data.getData());
					ImageLoader.getInstance().loadFromDisk(userPhotoIV, path, new ImageLoader.LoaderCallback() {
						@Override
						public void loadFinish(ImageView iv, String url, Bitmap bm) {
							Log6.d("load head from disk..");
							iv.setImageBitmap(bm);
						} });
					uploadPortrait(path);
				}

				break;
			}
		}
	}

	/**
	 * Needs a non-null mUser for its uid. It hands the value returned by apiUpdateUserInfo to
	 * UploadReceiver along with the listener. onFinish parses the server JSON into ResultInfo. On
	 * success it evicts the cached portrait and calls updateUI() to reload; otherwise it shows the
	 * server message.
	 */
	protected void uploadPortrait(String portraitPath) {
		Log6.d("PersonalCenterActivity", "头像路径 ---> " + portraitPath);
		UploadReceiver.addListener(
				Request.apiUpdateUserInfo(getActivity(), mUser.uid, portraitPath), new UploadListener() {
					@Override
					public void onStart(TaskModel task) {}

					@Override
					public void onProgress(TaskState state) {}

					@Override
					public void onFinish(TaskState state) {						
							Log6.d("PersonalCenterActivity", "头像上传结束，头像大小：" );

							ResultInfo result = com.zenlador.util.CommonUtil.mGson.fromJson(state.result,ResultInfo.class);
							if (result.success) {
								CommonUtil.showToast(R.string.personal_change_portrait_success);
								ImageLoader.getInstance().removeCache(mUser.portrait);
								updateUI();
							} else {
								CommonUtil.showToast(result.message);
							}
					}

					@Override
					public void onError(TaskModel task, NetError error) {
						CommonUtil.showToast(R.string.personal_change_portrait_fail);
					}
				});
	}

	
	/**
	 * Asks the system cropper for a square 100x100 image. With return-data set, the result usually
	 * comes back as a bitmap in the extras, which is the crop branch's first case.
	 */
	protected void cropPicture(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("ouputFormat", "PNG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, cropImageRequestCode);	
    }    

	/**
	 * Only uids of 1 or more are registered, under the account "user_" plus the uid, e.g. 42 gives
	 * "user_42". On success the returned data's string form is stored as the application's token;
	 * failures are only logged.
	 */
	private void doRegisterPush(int uid) {
		if (uid >= 1) {
			final String account = "user_"+uid;

			// 注册接口
			XGPushManager.registerPush(getActivity().getApplicationContext(), account, new XGIOperateCallback() {
				@Override
				public void onSuccess(Object data, int flag) {
					Log6.d("+++ register push sucess. account:"+account);
					SXYApplication.getInstance().setToken(data.toString());
				}
				@Override
				public void onFail(Object data, int errCode, String msg) {
					Log6.d("+++ register push fail. token:"+data+", errCode:" + errCode+",msg:"+msg);
				}
			});
		}
	}
}
