package de.ei.commons.crypt;

import de.ei.commons.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.text.RandomStringGenerator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eine Hilfsklasse zum Pr&uuml;fen von gesalzenen Passw&ouml;rtern.
 * 
 * Es wird das Salzen von Passw&ouml;rtern unterst&uuml;tzt. Die Notation
 * ist wie folgt:
 * 
 * <pre>:hashed_password:salt</pre>
 * 
 * Das <i>Salz</i> (<b>salt</b>) besteht aus 16 Zeichen.
 * Das Passwort (<b>password</b>) wird mit diesem <i>Salz</i> versehen
 * und anschlie&szlig;end der daraus resultierende String MD5-verschl&uuml;sselt.
 */
public class Password
{
	/** 
	 * Anzahl der Zeichen für das Salz.
	 */
	private static final int SALT_LEN = 16;

    /** 
     * Regul&auml;re Ausdruck zur Bestimmung von <i>salted password</i> und <i>salt</i>.
     */
    private static final String SALT_REGEX = ":([0-9a-f]{32}):([\\w]{" + SALT_LEN + "})";

    /** 
     * Logger
     */
    private final static Logger LOGGER = LoggerFactory.getLogger(Password.class);

    /** 
     * Regul&auml;res Ausdruck im Passwortfeld
     */
    private final static Pattern pwdPattern = Pattern.compile(SALT_REGEX);

    /**
     * Berechnet einen gesalzenen Hash-Code.
     * 
     * Dabei wird folgendermaßen verfahren:
     * 
     * <ul>
     *   <li>Ein Zufallswert wird generiert. Dieser
     *   ist 16 Zeichen lang und setzt sich aus den Zeichen <i>a</i>
     *   bis <i>z</i>, <i>A</i> bis <i>Z</i> und <i>0</i> bis <i>9</i>
     *   zusammen.</li>
     *   <li>Der Zufallswert wird an das Passwort angef&uuml;gt</li>
     * </ul>
     *
     * @param password Passwort
     * @return Hash-String im Format <code>:hash:salt</code>
     */
    public static String getHashedPwd(String password) {
        final char[][] alphanum = {
                new char[] {'a', 'z'}, new char[] {'A', 'Z'}, new char[] {'0', '9'}
            };
            final String salt;
            final String hashed;
            
            salt = new RandomStringGenerator.Builder().withinRange(alphanum).build().generate(SALT_LEN);
            hashed = ':' + getHashedPwd(password, salt) + ':' + salt;
            LOGGER.debug("getHashedPwd( xxx  ): " + hashed);
            
            return hashed;
    }
    
    /**
     * Berechnet den Hash-Wert eines Passwortes auf Basis eines vorgegebenen Salzes. 
     * @param  password Passwort
     * @param  salt Salz (16 Zeichen)
     * @return  MD5-Hash als Hex-String  
     */
    public static String getHashedPwd(String password, String salt) {
		final String hashed;
        
        if (password == null) throw new IllegalArgumentException("Password must be not null.");
        if (salt == null) throw new IllegalArgumentException("Salt must be not null.");
        if (salt.length() != SALT_LEN) throw new IllegalArgumentException("Salt must be " + SALT_LEN + " characters long.");       
       
        hashed = DigestUtils.md5Hex(password + salt);
        LOGGER.debug("getHashedPwd( xxx, " + salt + " ): " + hashed);
        
        return hashed;
    }
    
    /**
     * Testet, ob das mit einem Salt versehene Passwort einen akzeptablen
     * Wert hat.
     * Akzeptable Werte haben die Form:
     * <pre>
     * :d41d8cd98f00b204e9800998ecf8427e:9RS9m7pM0sO9otRJ
     * </pre> 
     *
     * @param saltedHash   Wert, der &uuml;berpr&uuml;ft werden soll
     * @return <code>true</code> falls der Wert OK ist, 
     *         sonst <code>false</code>
     */
    public static boolean checkSaltedHash(String saltedHash) { 
        boolean res;
        
        if ((StringUtil.isEmpty(saltedHash)) || (!pwdPattern.matcher(saltedHash).matches())) {
            res = false;
        } else {
            res = true;
        }
        
        return res;
    }
    
    
    /**
     * Testet, ob das Passwort stimmt.
	 *
	 * @param  saltedHash  mit Salz versehenes Passwort
	 * @param  password    nicht versehenes Passwort
	 * @return true, wenn alles ok.
	 */
	public static boolean checkPwd(final String saltedHash, final String password) {
		final Matcher matcher;
		final String salt;
		boolean res = false;

        if (!StringUtil.isEmpty(saltedHash)) {
            matcher = pwdPattern.matcher(saltedHash);
            if ((matcher.find()) && (matcher.groupCount() == 2)) {
                if (!StringUtil.isEmpty(password)) { 
                    final String hash; 
                    
                	hash = matcher.group(1);
                	salt = matcher.group(2);
                	res = hash.equals(getHashedPwd(password, salt));
                }
                LOGGER.debug("checkPwd( " + saltedHash + ", xxx ): " + res);
            } else {
                throw new IllegalArgumentException("Hash-Value has invalid format.");
            }
        } else {
            throw new IllegalArgumentException("Hash-Value is empty.");            
        }
		return res;
	}
}
