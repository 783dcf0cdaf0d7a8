/*
 * The body of a device registration: the token to push to.
 */
package com.dorritro.evntzapp.nfc.apple;

public class PushToken {
	public String pushToken;
}
