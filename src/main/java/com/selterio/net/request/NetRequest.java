/*
 * Runs BaseMethod requests on a fixed pool of 10 threads and delivers the results on the main
 * thread. Each request gets a RequestRunnable with its own RequestHandler bound to the main
 * looper. The runnable posts a start message, opens the connection, reads the whole response as a
 * string, then posts either a finish message with that string or a failure message with a
 * NetError. NetRequestListener callbacks therefore always run on the main thread, in the order
 * start, then failure or finish. getInstance creates the shared instance on first use.
 */
package com.selterio.net.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selterio.net.error.ConnectTimeoutError;
import com.selterio.net.error.IOError;
import com.selterio.net.error.NetError;
import com.selterio.net.error.OtherError;
import com.selterio.tools.Log6;
import com.selterio.tools.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 短连请求管理，多请求或任务队列
 */
public class NetRequest {
	/**
	 * Message what values passed from a RequestRunnable to its RequestHandler.
	 */
	protected static final int ON_START_CONNECT = 1;
	protected static final int ON_CONNECT_FAILURE = 2;
	protected static final int ON_FINISH_CONNECT = 3;
	
	protected static NetRequest mNetRequest;
	public static NetRequest getInstance() {
		if (mNetRequest == null) {
			mNetRequest = new NetRequest();
		}
		return mNetRequest;
	}
	
	protected NetRequest() {
		
	}
	
	/**
	 * 请求线程池，最多10个线程
	 */
	protected Executor executorService = new ThreadPoolExecutor(10, 10
			, 60, TimeUnit.SECONDS
			, new LinkedBlockingQueue<Runnable>());
	
	/**
	 * 增加网络
	 * @param baseMethod
	 * @param networkListener
	 */
	public void request(BaseMethod baseMethod, NetRequestListener networkListener) {
		// At most 10 requests run at once; further ones wait in the queue for a free thread.
		this.executorService.execute(new RequestRunnable(baseMethod, networkListener));
	}
	
	/**
	 * Bound to the main looper in its constructor, so it can be created on any thread; it holds
	 * one request and listener.
	 */
	protected static class RequestHandler extends Handler {
		BaseMethod request;
		NetRequestListener listener;
		public RequestHandler(BaseMethod baseMethod, NetRequestListener networkListener) {
			super(Looper.getMainLooper());
			this.request = baseMethod;
			this.listener = networkListener;
		}

		@Override
		public void handleMessage(Message msg) {
			// Any other what value is ignored.
			switch (msg.what) {
			case ON_START_CONNECT:
				listener.onStartRequest(request);
				break;
			case ON_CONNECT_FAILURE:
				// A failure message without an object reaches the listener with a null error.
				NetError error = null;
				if (msg.obj != null) {
					error = (NetError)msg.obj;
				}
				listener.onFailure(request, error);
				break;
			case ON_FINISH_CONNECT:
				String result = null;
				if (msg.obj != null) {
					result = (String) msg.obj;
				}
				listener.onFinish(request, result);
				break;
			}
		}
		
	}
	
	public static class RequestRunnable implements Runnable {
		BaseMethod method;
		NetRequestListener listener;
		RequestHandler handler;
		public RequestRunnable(BaseMethod baseMethod, NetRequestListener networkListener) {
			this.method = baseMethod;
			this.listener = networkListener;
			// One handler per request, so messages from different requests never share listener
			// state.
			this.handler = new RequestHandler(baseMethod, networkListener);
		}
		
		public void sendMsg(int what, Object obj) {
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
		
		@Override
		public void run() {
			Log6.d("NetRequest", method.getUrl());
			// Start, failure and finish go through the same handler queue, so onStartRequest
			// always runs before the final callback.
			handler.sendEmptyMessage(ON_START_CONNECT);
			HttpURLConnection conn = null;
			try {
				conn = NetConnect.openConnect(method);
				// A null connection (no network, refused, timed out) is reported as an IOError.
				if (conn == null) {
					sendMsg(ON_CONNECT_FAILURE, new IOError());
					return;
				}
				String result = readResult(conn.getInputStream());
				Log6.d("NetRequest", method.getUrl() + " result " + result);
				sendMsg(ON_FINISH_CONNECT, result);
			} catch (ConnectTimeoutException e) {
				Log6.e("NetRequest", e.getMessage());
				sendMsg(ON_CONNECT_FAILURE, new ConnectTimeoutError());
			} catch (MalformedURLException e) {
				Log6.e("NetRequest", e.getMessage());
				sendMsg(ON_CONNECT_FAILURE, new OtherError(e.getMessage()));
			} catch (IOException e) {
				Log6.e("NetRequest", e.getMessage());
				sendMsg(ON_CONNECT_FAILURE, new IOError());
			} catch (Exception e) {
				// Runtime failures such as a bad cast or an unexpected null are still reported as
				// an OtherError, not left to kill the pool thread.
				Log6.e("NetRequest", e.getMessage());
				sendMsg(ON_CONNECT_FAILURE, new OtherError(e.getMessage()));
			} finally {
				// This also runs on the early return and on every failure path.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		
		/**
		 * Reads the whole stream into one string before onFinish; it is public and non-final, so a
		 * subclass can override it.
		 */
		public String readResult(InputStream is) throws IOException {
			return StringUtil.InputStream2String(is);
		}
		
	}
}
