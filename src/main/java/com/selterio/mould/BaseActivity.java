/*
 * Base activity that tracks each live instance in BaseApp.activityList, so any activity can finish
 * others by class name or all at once; it also offers a network-checked broadcast and a payment
 * confirmation dialog.
 */
package com.selterio.mould;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selterio.tools.CommonClass;
import com.selterio.tools.FunctionTools;

/**
 * Each instance adds itself to BaseApp.activityList in onCreate and removes itself in finish(), or
 * in onDestroy when the system destroys it without finishing.
 */
public class BaseActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity();
	}

	public void addActivity() {
		BaseApp.activityList.add(this);
	}

	private void removeActivity() {
		BaseApp.activityList.remove(this);
	}
	
	public void removeActivity(String activityName) {
		// Walks from the end, so only the most recently added instance whose fully qualified class
		// name matches is finished.
		for (int i = BaseApp.activityList.size() - 1; i >= 0; i--) {
			Activity activity = BaseApp.activityList.get(i);
			if (activity.getClass().getName().equals(activityName)) {
				activity.finish();
				break;
			}
		}
	}
	/**
	 * 关闭所有activity，退出.
	 */
	public void exitLogin() {
		// Backwards iteration keeps the indices valid while each BaseActivity's finish removes it
		// from the list.
		for (int i = BaseApp.activityList.size() - 1; i >= 0; i--) {
			Activity activity = BaseApp.activityList.get(i);
			if (activity != null) {
				activity.finish();
			}
		}
	}
	@Override
	public void finish() {
		removeActivity();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Also removes here for instances destroyed without finish; removing an object already
		// gone leaves the list unchanged.
		removeActivity();
		super.onDestroy();
	}
	
	public void MakeBroadcastToServer(int aEvent,String aStr)
	{
		// With no connection only a toast appears and nothing is sent; aStr is attached only when
		// non-null.
		if(!FunctionTools.isNetConnect(this))
		{
			Toast.makeText(this, getResources().getString(R.string.Toast_not_netconnect_text), Toast.LENGTH_SHORT).show();
		}
		else
		{
			Intent it=new Intent("gotoserver");
			it.putExtra("gotoaction", aEvent);
			if(aStr!=null)
				it.putExtra("gotocontent", aStr);
			sendBroadcast(it);	
		}
	}
	
	
	protected Dialog CreateDialog(int id,final String aContact) 
	{
		Dialog dialog = null;
		// Only Event_NEED_PAY_ICON builds a dialog; any other id returns null.
		switch (id)
		{
			case CommonClass.Event_NEED_PAY_ICON:
				dialog = new AlertDialog.Builder(this)
				.setMessage(R.string.Dilog_payicon_text)
				.setCancelable(false)
				.setPositiveButton(R.string.PAY_text, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton)
					{
						MakeBroadcastToServer(CommonClass.mBroadcast_Event_PAY_ICON, aContact);
					}
				})
				.setNegativeButton(R.string.BACK_text, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton)
					{
					}
				})
				.create();
			break;
		
		}
		
		return dialog;
	}
}
