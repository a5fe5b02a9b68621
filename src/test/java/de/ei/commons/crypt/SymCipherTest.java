/*
 * Checks that SymCipher decrypts its own output back to the clear text, and that decrypting
 * altered data yields null instead of throwing.
 */
package de.ei.commons.crypt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class SymCipherTest {

	@Test
	void encryptDecryptAndTamper() throws Exception {
		final SymCipher cipher = new SymCipher();
		final byte[] clear = "some clear text, longer than a block".getBytes(StandardCharsets.UTF_8);
		final byte[] encrypted = cipher.encrypt(clear);

		assertArrayEquals(clear, cipher.decrypt(encrypted));
		// Flips the lowest bit of the fourth byte, so decrypt must notice the change.
		encrypted[3] ^= 1;
		assertNull(cipher.decrypt(encrypted));
	}
}
