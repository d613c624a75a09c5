/*
 * String helpers: the lowercase hex MD5 of UTF-8 text, and reading a whole stream into a UTF-8
 * string.
 */
package com.selterio.tools;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

	/**
	 * 32位小写的MD5值，用作缓存文件名
	 */
	public static String md5_32_String(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each of the 16 digest bytes becomes two zero-padded hex digits, e.g. 0x0a gives
				// "0a", so the result is always 32 characters long.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			// getBytes("UTF-8") declares UnsupportedEncodingException, which is an IOException, so
			// that is the only case this branch covers.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 读完输入流，按UTF-8转成字符串
	 */
	public static String InputStream2String(InputStream is) throws IOException {
		return new String(FunctionTools.readInputStream(is), "UTF-8");
	}
}
