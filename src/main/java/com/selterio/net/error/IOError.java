/*
 * Error for general I/O failures, including a connection that could not be opened; an optional
 * message is stored.
 */
package com.selterio.net.error;

public class IOError extends NetError {
	private static final long serialVersionUID = -8228542913771194824L;
	
	public IOError() {
		
	}
	
	public IOError(String msg) {
		super.setErrorMsg(msg);
	}
	
	@Override
	public String getErrorName() {
		return NetError.IO_EXCEPTION;
	}

	@Override
	public int getErrorCode() {
		return NetError.CODE_IO_EXCEPTION;
	}

}
