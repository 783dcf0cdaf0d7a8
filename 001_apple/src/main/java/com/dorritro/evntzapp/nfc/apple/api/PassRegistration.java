/*
 * Records that one device registered for updates to one pass, with its push token, registration
 * and last-update times in epoch milliseconds, and a map of free-form attributes. equals, hashCode
 * and compareTo use only serial number, pass type identifier and device library identifier, so
 * records that differ only in token, times or attributes count as equal. The no-argument
 * constructor and setters let a framework such as Jackson rebuild an instance.
 */
package com.dorritro.evntzapp.nfc.apple.api;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PassRegistration implements Comparable<PassRegistration> {
	/**
	 * Left out of Jackson serialization and not part of equality.
	 */
	@JsonIgnore
	public String _id;
	private String passTypeIdentifier;
	private String serialNumber;
	private String deviceLibraryIdentifier;
	private String pushToken;
	private long registrationDate;
	private long lastUpdate;
	/**
	 * Starts empty; setAttributes replaces the map object itself rather than copying entries into
	 * it.
	 */
	private Map<String, Object> attributes = new HashMap<String, Object>();

	public PassRegistration() {

	}

	public PassRegistration(String passTypeIdentifier, String deviceLibraryIdentifier, String serialNumber,
			String pushToken) {
		this.passTypeIdentifier = passTypeIdentifier;
		this.deviceLibraryIdentifier = deviceLibraryIdentifier;
		this.serialNumber = serialNumber;
		this.pushToken = pushToken;
		// Both timestamps start at the same instant, so lastUpdate equals registrationDate until
		// setLastUpdate is called.
		this.registrationDate = new Date().getTime();
		this.lastUpdate = registrationDate;
	}

	public String getPassTypeIdentifier() {
		return passTypeIdentifier;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getDeviceLibraryIdentifier() {
		return deviceLibraryIdentifier;
	}

	public String getPushToken() {
		return pushToken;
	}

	public long getRegistrationDate() {
		return registrationDate;
	}
	
	public long getLastUpdate() {
		return lastUpdate;
	}
	
	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void addAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}
	
	public void setPassTypeIdentifier(String passTypeIdentifier) {
		this.passTypeIdentifier = passTypeIdentifier;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setDeviceLibraryIdentifier(String deviceLibraryIdentifier) {
		this.deviceLibraryIdentifier = deviceLibraryIdentifier;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public void setRegistrationDate(long registrationDate) {
		this.registrationDate = registrationDate;
	}
	
	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}

	/**
	 * Separates equal from unequal rather than ordering: 0 when all three identifiers match, 1
	 * otherwise, and -1 for null.
	 */
	@Override
	public int compareTo(PassRegistration o) {
		if ( o == null ) {
			return -1;
		}
		// A null in any of these three fields of this object throws NullPointerException.
		if ( serialNumber.equals(o.serialNumber) && 
			 passTypeIdentifier.equals(o.passTypeIdentifier) && 
			 deviceLibraryIdentifier.equals(o.deviceLibraryIdentifier)) {
			return 0;
		}
		return 1;
	}
	
	@Override
	public boolean equals(Object o) {
		if ( o == null ) {
			return false;
		}
		if ( !(o instanceof PassRegistration) ) {
			return false;
		}
		if ( compareTo((PassRegistration) o) == 0 ) {
			return true;
		} 
		return false;
	}

	@Override
	public int hashCode() {
		// Sums the hashes of the same three fields equals compares, so equal registrations share a
		// hash.
		return serialNumber.hashCode() + passTypeIdentifier.hashCode() + deviceLibraryIdentifier.hashCode();
	}
}
