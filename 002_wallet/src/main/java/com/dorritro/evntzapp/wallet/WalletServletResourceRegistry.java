/*
 * Keeps a process-wide map from tenant to resource, reached through a static instance that
 * activate sets and deactivate clears; resources are added and removed by their tenant, and
 * clearing one that a newer resource has replaced leaves the newer one.
 */
package com.dorritro.evntzapp.wallet;

import java.util.HashMap;
import java.util.Map;

public class WalletServletResourceRegistry {

	public static WalletServletResourceRegistry instance;
	
	public Map<String, WalletServletResource> walletServletResources = new HashMap<String, WalletServletResource>();

	public void activate() {
		instance = this;
	}

	public void deactivate() {
		instance = null;
	}

	public static WalletServletResourceRegistry getInstance() {
		return instance;
	}
	  
	public void addWalletServletResource(WalletServletResource walletServletResource) {
		// A second resource with the same tenant replaces the first.
		walletServletResources.put(walletServletResource.getTenant(), walletServletResource);
	}

	public void clearWalletServletResource(WalletServletResource walletServletResource) {
		walletServletResources.remove(walletServletResource.getTenant(), walletServletResource);
	}
	
	public WalletServletResource getWalletServletResource(String tenant) {
		// An unknown tenant returns null.
		return walletServletResources.get(tenant);
	}
	
}
