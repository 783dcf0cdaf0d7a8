/*
 * Contract for a pass backend: replacing a pass's content by serial number, adding and removing
 * PassListener subscriptions, looking up a published pass, and listing or removing device
 * registrations.
 */
package com.dorritro.evntzapp.nfc.apple.api;

import com.dorritro.evntzapp.api.PassContent;

import java.util.List;

public interface PassManagerInterface {

	public void updatePass(String serialNumber, PassContent updatedPass);

	public void addPassListener(PassListener pl);

	public void removePassListener(PassListener pl);

	public GeneratedPass getPublishedPass(String serialNumber, String passTypeIdentifier);

	public void removeRegistration(String deviceLibraryIdentifier, String serialNumber, String passTypeIdentifier);

	public List<PassRegistration> getRegistrations(String deviceLibraryIdentifier, String passTypeIdentifier);
}
