/*
 * Wraps java.util.regex with overloads whose shorter forms default to CASE_INSENSITIVE, and each
 * call compiles its pattern again. Replace can take a fixed replacement string or a RegexEvaluator
 * that builds the text for each match. SplitEX keeps the matched pieces as well as the gaps,
 * marking each match with the Symbol prefix. IsMatch and Match let callers test for a match or
 * inspect it themselves.
 */
package com.zenlador.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {
	
	// 使用正则表达式判断字符串是否符合指定模式
	// <param>输入文本</param>
	// <param>正则表达式</param>
	// <param>匹配方式</param>
	public static Matcher Match(String input, String pattern,
			int patternOptions) {
		// The returned matcher is not yet positioned, so callers must call find() or matches()
		// before reading group().
		Pattern reg = Pattern.compile(pattern, patternOptions);
		Matcher m = reg.matcher(input);
		return m;
	}

	// 使用正则表达式判断字符串是否符合指定模式
	// <param>输入文本</param>
	// <param>正则表达式</param>
	public static Matcher Match(String input, String pattern) {
		return Match(input, pattern, Pattern.CASE_INSENSITIVE);
	}

	// 替换匹配正则表达式的字符串
	// <param>输入文本</param>
	// <param>替换为的文本</param>
	// <param>正则表达式</param>
	// <param>匹配方式</param>
	public static String Replace(String input, String replace, String pattern,int patternOptions) {
		Pattern reg = Pattern.compile(pattern, patternOptions);
		Matcher m = reg.matcher(input);		
		// replaceAll reads $ and \ in replace as group references, so literal dollar signs must be
		// escaped.
		return m.replaceAll(replace);
	}

	// 替换匹配正则表达式的字符串
	// <param>输入文本</param>
	// <param>替换为的文本</param>
	// <param>正则表达式</param>
	public static String Replace(String input, String replace, String pattern) {
		return Replace(input, replace, pattern, Pattern.CASE_INSENSITIVE);
	}

	// 替换匹配正则表达式的字符串(使用委托)
	// <param>输入文本</param>
	// <param>正则表达式</param>
	// <param>委托替换方法</param>
	// <param>附加自定义参数</param>
	public static String Replace(String input, String pattern,
			RegexEvaluator evaluator, Object arg) {
		return Replace(input, pattern, evaluator, Pattern.CASE_INSENSITIVE, arg);
	}

	// 替换匹配正则表达式的字符串(使用委托)
	// <param>输入文本</param>
	// <param>正则表达式</param>
	// <param>委托替换方法</param>
	// <param>匹配方式</param>
	// <param>附加自定义参数</param>
	public static String Replace(String input, String pattern,
			RegexEvaluator evaluator, int patternOptions, Object arg) {
		// i is the end of the previous match and en is the zero-based match count passed to the
		// evaluator. For example, with "a1b2" and \d the code appends "a", then the evaluator's
		// text for index 0, then "b", then its text for index 1, and has no tail left.
		Integer i = 0, en = 0;
		StringBuilder sb = new StringBuilder();
		Pattern reg = Pattern.compile(pattern, patternOptions);
		Matcher m = reg.matcher(input);
		while (m.find()) {
			sb.append(input.substring(i, m.start()));
			sb.append(evaluator.ReplaceAction(m, en, arg));
			i = m.end();
			en++;
		}
		if (i < input.length())
			sb.append(input.substring(i));
		// With no match at all the input itself comes back.
		if (sb.length() < 1 && en == 0)
			sb.append(input);
		return sb.toString();
	}

	// 将字符串以正则匹配模式分解成数组(返回包含匹配字符串的集合)
	// <param>输入文本</param>
	// <param>正则表达式</param>
	// <param>匹配方式</param>
	public static List<String> SplitEX(String input, String pattern,int patternOptions) {
		Integer i = 0;
		List<String> rv = new ArrayList<String>();
		Pattern reg = Pattern.compile(pattern, patternOptions);
		Matcher m = reg.matcher(input);
		while (m.find()) 
		{
			rv.add(input.substring(i, m.start()));
			// A match at position 0 first adds an empty string. For example, "ab12cd" with \d+
			// gives "ab", Symbol+"12", "cd".
			rv.add(Symbol + input.substring(m.start(), m.end()));
			i = m.end();
		}
		if (i < input.length())
			rv.add(input.substring(i));
		// Only empty input leaves the list empty here, and then it holds the input itself.
		if(rv.isEmpty()) rv.add(input);
		return rv;
	}
	
	// 标记匹配到的片段的前缀
	public static final String Symbol="\u3a6d";
	// 将字符串以正则匹配模式分解成数组(返回包含匹配字符串的集合)
	// <param>输入文本</param>
	// <param>正则表达式</param>
	public static List<String> SplitEX(String input, String pattern) {
		return SplitEX(input, pattern, Pattern.CASE_INSENSITIVE);
	}

	// 将字符串以正则匹配模式分解成数组
	// <param>输入文本</param>
	// <param>正则表达式</param>
	// <param>匹配方式</param>
	public static String[] Split(String input, String pattern,int patternOptions) {
		Pattern reg = Pattern.compile(pattern, patternOptions);
		// Pattern.split drops trailing empty strings, so "a,b,," split on "," gives two items.
		return reg.split(input);
	}

	// 将字符串以正则匹配模式分解成数组
	// <param>输入文本</param>
	// <param>正则表达式</param>
	public static String[] Split(String input, String pattern) {
		return Split(input, pattern, Pattern.CASE_INSENSITIVE);
	}
	
	// *****************************************************************
	// * 函数名称：IsMatch() 
	// * 功能说明：正则验证
	// * 参数说明：输入文本 正则表达式 正则选项
	// *****************************************************************
	public static boolean IsMatch(String input, String pattern,int patternOptions) {
		Pattern reg = Pattern.compile(pattern, patternOptions);
		Matcher m = reg.matcher(input);
		// find() succeeds on a match anywhere in the input, so whole-string checks need ^ and $ in
		// the pattern.
		return m.find();
	}
	
	public static boolean IsMatch(String input, String pattern) {
		return IsMatch(input, pattern, Pattern.CASE_INSENSITIVE);
	}
}
