/*
 * Supplies the replacement text for each match that Regex.Replace finds.
 */
package com.zenlador.util;

import java.util.regex.Matcher;

public interface RegexEvaluator {
	// 自定义替换方法
	String ReplaceAction(Matcher m, Integer en, Object arg);

}
