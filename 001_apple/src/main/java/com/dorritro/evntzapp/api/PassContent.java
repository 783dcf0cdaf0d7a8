/*
 * The content of one pass: its serial number, tenant and the label and value of each field.
 */
package com.dorritro.evntzapp.api;

/**
 * A plain mutable bean with no constructor logic and no validation: every field starts as null and
 * keeps whatever its setter last stored, including null or an empty string. The host reads it from
 * a JSON body with Jackson, which binds keys through these getter and setter names. So the keys
 * are spelled exactly as the accessors are, such as "primaryFieldLabel" or "auxilaryField1Value",
 * and renaming an accessor changes which JSON key fills the field.
 */
public class PassContent {
	/**
	 * Nothing here requires a serial number. A pass built from a bean whose serial number is still
	 * null has to be caught by whoever consumes it.
	 */
	private String serialNumber;
	private String tenant;
	/**
	 * The display slots are label/value pairs with nothing tying the two halves together, so a
	 * label without a value, or a value without a label, is accepted.
	 */
	private String headerLabel;
	private String headerValue;
	private String primaryFieldLabel;
	private String primaryFieldValue;
	/**
	 * There are exactly two numbered secondary slots and two numbered auxiliary slots rather than
	 * a list. A third slot would need new fields and accessors, and a new JSON key.
	 */
	private String secondaryField1Label;
	private String secondaryField1Value;
	private String secondaryField2Label;
	private String secondaryField2Value;
	private String auxilaryField1Label;
	private String auxilaryField1Value;
	private String auxilaryField2Label;
	private String auxilaryField2Value;

	/**
	 * Each getter returns the stored reference as is, so it gives null for any field whose setter
	 * was never called.
	 */
	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getTenant() {
		return tenant;
	}

	public void setTenant(String tenant) {
		this.tenant = tenant;
	}

	public String getHeaderLabel() {
		return headerLabel;
	}

	public void setHeaderLabel(String headerLabel) {
		this.headerLabel = headerLabel;
	}

	public String getHeaderValue() {
		return headerValue;
	}

	public void setHeaderValue(String headerValue) {
		this.headerValue = headerValue;
	}

	public String getPrimaryFieldLabel() {
		return primaryFieldLabel;
	}

	public void setPrimaryFieldLabel(String primaryFieldLabel) {
		this.primaryFieldLabel = primaryFieldLabel;
	}

	public String getPrimaryFieldValue() {
		return primaryFieldValue;
	}

	public void setPrimaryFieldValue(String primaryFieldValue) {
		this.primaryFieldValue = primaryFieldValue;
	}

	public String getSecondaryField1Label() {
		return secondaryField1Label;
	}

	public void setSecondaryField1Label(String secondaryField1Label) {
		this.secondaryField1Label = secondaryField1Label;
	}

	public String getSecondaryField1Value() {
		return secondaryField1Value;
	}

	public void setSecondaryField1Value(String secondaryField1Value) {
		this.secondaryField1Value = secondaryField1Value;
	}

	public String getSecondaryField2Label() {
		return secondaryField2Label;
	}

	public void setSecondaryField2Label(String secondaryField2Label) {
		this.secondaryField2Label = secondaryField2Label;
	}

	public String getSecondaryField2Value() {
		return secondaryField2Value;
	}

	public void setSecondaryField2Value(String secondaryField2Value) {
		this.secondaryField2Value = secondaryField2Value;
	}

	public String getAuxilaryField1Label() {
		return auxilaryField1Label;
	}

	public void setAuxilaryField1Label(String auxilaryField1Label) {
		this.auxilaryField1Label = auxilaryField1Label;
	}

	public String getAuxilaryField1Value() {
		return auxilaryField1Value;
	}

	public void setAuxilaryField1Value(String auxilaryField1Value) {
		this.auxilaryField1Value = auxilaryField1Value;
	}

	public String getAuxilaryField2Label() {
		return auxilaryField2Label;
	}

	public void setAuxilaryField2Label(String auxilaryField2Label) {
		this.auxilaryField2Label = auxilaryField2Label;
	}

	public String getAuxilaryField2Value() {
		return auxilaryField2Value;
	}

	public void setAuxilaryField2Value(String auxilaryField2Value) {
		this.auxilaryField2Value = auxilaryField2Value;
	}
}
