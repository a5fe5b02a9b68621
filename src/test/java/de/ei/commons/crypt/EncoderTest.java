/*
 * Checks Encoder and Decoder: the CRLF line layout of Base64 output with a round trip back to the
 * bytes, and the Base64 form of MD5 and SHA-1 digests against fixed values.
 */
package de.ei.commons.crypt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class EncoderTest {

	@Test
	void base64InCrlfLinesOf64AndBack() {
		final byte[] input = new byte[100];
		for (int i = 0; i < input.length; i++) {
			input[i] = (byte) i;
		}
		final String encoded = new String(Encoder.base64Encode(input), StandardCharsets.US_ASCII);
		// 100 bytes give 136 Base64 characters, that is 64 + 64 + 8. Because the text ends in
		// CRLF, split drops the empty tail and leaves three lines.
		final String[] lines = encoded.split("\r\n");

		assertEquals(3, lines.length);
		assertEquals(64, lines[0].length());
		assertEquals(64, lines[1].length());
		assertEquals(8, lines[2].length());
		assertEquals("\r\n", encoded.substring(encoded.length() - 2));
		assertArrayEquals(input, Decoder.base64Decode(encoded.getBytes(StandardCharsets.US_ASCII)));
	}

	@Test
	void checkSums() {
		final byte[] abc = "abc".getBytes(StandardCharsets.US_ASCII);

		// Fixed expected digests for the three ASCII bytes of "abc".
		assertEquals("kAFQmDzST7DWlj99KOF/cg==", Encoder.md5base64(abc));
		assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", Encoder.sha1base64(abc));
	}
}
