/*
 * Opens an HttpURLConnection for a BaseMethod, using timeouts shared by all requests.
 * createConnect configures the connection without connecting. openConnect connects and, for
 * requests with a body, writes it; the caller then reads the response and disconnects.
 */
package com.selterio.net.request;

import com.selterio.tools.ConfigCenter;
import com.selterio.tools.Log6;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 短连服务的连接管理
 */
public class NetConnect {
	/**
	 * Static, so a setter call changes timeouts for every later connection in the process.
	 */
	protected static int connectTimeout = ConfigCenter.CONNECT_TIMEOUT;//30秒超时
	protected static int readTimeout = ConfigCenter.READ_TIMEOUT;//30秒后读取超时
	/**
	 * 打开一个短连接，外部调用，自行管理
	 * @param baseMethod 对应的请求
	 * @return 连接失败时返回null
	 * @throws ConnectTimeoutException
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public static HttpURLConnection openConnect(BaseMethod baseMethod) 
			throws ConnectTimeoutException, MalformedURLException, IOException {
		HttpURLConnection conn = createConnect(baseMethod);
		try {
			// Any exception from connect, timeouts included, is logged and turned into a null
			// return, so callers must check for null.
			conn.connect();
		} catch (Exception e) {
			Log6.e("NetConnect openConnect", e.getMessage());
			Log6.e("NetConnect openConnect", e.getStackTrace());
			return null;
		}
		// The body is written only after the connection is up.
		if (baseMethod.hasBody) {
			OutputStream os = conn.getOutputStream();
			os.write(baseMethod.getBody());
		}
		return conn;
	}
	
	/**
	 * 创建链接
	 * @param baseMethod 对应的请求
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public static HttpURLConnection createConnect(BaseMethod baseMethod) 
			throws MalformedURLException, IOException {
		URL mURL = new URL(baseMethod.getUrl());
		HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
		// Timeouts are copied when the connection is created, so a later setter call does not
		// affect connections already made.
		conn.setConnectTimeout(connectTimeout);//connect timeout
		conn.setReadTimeout(readTimeout);
		conn.setDoInput(true);
		// Output is enabled only for requests that carry a body.
		conn.setDoOutput(baseMethod.hasBody);
		conn.setRequestMethod(baseMethod.getMethod());
		conn.setUseCaches(false);
		return conn;
	}
	/**
	 * 设置读取时间超时时间，默认30秒
	 */
	public static void setReadTimeout(int readTimeout) {
		NetConnect.readTimeout = readTimeout;
	}
	
	/**
	 * 获取读取超时时间，默认30秒
	 */
	public static int getReadTimeout() {
		return readTimeout;
	}
	/**
	 * 设置连接超时时间，默认30秒
	 */
	public static void setConnectTimeout(int connectTimeout) {
		NetConnect.connectTimeout = connectTimeout;
	}
	
	/**
	 * 获取连接超时时间，默认30秒
	 */
	public static int getConnectTimeout() {
		return connectTimeout;
	}
}
