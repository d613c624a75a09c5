/*
 * Holds what every request needs: a URL forced to an http or https scheme, an optional parameter
 * map, a channel number and a per-instance id. Subclasses decide the HTTP method, how parameters
 * are encoded and whether a body is sent; NetConnect reads hasBody to decide on output.
 */
package com.selterio.net.request;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMethod {
	public static final String METHOD_POST = "POST";
	public static final String METHOD_GET = "GET";
	
	/**
	 * Shared counter across all instances; each constructor takes the next value, so the first
	 * request gets id 0 and the second gets 1.
	 */
	public static int currentId = 0;
	
	public int id;
	
	public int channel = 0;
	protected String url;
	protected Map<String, String> paramsMap;
	protected boolean hasBody = false;
	
	public BaseMethod(String url) {
		this.id = currentId++;
		setUrl(url);
		this.hasBody = false;
	}
	
	public BaseMethod(String url, Map<String, String> params) {
		this.id = currentId++;
		setUrl(url);
		setParam(params);
		this.hasBody = false;
	}
	
	public void setChannel(int channel) {
		this.channel = channel;
	}
	
	public int getChannel() {
		return channel;
	}
	
	public int getId() {
		return id;
	}
	
	public void setUrl(String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			this.url = "http://" + url;
		} else {
			this.url = url;
		}
	}
	
	public String getUrl() {
		return this.url;
	}
	
	/**
	 * Always the stored URL, even where a subclass getUrl appends a query string.
	 */
	public String getBaseUrl() {
		return this.url;
	}
	
	public void setParam(Map<String, String> map) {
		this.paramsMap = map;
	}
	
	public Map<String, String> getParam() {
		return this.paramsMap;
	}
	
	public void addParam(String key, String value) {
		// Null or blank keys are ignored, and keys are trimmed but values are not. The map is
		// created on first use, and a repeated key overwrites the old value.
		if (key == null || value == null) {
			return;
		}
		key = key.trim();
		if (key.length() == 0) {
			return;
		}
		if (this.paramsMap == null) {
			this.paramsMap = new HashMap<String, String>();
		}
		this.paramsMap.put(key, value);
	}
	
	public void removeParam(String key) {
		if (key == null) {
			return;
		}
		key = key.trim();
		if (key.length() == 0) {
			return;
		}
		if (paramsMap != null) {
			paramsMap.remove(key);
		}
	}
	
	public abstract void initParam();
	public abstract String getMethod();
	public abstract byte[] getBody();
	
}
