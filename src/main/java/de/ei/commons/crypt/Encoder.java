package de.ei.commons.crypt;

import org.bouncycastle.crypto.digests.GeneralDigest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.util.encoders.Base64;

/**
 * Diese Klasse enth&auml;lt Encoder.
 */
public class Encoder {

	/**
	 * Codiert ein Array von Bytes mit Base64.
	 * Kodiert alle Daten in Zeilen aus maximal 64 Zeichen.
	 * Als Zeilenumbruch wird <i>CR LF</i> verwendet.
	 * @param bb ASCII String
	 * @return Base64-String
	 */
	public static byte[] base64Encode(final byte[] bb) {
		byte[] tmp;
		byte[] buf;
		int i;
		int l;
		int j;
		int k;
		int lines;
		tmp = Base64.encode(bb);
		l = 64; // Grösse der Ausgabezeilen
		lines = ( (tmp.length - 1) / l) + 1;
		buf = new byte[tmp.length + 2 * lines];
		j = 0;
		for (i = 0; i < tmp.length; ++i) {
			buf[i + j] = tmp[i];
			k = (i + 1) % l;
			if (k == 0) {
				buf[i + ++j] = '\r';
				buf[i + ++j] = '\n';
			}
		}
		buf[tmp.length + 2 * lines - 2] = '\r';
		buf[tmp.length + 2 * lines - 1] = '\n';
		return buf;
	}

    /**
     * Erzeugt eine MD5-Pr&uuml;fsumme, die 
     * mit Base64 verschl&uuml;sselt ist.
     * @param bb	Eingabe-Byte-Array 
     * @return	Base64-String  
     */
    public static String md5base64(final byte[] bb) {
        return digestbase64(bb, new MD5Digest());
    }
    
    /**
     * Erzeugt eine SHA1-Pr&uuml;fsumme, die 
     * mit Base64 verschl&uuml;sselt ist.
     * @param bb	Eingabe-Byte-Array
     * @return	Base64-String
     */
    public static String sha1base64(final byte[] bb) {
        return digestbase64(bb, new SHA1Digest());
    }
   
    /**
     * Berechnet eine Pr&uuml;fsumme und verschl&uuml;sselt 
     * diese mit Base64
     * @param bb	Eingabe Byte-Array
     * @param digest	Algorithmus, nachdem digestiert wird.
     * @return	Base64-String
     */
    private static String digestbase64(final byte[] bb, final GeneralDigest digest) { 
        byte[] digbytes;
        byte[] b64;
        int digsiz;
        digest.update(bb, 0, bb.length);
        digsiz = digest.getDigestSize(); 
        digbytes = new byte[digsiz];
        digest.doFinal(digbytes, 0);
        b64 = Base64.encode(digbytes);
        return new String(b64);
    }
}
