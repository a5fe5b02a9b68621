/*
 * Checks DumpTools in three parts: escaping strings so they hold no newline or tab, and reading
 * them back; converting dumped dates, timestamps, numbers and booleans; and reading
 * count-prefixed, tab-separated lists and maps. Malformed dumps must be rejected with
 * LoadException.
 */
package de.ei.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.ei.commons.exception.LoadException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DumpToolsTest {

	@Test
	void valuesAreDumpedAndReadBack() throws LoadException {
		// Holds a real backslash, newline and tab, plus a backslash followed by n and one followed
		// by t. The round trip therefore fails unless backslashes themselves are escaped.
		final String text = "a\\b\nc\td C:\\new\\tab";
		final String dumped = DumpTools.dump(text);

		assertFalse(dumped.contains("\n") || dumped.contains("\t"));
		assertEquals(text, DumpTools.toStringReplaceEsc(dumped));
		// A dumped null reads back as null, not as text.
		assertNull(DumpTools.toStringReplaceEsc(DumpTools.dump((String) null)));
		assertEquals(new Date(1234567L), DumpTools.toDate(DumpTools.dump(new Date(1234567L))));
		assertEquals(new Timestamp(7654321L), DumpTools.toTimestamp(DumpTools.dump(new Timestamp(7654321L))));
		assertNull(DumpTools.toDate(DumpTools.dump((Date) null)));
		assertEquals(Boolean.TRUE, DumpTools.toBoolean("true"));
		assertNull(DumpTools.toBoolean("null"));
		// "0x10" reads as 16, so a hex prefix is accepted; "null" and "" give null.
		assertEquals(Integer.valueOf(16), DumpTools.toInteger("0x10"));
		assertEquals(Long.valueOf(-5L), DumpTools.toLong("-5"));
		assertEquals(Byte.valueOf((byte) 7), DumpTools.toByte("7"));
		assertNull(DumpTools.toInteger(""));
	}

	@Test
	void listsAndMapsWithTheRest() throws LoadException {
		final List<String> list = new ArrayList<String>();
		final Map<String, String> map = new LinkedHashMap<String, String>();

		// Format: a count, then that many elements, all tab-separated. The method returns the text
		// after them, here "x\ty", or null when nothing follows.
		assertEquals("x\ty", DumpTools.loadStringList("2\ta\tb\tx\ty", list));
		assertEquals(List.of("a", "b"), list);
		assertNull(DumpTools.loadStringList("1\tc", list));
		assertEquals("rest", DumpTools.loadStringList("0\trest", list));
		// For maps the count is of key-value pairs, so 2 consumes four fields before "rest".
		assertEquals("rest", DumpTools.loadStringMap("2\tk1\tv1\tk2\tv2\trest", map));
		assertEquals(Map.of("k1", "v1", "k2", "v2"), map);
		assertEquals("b\tc", DumpTools.stripFirstElem("a\tb\tc"));
		// Without a tab there is no rest, so the result is null.
		assertNull(DumpTools.stripFirstElem("a"));
	}

	@Test
	void badDumpsThrow() {
		// The cases are: fewer elements or pairs than the count, a count with no elements, a
		// non-numeric count, and number or date text that cannot be parsed.
		assertThrows(LoadException.class, () -> DumpTools.loadStringList("3\ta\tb", new ArrayList<String>()));
		assertThrows(LoadException.class, () -> DumpTools.loadStringList("2", new ArrayList<String>()));
		assertThrows(LoadException.class, () -> DumpTools.loadStringMap("2\tk1\tv1", new LinkedHashMap<String, String>()));
		assertThrows(LoadException.class, () -> DumpTools.loadStringList("x\ta", new ArrayList<String>()));
		assertThrows(LoadException.class, () -> DumpTools.toLong("12a"));
		assertThrows(LoadException.class, () -> DumpTools.toDate("yesterday"));
	}
}
