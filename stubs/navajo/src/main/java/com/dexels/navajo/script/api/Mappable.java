/*
 * Stands in for the Navajo platform's Mappable: an adapter a script loads, sets and stores.
 */
package com.dexels.navajo.script.api;

public interface Mappable {

	public void load(Access access) throws MappableException, AccessException;

	public void store() throws MappableException, AccessException;

	public void kill();
}
