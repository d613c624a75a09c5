/*
 * Response wrapper whose result field holds a JSON object, readable only through getResult.
 */
package com.zenlador.model;

import com.google.gson.JsonObject;

public class ResultDict {
	private JsonObject result;

	public JsonObject getResult() {
		return result;
	}
}
