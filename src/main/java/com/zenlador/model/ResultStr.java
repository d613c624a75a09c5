/*
 * Response wrapper whose result field holds a string, readable only through getResult.
 */
package com.zenlador.model;

public class ResultStr {
	private String result;

	public String getResult() {
		return result;
	}
}
