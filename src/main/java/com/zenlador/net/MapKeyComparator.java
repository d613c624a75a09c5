/*
 * Orders keys in natural String order, by UTF-16 code unit, so "Zeta" sorts before "alpha".
 */
package com.zenlador.net;

import java.util.Comparator;

/**
 * 签名时参数名按字典序排列
 */
public class MapKeyComparator implements Comparator<String> {
	@Override
	public int compare(String a, String b) {
		return a.compareTo(b);
	}
}
