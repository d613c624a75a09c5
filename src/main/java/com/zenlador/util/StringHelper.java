package com.zenlador.util;

import android.graphics.Color;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {

	public StringHelper() {
	}

	/**
	 * 半角转换为全角
	 * 
	 * @param input
	 * @return
	 */
	public static String ToSBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 32) {
				c[i] = (char) 12288;
				continue;
			}
			// Every other char below 127 is shifted by 65248 into the full-width range, so 'A'
			// (65) becomes 65313.
			if (c[i] < 127)
				c[i] = (char) (c[i] + 65248);
		}
		return new String(c);
	}

	/**
	 * 全角转换为半角
	 * 
	 * @param input
	 * @return
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Only 65281 to 65374 are shifted back, so 65313 becomes 'A' (65) and other chars
			// stay.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * MD5 加密　(32位)
	 * 
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public static String MD5(String str) throws Exception {
		byte[] hash = MessageDigest.getInstance("MD5").digest(
				str.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (final byte b : hash) {
			// Bytes below 0x10 get a leading "0" so every byte gives two chars.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString().toLowerCase(Locale.US);
	}

	/**
	 * MD5 加密　(16位)
	 * 
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public static String MD5Short(String str) throws Exception {
		// This keeps the middle 16 of the 32 hex chars (index 8 to 23).
		return MD5(str).substring(8, 24);
	}

	/**
	 * XY加密算法 加密
	 * 
	 * @param str
	 * @return
	 */
	public static String SEncryptionEC(String str) {
		byte[] ec = Base64.encode(str.getBytes(), Base64.DEFAULT);
		// These shifts must mirror SEncryptionDC: every byte but the last gets +3 and the last
		// gets +2. Base64.DEFAULT output ends with a line break, and that break is the last byte.
		for (int i = 0; i < ec.length - 1; i++)
			ec[i] += 3;
		ec[ec.length - 1] += 2;
		return new String(ec).replace('=', '\uff11');
	}

	/**
	 * XY加密算法 解密
	 * 
	 * @param str
	 * @return
	 */
	public static String SEncryptionDC(String str) {
		String rv = str;
		byte[] ec = rv.replace('\uff11', '=').getBytes();
		// This reverses SEncryptionEC: -3 on every byte but the last and -2 on the last, then the
		// bytes are Base64-decoded.
		for (int i = 0; i < ec.length - 1; i++)
			ec[i] -= 3;
		ec[ec.length - 1] -= 2;
		rv = new String(Base64.decode(ec, Base64.DEFAULT));
		return rv;
	}

	/**
	 * 全0的Guid
	 */
	public static final String GuidEmptyString = "00000000-0000-0000-0000-000000000000";

	/**
	 * .net的Guid.Empty
	 * 
	 * @return
	 */
	public static UUID GuidEmpty() {
		return UUID.fromString(GuidEmptyString);
	}

	/**
	 * c#的Guid.Empty的比较 值相同为true 否则为false
	 * 
	 * @return
	 */
	public static boolean GuidEmpty(UUID uuid) {
		// A null uuid throws here.
		return uuid.equals(GuidEmpty());
	}

	public static final String formatString = "yyyy-MM-dd HH:mm:ss";
	public static final String formatShortString = "yyyy-MM-dd";
	/**
	 * 获取当前时间的字串(yyyy-MM-dd HH:mm:ss)
	 * 
	 * @return
	 */
	public static String DateToString() {
		return DateToString(new Date(), formatString);
	}

	/**
	 * 把.net的/Date(1373617344475)格式转成Java的Date
	 * 
	 * @param longTime
	 *            .net的Date
	 * @return
	 */
	public static Date DNetToDate(String longTime) {
		Date rv = null;
		Matcher m = Regex.Match(longTime, "\\d+");
		if (m.find()) {
			// The first run of digits is taken as milliseconds since the epoch, so
			// "/Date(1373617344475+0800)/" gives 1373617344475 and the offset is ignored. With no
			// digits the result is null.
			rv = new Date(Long.parseLong(m.group()));
		}
		return rv;
	}

	/**
	 * 把日期转成String(yyyy-MM-dd HH:mm:ss)
	 * 
	 * @param date
	 * @return
	 */
	public static String DateToString(Date date) {
		return DateToString(date, formatString);
	}

	/**
	 * 把日期转成String
	 * 
	 * @param date
	 * @param formatStr
	 *            日期格式,参考formatString常量
	 * @return
	 */
	public static String DateToString(Date date, String formatStr) {
		if (date == null)
			return null;
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.CHINA);
		return format.format(date);
	}

	/**
	 * 把String转成Date
	 * 
	 * @param dstr
	 * @param formatStr
	 *            日期格式,参考yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static Date StringToDate(String dstr, String formatStr) {
		Date date = null;
		if (dstr == null || dstr.trim().length() < 1)
			return date;
		SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.CHINA);
		try {
			date = format.parse(dstr);
		} catch (ParseException e) {
			// A parse failure is printed and null is returned, the same as for blank input.
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 把String转成Date(yyyy-MM-dd HH:mm:ss)
	 * 
	 * @param dstr
	 * @return
	 */
	public static Date StringToDate(String dstr) {
		return StringToDate(dstr, formatString);
	}

	/**
	 * 是否为null或只含空白
	 * 
	 * @param str
	 * @return
	 */
	public static boolean IsEmpty(String str) {
		return str == null || str.trim().length() < 1;
	}

	/**
	 * 把完整的文件路径里的文件名取出
	 * 
	 * @param file
	 *            完整的文件路径
	 * @return 文件名
	 */
	public static String GetFileName(String file) {
		String fn = "";
		if (file == null || file.length() < 1)
			return fn;
		for (int i = file.length() - 1; -1 < i; i--) {
			char ch = file.charAt(i);
			String tc = String.valueOf(ch);
			// The scan stops at the last '\' or '/', so a path ending in a separator gives "".
			if ("\\/".indexOf(tc) != -1)
				break;
			fn = tc + fn;
		}
		return fn;
	}

	/**
	 * 把完整的文件路径里的文件名取出 不带扩展名
	 * 
	 * @param file
	 * @return
	 */
	public static String GetFileNameNoEx(String file) {
		String rv = "";
		String fn = GetFileName(file);
		if (fn.length() == 0)
			return rv;
		boolean fp = false;// 记录是否到了.号
		// Everything before the last '.' is kept, so "a.tar.gz" gives "a.tar".
		for (int i = fn.length() - 1; -1 < i; i--) {
			char ch = fn.charAt(i);
			String tc = String.valueOf(ch);
			if (fp)
				rv = tc + rv;
			if (!fp && tc.equals("."))
				fp = true;
		}
		// A name with no '.' has no extension and comes back whole.
		return fp ? rv : fn;
	}

	/**
	 * 取扩展名
	 * 
	 * @param file
	 * @return
	 */
	public static String GetFileExtension(String file) {
		String fn = "";
		if (IsEmpty(file))
			return fn;
		for (int i = file.length() - 1; -1 < i; i--) {
			char ch = file.charAt(i);
			String tc = String.valueOf(ch);
			// The result leaves out the dot, so "b.txt" gives "txt". A name without a dot comes
			// back whole.
			if (tc.equals("."))
				return fn;
			fn = tc + fn;
		}
		return fn;
	}

	/**
	 * 是否是有效的邮箱
	 * 
	 * @param email
	 *            要验证的邮箱地址
	 * @return
	 */
	public static boolean IsValidEmail(String email) {
		// Anchors are needed because Regex.IsMatch uses find().
		return Regex.IsMatch(email, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
	}

	/**
	 * 验证手机号的唯一方法
	 * 
	 * @param pn
	 *            要验证的手机号
	 * @return
	 */
	public static boolean IsPhoneNumber(String pn) {
		if (IsEmpty(pn))
			return false;
		// 11 digits starting with 1.
		return Regex.IsMatch(pn, "^1\\d{10}$");
	}

	/**
	 * 空或不可用转成""字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String Null2Empty(String str) {
		// Whitespace-only strings also become "".
		return (IsEmpty(str) ? "" : str);
	}

	/**
	 * 数组连接字串
	 * 
	 * @param value
	 *            string数组
	 * @param spStr
	 *            每项间连接的字串
	 * @return
	 */
	public static String Join(List<String> value, String spStr) {
		return Join(value.toArray(new String[value.size()]), spStr);
	}

	/**
	 * 数组连接字串
	 * 
	 * @param value
	 *            string数组
	 * @param spStr
	 *            每项间连接的字串
	 * @return
	 */
	public static String Join(String[] value, String spStr) {
		boolean first = true;
		String rv = "";
		// Null entries are added as "null", and an empty array gives "".
		for (String str : value) {
			if (first) {
				first = false;
				rv += str;
			} else {
				rv += spStr + str;
			}
		}
		return rv;
	}

	/**
	 * 左填充
	 * 
	 * @param source
	 *            原字串
	 * @param needLength
	 *            需要长度
	 * @param paddingChar
	 *            填充用的字串
	 * @return
	 */
	public static String PadLeft(String source, Integer needLength,
			String paddingChar) {
		int fnum = source == null ? 0 : source.length() - needLength;
		if ((source != null) && (fnum < 0)) {
			String fstr = "";
			// paddingChar is added (needLength - length) times, so ("7", 3, "0") gives "007". A
			// padding string longer than one char overshoots needLength, and a longer source is
			// not cut.
			for (int i = 0; i < (-fnum); ++i)
				fstr += paddingChar;
			source = fstr + source;
		}
		return source;
	}

	/**
	 * 右填充
	 * 
	 * @param source
	 *            原字串
	 * @param needLength
	 *            需要长度
	 * @param paddingChar
	 *            填充用的字串
	 * @return
	 */
	public static String PadRight(String source, Integer needLength,
			String paddingChar) {
		int fnum = source == null ? 0 : source.length() - needLength;
		if ((source != null) && (fnum < 0)) {
			String fstr = "";
			for (int i = 0; i < (-fnum); ++i)
				fstr += paddingChar;
			source += fstr;
		}
		return source;
	}
	
	/**
	 * 把字串转换颜色(R,G,B/Html色码)
	 * @param colorStr
	 * @return
	 */
	public static int ParseColor(String colorStr)
	{
		int rgb;
		if(colorStr.indexOf(",")!=-1)
		{
			String [] t=colorStr.split(",");
			// The "R,G,B" form takes three decimal parts from 0 to 255.
			rgb=Color.rgb(Integer.parseInt(t[0]),Integer.parseInt(t[1]),Integer.parseInt(t[2]));
		}
		else
		{
			if(colorStr.length()==3)
			{
				// A 3-char code is doubled, so "f0a" becomes "ff00aa" and then "#ff00aa".
				String str="";
				for(char item:colorStr.toCharArray())
				{
					str+=item;
					str+=item;
				}
				colorStr=str;
			}
			if(!colorStr.startsWith("#"))
				colorStr="#"+colorStr;
			rgb=Color.parseColor(colorStr);
		}
		return rgb;
	}

	/**
	 * 正则筛出Html代码里指定的标签属性值的一个集合
	 * 
	 * @param html
	 *            要筛的代码
	 * @param tag
	 *            要筛的标签
	 * @param attr
	 *            要筛的属性
	 * @return
	 */
	public static List<String> GetHtmlAttr(String html, String tag, String attr) {
		List<String> rv = new ArrayList<String>();
		// tag and attr go into the regex unescaped. The value stops at whitespace or '>', so a
		// quoted value with spaces is cut short.
		Pattern p = Pattern.compile("<" + tag + "[^<>]+" + attr
				+ "\\s*=\\s*([^\\s>]+)", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(html);
		while (m.find()) {
			// Quotes and spaces are trimmed at both ends, so src="a.png" gives a.png.
			rv.add(Regex.Replace(m.group(1), "", "^[\\s'\"]+|[\\s'\"]+$"));
		}
		return rv;
	}

	/**
	 * 功能：去掉左边的字符串
	 * 
	 * @param input输入字符串
	 * @param trim要去掉的字符串模式
	 * @return
	 */
	public static String TrimStart(String input, String trim) {
		int i = input.length();
		for (int j = 0; j < input.length(); j++) {
			// trim is a set of single chars, not a sequence.
			if (trim.indexOf(input.charAt(j)) < 0) {
				i = j;
				break;
			}
		}
		return i < 1 ? input : input.substring(i);
	}

	/**
	 * 功能：去掉右边的字符串
	 */
	public static String TrimEnd(String input, String trim) {
		int i = -1;
		for (int j = input.length() - 1; -1 < j; j--) {
			if (trim.indexOf(input.charAt(j)) < 0) {
				i = j;
				break;
			}
		}
		return input.substring(0, i + 1);
	}

	/**
	 * 把Html代码转换成String
	 * 
	 * @param input
	 * @param take
	 *            截取文字数量传0则不截取
	 * @return
	 */
	public static String Html2String(String input, int take) {
		String rv = input;
		// 去除HTML 标记
		rv = Regex.Replace(rv, "", "</?[!a-z][^<]*?>");
		// 替换特殊字符
		rv=Regex.Replace(rv," ","&nbsp;");
		if (take > 0) {
			// take counts chars after tags and &nbsp; are removed.
			rv = rv.substring(0, Math.min(take, rv.length()));
		}
		return rv;
	}

	/**
	 * URL转码
	 * 
	 * @param s
	 *            转码字串
	 * @param charset
	 *            字符集(utf-8,gbk,gb2312)
	 * @return
	 */
	public static String URLEncoder(String s, String charset) {
		try {
			// An unsupported charset returns s unchanged. Spaces become '+'.
			s = URLEncoder.encode(s, charset);
		} catch (UnsupportedEncodingException e) {
		}
		return s;
	}

	/**
	 * URL解码
	 * 
	 * @param s
	 *            解码字串
	 * @param charset
	 *            字符集(utf-8,gbk,gb2312)
	 * @return
	 */
	public static String URLDecoder(String s, String charset) {
		try {
			s = URLDecoder.decode(s, charset);
		} catch (UnsupportedEncodingException e) {
		}
		return s;
	}
}
