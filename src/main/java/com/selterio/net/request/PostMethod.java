package com.selterio.net.request;

import java.util.Map;

public class PostMethod extends GetMethod {

	public PostMethod(String url) {
		super(url);
	}

	public PostMethod(String url, Map<String, String> params) {
		super(url, params);
	}
	
	/**
	 * Leaves params out of the URL; getBody builds them from paramStr instead.
	 */
	public String getUrl() {
		return this.url;
	}

	@Override
	public String getMethod() {
		return BaseMethod.METHOD_POST;
	}

	@Override
	public byte[] getBody() {
		// paramStr is set only by initParam, so the body stays null until that has run.
		return paramStr == null ? null : paramStr.getBytes();
	}

}
