/*
 * Shows the About screen with the app's version name prefixed by "V", e.g. "V1.2".
 */
package com.zenlador.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selterio.mould.BaseApp;

import org.beltaza.school.R;

/**
 * 关于我们：显示版本名
 */
public class AboutMe extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		((TextView) findViewById(R.id.tv_version)).setText("V" + BaseApp.getVersionName());
	}
}
