/*
 * The answer to a device's list of its passes: their serial numbers and when they last changed.
 */
package com.dorritro.evntzapp.nfc.apple;

import java.util.ArrayList;
import java.util.List;

public class SerialNumbersForPassesResponse {

	private List<String> serialNumbers = new ArrayList<>();
	private String lastUpdated;

	public void addSerialNumber(String serialNumber) {
		serialNumbers.add(serialNumber);
	}

	public List<String> getSerialNumbers() {
		return serialNumbers;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}
}
