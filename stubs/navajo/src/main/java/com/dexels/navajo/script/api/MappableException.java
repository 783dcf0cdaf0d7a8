/*
 * Stands in for the Navajo platform's MappableException: a script adapter's failure.
 */
package com.dexels.navajo.script.api;

public class MappableException extends Exception {

	private static final long serialVersionUID = 1L;

	public MappableException(String message) {
		super(message);
	}
}
