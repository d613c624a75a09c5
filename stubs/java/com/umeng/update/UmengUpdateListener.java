/*
 * Receives an update check's status and its response.
 */
package com.umeng.update;

/**
 * Stand-in for the Umeng update service's callback.
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
