/*
 * Sends each request to a tenant's wallet redirect link: the tenant is read from the X-Tenant
 * header or else the tenant parameter, its resource is looked up in the shared registry, and the
 * User-Agent picks the Apple or Google link.
 */
package com.dorritro.evntzapp.wallet;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public class WalletServlet extends HttpServlet {

	private static final long serialVersionUID = -5007227848022411889L;

	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String userAgent = request.getHeader("User-Agent");
        String tenant = request.getHeader("X-Tenant");
        // If no header is set, get tenant from query
        if(tenant == null) {
        	tenant = request.getParameter("tenant");
        }
        // Neither the header nor the parameter is present, so reply 500 and stop.
        if(tenant == null) {
        	response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Could not find tenant");
        	return;
        }
        WalletServletResource walletServletResource = WalletServletResourceRegistry.getInstance().getWalletServletResource(tenant);
        if(walletServletResource == null) {
        	response.sendError(HttpServletResponse.SC_NOT_FOUND, "Could not find resource for tenant: " + tenant);
        	return;
        }
        // The match ignores case, so a User-Agent containing "iPad" goes to Apple, while a missing
        // User-Agent or any other device gets Google.
        if (userAgent != null && (userAgent.toLowerCase().contains("iphone") || userAgent.toLowerCase().contains("ipad") || userAgent.toLowerCase().contains("ipod"))) {
        	String link = walletServletResource.getRedirectLinkApple();
            response.sendRedirect(link);
        }
        else  {
        	String link = walletServletResource.getRedirectLinkGoogle();
            response.sendRedirect(link);
        }
    }
}
