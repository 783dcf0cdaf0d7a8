/*
 * Stands in for a Navajo script that uses PassAdapter: load with the caller's tenant, the
 * setters, then store; kill when anything fails.
 * POST ?tenant=T&resource=R[&serialNumber=S] with a PassContent as JSON creates a pass and answers
 * its container; GET ?tenant=T&serialNumber=S answers the stored pass's content as JSON.
 */
package com.dorritro.evntzapp.host;

import com.dexels.navajo.document.types.Binary;
import com.dexels.navajo.script.api.Access;
import com.dexels.navajo.script.api.MappableException;
import com.dorritro.evntzapp.api.PassContent;
import com.dorritro.evntzapp.nfc.apple.PassAdapter;
import com.dorritro.evntzapp.nfc.apple.api.GeneratedPass;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NavajoScriptServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static final ObjectMapper objectMapper = new ObjectMapper();

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		PassAdapter adapter = new PassAdapter();
		try {
			adapter.load(new Access(request.getParameter("tenant")));
			adapter.setResource(request.getParameter("resource"));
			if (request.getParameter("serialNumber") != null) {
				adapter.setSerialNumber(request.getParameter("serialNumber"));
			}
			adapter.setPassContent(objectMapper.readValue(request.getInputStream(), PassContent.class));
			adapter.setCreatePass(true);
			adapter.store();
		} catch (MappableException e) {
			adapter.kill();
			response.sendError(400, e.getMessage());
			return;
		} catch (Exception e) {
			adapter.kill();
			throw new ServletException(e.getLocalizedMessage(), e);
		}
		Binary container = adapter.getPass().getPassContainer();
		response.setContentType(container.getMimeType());
		container.write(response.getOutputStream());
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		PassAdapter adapter = new PassAdapter();
		GeneratedPass pass;
		try {
			adapter.load(new Access(request.getParameter("tenant")));
			adapter.setSerialNumber(request.getParameter("serialNumber"));
			pass = adapter.getPass();
			adapter.store();
		} catch (Exception e) {
			adapter.kill();
			throw new ServletException(e.getLocalizedMessage(), e);
		}
		if (pass == null) {
			response.sendError(404, "No pass with serial number: " + request.getParameter("serialNumber"));
			return;
		}
		Map<String, Object> content = new HashMap<>();
		content.put("passContent", pass.getUserPass());
		content.put("resource", pass.getResource());
		content.put("created", pass.getCreated());
		response.setContentType("application/json");
		objectMapper.writeValue(response.getOutputStream(), content);
	}
}
