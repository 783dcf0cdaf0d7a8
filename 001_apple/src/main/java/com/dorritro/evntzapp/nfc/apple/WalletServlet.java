/*
 * Serves the device-facing web-service endpoints for generated passes. doGet, doPost and doDelete
 * pick a handler by looking for a keyword in the request's path info, read path variables through
 * an Arguments template, and hand storage and pass building to the injected PassManager.
 * Registration, unregistration and pass download first check the Authorization header against the
 * token of the pass's template in isAuthorized, which has already sent 401 when it returns false.
 * setMyManager must run before requests arrive, since every handler except processLog dereferences
 * myManager; clearMyManager sets it back to null.
 */
package com.dorritro.evntzapp.nfc.apple;

import com.dexels.navajo.document.types.Binary;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorritro.evntzapp.nfc.apple.api.GeneratedPass;
import com.dorritro.evntzapp.nfc.apple.api.PassRegistration;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WalletServlet extends HttpServlet {

	private static final long serialVersionUID = 4758452880185730175L;

	/**
	 * One Jackson mapper shared by all requests; it writes the serial-number response and parses
	 * the push-token body.
	 */
	private static final ObjectMapper objectMapper = new ObjectMapper();
	private static final Logger logger = LoggerFactory.getLogger(WalletServlet.class);

	/**
	 * Backend for registrations and pass archives; null until setMyManager runs and again after
	 * clearMyManager.
	 */
	private PassManager myManager;

	public void activate() {
	}

	public void clearMyManager() {
		myManager = null;
	}

	public void setMyManager(PassManager myManager) {
		this.myManager = myManager;
	}

	/**
	 * A device authenticates with "ApplePass " and the authentication token of the pass's template;
	 * anything else, or an unknown pass, is answered 401.
	 */
	private boolean isAuthorized(GeneratedPass gp, String authorization, HttpServletResponse response) throws IOException {
		// A null pass yields a null resource, so an unknown serial number lands in the 401 branch
		// instead of throwing.
		PassTemplateResource resource = gp == null ? null : PassTemplateResourceRegistration.getInstance().getPassTemplateResource(gp.getTenant(), gp.getResource());
		// The comparison is an exact string match of the scheme word, one space and the token; a
		// missing header is null and never matches.
		if (resource != null && ("ApplePass " + resource.getAuthenticationToken()).equals(authorization)) {
			return true;
		}
		response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
		return false;
	}

	/**
	 * Lists the serial numbers that a device has registered for one pass type; no token check is
	 * made here, and an empty list answers 204 with no body.
	 */
	private void processGetRegistrations(Arguments arguments, HttpServletRequest request, HttpServletResponse response)
			throws IOException {

		String deviceLibraryIdentifier = arguments.getArgument("deviceLibraryIdentifier");
		String passTypeIdentifier = arguments.getArgument("passTypeIdentifier");

		String authorization = request.getHeader("Authorization");
		System.err.println("\n\n*************************************************************");
		System.err.println("In processGetRegistrations");
		// Only whether the header was present is printed, never its value.
		System.err.println("authorization: " + (authorization != null ? "[redacted]" : null));
		System.err.println("passTypeIdentifier: " + passTypeIdentifier);
		System.err.println("deviceLibraryIdentifier: " + deviceLibraryIdentifier);
		OutputStream os = response.getOutputStream();

		List<PassRegistration> allPasses = myManager.getRegistrations(deviceLibraryIdentifier, passTypeIdentifier);
		if (allPasses.size() > 0) {
			SerialNumbersForPassesResponse pdr = new SerialNumbersForPassesResponse();
			// Report the oldest last-update timestamp of all registrations
			long oldestUpdate = new Date().getTime();
			// Example: registrations last updated at 1000 and 1500 with a current time of 2000
			// report 1000; because the start value is now, an update time later than now is never
			// reported.
			for (PassRegistration pr : allPasses) {
				pdr.addSerialNumber(pr.getSerialNumber());
				System.err.println("Processing pr: " + pr.getSerialNumber() + ", lastupdate: " + pr.getLastUpdate());
				if (pr.getLastUpdate() < oldestUpdate) {
					oldestUpdate = pr.getLastUpdate();
				}
			}
			// The timestamp is sent as a decimal string of epoch milliseconds.
			pdr.setLastUpdated("" + oldestUpdate);
			objectMapper.writeValue(os, pdr);
			os.close();
			response.setStatus(HttpServletResponse.SC_OK);
		} else {
			response.setStatus(HttpServletResponse.SC_NO_CONTENT);
		}
	}

	/**
	 * Sends the pass archive for one serial number after the token check, with a pkpass content
	 * type and a Last-Modified header of the current time.
	 */
	private void processGetUpdatedPass(Arguments arguments, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String passTypeIdentifier = arguments.getArgument("passTypeIdentifier");
		String serialNumber = arguments.getArgument("serialNumber");
		String authorization = request.getHeader("Authorization");
		System.err.println("\n\n*************************************************************");
		System.err.println("In processGetUpdatedPass");
		System.err.println("authorization: " + (authorization != null ? "[redacted]" : null));
		System.err.println("passTypeIdentifier: " + passTypeIdentifier);
		System.err.println("serialNumber: " + serialNumber);

		GeneratedPass gp = myManager.getPublishedPass(serialNumber, passTypeIdentifier);
		// isAuthorized has already sent 401, so the handler only returns.
		if (!isAuthorized(gp, authorization, response)) {
			return;
		}
		// The same template lookup is repeated because isAuthorized returns only a boolean; a null
		// result here answers 404.
		PassTemplateResource resource = PassTemplateResourceRegistration.getInstance().getPassTemplateResource(gp.getTenant(), gp.getResource());
		if (resource == null) {
			System.err.println("Could not find PassTemplateResource for: " + gp.getTenant() + "/" + gp.getResource());
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "No template for this pass");
			return;
		}
		PassRegistration pr = myManager.getRegistration(serialNumber, passTypeIdentifier);
		System.err.println("Found balance: "+(pr != null ? pr.getAttribute("balance") : null));
		// Unboxes the stored balance attribute and falls back to 0 when there is no registration
		// or no such attribute; a stored value that is not a Double throws ClassCastException. The
		// value is only printed.
		double balance = pr != null && pr.getAttribute("balance") != null ? (Double) pr.getAttribute("balance") : 0;
		// PassManager produces the archive bytes from the published pass and its template.
		Binary updatedPass = myManager.updatePass(gp, resource);
		System.err.println("Updated balance to: "+balance);
		OutputStream os = response.getOutputStream();

		response.setContentType("application/vnd.apple.pkpass");
		// HTTP date form, fixed to GMT and US English day and month names so the header does not
		// follow the server's locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		response.setHeader("Last-Modified", dateFormat.format(new Date()));
		updatedPass.write(os);
		os.close();
		response.setStatus(HttpServletResponse.SC_OK);
	}

	/**
	 * Reads the whole body as UTF-8 and prints it; no status is set, so the container's default
	 * applies.
	 */
	private void processLog(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String text = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		System.err.println("\n\n*************************************************************");
		System.err.println("In processLog: " + text);
	}

	/**
	 * Registers a device for updates of one pass; the body is JSON whose pushToken field is read
	 * through PushToken.
	 */
	private void processRegisterWallet(Arguments arguments, HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		String passTypeIdentifier = arguments.getArgument("passTypeIdentifier");
		String serialNumber = arguments.getArgument("serialNumber");
		String deviceLibraryIdentifier = arguments.getArgument("deviceLibraryIdentifier");
		String authorization = request.getHeader("Authorization");

		// Data is encoded as JSON
		String text = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		System.err.println("\n\n*************************************************************");
		System.err.println("In processRegisterWallet: " + text);
		System.err.println("authorization: " + (authorization != null ? "[redacted]" : null));
		System.err.println("passTypeIdentifier: " + passTypeIdentifier);
		System.err.println("serialNumber: " + serialNumber);
		System.err.println("deviceLibraryIdentifier: " + deviceLibraryIdentifier);
		System.err.println("pushToken: " + text);
		if (!isAuthorized(myManager.getPublishedPass(serialNumber, passTypeIdentifier), authorization, response)) {
			return;
		}
		// Jackson parse errors are IOExceptions, so a malformed body leaves this method as an
		// exception.
		PushToken pt = objectMapper.readValue(text, PushToken.class);
		// The new registration stamps both its registration date and its last update with the
		// current time.
		PassRegistration pr = new PassRegistration(passTypeIdentifier, deviceLibraryIdentifier, serialNumber, pt.pushToken);
		// insertRegistration returning true gives 201 Created, false gives 200.
		if (myManager.insertRegistration(pr)) {
			response.setStatus(HttpServletResponse.SC_CREATED);
		} else {
			response.setStatus(HttpServletResponse.SC_OK);
		}
	}

	/**
	 * Removes one device's registration for a pass after the same token check, and answers 200
	 * whenever the check passes.
	 */
	private void processUnRegisterWallet(Arguments arguments, HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		String passTypeIdentifier = arguments.getArgument("passTypeIdentifier");
		String serialNumber = arguments.getArgument("serialNumber");
		String deviceLibraryIdentifier = arguments.getArgument("deviceLibraryIdentifier");
		String authorization = request.getHeader("Authorization");

		String text = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		System.err.println("\n\n*************************************************************");
		System.err.println("In processUnRegisterWallet: " + text);
		System.err.println("authorization: " + (authorization != null ? "[redacted]" : null));
		System.err.println("passTypeIdentifier: " + passTypeIdentifier);
		System.err.println("serialNumber: " + serialNumber);
		System.err.println("deviceLibraryIdentifier: " + deviceLibraryIdentifier);
		if (!isAuthorized(myManager.getPublishedPass(serialNumber, passTypeIdentifier), authorization, response)) {
			return;
		}
		myManager.removeRegistration(deviceLibraryIdentifier, serialNumber, passTypeIdentifier);
		response.setStatus(HttpServletResponse.SC_OK);
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// A missing path info becomes an empty string, which matches no keyword and ends in 400.
		String path = Objects.toString(request.getPathInfo(), "");
		System.err.println("path: " + path);

		String template = null;

		// Matching is a substring test anywhere in the path and "passes" is tried first, so a path
		// containing both keywords goes to the pass download.
		if (path.indexOf("passes") != -1) {
			template = "/passes/{passTypeIdentifier}/{serialNumber}";
			Arguments arguments = new Arguments(path, template);
			try {
				processGetUpdatedPass(arguments, request, response);
			} catch (Exception e) {
				// Any failure from the download handler, checked or unchecked, is wrapped so it
				// fits doGet's declared exceptions.
				throw new ServletException(e.getLocalizedMessage(), e);
			}
		} else if (path.indexOf("devices") != -1) {
			template = "/devices/{deviceLibraryIdentifier}/registrations/{passTypeIdentifier}";
			Arguments arguments = new Arguments(path, template);
			processGetRegistrations(arguments, request, response);
		} else {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Invalid request");
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String path = Objects.toString(request.getPathInfo(), "");
		System.err.println("path: " + path);

		// A path containing "devices" registers a device; otherwise a path containing "log" only
		// prints the body.
		if (path.indexOf("devices") != -1) {
			String template = "/devices/{deviceLibraryIdentifier}/registrations/{passTypeIdentifier}/{serialNumber}";
			Arguments arguments = new Arguments(path, template);
			processRegisterWallet(arguments, request, response);
		} else if (path.indexOf("log") != -1) {
			processLog(request, response);
		} else {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Invalid request");
		}
	}

	@Override
	protected void doDelete(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String path = Objects.toString(request.getPathInfo(), "");

		System.err.println("path: " + path);

		// DELETE routes only to unregistration; every other path answers 400.
		if (path.indexOf("devices") != -1) {
			String template = "/devices/{deviceLibraryIdentifier}/registrations/{passTypeIdentifier}/{serialNumber}";
			Arguments arguments = new Arguments(path, template);
			processUnRegisterWallet(arguments, request, response);
		} else {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Invalid request");
		}
	}

	/**
	 * Prints an uppercase identifier made of the prefix and the hex form of a number left-padded
	 * with zeros to 12 digits; e.g. 255 gives "ff", padded to "0000000000ff", printed as
	 * "070000000000FF". Hex longer than 12 digits is not cut.
	 */
	public static void main(String[] args) {
		String prefix = "07";
		String incHex = Long.toHexString(176037859827730L);
		incHex = String.format("%12s", incHex).replace(' ', '0');
		String passId = (prefix+incHex).toUpperCase();
		System.err.println(passId);
	}
}
