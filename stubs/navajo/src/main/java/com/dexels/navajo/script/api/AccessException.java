/*
 * Stands in for the Navajo platform's AccessException.
 */
package com.dexels.navajo.script.api;

public class AccessException extends Exception {

	private static final long serialVersionUID = 1L;
}
