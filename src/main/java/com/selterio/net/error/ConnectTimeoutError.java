/*
 * Error for a connection attempt that timed out, with code CODE_CONNECT_TIMEOUT.
 */
package com.selterio.net.error;

public class ConnectTimeoutError extends NetError {
	private static final long serialVersionUID = -7667236003173780533L;

	@Override
	public String getErrorName() {
		return NetError.CONNECT_TIMEOUT_ERROR;
	}

	@Override
	public int getErrorCode() {
		return NetError.CODE_CONNECT_TIMEOUT;
	}
}
