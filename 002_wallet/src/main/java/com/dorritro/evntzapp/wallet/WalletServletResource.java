/*
 * Holds one tenant's Apple and Google redirect links, which the servlet reads once activate has
 * filled them from a config map.
 */
package com.dorritro.evntzapp.wallet;

import java.util.Map;

public class WalletServletResource {

	private String redirectLinkApple;
	private String redirectLinkGoogle;
	private String tenant;
		
	public void activate(Map<String, Object> config) {
		// The "instance" entry becomes this resource's registry key.
		tenant = (String) config.get("instance");
		
		this.redirectLinkApple = (String) config.get("redirect_link_apple");
		this.redirectLinkGoogle = (String) config.get("redirect_link_google");	
		
	}

	public String getRedirectLinkApple() {
		return redirectLinkApple;
	}

	public String getRedirectLinkGoogle() {
		return redirectLinkGoogle;
	}

	public String getTenant() {
		return tenant;
	}

}
