/*
 * Static Android helpers that share no state: dp and pixel conversion, big-endian byte and integer
 * packing, date strings from seconds or milliseconds, network and storage checks, file reads and
 * writes, bitmap scaling, cropping, rounding and saving, emoticon spans in text views, and a
 * device identifier. Some helpers chain together: saveBmpToSd scales with zoomImage, checks
 * freeSpaceOnSd, builds its path with convertUrlToFileName and makeFolder, then writes a JPEG.
 * saveImgFromFile and getBitmapFromFile decode at reduced size and pass the result through
 * resizeImage. calculateSpeed and getAppropriateByteWithSuffix both truncate decimals with
 * splitAtDot, and AppendEmoticon appends tokens of the shape AppendEmoticonText parses.
 */
package com.selterio.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selterio.image.ImageUtils;
import com.selterio.mould.BaseApp;
import com.selterio.mould.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FunctionTools {

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5,
	 * which is cast to 15.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Unlike dip2px, the applyDimension result is truncated and not rounded, so the two can differ
	 * by one pixel.
	 */
	public static int dip2px1(Context context, float dpValue) {

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, context.getResources().getDisplayMetrics());

	}

	/**
	 * Inverse of dip2px, with the same +0.5 rounding: 15 px at density 1.5 gives 10.5, which
	 * becomes 10.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * The pattern allows zero digits, so an empty string counts as numeric. Signs, spaces and
	 * decimal points make it false.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;

	}

	public static Bitmap getBitmapRes(Context c, int res) {
		InputStream is = c.getResources().openRawResource(res);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		Bitmap bm = bmpDraw.getBitmap();
		return bm;
	}

	/**
	 * The literal text "null" is treated the same as a null reference or an empty string.
	 */
	public static boolean isStringNull(String value) {
		if (value == null || value.equals("") || value.equals("null")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The time is the vibration length in milliseconds.
	 */
	public static void shake(Context context, long time) {
		Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(time);
	}

	/**
	 * Returns a new array in reverse byte order and leaves the input unchanged, so it converts
	 * either way between little- and big-endian.
	 */
	public static final byte[] LittleEndian_BigEndian(byte[] b) {
		byte[] res = new byte[b.length];

		for (int i = 0; i < b.length; i++) {
			res[b.length - 1 - i] = b[i];

		}
		return res;
	}

	/**
	 * Reads the byte as unsigned: -1 becomes 255 and 127 stays 127.
	 */
	public static final int byte2int(byte b) {
		int i = b;
		return (i < 0) ? (i + 256) : i;
	}

	/**
	 * Decodes as UTF-8 and passes null straight through.
	 */
	public static final String bytes2String(byte[] b) {
		String ret = null;
		if (b == null) {
			return null;
		} else {
			try {
				ret = new String(b, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return ret;
		}
	}

	/**
	 * Packs bytes big-endian, first byte most significant: {0x01, 0x02} gives 258. With more than
	 * four bytes the earlier ones are shifted out of the int.
	 */
	public static final int bytes2int(byte[] b) {
		int res = 0;
		for (int i = 0; i < b.length; i++) {
			res = res << 8;
			res |= (b[i] & 0xFF);
		}
		return res;
	}

	/**
	 * Subtraction binds tighter than >>>, so each byte takes the shift 24 - i*8, which writes the
	 * value big-endian: 258 gives {0, 0, 1, 2}. bytes2int reverses this.
	 */
	public static final byte[] int2bytes(int num) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			b[i] = (byte) (num >>> 24 - i * 8);
		}
		return b;
	}

	/**
	 * Returns 0 for both "0" and input that does not parse, including null, so callers cannot tell
	 * them apart.
	 */
	public static final int String2int(String s) {
		int ret = 0;
		try {
			ret = Integer.valueOf(s);

		} catch (Exception e) {
			e.toString();
		}
		return ret;
	}

	/**
	 * True only when an active network exists and reports itself available. Any exception counts
	 * as no network.
	 */
	public static final boolean checkNet(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Big-endian, high byte first: 258 gives {1, 2}.
	 */
	public static final byte[] short2bytes(short s) {
		byte buf[] = { (byte) ((s >>> 8) & 0xFF), (byte) (s & 0xFF), };

		return buf;
	}

	/**
	 * Copies aLength bytes starting at offset and decodes them as UTF-8. A range outside aData
	 * throws from arraycopy.
	 */
	public static final String getString(byte[] aData, int offset, int aLength) {
		byte[] ret = new byte[aLength];
		System.arraycopy(aData, offset, ret, 0, aLength);
		return bytes2String(ret);
	}

	/**
	 * Encodes the string to GBK bytes, then decodes those same bytes as UTF-8. Returns null if
	 * either charset is unsupported.
	 */
	public static final String gbkToUtf8(String aStr) {
		String aSr = null;
		try {
			aSr = new String(aStr.getBytes("gbk"), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return aSr;

	}

	/**
	 * Parses "yyyy/MM/dd HH:mm:ss" in the default time zone and returns epoch milliseconds as
	 * text. Null, empty or unparsable input gives "0".
	 */
	@SuppressLint("SimpleDateFormat")
	public static final String getTimestamp(String aDate) {
		long result = 0;
		if (aDate != null && aDate.length() > 0) {
			try {
				Date date1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(aDate);
				result = date1.getTime();

			} catch (Exception e) {
				result = 0;
				System.out.println("Long 2 String Error!  Date = " + aDate);
			}
		}
		return result + "";
	}

	/**
	 * The input is epoch milliseconds as text, formatted in the default time zone. Null or
	 * non-numeric input returns null.
	 */
	public static final String getStrDate(String unixDate) {
		SimpleDateFormat fm1;
		String s = null;
		if (unixDate != null) {
			try {
				fm1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

				s = fm1.format(Long.parseLong(unixDate));
			} catch (Exception e) {
				System.out.println("String 2 Date Error");
			}
		}
		return s;
	}

	/**
	 * The input is epoch seconds, formatted in GMT+8 whatever the device zone is: 1 gives
	 * "1970/01/01 08:00:01". Both -1 and 0 return null.
	 */
	public static final String getStrDate(int unixDate) {
		SimpleDateFormat fm1;
		String s = null;
		if (unixDate != -1) {
			try {
				fm1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
				fm1.setTimeZone(TimeZone.getTimeZone("GMT+8"));

				// The long cast comes before the multiply so large second counts do not overflow
				// int.
				long t = (long) unixDate * 1000;
				if (t != 0) {
					s = fm1.format(t);
				}
			} catch (Exception e) {
				System.out.println("String 2 Date Error");
			}
		}
		return s;
	}

	/**
	 * The pattern ends in a space, so results look like "2000-01-31 ". Input -1 returns "", while
	 * 0 returns null.
	 */
	@SuppressLint("SimpleDateFormat")
	public static final String getMonthAndDay(int unixDate) {
		SimpleDateFormat fm1;
		String s = "";
		if (unixDate != -1) {
			s = null;
			try {
				fm1 = new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault());

				long t = (long) unixDate * 1000;
				if (t != 0) {
					s = fm1.format(t);
				}
			} catch (Exception e) {
				System.out.println("String 2 Date Error!");
			}
		}
		return s;
	}

	/**
	 * Formats the milliseconds as "MM/dd/yyyy HH:mm:ss" and parses that text back with the
	 * Date(String) constructor, so milliseconds are dropped. Unparsable input is treated as 0.
	 */
	public static final Date getDate(String unixDate) {
		SimpleDateFormat fm1;
		Date date = null;
		fm1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());
		long unixLong = 0;
		try {
			unixLong = Long.parseLong(unixDate);
		} catch (Exception e) {
			System.out.println("String 2 Long Error!");
		}

		try {
			String strdate = fm1.format(unixLong);
			date = new Date(strdate);
		} catch (Exception e) {
			System.out.println("String 2 Date Error!");
		}

		return date;
	}

	/**
	 * Takes epoch seconds. A time today is shown as a 24-hour clock time; any other day is shown
	 * as a date only.
	 */
	public static final String getDate(Context mContext, long dateTime) {
		dateTime = dateTime * 1000;
		boolean isToday = android.text.format.DateUtils.isToday(dateTime);
		String date;
		if (isToday) {
			date = DateUtils.formatDateTime(mContext, dateTime,
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);

		} else {
			date = DateUtils.formatDateTime(mContext, dateTime, DateUtils.FORMAT_SHOW_DATE);
		}

		return date;
	}

	/**
	 * Current epoch time in seconds, truncated to int.
	 */
	public static int getNowDate() {
		Calendar cal = Calendar.getInstance();
		return (int) (cal.getTimeInMillis() / 1000);
	}

	/**
	 * Reinterprets the int as unsigned 32 bits: shifting left 32 and then unsigned-right 32 clears
	 * the sign extension, so -1 gives 4294967295. Non-negative values pass through unchanged.
	 */
	public static final long int2long(int value) {
		long temp = value;
		if (value < 0) {
			temp = (temp << 32);
			temp = (temp >>> 32);
		}
		return temp;
	}

	/**
	 * Maps full-width characters to half-width. U+3000 becomes a space, and the Unicode full-width
	 * forms 65281 to 65374 shift down by 65248 to ASCII 33 to 126, so 'Ａ' (65313) becomes 'A'
	 * (65).
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * Unlike checkNet, this scans every network and returns true if any one is CONNECTED, whether
	 * or not it is active.
	 */
	public static boolean isNetConnect(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static int freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Available megabytes, truncated to int.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize()) / (1024 * 1024);
		return (int) sdFreeMB;
	}

	/**
	 * Keeps the last path segment of the URL. When it contains "?time=", ".jpg?time=" is replaced
	 * by "_" and ".jpg" is appended, so ".../p.jpg?time=12" maps to ".../YOYOU/p_12.jpg".
	 * makeFolder makes sure the folder exists first.
	 */
	public static String convertUrlToFileName(String url) {

		String[] strLocContent = url.split("\\/");
		String dirString = Environment.getExternalStorageDirectory().getPath();
		String filename = strLocContent[strLocContent.length - 1];
		if (filename.indexOf("?time=") > 0) {

			return makeFolder(dirString + "/YOYOU/") + filename.replace(".jpg?time=", "_") + ".jpg";

		} else {
			return makeFolder(dirString + "/YOYOU/") + filename.replace(".jpg?time=", "_");
		}

	}

	public static boolean fileIsExists(String addr) {
		File f = new File(addr);
		return f.exists();

	}

	/**
	 * Deletes only when the path exists and ignores the result of delete.
	 */
	public static void deleteFile(String addr) {
		File f = new File(addr);
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * mkdir makes one level only, so the parent must already exist. The path is returned unchanged
	 * either way so calls can be chained.
	 */
	public static String makeFolder(String strFolder) {

		File file = new File(strFolder);

		if (!file.exists()) {
			file.mkdir();
		}
		return strFolder;
	}

	/**
	 * bytediff is in bytes and timediff in milliseconds. 2048 bytes in 1000 ms gives "2.0KB/s",
	 * and 2097152 bytes in 1000 ms gives 2048 kB, shown as "2.0MB/s". Both zero gives an empty
	 * string.
	 */
	public static String calculateSpeed(long bytediff, long timediff) {
		double kB = calculateSpeedLong(bytediff, timediff);
		String s;

		if (bytediff == 0 && timediff == 0) {
			s = "";
		}
		else if (kB < 1024) {
			String KB = Double.toString(kB);
			KB = splitAtDot(KB, 1);
			s = KB + "KB/s";
		} else {
			String MB = Double.toString(kB / 1024);
			MB = splitAtDot(MB, 1);
			s = MB + "MB/s";
		}
		return s;
	}

	/**
	 * Returns kilobytes per second. A zero time is treated as 1 ms to avoid dividing by zero.
	 */
	public static double calculateSpeedLong(long bytediff, long timediff) {
		if (timediff == 0)
			timediff = 1;
		return (bytediff * 1000.0 / timediff / 1024);
	}

	/**
	 * Projects the time left from the current rate, sizeleft * elapsed / currentsize, then
	 * converts milliseconds to seconds: 25 of 100 done in 10000 ms gives 30000 ms, shown as
	 * "(0:0:30)". A zero currentsize is treated as 1.
	 */
	public static String calculateEstimate(long currentsize, long totalsize, long timestart, long timenow) {
		long timediff = timenow - timestart;
		long sizeleft = totalsize - currentsize;
		if (currentsize == 0)
			currentsize = 1;
		int second = Math.round(((long) sizeleft * (long) timediff / (long) currentsize) / 1000);
		return convertSecondstoHHMMSS(second);
	}

	/**
	 * Fields are not zero-padded: 3725 gives "(1:2:5)".
	 */
	public static String convertSecondstoHHMMSS(int second) {
		int hours = Math.round(second / 3600);
		int minutes = Math.round((second / 60) % 60);
		int seconds = Math.round(second % 60);

		String hh = hours + "";
		String mm = minutes + "";
		String ss = seconds + "";

		return "(" + hh + ":" + mm + ":" + ss + ")";
	}

	/**
	 * Picks the largest binary unit the value reaches and keeps two truncated decimals: 1100 bytes
	 * is 1.07421875 KB, shown as "1.07 KB". Values under 1024 keep whole bytes.
	 */
	public static String getAppropriateByteWithSuffix(long bytes) {

		String s;

		if (bytes >= 1099511627776L) {
			String x = splitAtDot((bytes / 1099511627776.0 + ""), 2);
			s = x + " TB";
		}
		else if (bytes >= 1073741824) {
			String x = splitAtDot((bytes / 1073741824.0 + ""), 2);
			s = x + " GB";
		} else if (bytes >= 1048576) {

			String x = splitAtDot((bytes / 1048576.0 + ""), 2);
			s = x + " MB";
		} else if (bytes >= 1024) {

			String x = splitAtDot((bytes / 1024.0 + ""), 2);
			s = x + " KB";
		} else {
			s = bytes + " B";
		}

		return s;

	}

	/**
	 * Truncates and does not round. It keeps at most significantdigits characters after the dot,
	 * or fewer if fewer exist: "1.0742" with 2 gives "1.07", and "2.0" with 1 stays "2.0".
	 */
	private static String splitAtDot(String string, int significantdigits) {
		if (string.contains(".")) {

			String s = string.replace(".", "T").split("T")[1];
			if (s.length() >= significantdigits) {
				string = string.substring(0, string.indexOf(".") + 1 + significantdigits);
			} else {
				string = string.substring(0, string.indexOf(".") + 1 + s.length());
			}
		}

		return string;
	}

	/**
	 * Splits text into plain runs and bracketed tokens. The token body starts two characters after
	 * '[', skipping the '/' in the "[/n]" form AppendEmoticon writes, and n selects drawable field
	 * "gif"+n by reflection. "hi[/3]!" appends "hi", an image span over "[/3]", then "!".
	 */
	public static void AppendEmoticonText(TextView aEdit, String aStr,
			Context mContext) {
		String aTempStr = aStr;
		if (aTempStr.indexOf("]") == -1) {
			aEdit.append(aTempStr);
			return;
		}
		while (aTempStr.indexOf("]") != -1) {
			int aStarIndex = aTempStr.indexOf("[");
			int aLastIndex = aTempStr.indexOf("]");
			// a ']' with no '[' before it is plain text
			if (aStarIndex == -1 || aStarIndex > aLastIndex) {
				aEdit.append(aTempStr.substring(0, aLastIndex + 1));
				aTempStr = aTempStr.substring(aLastIndex + 1);
				continue;
			}
			aEdit.append(aTempStr.substring(0, aStarIndex));

			// A body that is not a number, or names no field, throws here. The catch below then
			// drops the whole token, so neither image nor text is appended for it.
			String aImgStr = aTempStr.substring(aStarIndex + 2, aLastIndex);
			try {
				int resourceId = Integer.parseInt(R.drawable.class
						.getDeclaredField(
								"gif"
										+ (Integer.parseInt(aImgStr))).get(null)
						.toString());
				Bitmap bitmap = BitmapFactory.decodeResource(
						mContext.getResources(), resourceId);
				ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
				SpannableString spannableString = new SpannableString(
						aTempStr.substring(aStarIndex, aLastIndex + 1));
				spannableString.setSpan(imageSpan, 0,
						aTempStr.substring(aStarIndex, aLastIndex + 1).length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				aEdit.append(spannableString);

			} catch (Exception e) {
				e.printStackTrace();
			}
			aTempStr = aTempStr.substring(aLastIndex + 1,
					aTempStr.length());

		}
		aEdit.append(aTempStr);
	}

	/**
	 * aImgId counts from zero, so aImgId 0 loads drawable field "icon1".
	 */
	public static void AppendEmoticon(EditText aEdit, int aImgId, Context mContext) {
		try {
			int resourceId = Integer.parseInt(R.drawable.class
					.getDeclaredField("icon" + (aImgId + 1)).get(null).toString());
			Bitmap bitmap = BitmapFactory.decodeResource(
					mContext.getResources(), resourceId);
			ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
			// This token has the shape AppendEmoticonText parses, with aImgId counted from zero and the
			// field and token number from one.
			String aEditTempStr = "[/" + (aImgId + 1) + "]";
			SpannableString spannableString = new SpannableString(
					aEditTempStr);
			spannableString.setSpan(imageSpan, 0, spannableString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			aEdit.append(spannableString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * RoundNum is a rotation in degrees. The view's layout size is set to the rotated bitmap's
	 * bounds, which grow for angles that are not multiples of 90, and the bitmap becomes the
	 * view's background.
	 */
	public static void RoundImageView(ImageView aimg, Context mContext,
			int aImgId, int RoundNum) {

		final ImageView img = aimg;

		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), aImgId);

		bitmap = ImageUtils.zoomDrawable(bitmap, dip2px(mContext, 100));
		int wp = bitmap.getWidth();
		int hp = bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.postRotate(RoundNum);

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, wp, hp,
				matrix, true);

		BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

		ViewGroup.LayoutParams lp = img.getLayoutParams();
		lp.width = resizedBitmap.getWidth();
		lp.height = resizedBitmap.getHeight();
		img.setLayoutParams(lp);

		img.setBackgroundDrawable(bmd);

	}

	/**
	 * Loads the animation named by R_Lid or R_Rid, chosen by ifleft, and attaches it to the view.
	 * FillAfter keeps the view in its final animated state, and the same view is returned.
	 */
	public static TextView RoundTextView(TextView aTextView, Context mContext,
			boolean ifleft, int R_Lid, int R_Rid) {
		final TextView mlblRightPhotoNum = aTextView;

		Animation mAnimationRight;
		if (ifleft) {
			mAnimationRight = AnimationUtils.loadAnimation(mContext,
					R_Lid);
		} else {
			mAnimationRight = AnimationUtils.loadAnimation(mContext,
					R_Rid);
		}
		mAnimationRight.setFillAfter(true);
		mlblRightPhotoNum.setAnimation(mAnimationRight);
		return mlblRightPhotoNum;
	}


	/**
	 * Reads to end of stream in 1 KB chunks and closes the caller's input stream before returning.
	 */
	public static byte[] readInputStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * Sizes the buffer from available() and reads once. Returns null if the file cannot be opened.
	 */
	public static byte[] readFileSdcard(String fileName) {
		byte[] buff = null;
		try {

			FileInputStream fin = new FileInputStream(fileName);

			buff = new byte[fin.available()];
			fin.read(buff);
			fin.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return buff;
	}

	/**
	 * Replaces any existing file at the path. Failures are printed and not thrown.
	 */
	public static void WriteFileSdcard(byte[] aData, String aFileAddr) {
		try {
			File saveFile = new File(aFileAddr);
			FileOutputStream outStream = new FileOutputStream(saveFile);
			outStream.write(aData);
			outStream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The corner radius is half the width, so a square bitmap comes out as a circle: 100x100 uses
	 * radius 50. An opaque mask is drawn first, and SRC_IN then keeps bitmap pixels only where the
	 * mask is, leaving the rest transparent.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = bitmap.getWidth() / 2;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Same mask technique as getRoundedCornerBitmap with a caller-chosen radius. The rectangle is
	 * inset one pixel on the left, right and bottom, so those edge pixels stay transparent.
	 */
	public static Bitmap DrawRadius(Bitmap bitmap, float aRoundPx) {
		if (bitmap == null)
			return null;
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		final Rect rect = new Rect(1, 0, bitmap.getWidth() - 1,
				bitmap.getHeight() - 1);
		final RectF rectF = new RectF(rect);
		final float roundPx = aRoundPx;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * No separator is added after the external storage path, so bitName needs a leading "/". A
	 * failed createNewFile is ignored and the open that follows decides. PNG is lossless, so the
	 * 100 quality has no effect.
	 */
	public static void saveMyBitmap(String bitName, Bitmap mBitmap) {
		String addr = Environment.getExternalStorageDirectory().getPath()
				+ bitName + ".png";
		File f = new File(addr);
		try {
			f.createNewFile();
		} catch (IOException e) {

		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The radius is fixed at 5 px. The eight values are x and y radii for the four corners. The
	 * shader fills the shape with the bitmap, and because the bounds equal the bitmap size, no
	 * tiling is visible.
	 */
	public static Bitmap getRoundCornerBitmap(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		BitmapShader shader = null;
		Rect mRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		int radius = 5;
		float[] radii = { radius, radius, radius, radius, radius, radius, radius,
				radius };
		ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(radii, null,
				null));
		shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		shape.getPaint().setShader(shader);
		shape.setBounds(mRect);
		Canvas canvas = new Canvas(output);
		canvas.save();
		shape.draw(canvas);
		canvas.restore();
		return output;
	}

	/**
	 * Scales so the longer side equals aSize, keeping the aspect: 800x600 with 400 gives
	 * 400x300. When the scale is exactly 1 the same instance is returned, not a copy.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, int aSize) {
		if (bgimage == null)
			return null;
		int width = bgimage.getWidth();
		int height = bgimage.getHeight();
		int bigside = width > height ? width : height;
		Bitmap bitmap = null;
		Matrix matrix = new Matrix();
		float scale = 1.0f * aSize / bigside;
		if (scale == 1)
			return bgimage;
		matrix.postScale(scale, scale);
		if (width > 0 && height > 0) {
			bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix,
					true);
		} else {
			return null;
		}
		return bitmap;
	}
	
	/**
	 * Scales so the width equals aSize, keeping the aspect: 800x600 with 400 gives 400x300. A
	 * scale of exactly 1 returns the same instance.
	 */
	public static Bitmap zoomImageWidth(Bitmap bgimage, int aSize) {
		if (bgimage == null)
			return null;
		int width = bgimage.getWidth();
		int height = bgimage.getHeight();
		Bitmap bitmap = null;
		Matrix matrix = new Matrix();
		float scale = 1.0f * aSize / width;
		if (scale == 1)
			return bgimage;
		matrix.postScale(scale, scale);
		if (width > 0 && height > 0) {
			bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix,
					true);
		} else {
			return null;
		}
		return bitmap;
	}
	
	/**
	 * Height-based version of zoomImageWidth: 800x600 with 300 gives 400x300.
	 */
	public static Bitmap zoomImageHeight(Bitmap bgimage, int aSize) {
		if (bgimage == null)
			return null;
		int width = bgimage.getWidth();
		int height = bgimage.getHeight();
		Bitmap bitmap = null;
		Matrix matrix = new Matrix();
		float scale = 1.0f * aSize / height;
		if (scale == 1)
			return bgimage;
		matrix.postScale(scale, scale);
		if (width > 0 && height > 0) {
			bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix,
					true);
		} else {
			return null;
		}
		return bitmap;
	}

	/**
	 * Center-crops to a square, then scales to w by h. For 800x600, newlength is 600 and offset is
	 * (200/2) - 1 = 99, so the crop starts at x 99. A square input, or one whose sides differ by
	 * 1, gives offset -1 and is scaled uncropped. The input itself is then recycled once a scaled
	 * copy exists, so callers must stop using it.
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		Bitmap BitmapOrg = bitmap;

		int width = BitmapOrg.getWidth();
		int height = BitmapOrg.getHeight();
		if (width != w || height != h) {
			int newlength = width > height ? height : width;
			int offset = width > height ? (width - newlength) / 2
					: (height - newlength) / 2;
			--offset;
			Bitmap resizedBitmap;
			if (width > height && offset >= 0)
				resizedBitmap = Bitmap.createBitmap(BitmapOrg, offset, 0,
						newlength, newlength);
			else if (offset >= 0)
				resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, offset,
						newlength, newlength);
			else
				resizedBitmap = BitmapOrg;

			BitmapOrg = Bitmap.createScaledBitmap(resizedBitmap, w, h, true);
			// createScaledBitmap may hand back the same bitmap when no scaling is needed
			if (resizedBitmap != BitmapOrg)
				resizedBitmap.recycle();
		}
		return BitmapOrg;
	}

	/**
	 * inSampleSize 4 decodes at a quarter of each dimension before cropping and scaling, then
	 * encodes as JPEG. resizeImage needs a non-null bitmap, so the file must decode.
	 */
	public static byte[] saveImgFromFile(String aPath, int width, int height) {
		BitmapFactory.Options s = new BitmapFactory.Options();
		s.inSampleSize = 4;
		Bitmap mBitmap = BitmapFactory.decodeFile(aPath, s);

		Bitmap resizebig = FunctionTools.resizeImage(mBitmap, width, height);
		return bitmap2Bytes(resizebig);
	}

	/**
	 * Same reduced decode as saveImgFromFile, cropped and scaled to a width-by-width square.
	 */
	public static Bitmap getBitmapFromFile(String aPath, int width) {
		BitmapFactory.Options s = new BitmapFactory.Options();
		s.inSampleSize = 4;
		Bitmap mBitmap = BitmapFactory.decodeFile(aPath, s);

		return FunctionTools.resizeImage(mBitmap, width, width);
	}

	public static final byte[] bitmap2Bytes(Bitmap b) {
		if (b != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);

			return out.toByteArray();
		} else {
			return null;
		}

	}

	public static final Bitmap bytes2Bitmap(byte[] b) {
		if (b != null && b.length > 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

	/**
	 * Scales the bitmap down when either side exceeds aWidth. Returns null when freeSpaceOnSd, in
	 * megabytes, is below the required amount, and otherwise replaces the file from
	 * convertUrlToFileName. The scaled bitmap is returned even if the write fails.
	 */
	public static Bitmap saveBmpToSd(Bitmap bm, String url, int aWidth) {
		final String TAG = null;
		if (bm == null) {
			Log.w(TAG, " trying to savenull bitmap");
			return null;
		}
		Bitmap bitmap = bm;
		if (bm.getWidth() > aWidth || bm.getHeight() > aWidth)
			bitmap = FunctionTools.zoomImage(bm, aWidth);
		if (CommonClass.FREE_SD_SPACE_NEEDED_TO_CACHE > freeSpaceOnSd()) {
			Log.w(TAG, "Low free space onsd, do not cache");
			return null;
		}
		String filename = FunctionTools.convertUrlToFileName(url);
		if (fileIsExists(filename))
			deleteFile(filename);
		File file = new File(filename);

		try {
			file.createNewFile();
			OutputStream outStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
			Log.i(TAG, "Image saved tosd");
		} catch (FileNotFoundException e) {
			Log.w(TAG, "FileNotFoundException");
		} catch (IOException e) {
			Log.w(TAG, "IOException");
		}
		return bitmap;
	}

	/**
	 * Rotates by 90 degrees, scales down like saveBmpToSd, and overwrites the file at aUrl with
	 * JPEG bytes whatever its extension.
	 */
	public static void rectifyPhoto(String aUrl, int aWidth) {

		Bitmap aOrgBitmap = BitmapFactory.decodeFile(aUrl);
		Matrix m = new Matrix();
		m.postRotate(90);
		Bitmap aBitmap = Bitmap.createBitmap(aOrgBitmap, 0, 0,
				aOrgBitmap.getWidth(), aOrgBitmap.getHeight(), m, true);
		// The rotated photo replaces the original at its own path, scaled as saveBmpToSd does.
		if (aBitmap.getWidth() > aWidth || aBitmap.getHeight() > aWidth)
			aBitmap = zoomImage(aBitmap, aWidth);
		WriteFileSdcard(bitmap2Bytes(aBitmap), aUrl);
	}

	/**
	 * Draws a 20 px red disc centered at (10, 10) with the number in 12 px bold white, baseline at
	 * (6, 13). The text start is fixed, so numbers with more digits extend to the right.
	 */
	public static void generatorContactCountIcon(ImageView aView, Context aCon,
			int aNum) {
		int iconSize = 20;
		Bitmap contactIcon = Bitmap.createBitmap(iconSize, iconSize,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(contactIcon);
		Paint iconPaint = new Paint();
		iconPaint.setDither(true);
		iconPaint.setFilterBitmap(true);
		Rect src = new Rect(0, 0, contactIcon.getWidth(),
				contactIcon.getHeight());
		Rect dst = new Rect(0, 0, iconSize, iconSize);
		canvas.drawBitmap(contactIcon, src, dst, iconPaint);
		Paint countPaint = new Paint(Paint.DEV_KERN_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		countPaint.setTextSize(12f);
		countPaint.setTypeface(Typeface.DEFAULT_BOLD);
		countPaint.setColor(Color.RED);
		canvas.drawCircle(10, 10, 10, countPaint);
		countPaint.setColor(Color.WHITE);
		canvas.drawText(String.valueOf(aNum), 6, 13, countPaint);
		aView.setImageBitmap(contactIcon);
	}

	/**
	 * Measures each item unconstrained and sets the list's layout height to the sum of item
	 * heights plus one divider between each pair. Returns without change when there is no adapter.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Integer arithmetic: 1040 gives (1040 - 80) / 480 = 2.
	 */
	public static int getVoicePlayTime(int aLength) {
		return (aLength - 80) / 480;
	}

	/**
	 * Only unmounted, read-only and removed count as not writable. Any other state, such as
	 * checking or shared, returns true.
	 */
	public static final boolean sdcardWritable() {
		String sdState = Environment.getExternalStorageState();
		return !(sdState.equals(Environment.MEDIA_UNMOUNTED)
				|| sdState.equals(Environment.MEDIA_MOUNTED_READ_ONLY) || sdState
				.equals(Environment.MEDIA_REMOVED));
	}

	public static final String getSDCard() {

		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Tries the line number, then the subscriber ID, then the device ID, then ANDROID_ID, moving
	 * on whenever a value is null or empty. If all are missing it returns a fixed URL-encoded
	 * string, so the result is never null.
	 */
	public static String getIMEI() {
		TelephonyManager tm = (TelephonyManager) BaseApp.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = tm.getLine1Number();
		if (IMEI == null || IMEI.equals("")) {
			IMEI = tm.getSubscriberId();
		}
		if (IMEI == null || IMEI.equals("")) {
			IMEI = tm.getDeviceId();
		}
		if (IMEI == null || IMEI.equals("")) {
			IMEI = Settings.Secure.getString(BaseApp.getInstance()
					.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (IMEI == null || IMEI.equals("")) {
			IMEI = URLEncoder.encode("实在没办法了。。。 哥试过手机号 IMEI、IESI和DeviceId了 ");
		}
		return IMEI;
	}
	
	/**
	 * Width at index 0 and height at index 1, in pixels of the default display.
	 */
	public static int[] getScreenSize(){
		 WindowManager wm = (WindowManager) BaseApp.getInstance().getSystemService(Context.WINDOW_SERVICE);  
		  int[] size = new int[]{wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight()};
		  return size;
	};
}
