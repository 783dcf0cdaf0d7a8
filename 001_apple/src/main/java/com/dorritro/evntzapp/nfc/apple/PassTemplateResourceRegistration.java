/*
 * Keeps a process-wide map from tenant and name to pass template, reached through a static
 * instance that activate sets and deactivate clears.
 */
package com.dorritro.evntzapp.nfc.apple;

import java.util.HashMap;
import java.util.Map;

public class PassTemplateResourceRegistration {

	public static PassTemplateResourceRegistration instance;

	public Map<String, PassTemplateResource> passTemplateResources = new HashMap<String, PassTemplateResource>();

	public void activate() {
		instance = this;
	}

	public void deactivate() {
		instance = null;
	}

	public static PassTemplateResourceRegistration getInstance() {
		return instance;
	}

	public void addPassTemplateResource(PassTemplateResource resource) {
		passTemplateResources.put(resource.getTenant() + "/" + resource.getName(), resource);
	}

	public void clearPassTemplateResource(PassTemplateResource resource) {
		passTemplateResources.remove(resource.getTenant() + "/" + resource.getName(), resource);
	}

	public PassTemplateResource getPassTemplateResource(String tenant, String name) {
		// An unknown tenant and name return null.
		return passTemplateResources.get(tenant + "/" + name);
	}
}
