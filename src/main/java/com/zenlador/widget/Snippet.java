/*
 * Holds only a main method that does nothing when run.
 */
package com.zenlador.widget;

/**
 * Code snippets
 *
 */
public class Snippet {
	public static void main(String[] args) {
	}
	
}
