/*
 * Checks Password: a hash made from a password is accepted as a salted hash and matches only that
 * password; malformed hashes and a bad salt are rejected.
 */
package de.ei.commons.crypt;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PasswordTest {

	@Test
	void hashIsMadeAndChecked() {
		final String hash = Password.getHashedPwd("secret");

		assertTrue(Password.checkSaltedHash(hash));
		assertTrue(Password.checkPwd(hash, "secret"));
		assertFalse(Password.checkPwd(hash, "wrong"));
		assertFalse(Password.checkPwd(hash, ""));
	}

	@Test
	void malformedHashesAndSalts() {
		assertFalse(Password.checkSaltedHash(":abc:9RS9m7pM0sO9otRJ"));
		assertFalse(Password.checkSaltedHash(null));
		// checkSaltedHash answers false for a malformed hash, while checkPwd throws
		// IllegalArgumentException for it and for an empty hash.
		assertThrows(IllegalArgumentException.class, () -> Password.checkPwd(":abc:9RS9m7pM0sO9otRJ", "secret"));
		assertThrows(IllegalArgumentException.class, () -> Password.checkPwd("", "secret"));
		// The two-argument form rejects the salt "short" with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> Password.getHashedPwd("secret", "short"));
	}
}
