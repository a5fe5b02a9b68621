package de.ei.commons.crypt;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * SymCipher
 */
public class SymCipher
{
	byte sk[] = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 } ;

	private SecretKeySpec key = null ;

	private Cipher cipher = null ;

	private MessageDigest digest = null ;

	/**
	 * Konstruktor.
     *
	 * @throws NoSuchAlgorithmException 
	 * @throws NoSuchPaddingException
	 */
	public SymCipher() throws NoSuchAlgorithmException, NoSuchPaddingException
	{
		// Create a symmetric key from the raw key bytes
		key = new SecretKeySpec( sk, "AES" ) ;

		// Retrieve a cipher for encryption using the symmetric algorithm
		// from the JCE providers
		cipher = Cipher.getInstance( "AES/ECB/PKCS5Padding" ) ;

		// Retrieve a message digest to provide a digest of the clear data
		digest = MessageDigest.getInstance( "SHA-1" ) ;
	}

    /**
     * Entschl&uuml;sselt ein Byte-Array
     *
     * @param bb	verschl&uuml;ssseltes Byte-Array
     * @return entschl&uuml;sseltes Byte-Array
     * 
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException 
     * @throws InvalidKeyException 
     * @throws ShortBufferException 
     */
	public byte[] decrypt(final byte[] bb)
			throws InvalidKeyException, IllegalBlockSizeException, ShortBufferException, BadPaddingException
    {
		int hashlen ;

        hashlen = digest.getDigestLength();
        cipher.init( Cipher.DECRYPT_MODE, key );
        // alles entschlüsseln
        byte[] clearText = new byte[ cipher.getOutputSize(bb.length) ];
        int len = 0 ;
        len += cipher.update( bb, 0, bb.length, clearText, 0 );
        len += cipher.doFinal( clearText, len );
        // Daten und angehängten Hashwert trennen und Hashwert prüfen
        byte[] result = new byte[ len - hashlen ];
        byte[] hash = new byte[ hashlen ];
        System.arraycopy(clearText, 0, result, 0, len - hashlen);
        System.arraycopy(clearText, len - hashlen, hash, 0, hashlen);
        digest.update(result);
        if (MessageDigest.isEqual(digest.digest(), hash)) {
            return result;
        }
        return null;
	}

	/**
	 * Verschlüsselt ein Byte-Array.
	 * 
	 * @param bb	Eingabe-Byte-Array
     * @return verschl&uuml;sseltes Byte-Array
     *
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException 
     * @throws InvalidKeyException 
     * @throws ShortBufferException 
	 */
	public byte[] encrypt(final byte[] bb)
			throws InvalidKeyException, IllegalBlockSizeException, ShortBufferException, BadPaddingException
	{
		int datalen;
		int hashlen;
		int len ;

		datalen = bb.length;
		hashlen = digest.getDigestLength();
		digest.update(bb);
		cipher.init( Cipher.ENCRYPT_MODE, key );
		byte[] cipherText = new byte[ cipher.getOutputSize(datalen+hashlen) ];
		len = 0 ;
		len += cipher.update( bb, 0, datalen, cipherText, 0 ) ;
		len += cipher.update( digest.digest(), 0, hashlen, cipherText, len ) ;
		cipher.doFinal( cipherText, len );
		return cipherText;
	}

}
