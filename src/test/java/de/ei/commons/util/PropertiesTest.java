/*
 * Checks Properties created from a bundle name, from a stream, or from a name with a locale. It
 * covers stored values, defaults for missing or unparsable keys, and the marker returned for a
 * missing key when no default is given.
 */
package de.ei.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class PropertiesTest {

	@Test
	void settingsByNameWithDefaults() {
		final Properties props = Properties.getInstance("de.ei.commons.util.test");

		assertEquals("hello", props.getString("test", "default"));
		assertEquals("default", props.getString("missing", "default"));
		// Without a default, a missing key comes back wrapped in exclamation marks.
		assertEquals("!missing!", props.getString("missing"));
		assertEquals(7, props.getInt("counter", 10));
		assertEquals(10, props.getInt("missing", 10));
		// A value that does not parse as an int falls back to the default.
		assertEquals(10, props.getInt("bad", 10));
		assertTrue(props.getBoolean("flag", false));
		assertTrue(props.getBoolean("missing", true));
		// A bundle name with no resource gives the defaults instead of failing.
		assertEquals("default", Properties.getInstance("de.ei.commons.util.none").getString("test", "default"));
	}

	@Test
	void settingsByStreamAndByLocale() {
		final Properties stream = Properties.getInstance(
				new ByteArrayInputStream("counter=3\n".getBytes(StandardCharsets.ISO_8859_1)));

		assertEquals(3, stream.getInt("counter", 10));
		assertFalse(stream.getBoolean("missing", false));
		assertEquals("Hallo", Properties.getInstance("de.ei.commons.util.test", Locale.GERMANY).getString("greeting"));
		// Keys of the base bundle still resolve under Locale.GERMANY.
		assertEquals("hello", Properties.getInstance("de.ei.commons.util.test", Locale.GERMANY).getString("test"));
	}
}
