/*
 * Abstract base for error values handed to listeners. Each subclass returns a fixed name string
 * and integer code, and errorMsg holds optional free text. It is Serializable, so instances can
 * travel with intents or bundles.
 */
package com.selterio.net.error;

import java.io.Serializable;

public abstract class NetError implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null unless a message is set through a constructor or setErrorMsg.
	 */
	public String errorMsg;
	
	public static final int CODE_OTHER_ERROR = 0;
	public static final int CODE_CONNECT_TIMEOUT =  1;
	public static final int CODE_READ_TIMEOUT = 17;
	public static final int CODE_IO_EXCEPTION = 16;
	public static final int CODE_HOST_EXCEPTION = 17;
	
	public static final String HOST_EXCEPTION = "host_exception";
	public static final String IO_EXCEPTION = "io_exception";
	public static final String READ_TIMEOUT_ERROR = "read_timeout";
	public static final String CONNECT_TIMEOUT_ERROR = "connect_timeout";
	public static final String OTHER_ERROR = "other error";
	/**
	 * set error message
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	/**
	 * get error message
	 */
	public String getErrorMsg() {
		return errorMsg;
	}
	
	/**
	 * get error name
	 */
	public abstract String getErrorName();
	/**
	 * get error code
	 */
	public abstract int getErrorCode();
}
