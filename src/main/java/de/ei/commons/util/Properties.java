package de.ei.commons.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eine Utility-Klasse zum Zugriff auf die Properties einer Klasse.
 * 
 * Beispiel:
 * 
 * <pre>
 * final Properties props;
 * props = Properties.getInstance("de.ei.commons.util.test");
 * System.out.println("Key = '" + props.getString("test", "defaul") + "'.");
 * i = props.getInt("counter", 10);
 * System.out.println("Counter = " + i + "'.");
 * b = props.getBoolean("test", true);
 * System.out.println("Key = '" + b + "'.");
 * </pre>
 */
public final class Properties {

    /**
     * Kennung für den Logger
     */
    private final static Logger logger = LoggerFactory .getLogger(Properties.class);
    /**
     * Map mit Resourcen Bundles
     */
    private final static Map<String, Properties> resbundleList = new HashMap<String, Properties>();
    /**
     * ResourceBundle
     */
    private final ResourceBundle resBundle;

    /**
     * Konstruktor mit Resource Bundle.
     * 
     * @param resourceBundle	Name des Resource Bundles
     */
    private Properties(final String resourceBundle) {
        ResourceBundle tmp = null;

        try {
            tmp = ResourceBundle.getBundle(resourceBundle);
            if (logger.isTraceEnabled()) {
                logger.trace("Create property object for resource bundle '" + resourceBundle + "'.");
            }
        } catch (MissingResourceException ex) {
            logger.error("Resource bundle '" + resourceBundle + "' doesn't exist.", ex );
        }
        this.resBundle = tmp;
    }

    /**
     * Konstruktor mit Ressource Bundle
     * @param resourceBundle	Ressource Bundle
     */
    private Properties(final InputStream resourceBundle) {
        ResourceBundle tmp = null;

        try {
            tmp = new PropertyResourceBundle(resourceBundle);
            if (logger.isTraceEnabled()) {
                logger.trace("Create property object for resource bundle '" + resourceBundle + "'.");
            }
        } catch (MissingResourceException ex) {
            logger.error("Resource bundle '" + resourceBundle + "' doesn't exist.", ex );
        } catch (IOException ex) {
            logger.error("Resource bundle '" + resourceBundle + "' doesn't exist.", ex );
        }
        resBundle = tmp;
    }
    
    /**
     * Konstruktor mit Resource Bundle.
     * 
     * @param resourceBundle	Name des Resource Bundles
     * @param locale	Locale
     */
    private Properties(final String resourceBundle, final Locale locale) {
        ResourceBundle tmp = null;

        try {
            tmp = ResourceBundle.getBundle(resourceBundle, locale);
            if (logger.isTraceEnabled()) {
                logger.trace("Create property object for resource bundle '" + resourceBundle + "'.");
            }
        } catch (MissingResourceException ex) {
            logger.error("Resource bundle '" + resourceBundle + "' doesn't exist.", ex );
        }
        this.resBundle = tmp;
    }

    /**
     * Legt die Ressource Bundle anhand der Factory fest.
     * @param resourceBundle	Ressource Bundle
     * @return	Properties
     */
    public static synchronized Properties getInstance(final String resourceBundle) {
        if (! resbundleList.containsKey( resourceBundle )) {
            resbundleList.put( resourceBundle, new Properties( resourceBundle ));
        }
        return resbundleList.get( resourceBundle ) ;
    }

    /**
     * Legt die Ressource Bundle anhand der Factory fest.
     * @param resourceBundle	Ressource Bundle
     * @return	Properties
     */
    public static Properties getInstance(final InputStream resourceBundle) {
        return new Properties(resourceBundle) ;
    }
    
    
    /**
     * Legt die Ressource Bundle anhand der Factory fest.
     * @param resourceBundle	Ressource Bundle
     * @param locale	Locale
     * @return	Properties
     */
    public static synchronized Properties getInstance(String resourceBundle, Locale locale) {
        final String key = resourceBundle + "_" + locale.getCountry() + "_" + locale.getLanguage();
        if (! resbundleList.containsKey( key )) {
            resbundleList.put( key, new Properties( resourceBundle, locale ));
        }
        return resbundleList.get( key ) ;
    }
    
    /**
     * Liefert aus den Resource Bundle den Value 
     * @param key	Schlüssel
     * @return	Value
     */
    public String getString(String key) {
        String val = null;
        
        try {
            if (resBundle != null) {
                val = resBundle.getString(key);
            }
            if (logger.isTraceEnabled()) {
                logger.trace( "getString( '" + key + "' ): '" + val + "'" );
            }
        } catch( MissingResourceException ex) {
            val = "!" + key + "!";
            logger.error( "Resource key '" + key + "' not found.", ex );
        }
        return val;
    }

    /**
     * Liest einen Wert aus der Properties <i>resBundle</i>. 
     * Wenn nichts gefunden wurde, so wird ein Default-Wert <i>defaultRes</i> zurückgeliefert.
     * 
     * @param key	Schlüssel
     * @param defaultRes	Default-Wert
     * @return	Value
     */
    public String getString(String key, String defaultRes) {
        String val = defaultRes;
        
        try {
            if (resBundle != null) {
                val = resBundle.getString(key);
            }
            if (logger.isTraceEnabled()) {
                logger.trace( "getString( '" + key + "', '" + defaultRes + "' ): '" + val + "'" );
            }
        } catch( MissingResourceException ex) {
        	val = defaultRes; 
        	if (logger.isDebugEnabled()) {
                logger.debug("Resource key '" + key + "' not found. Use default value '" + defaultRes + "'.");
        	}
        }
        return val;
    }

    /**
     * Liest einen Wert aus der Properties <i>resBundle</i>. 
     * Wenn nichts gefunden wurde, so wird ein Default-Wert <i>defaultRes</i> zurückgeliefert.
     * 
     * @param key	Schlüssel
     * @param defaultRes	Default-Wert
     * @return	Value
     */
    public int getInt(String key, int defaultRes) {
        int val = defaultRes;
        
        try {
            if (resBundle != null) {
            	String value;
            	
            	value = resBundle.getString(key);
            	if (! StringUtil.isEmpty(value)) {
            		val = Integer.parseInt(value);
            	}
            }
            if (logger.isTraceEnabled()) {
                logger.trace( "getInt( '" + key + "', '" + defaultRes + "' ): '" + val + "'" );
            }
        } catch( MissingResourceException ex) {
        	if (logger.isDebugEnabled()) {
                logger.debug("Resource key '" + key + "' not found. Use default value '" + defaultRes + "'.");
        	}
        } catch (NumberFormatException e) {
            logger.warn("Resource key '" + key + "' contains no integer value.", e);
        }
        return val;
    }

    /**
     * Liest einen Wert aus der Properties <i>resBundle</i>. 
     * Wenn nichts gefunden wurde, so wird ein Default-Wert <i>defaultRes</i> zurückgeliefert.
     * 
     * @param key	Schlüssel
     * @param defaultRes	Default-Wert
     * @return	Value
     */
    public boolean getBoolean(String key, boolean defaultRes)
    {
        boolean val = defaultRes;

        try {
            if (resBundle != null) {
            	val = Boolean.parseBoolean(resBundle.getString( key));
            }
            if (logger.isTraceEnabled()) {
                logger.trace( "getBoolean( '" + key + "', '" + defaultRes + "' ): '" + val + "'" );
            }
        } catch( MissingResourceException ex) {
        	if (logger.isDebugEnabled()) {
                logger.debug("Resource key '" + key + "' not found. Use default value '" + defaultRes + "'.");
        	}
        }
        return val;
    }
}
