/*
 * Checks that Arguments matches each {name} placeholder in a route template to the path segment at
 * the same position. It covers a pass path, a device's registration list and a single
 * registration. It also checks that a placeholder beyond the end of a shorter path gives null
 * instead of failing.
 */
package com.dorritro.evntzapp.nfc.apple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ArgumentsTest {

	@Test
	void mapsEachTemplateOfTheServletOntoItsPath() {
		// The segment "pass.com.acme" comes back whole, so dots do not split a segment.
		Arguments pass = new Arguments("/passes/pass.com.acme/07A01B021A201F", "/passes/{passTypeIdentifier}/{serialNumber}");
		assertEquals("pass.com.acme", pass.getArgument("passTypeIdentifier"));
		assertEquals("07A01B021A201F", pass.getArgument("serialNumber"));

		Arguments list = new Arguments("/devices/dev1/registrations/pass.com.acme", "/devices/{deviceLibraryIdentifier}/registrations/{passTypeIdentifier}");
		assertEquals("dev1", list.getArgument("deviceLibraryIdentifier"));
		assertEquals("pass.com.acme", list.getArgument("passTypeIdentifier"));
		// Only the placeholders are counted as keys; literal segments such as "devices" and
		// "registrations" are not.
		assertEquals(2, list.getKeys().size());

		Arguments register = new Arguments("/devices/dev1/registrations/pass.com.acme/S1",
				"/devices/{deviceLibraryIdentifier}/registrations/{passTypeIdentifier}/{serialNumber}");
		assertEquals("dev1", register.getArgument("deviceLibraryIdentifier"));
		assertEquals("pass.com.acme", register.getArgument("passTypeIdentifier"));
		assertEquals("S1", register.getArgument("serialNumber"));
	}

	@Test
	void givesNullForASegmentThePathLacks() {
		// The path stops after the pass type, so the serialNumber placeholder has no segment to
		// match.
		Arguments arguments = new Arguments("/passes/pass.com.acme", "/passes/{passTypeIdentifier}/{serialNumber}");
		assertEquals("pass.com.acme", arguments.getArgument("passTypeIdentifier"));
		assertNull(arguments.getArgument("serialNumber"));
	}
}
