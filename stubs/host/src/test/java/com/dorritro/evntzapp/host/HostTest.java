package com.dorritro.evntzapp.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dorritro.evntzapp.nfc.apple.PassManager;
import com.dorritro.evntzapp.nfc.apple.PassTemplateResource;
import com.dorritro.evntzapp.nfc.apple.PassTemplateResourceRegistration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Starts the program as the host joins it and speaks HTTP to it, as a script, a device or a browser would.
 */
class HostTest {

	private static final String PASSES = "/applewallet/v1/devices/%s/registrations/pass.com.dorritro.evntzapp.acme";
	private static final String[] AUTHORIZATION = {"Authorization", "ApplePass acmefestivalvip0123456789"};
	private static final ObjectMapper mapper = new ObjectMapper();
	private static final HttpClient client = HttpClient.newHttpClient();
	private static Host host;

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("navajo.root", "../../root");
		host = Host.start(0);
	}

	private static HttpResponse<byte[]> send(String method, String path, String body, String... headers) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + host.port + path))
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
				.header("Content-Type", "application/json");
		if (headers.length > 0) {
			request.headers(headers);
		}
		return client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	private static HttpResponse<byte[]> create(String serialNumber, String name) throws Exception {
		return create(serialNumber, name, "festival_vip");
	}

	private static HttpResponse<byte[]> create(String serialNumber, String name, String resource) throws Exception {
		return send("POST", "/navajo/pass?tenant=acme&resource=" + resource + (serialNumber == null ? "" : "&serialNumber=" + serialNumber),
				"{\"primaryFieldLabel\":\"Name\",\"primaryFieldValue\":\"" + name + "\"}");
	}

	private static int register(String device, String serialNumber, String pushToken, String... headers) throws Exception {
		return send("POST", String.format(PASSES, device) + "/" + serialNumber, "{\"pushToken\":\"" + pushToken + "\"}", headers).statusCode();
	}

	private static int unregister(String device, String serialNumber, String... headers) throws Exception {
		return send("DELETE", String.format(PASSES, device) + "/" + serialNumber, null, headers).statusCode();
	}

	private static HttpResponse<byte[]> list(String device) throws Exception {
		return send("GET", String.format(PASSES, device), null);
	}

	@Test
	void createsASignedPassThatTheLookUpAndTheListenerKnow() throws Exception {
		HttpResponse<byte[]> created = create("C1", "Ann");
		assertEquals(200, created.statusCode());
		Map<String, byte[]> entries = new HashMap<>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(created.body()))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				entries.put(entry.getName(), zip.readAllBytes());
			}
		}
		assertEquals(Set.of("pass.json", "manifest.json", "signature", "icon.png"), entries.keySet());
		JsonNode pass = mapper.readTree(entries.get("pass.json"));
		assertEquals("C1", pass.get("serialNumber").asText());
		assertEquals("Ann", pass.at("/eventTicket/primaryFields/0/value").asText());
		assertTrue(pass.get("webServiceURL").asText().endsWith("/applewallet"));

		HttpResponse<byte[]> noSerial = create(null, "Ann");
		assertEquals(400, noSerial.statusCode());
		assertTrue(new String(noSerial.body()).contains("No serial number defined"));

		JsonNode stored = mapper.readTree(send("GET", "/navajo/pass?tenant=acme&serialNumber=C1", null).body());
		assertEquals("festival_vip", stored.get("resource").asText());
		assertEquals("Ann", stored.at("/passContent/primaryFieldValue").asText());
		assertEquals(404, send("GET", "/navajo/pass?tenant=acme&serialNumber=none", null).statusCode());
		assertTrue(host.generatedPasses.contains("C1"));
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	void storesNoPassThatCouldNotBeSigned() throws Exception {
		Properties config = new Properties();
		config.load(new FileReader("../../root/config/pass-acme-festival_vip.properties"));
		config.setProperty("name", "festival");
		PassTemplateResource noUnderscore = new PassTemplateResource();
		noUnderscore.activate((Map) config);
		PassTemplateResourceRegistration.getInstance().addPassTemplateResource(noUnderscore);
		assertEquals(500, create("F1", "Fay", "festival").statusCode());
		assertEquals(404, send("GET", "/navajo/pass?tenant=acme&serialNumber=F1", null).statusCode());
	}

	@Test
	void registersListsFetchesAndUnregistersDevices() throws Exception {
		create("R1", "Bo");
		assertEquals(401, register("r1", "R1", "t-r1"));
		assertEquals(201, register("r1", "R1", "t-r1", AUTHORIZATION));
		assertEquals(200, register("r2", "R1", "t-r2", AUTHORIZATION));

		JsonNode listed = mapper.readTree(list("r1").body());
		assertEquals("R1", listed.at("/serialNumbers/0").asText());
		assertTrue(listed.get("lastUpdated").asLong() > 0);
		assertEquals(204, list("nobody").statusCode());

		assertEquals(401, send("GET", "/applewallet/v1/passes/pass.com.dorritro.evntzapp.acme/R1", null).statusCode());
		HttpResponse<byte[]> fetched = send("GET", "/applewallet/v1/passes/pass.com.dorritro.evntzapp.acme/R1", null, AUTHORIZATION);
		assertEquals(200, fetched.statusCode());
		assertEquals("application/vnd.apple.pkpass", fetched.headers().firstValue("Content-Type").orElse(""));

		assertEquals(401, unregister("r1", "R1"));
		assertEquals(200, unregister("r2", "R1", AUTHORIZATION));
		assertEquals(200, list("r1").statusCode());
		assertEquals(200, unregister("r1", "R1", AUTHORIZATION));
		assertEquals(204, list("r1").statusCode());
	}

	@Test
	void logsAndRefusesAnUnknownPath() throws Exception {
		assertEquals(200, send("POST", "/applewallet/v1/log", "{\"logs\":[\"a log line\"]}").statusCode());
		assertEquals(400, send("POST", "/applewallet/v1/unknown", "{}").statusCode());
		assertEquals(400, send("GET", "/applewallet/v1/unknown", null).statusCode());
	}

	@Test
	void pushesToTheRegisteredDeviceWhenItsPassIsCreatedAgain() throws Exception {
		create("U1", "Cy");
		register("u1", "U1", "t-u1", AUTHORIZATION);
		long before = mapper.readTree(list("u1").body()).get("lastUpdated").asLong();
		Thread.sleep(5);
		assertEquals(200, create("U1", "Dee").statusCode());
		for (int i = 0; i < 100 && !host.pushTokens.contains("t-u1"); i++) {
			Thread.sleep(100);
		}
		assertTrue(host.pushTokens.contains("t-u1"));
		assertNotEquals(before, mapper.readTree(list("u1").body()).get("lastUpdated").asLong());
	}

	@Test
	void redirectsToTheWalletOfTheVisitorsPhone() throws Exception {
		HttpResponse<byte[]> iPhone = send("GET", "/wallet?tenant=acme", null, "User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X)");
		assertEquals(302, iPhone.statusCode());
		assertEquals("https://wallet.example.com/acme/apple", iPhone.headers().firstValue("Location").orElse(""));
		HttpResponse<byte[]> other = send("GET", "/wallet?tenant=acme", null, "User-Agent", "Mozilla/5.0 (Linux; Android 14)");
		assertEquals("https://wallet.example.com/acme/google", other.headers().firstValue("Location").orElse(""));
		assertEquals(500, send("GET", "/wallet", null).statusCode());
		assertEquals(404, send("GET", "/wallet?tenant=nobody", null).statusCode());
	}

	@Test
	void mainWritesADemoPass() throws Exception {
		File demo = new File("demo.pkpass");
		demo.delete();
		PassManager.main(new String[0]);
		assertTrue(demo.length() > 0);
		demo.delete();
	}
}
