/*
 * Stands in for the Navajo platform's Access: the context of one script call, here only its tenant.
 */
package com.dexels.navajo.script.api;

public class Access {

	private final String tenant;

	public Access(String tenant) {
		this.tenant = tenant;
	}

	public String getTenant() {
		return tenant;
	}
}
