/*
 * Error reported when reading a download's response times out.
 */
package com.selterio.net.error;

public class ReadTimeoutError extends NetError {
	private static final long serialVersionUID = 2989938815468703867L;

	@Override
	public String getErrorName() {
		return NetError.READ_TIMEOUT_ERROR;
	}

	@Override
	public int getErrorCode() {
		return NetError.CODE_READ_TIMEOUT;
	}

}
