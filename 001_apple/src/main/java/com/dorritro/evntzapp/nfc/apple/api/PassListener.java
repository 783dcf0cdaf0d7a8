/*
 * Callback through which a listener receives a generated pass.
 */
package com.dorritro.evntzapp.nfc.apple.api;

public interface PassListener {
	public void onGeneratedPass(GeneratedPass pass);
}
