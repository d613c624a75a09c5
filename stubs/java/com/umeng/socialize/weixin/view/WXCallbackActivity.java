package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the WeChat sign-in and share callback screen: a plain activity.
 */
public class WXCallbackActivity extends Activity {
}
