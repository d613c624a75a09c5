/*
 * Shows short toast messages from any thread by posting to the main looper and reusing one shared
 * Toast. It also turns epoch milliseconds into absolute or relative time text, and turns byte
 * counts into readable sizes. getSize relies on digit for its rounding.
 */
package com.selterio.tools;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.selterio.mould.BaseApp;
import com.selterio.mould.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

	/**
	 * Shared by both showToast overloads and only touched inside runnables on the main thread, so
	 * a new message replaces the text of the current toast instead of queueing another one.
	 */
	protected static Toast toast;
	
	public static void showToast(final int resId){
		// Posting to the main looper lets callers on background threads show a toast.
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if(toast == null){
					toast = Toast.makeText(BaseApp.getInstance(), resId, Toast.LENGTH_SHORT);
				} else {
					toast.setText(resId);
				}
				toast.show();
			}
		});
	}
	
	public static void showToast(final String text){
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if(toast == null){
					toast = Toast.makeText(BaseApp.getInstance(), text, Toast.LENGTH_SHORT);
				} else {
					toast.setText(text);
				}

				toast.show();
			}
		});
	}

    /**
     * 返回时间戳，如果是当天的就返回 格式为 HH:mm:ss 的时间戳，否则返回 yyyy-MM-dd HH:mm:ss 格式
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimestamp(long millisecond) {
        // A time on today's local calendar day gets only the clock part; any other day also gets
        // the date.
        if (DateUtils.isToday(millisecond)) {
            return new SimpleDateFormat("HH:mm:ss").format(new Date(millisecond));
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(millisecond));
        }
    }

	/**
	 * 返回模糊时间戳
	 */
	public static String getAffineTimestamp(long millisecond) {
		long now = System.currentTimeMillis();
        long delta = now - millisecond;

        // A future time gives a negative delta, so it also falls into "just now".
        if (delta < 2 * DateUtils.MINUTE_IN_MILLIS) {
        	return BaseApp.getInstance().getString(R.string.time_just_now);
        } else if (delta < DateUtils.HOUR_IN_MILLIS) {
        	// Whole units are truncated, so a delta of 90 minutes shows as 1 hour at the next step
        	// down.
        	return String.format(BaseApp.getInstance().getString(R.string.time_minute_ago), delta / DateUtils.MINUTE_IN_MILLIS);
        } else if (delta < DateUtils.DAY_IN_MILLIS) {
        	return String.format(BaseApp.getInstance().getString(R.string.time_hour_ago), delta / DateUtils.HOUR_IN_MILLIS);
        } else if (delta < 30 * DateUtils.DAY_IN_MILLIS) {
        	return String.format(BaseApp.getInstance().getString(R.string.time_day_ago), delta / DateUtils.DAY_IN_MILLIS);
        } else {
        	return new SimpleDateFormat("yyyy-MM-dd")
            .format(new Date(millisecond));
        }
	}

    /**
     * 对大小进行换算
     */
    public static String getSize(long size, int digit) {
        double bject = size;
        String[] dimension = {"Byte", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB", "BB"};
        int position = 0;

        // Strictly greater than, so exactly 1024 stays "1024.0Byte", while 1536 becomes 1.5 with
        // position 1, giving "1.5KB".
        while (bject>1024) {
            bject /= 1024;
            position++;
        }
        return digit(bject, digit)+dimension[position];
    }

    /**
     *  保留源数指定的小数位
     * @param source 源数
     * @param digit 指定小数位数
     */
    public static double digit(double source, int digit) {
        // A negative digit returns source unchanged.
        if (digit >= 0) {
            int digits= 1;
            for (int i = 0; i < digit; i++) {
                digits = digits * 10;
            }

            // Rounds half up through long arithmetic. For source 1.235 and digit 2, digits is 100:
            // 1235 + 5 = 1240, integer division by 10 gives 124, and 124 / 100 gives 1.24.
            source = ((long)(source * digits * 10) + 5) / 10;

            source /= digits;
        }
        return source;
    }

}
