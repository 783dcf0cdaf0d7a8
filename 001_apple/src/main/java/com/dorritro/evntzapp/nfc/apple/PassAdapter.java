/*
 * Exposes pass creation and lookup to a script as a Mappable. load records the caller's tenant,
 * and setResource uses that tenant to pick a template. setCreatePass then renders and stores a
 * pass from the collected content, and getPass returns it afterwards. Because setResource and
 * setCreatePass both read tenant, load has to run before them.
 */
package com.dorritro.evntzapp.nfc.apple;

import com.dexels.navajo.document.types.Binary;
import com.dexels.navajo.script.api.Access;
import com.dexels.navajo.script.api.AccessException;
import com.dexels.navajo.script.api.Mappable;
import com.dexels.navajo.script.api.MappableException;
import com.dorritro.evntzapp.api.PassContent;
import com.dorritro.evntzapp.nfc.apple.api.GeneratedPass;

public class PassAdapter implements Mappable {
	public GeneratedPass pass;
	public PassContent passContent;
	private String serialNumber;
	private String tenant;
	
	private PassTemplateResource passTemplateResource;
	
	public void setResource(String resource) {
		passTemplateResource = PassTemplateResourceRegistration.getInstance().getPassTemplateResource(tenant, resource);
	}
	
	public void setPassContent(PassContent p) {
		this.passContent = p;
	}
	
	/**
	 * The argument is ignored; calling the setter is what triggers generation. A serial number set
	 * on the adapter overrides one already in the content. Without either, the call fails before
	 * anything is rendered.
	 */
	public void setCreatePass(boolean b) throws Exception {
		PassManager myPassManager = PassManager.getInstance();
		if(passContent==null) {
			passContent = new PassContent();
		}
		if(serialNumber!=null) {
			passContent.setSerialNumber(serialNumber);
		}
		if(passContent.getSerialNumber()==null) {
			throw new MappableException("No serial number defined");
		}
		passContent.setTenant(tenant);
		GeneratedPass result = myPassManager.generatePass(passContent, passTemplateResource);
		Binary passContainer = result.getPassContainer();
		passContainer.setExtension(PassManager.PASS_EXTENSION_NAME);
		passContainer.setMimeType(PassManager.PASS_MIME_TYPE);
		this.pass = result;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	/**
	 * If no pass was generated in this instance, falls back to the stored record for serialNumber,
	 * which is null when none exists.
	 */
	public GeneratedPass getPass() {
		if(pass==null) {
			return getPass(serialNumber);
		} else {
			return pass;
		}
	}

	private GeneratedPass getPass(String serialNumber) {
		PassManager myPassManager = PassManager.getInstance();
		return myPassManager.getPublishedPass(serialNumber,"");
	}

	@Override
	public void load(Access access) throws MappableException, AccessException {
		this.tenant=access.getTenant();
	}

	@Override
	public void store() throws MappableException, AccessException {
	}

	@Override
	public void kill() {
	}
	
}
