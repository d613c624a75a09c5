/*
 * Response wrapper whose result field holds a JSON array, readable only through getResult.
 */
package com.zenlador.model;

import com.google.gson.JsonArray;

public class ResultList {
	private JsonArray result;

	public JsonArray getResult() {
		return result;
	}
}
