/*
 * Stands in for the Navajo platform's NavajoConfig: answers the Navajo root folder, the setting navajo.root.
 */
package com.dexels.navajo.server;

public class NavajoConfig {

	public String getRootPath() {
		return System.getProperty("navajo.root");
	}
}
