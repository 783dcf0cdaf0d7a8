/*
 * Stands in for the Navajo platform's Binary: an in-memory byte content with a mime type and an
 * extension. Bytes written to getOutputStream become the content.
 */
package com.dexels.navajo.document.types;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Binary {

	private final ByteArrayOutputStream content = new ByteArrayOutputStream();
	private String mimeType;
	private String extension;

	public OutputStream getOutputStream() {
		return content;
	}

	public void write(OutputStream os) throws IOException {
		content.writeTo(os);
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
