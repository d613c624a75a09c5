/*
 * Java side of the native speex codec. init must run first: it loads the library, then opens the
 * codec at compression 1, and every other native method depends on that loaded library.
 */
package com.selterio.xmpp;

class Speex {
	private final static int DEFAULT_COMPRESSION = 1;

	/**
	 * 初始化音频编码器
	 */
	public void init() {
		load();
		open(DEFAULT_COMPRESSION);
	}


	/**
	 * 加载库
	 */
	private void load() {
		// A failed load is printed and rethrown, so init stops before open is reached.
		try {
			System.loadLibrary("speex");
		} catch (Throwable e) {
			e.printStackTrace();
			throw e;
		}
	}
		
	/**
	 * 以指定的压缩模式打开音频编解码器
	 * @param compression  压缩模式
	 */
	public native int open(int compression);
	
	/**
	 * 关闭音频编解码器
	 */
	public native void close();

	/**
	 * @return  帧大小
	 */
	public native int getFrameSize();

	/**
	 * Decodes encoded data
	 * @param encoded  包含编码数据的缓冲区
	 * @param lin  缓冲区存放解码数据
	 * @param size 数据长度
  	 * @return  解码数据的长度
	 */
	public native int decode(byte[] encoded, short[] lin, int size);

	/**
	 * @param lin  包含未编码数据的缓冲区
	 * @param offset 未编码数据中需要编码数据的偏移量
	 * @param encoded  缓冲区存放编码的数据
	 * @param size  需要编码的短整数的数量
	 */
	public native int encode(short[] lin, int offset, byte[] encoded, int size);

}
