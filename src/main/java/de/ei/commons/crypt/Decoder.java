package de.ei.commons.crypt;

import org.bouncycastle.util.encoders.Base64;

/**
 * Diese Klasse enthält Decoder.
 */
public class Decoder
{
	/**
	 * Decodes a Base64 byte/character-Array.
	 * From RFC 2045: "Although CRs and LFs 
	 * are allowed within the encoded form of 
	 * the base64 transfer-encoded data, they 
	 * must be ignored when decoding." And 
	 * therefor everything is fine, if encoded data
	 * is inserted.
	 * @param bb Base64-encoded data
	 * @return decoded data
	 */
	public static byte[] base64Decode(final byte[] bb)
	{
		return Base64.decode( bb );
	}
}
