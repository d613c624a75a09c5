/*
 * Common response shape; the transient fields are skipped by Gson, so they stay empty after
 * parsing until filled separately.
 */
package com.zenlador.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * 接口返回的公共结构：{"success":…,"message":"…","result":…}。result 按其类型放入
 * resultList、resultDict 或 resultStr 之一。
 */
public class ResultInfo {
	public boolean success;
	public String message;
	public transient String jsonStr;
	public transient JsonArray resultList;
	public transient JsonElement resultDict;
	public transient String resultStr;
}
