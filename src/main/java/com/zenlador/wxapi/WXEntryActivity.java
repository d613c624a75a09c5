/*
 * Reuses the inherited callback activity unchanged, adding no members or overrides of its own.
 */
package com.zenlador.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
