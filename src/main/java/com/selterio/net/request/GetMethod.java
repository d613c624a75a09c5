package com.selterio.net.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class GetMethod extends BaseMethod {

	protected String paramStr;
	
	public GetMethod(String url) {
		super(url);
	}
	
	public GetMethod(String url, Map<String, String> params) {
		super(url, params);
	}

	@Override
	public String getMethod() {
		return BaseMethod.METHOD_GET;
	}

	/**
	 * Rebuilt from paramsMap on every call. Order follows the map's key order and keys and values
	 * are encoded as UTF-8 form parameters, so {a=1, b=x y} may give "a=1&b=x+y".
	 */
	@Override
	public void initParam() {
		if (paramsMap != null && paramsMap.size() > 0) {
			StringBuilder sb = new StringBuilder();
			Iterator<String> pIterator = paramsMap.keySet().iterator();
			while (pIterator.hasNext()) {
				String key = pIterator.next();
				sb.append(encode(key));
				sb.append('=');
				sb.append(encode(paramsMap.get(key)));
				sb.append('&');
			}
			// Drops the trailing '&'.
			paramStr = sb.substring(0, sb.length() - 1);
		} else {
			paramStr = null;
		}
	}
	
	protected static String encode(String text) {
		try {
			return URLEncoder.encode(String.valueOf(text), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Calls initParam first, so the query always reflects the current params.
	 */
	public String getUrl() {
		StringBuilder sb = new StringBuilder(url);
		initParam();
		if (paramStr != null) {
			sb.append('?');
			sb.append(paramStr);
		}
		return sb.toString();
	}

	@Override
	public byte[] getBody() {
		return null;
	}
}
