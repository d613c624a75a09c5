/*
 * Hosts a welcome screen followed by a two-page content area, where a radio group picks which page
 * a view flipper shows and updates the title bar to match. The view switcher starts on the welcome
 * view and flips to the content after 3 seconds, or at once when the launch intent carries
 * "no_welcome". The noAnim flag, set from launch or new intents, makes the next page switch jump
 * without sliding, and the listener clears it afterwards. Each start posts message 11 to myHandler
 * after 8 seconds, and the handler calls upgrade, which shows an update prompt through Alert at
 * most once per Update object. Resume registers a local receiver that refreshes the home page
 * unread count, and pause unregisters it.
 */
package com.zenlador.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.selterio.tools.CommonUtil;
import com.selterio.tools.Log6;
import com.zenlador.SXYApplication;
import com.zenlador.fragment.HomePageFragment;
import com.zenlador.util.DeviceHelper;
import com.zenlador.util.StringHelper;
import com.zenlador.util.Update;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import listener.IActionListener;

import org.beltaza.school.R;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
	protected RadioGroup mPageSelected;
	protected ViewFlipper mContentPager;
	/**
	 * When true, the next page switch happens without slide animations; the radio group listener
	 * resets it after every switch.
	 */
	protected boolean noAnim;
	protected ViewSwitcher vsContent;
	protected RelativeLayout titleBar;
	protected ImageView titleBarUser;
	protected TextView titleBarTitle;
    /**标题栏中央title 文字显示   */
    protected TextView titleBarCenterTitle;
	/**
	 * Indexed by the checked button's position in the radio group, so index 0 is the home page and
	 * index 1 the personal center; the group must not have more buttons than entries.
	 */
	protected int[] titleStringIds = new int[] {
			R.string.title_homepage,
			R.string.title_personal_center };
	protected Fragment accountFragment;
	protected HomePageFragment homePageFragment;
	private RelativeLayout rlWebView;
	private WebView webView;
	
	/**
	 * Intent extra key read in onNewIntent; ACTION_PAGE switches page, ACTION_EXIT finishes the
	 * activity.
	 */
	public static final String ACTION = "action";
	public static final int ACTION_PAGE = 0;
	public static final int ACTION_EXIT = 1;
	
	protected Animation prevInAnimation;
	protected Animation prevOutAnimation;
	protected Animation nextInAnimation;
	protected Animation nextOutAnimation;
	
	/**
	 * True only during the 2.5 seconds after a first back press; ExitRunnable clears it.
	 */
	protected boolean canExit;
	protected ExitRunnable mExitRunnable;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		UmengUpdateAgent.update(this);
		XGPushConfig.enableDebug(this, true);
		initView();
		
		prevInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_left_to_right);
		prevOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_left_to_right);
		nextInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_right_to_left);
		nextOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_right_to_left);
		// Skips the welcome view immediately, with no fade.
		if (getIntent().getBooleanExtra("no_welcome", false)) {
			vsContent.showNext();
		} else {

			// The welcome view stays up for 3000 ms, then fades out to the content.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					vsContent.setOutAnimation(AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_out));
					vsContent.showNext();
				}
			}, 3000);
		}
		
		// Only a target other than the home page and other than the current check is switched
		// without animation; for example, select_id set to the personal center button makes the
		// app open straight on that page.
		int page = getIntent().getIntExtra("select_id", R.id.btn_homepage);
		if (mPageSelected.getCheckedRadioButtonId() != page && page != R.id.btn_homepage) {
			noAnim = true;
		}
		mPageSelected.check(page);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every result is forwarded to the account fragment regardless of request code.
		accountFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 延迟8秒后检查更新
		new Thread(){
			public void run() {
				try{
					sleep(8000);
					myHandler.sendEmptyMessage(11);
				} catch (Exception e) {
				}
			}
		}.start();
		
	}

	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        XGPushManager.onActivityStoped(this);
        // Pairs with the registration in onResume, which creates a fresh receiver each time.
        localBroadcastManager.unregisterReceiver(localReceiver);
    }
    /**
     * Initialized when the activity object is constructed, using the activity as the context.
     */
    final LocalBroadcastManager localBroadcastManager=LocalBroadcastManager.getInstance(this);
    @Override
    protected void onResume() {
        super.onResume();
        /** 友盟统计 */
        MobclickAgent.onResume(this);
        /** 信鸽推送 */
        XGPushClickedResult result = XGPushManager.onActivityStarted(this);
        Log6.d("TPush", "onResumeXGPushClickedResult:" + result);
        if(result != null){
            String customContents = result.getCustomContent();
            if (null != customContents && customContents.length() != 0) {
                try {
                    new JSONObject(customContents);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // 启动未读推送数量检测
        IntentFilter intFilter = new IntentFilter();
        intFilter.addAction("com.zenlador.updateUnReadNotice.localbroadcast");
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intFilter);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // An intent without the ACTION extra yields -1 and only replaces the stored intent.
        switch (intent.getIntExtra(ACTION, -1)) {
        case ACTION_PAGE:
            // A page requested from another screen appears without a slide.
            noAnim = true;
            int page = intent.getIntExtra("select_id", R.id.btn_homepage);
            mPageSelected.check(page);
            break;
        case ACTION_EXIT:
            finish();
            break;
        }
    }
    /**
     * Receives the unread-notice broadcast registered in onResume and asks the home fragment to
     * recount.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log6.d("local receiver update un read.");
            homePageFragment.updateUnReadCnt();
        }
    }
    private LocalReceiver localReceiver;

	protected void initView() {

		initTitleBar();
		
		accountFragment = getSupportFragmentManager().findFragmentById(R.id.f_account);
		homePageFragment = (HomePageFragment) getSupportFragmentManager().findFragmentById(R.id.f_homepage);
		vsContent = (ViewSwitcher) findViewById(R.id.vs_content);
		mContentPager = (ViewFlipper) findViewById(R.id.vf_page);
		mPageSelected = (RadioGroup) findViewById(R.id.rg_page);
		// A button's position in the group is used as the flipper child index, so both must list
		// pages in the same order. Example: on the home page (index 0), checking the personal
		// center (index 1) gives 1 > 0, so the title and user icon are hidden, the centre title is
		// shown, and the next-direction slide plays.
		mPageSelected.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View checkView = group.findViewById(checkedId);
				int targetIndex = group.indexOfChild(checkView);
				int currentIndex = mContentPager.indexOfChild(mContentPager.getCurrentView());
				if (targetIndex != currentIndex) {
					titleBarTitle.setText(titleStringIds[targetIndex]);
                      //用来隐藏和显示title的，因为首页不需要出现这些字
				    if(targetIndex>0){
                          titleBarTitle.setVisibility(View.GONE);
					      titleBarUser.setVisibility(View.GONE);
					      titleBarCenterTitle.setVisibility(View.VISIBLE);
					}else{
					      titleBarTitle.setVisibility(View.VISIBLE);
					      titleBarUser.setVisibility(View.VISIBLE);
					      titleBarCenterTitle.setVisibility(View.GONE);
					}
					// Animations are cleared first so a noAnim switch does not reuse the ones left
					// from the previous switch.
					mContentPager.setInAnimation(null);
					mContentPager.setOutAnimation(null);

					if(!noAnim) {
						if (targetIndex > currentIndex) {
							mContentPager.setInAnimation(nextInAnimation);
							mContentPager.setOutAnimation(nextOutAnimation);
						} else {
							mContentPager.setInAnimation(prevInAnimation);
							mContentPager.setOutAnimation(prevOutAnimation);
						}
					}
					mContentPager.setDisplayedChild(targetIndex);
					noAnim = false;
				}
			}
		});
	}
    protected void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBarTitle = (TextView) titleBar.findViewById(R.id.title_text);
        titleBarUser = (ImageView) titleBar.findViewById(R.id.title_btn_user);
        titleBarCenterTitle = (TextView) titleBar.findViewById(R.id.title_center_tv);
    }

	@Override
	public void onBackPressed() {
		// A second press within the window calls the application's exitApp and then the default
		// back handling.
		if (canExit) {
		    SXYApplication.mApplication.exitApp();
			super.onBackPressed();
		} else {
			canExit = true;
			CommonUtil.showToast(R.string.press_back_exit);
			if (mExitRunnable == null) {
				mExitRunnable = new ExitRunnable();
			}
			// Reuses one runnable; each first press posts another delayed reset after 2500 ms.
			new Handler().postDelayed(mExitRunnable, 2500L);
		}
	}
	
	private class ExitRunnable implements Runnable {
		@Override
		public void run() {
			canExit = false;
		}
	}

	public void setTitleText(String p_title){
		titleBarTitle.setText(p_title);
	}

	public String getTitleText(){
		return titleBarTitle.getText().toString();
	}
	@SuppressLint("HandlerLeak")
	final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				//升级页，界面已关闭时不再弹出
				if (!isFinishing())
					upgrade();
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Builds a two-button dialog 88% as wide as the screen, for example 1080 px giving 950 px
	 * after truncation. The title row is hidden when the title is empty. Both buttons share one
	 * listener that matches the clicked view and passes the dialog and null args to its callback,
	 * so each callback must be non-null. The dialog is returned whether or not it was shown,
	 * letting callers show it later.
	 */
	public Dialog Alert(String title, String content, String p_bntleft, String p_bntright, 
			boolean p_showAtOnce, final IActionListener<Dialog> p_leftEvent, final IActionListener<Dialog> p_rightEvent)
	{
		final Dialog dialog=new Dialog(this, R.style.myDialogTheme);
		dialog.setContentView(R.layout.dialog_alert);
		WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
		DisplayMetrics dm=new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		attr.width = (int)(dm.widthPixels*0.88);
		dialog.getWindow().setAttributes(attr);
		
		LinearLayout titleRoot =(LinearLayout)dialog.findViewById(R.id.dalert_title_root);
		final TextView btnLeft=(TextView)dialog.findViewById(R.id.dalert_bntleft);
		btnLeft.setText(p_bntleft);
		final TextView btnRight=(TextView)dialog.findViewById(R.id.dalert_bntright);
		btnRight.setText(p_bntright);
		TextView tvTitle=(TextView)dialog.findViewById(R.id.dalert_title);
		tvTitle.setText(title);
		TextView tvContent=(TextView)dialog.findViewById(R.id.dalert_content);
		tvContent.setText(content);
		if(StringHelper.IsEmpty(title)) {
			titleRoot.setVisibility(View.GONE);
		}
		else {
			titleRoot.setVisibility(View.VISIBLE);
		}
		
		// Drawables and colors are looked up by name in this package at runtime.
		dialog.findViewById(R.id.ll_dialog_alert_root_view).setBackgroundResource(getResources().getIdentifier("selector_dialog_bg", "drawable", getPackageName())); 
		dialog.findViewById(R.id.view_middle_divide_line).setBackgroundResource(getResources().getIdentifier("selector_app_dividing_line_default_bg", "drawable", getPackageName())); 
		dialog.findViewById(R.id.view_bottom_divide_line).setBackgroundResource(getResources().getIdentifier("selector_app_dividing_line_default_bg", "drawable", getPackageName())); 
		btnLeft.setBackgroundResource(getResources().getIdentifier("selector_dialog_btn_left_bg", "drawable", getPackageName()));
		btnRight.setBackgroundResource(getResources().getIdentifier("selector_dialog_btn_right_bg", "drawable", getPackageName()));
		btnLeft.setTextColor(getResources().getColorStateList(
				getResources().getIdentifier("selector_dialog_btn_text_color", "color", getPackageName())));
		btnRight.setTextColor(getResources().getColorStateList(
				getResources().getIdentifier("selector_dialog_btn_text_color", "color", getPackageName())));
		tvTitle.setTextColor(getResources().getColorStateList(
				getResources().getIdentifier("selector_app_default_text_color", "color", getPackageName())));
		tvContent.setTextColor(getResources().getColorStateList(
				getResources().getIdentifier("selector_app_default_text_color", "color", getPackageName())));
		View.OnClickListener listener = new View.OnClickListener(){
			@Override
			public void onClick(View view) {
					if(btnLeft==view) {
							p_leftEvent.doAction(view, dialog, null);
					}
					if(btnRight==view) {
						p_rightEvent.doAction(view, dialog, null);
					}
				}
		};
		btnLeft.setOnClickListener(listener);
		
		btnRight.setOnClickListener(listener);
		if(p_showAtOnce) {
			dialog.show();
		}
		return dialog;
	}
	
	/**
	 * HasRemind is set in both branches, so after the first call every later call returns at once.
	 * A prompt needs NeedUpdate() true and a non-empty description. When the remote Version
	 * exceeds the installed version code, for example 12 against 10, the difference 2 > 0 switches
	 * to the stronger title and prefixes the description. An exception from the version lookup
	 * keeps the default title.
	 */
	void upgrade(){
		if(SXYApplication.getUpdate().HasRemind){
			return ;
		}
		Update up = SXYApplication.getUpdate();
		
		if(up.NeedUpdate() && !StringHelper.IsEmpty(SXYApplication.getUpdate().Description)){
			String title = "咦！软件更新了";
			String des = SXYApplication.getUpdate().Description;
			try {
				if(SXYApplication.getUpdate().Version - DeviceHelper.AppVersionCode(this)>0){
					title = "埃玛！";
					//最新版本是这样写入的
					des = "亲有新的版本了哦，速度更新下吧！\n"+up.Description;
				}
			} catch (Exception e) {
			}
			Alert(title, des, "下次再说", "马上升级", true, new IActionListener<Dialog> () {
				@Override
				public void doAction(View view, Dialog model, Object args){
					model.dismiss();
				}
			}, new IActionListener<Dialog> () {
				@Override
				public void doAction(View view, Dialog model, Object args) {
					String url = SXYApplication.getUpdate().ApkUrl;
					Log6.d("newest apk url =" +url);
					// The URL is opened with ACTION_VIEW only when it is longer than 5 characters;
					// the dialog is dismissed either way.
					if(url != null && url.length() > 5 && Uri.parse(url) != null){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						MainActivity.this.startActivity(intent);
					}
					
					model.dismiss();
				}
			});
			
			SXYApplication.getUpdate().HasRemind = true;
		}else{
			SXYApplication.getUpdate().HasRemind = true;
		}
	}
}
