/*
 * Screen that only shows the share layout; it has no logic of its own.
 */
package com.zenlador.activity;

import android.os.Bundle;

import org.beltaza.school.R;

/**
 * 分享 App 给好友
 */
public class ShareApp extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
	}
}
