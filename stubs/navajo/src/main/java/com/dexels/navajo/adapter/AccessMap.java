/*
 * Stands in for the Navajo platform's AccessMap: answers the Navajo root folder, the setting navajo.root.
 */
package com.dexels.navajo.adapter;

public class AccessMap {

	public String getRootPath() {
		return System.getProperty("navajo.root");
	}
}
