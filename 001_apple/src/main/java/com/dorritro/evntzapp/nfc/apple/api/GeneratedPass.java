/*
 * Holds one published pass: its content object, the template resource name, the packaged pass
 * binary and its creation time. Tenant and serial number are read through the current content, so
 * setPass changes what they return while the other three fields stay fixed.
 */
package com.dorritro.evntzapp.nfc.apple.api;

import com.dexels.navajo.document.types.Binary;
import com.dorritro.evntzapp.api.PassContent;

import java.util.Date;

public class GeneratedPass {

	private final String resource;
	private PassContent userPass;
	private final Binary passContainer;
	private final Date created;
	
	public GeneratedPass(Date created, PassContent pass, String resource, Binary passContainer) {
		this.created = created;
		this.resource = resource;
		this.userPass = pass;
		this.passContainer = passContainer;
	}
	
	public String getResource() {
		return resource;
	}

	public void setPass(PassContent pass) {
		this.userPass = pass;
	}

	public PassContent getUserPass() {
		return userPass;
	}

	public String getTenant() {
		return userPass.getTenant();
	}
	
	public String getSerialNumber() {
		return userPass.getSerialNumber();
	}
	
	public Binary getPassContainer() {
		return passContainer;
	}

	public Date getCreated() {
		return created;
	}
}
