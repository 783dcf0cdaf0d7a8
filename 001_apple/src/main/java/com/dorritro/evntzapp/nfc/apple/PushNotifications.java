/*
 * Sends an empty push to a device's push token at the Apple push service (setting apns.url), over
 * TLS keyed with the pass certificate from a PKCS12 keystore.
 */
package com.dorritro.evntzapp.nfc.apple;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PushNotifications {

	private final HttpClient client;

	/**
	 * A null keyStore gives an empty keystore.
	 */
	public PushNotifications(InputStream keyStore, char[] password) {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(keyStore, password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			client = HttpClient.newBuilder().sslContext(ssl).build();
		} catch (Exception e) {
			throw new RuntimeException(e.getLocalizedMessage(), e);
		}
	}

	public void sendPushNotification(String pushToken) throws Exception {
		String url = System.getProperty("apns.url", "https://api.push.apple.com") + "/3/device/" + pushToken;
		HttpRequest request = HttpRequest.newBuilder(URI.create(url))
				.POST(HttpRequest.BodyPublishers.ofString("{}"))
				.build();
		HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
		if (response.statusCode() != 200) {
			throw new Exception("Push to " + pushToken + " failed: " + response.statusCode() + " " + response.body());
		}
	}
}
