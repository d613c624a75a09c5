/*
 * Catch-all error; callers pass an exception's message, possibly null, as errorMsg.
 */
package com.selterio.net.error;

public class OtherError extends NetError {
	private static final long serialVersionUID = 8286449628935138076L;
	
	public OtherError() {
		
	}
	
	public OtherError(String msg) {
		super.setErrorMsg(msg);
	}

	@Override
	public String getErrorName() {
		return NetError.OTHER_ERROR;
	}

	@Override
	public int getErrorCode() {
		return NetError.CODE_OTHER_ERROR;
	}

}
