/*
 * Stands in for the OSGi container inside a Navajo server that loads these bundles in
 * production: it starts a MongoDB server stand-in (mongo-java-server) and an Apple push service
 * stand-in, creates and wires the components the way the container would, with one component per
 * file under <navajo.root>/config, and serves the servlets on embedded Tomcat.
 */
package com.dorritro.evntzapp.host;

import com.dexels.navajo.mongo.MongoManager;
import com.dexels.navajo.server.NavajoConfig;
import com.dorritro.evntzapp.nfc.apple.PassManager;
import com.dorritro.evntzapp.nfc.apple.PassTemplateResource;
import com.dorritro.evntzapp.nfc.apple.PassTemplateResourceRegistration;
import com.dorritro.evntzapp.wallet.WalletServletResource;
import com.dorritro.evntzapp.wallet.WalletServletResourceRegistry;
import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

public class Host {

	/**
	 * Every push token the push service stand-in received, oldest first.
	 */
	public final List<String> pushTokens = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Serial numbers of the passes the listener was told of, oldest first.
	 */
	public final List<String> generatedPasses = Collections.synchronizedList(new ArrayList<>());
	public int port;

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(System.getProperty("port", "8080")));
	}

	/**
	 * Starts everything; port 0 picks a free port, found afterwards in the port field.
	 */
	public static Host start(int port) throws Exception {
		Host host = new Host();
		InetAddress loopback = InetAddress.getLoopbackAddress();

		// 1. The MongoDB server stand-in.
		MongoServer mongoServer = new MongoServer(new MemoryBackend());
		InetSocketAddress mongoAddress = new InetSocketAddress(loopback, 0);
		mongoServer.bind(mongoAddress);

		// 2. The Apple push service stand-in.
		HttpServer push = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		push.createContext("/3/device/", exchange -> {
			String token = exchange.getRequestURI().getPath().substring("/3/device/".length());
			exchange.getRequestBody().readAllBytes();
			System.err.println("Push service stand-in received push for token: " + token);
			host.pushTokens.add(token);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		push.start();
		System.setProperty("apns.url", "http://" + loopback.getHostAddress() + ":" + push.getAddress().getPort());

		// 3. The Navajo platform.
		if (System.getProperty("navajo.root") == null) {
			System.setProperty("navajo.root", "root");
		}
		NavajoConfig navajoConfig = new NavajoConfig();
		MongoManager mongoManager = new MongoManager("mongodb://" + loopback.getHostAddress() + ":" + mongoServer.getLocalAddress().getPort());

		// 4. The components, as the OSGi container creates and binds them.
		PassManager passManager = new PassManager();
		passManager.setNavajoConfig(navajoConfig);
		passManager.setMyManager(mongoManager);
		passManager.activate(new HashMap<>());
		PassTemplateResourceRegistration passTemplates = new PassTemplateResourceRegistration();
		passTemplates.activate();
		WalletServletResourceRegistry walletResources = new WalletServletResourceRegistry();
		walletResources.activate();
		File[] configs = new File(navajoConfig.getRootPath(), "config").listFiles((dir, name) -> name.endsWith(".properties"));
		for (File config : configs) {
			Properties properties = new Properties();
			try (Reader reader = new FileReader(config)) {
				properties.load(reader);
			}
			Map<String, Object> map = new HashMap<>();
			properties.forEach((key, value) -> map.put((String) key, value));
			if (map.containsKey("instance")) {
				WalletServletResource resource = new WalletServletResource();
				resource.activate(map);
				walletResources.addWalletServletResource(resource);
			} else {
				PassTemplateResource resource = new PassTemplateResource();
				resource.activate(map);
				passTemplates.addPassTemplateResource(resource);
			}
		}
		com.dorritro.evntzapp.nfc.apple.WalletServlet appleServlet = new com.dorritro.evntzapp.nfc.apple.WalletServlet();
		appleServlet.setMyManager(passManager);
		appleServlet.activate();
		passManager.addPassListener(pass -> {
			System.err.println("Generated pass: tenant " + pass.getTenant() + ", serial number " + pass.getSerialNumber());
			host.generatedPasses.add(pass.getSerialNumber());
		});

		// 5. The servlets.
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("host-tomcat").toString());
		tomcat.setPort(port);
		Context context = tomcat.addContext("", null);
		Tomcat.addServlet(context, "apple", appleServlet);
		context.addServletMappingDecoded("/applewallet/v1/*", "apple");
		Tomcat.addServlet(context, "wallet", new com.dorritro.evntzapp.wallet.WalletServlet());
		context.addServletMappingDecoded("/wallet/*", "wallet");
		Tomcat.addServlet(context, "navajo", new NavajoScriptServlet());
		context.addServletMappingDecoded("/navajo/pass", "navajo");
		tomcat.start();
		host.port = tomcat.getConnector().getLocalPort();
		System.err.println("Serving on http://localhost:" + host.port);
		return host;
	}
}
