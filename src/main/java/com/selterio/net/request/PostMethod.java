package com.selterio.net.request;

import java.util.Map;

public class PostMethod extends GetMethod {

	public PostMethod(String url) {
		super(url);
		hasBody = true;
	}

	public PostMethod(String url, Map<String, String> params) {
		super(url, params);
		hasBody = true;
	}
	
	/**
	 * Leaves params out of the URL; getBody sends them as the body instead.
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
		initParam();
		return paramStr == null ? new byte[0] : paramStr.getBytes();
	}

}
