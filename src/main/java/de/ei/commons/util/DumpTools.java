package de.ei.commons.util;

import de.ei.commons.exception.LoadException;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Hilfsklasse zur Konvertierung der Daten eines Ansistrings in einen String 
 * und zur Zurückkonvertierung.
 */
public final class DumpTools
{
	/**
	 * Ein durch <i>dump()</i> ersetztes Zeichen: Backslash, gefolgt von Backslash, "n" oder "t".
	 */
	private static final Pattern ESC_PATTERN = Pattern.compile("\\\\([\\\\nt])");

	/**
	 * no instantiation!
	 */
	private DumpTools()
	{
	}

    /**
     * Erzeugt aus einer Zeitangabe einen String. Der String enthält die 
     * Anzahl an Millisekunden seit 01.01.1970. Wenn <i>value</i> gleich 
     * <code>null</code> ist, so wird ein String, der <i>null</i> enthält, 
     * zurückgeliefert.
     *
     * @param value	Zeitangabe
     * @return	Anzahl an Millisekunden seit 01.01.1970
     */
    public static String dump(Date value) {
        final String res;
        
        if (value == null) {
        	res = "null";
        } else {
        	res = Long.toString(value.getTime());
        }
        return res;
	}

    /**
     * Ersetzt die Zeichen in einem String. 
     * So wird aus einem Zeichen 
     * 
     * <ul>
     *   <li>"\" ein 2-Zeichen-String in "\\" konvertiert</li>
     *   <li>"\n" ein 2-Zeichen-String in "\\n" konvertiert</li>
     *   <li>"\t" ein 2-Zeichen-String in "\\t" konvertiert</li>
     * </ul>
     * 
     * <p>
     * Die konvertieren Zeichen hat dann keine besondere Bedeutung mehr und
     * kann ohne Bedenken in einen Dump-String aufgenommen werden.
     * </p>
     * 
     * @param value	zu konvertierende Zeichenkette
     * @return konvertierte Zeichenkette
     */
	public static String dump(String value)
    {
		String res;

		if ( value == null )
			res = "null";
		else
		{
			res = value.replace( "\\", "\\\\" ) ;
			res = res.replace( "\n", "\\n" ) ;
			res = res.replace( "\t", "\\t" ) ;
		}
		return res ;
	}
    
    /**
     * Erzeugt aus einer Zeitangabe einen String. Der String enthält die 
     * Anzahl an Millisekunden seit 01.01.1970. Wenn <i>value</i> gleich 
     * <code>null</code> ist, so wird ein String, der <i>null</i> enthält, 
     * zurückgeliefert.
     * 
     * @param value	Zeitangabe
     * @return	Anzahl an Millisekunden seit 01.01.1970
     */
	public static String dump(Timestamp value) {
        final String res;
        
        if (value == null) {
        	res = "null";
        } else {
        	res = Long.toString(value.getTime());
        }
        return res;
	}

    /**
	 * Liest aus einem Dump alle Elemente in die String-Liste <i>strList</i> ein.
     * Um als String zu gelten, dürfen sie keine Tabs enthalten! <p>
     * 
     * Ein Dump einer String-Liste beginnt mit der Anzahl der Elemente der  
     * String-Liste. Danach folgen abwechselnd Tabs und die Elemente. 
	 * <pre>3	a	1245	b</pre>
     * wird eingelesen in eine Liste mit 3 Elementen.
     * 
	 * @param dump    String, aus dem der Dump herausgenommen wird
	 * @param strList Liste, in die die Werte eingelesen werden.
     * 
     * @return	Rest des Strings <i>dump</i> nach den Elementen, falls vorhanden. 
     * 			Ansonsten <code>null</code>
	 */
	public static String loadStringList(final String dump, final List<String> strList)
        throws LoadException
	{
		final String[] split;
		final String[] parts;
		final Integer count;
		int numOfParams;

		split = dump.split( "\t", 2 ) ;
        count = toInteger( split[0] );
        if (count == null) {
			throw new LoadException( "Dump contains too few attributes." ) ;
        }
        numOfParams = count ;
		if ( numOfParams > 0 )
		{
			if ( split.length == 2 )
			{
				parts = split[1].split( "\t", numOfParams + 1 ) ;
				if ( parts.length < numOfParams )
					throw new LoadException( "Dump contains too few attributes." ) ;
				for ( int i = 0; i < numOfParams; ++i )
					strList.add( parts[i] ) ;
				if (numOfParams == parts.length - 1) {
					// Rest nach den Elementen
					return parts[numOfParams];
				}
			}
			else
				throw new LoadException( "Dump contains too few attributes." ) ;
		}
		else if (split.length == 2) {
			return split[1];
		}
		return null;
	}

    /**
	 * Liest aus einem Dump alle Elemente in die String-Map {@code strMap} ein.
     * Um als String zu gelten, dürfen sie keine Tabs enthalten! <p>
     * 
     * Ein Dump einer String-Map beginnt mit der Anzahl der  
     * Schlüssel-Wert-Paare. Danach folgen abwechselnd Tabs, Schlüssel und Werte. 
	 * <pre>2	k1	v1	k2	v2
	 * </pre>
     * wird eingelesen in eine Map mit 2 Einträgen.
     * 
	 * @param dump    String, aus dem der Dump herausgenommen wird
	 * @param strMap  Map, in die die Werte eingelesen werden.
     * 
     * @return	Rest des Strings <i>dump</i>, wenn es nicht zu einem Schluesselwert
     * 			zugeordnet werden konnte. Ansonsten <code>null</code>
	 */
	public static String loadStringMap(final String dump, final Map<String, String> strMap)
        throws LoadException
	{
		final String[] split;
		final String[] parts;
		final Integer count;
		int numOfParams;

		split = dump.split( "\t", 2 ) ;
        count = toInteger( split[0] );
        if (count == null) {
			throw new LoadException( "Dump contains too few attributes." ) ;
        }
        numOfParams = count * 2;
		if ( numOfParams > 0 )
		{
			if ( split.length == 2 )
			{
				parts = split[1].split( "\t", numOfParams + 1 ) ;
				if ( parts.length < numOfParams )
					throw new LoadException( "Dump contains too few attributes." ) ;
				for ( int i = 0; i < numOfParams; i+=2 )
					strMap.put(parts[i], parts[i + 1]);
				if (numOfParams == parts.length - 1) {
					// Rest nach den Paaren
					return parts[numOfParams];
				}
			}
			else
				throw new LoadException( "Dump contains too few attributes." ) ;
		}
		else if (split.length == 2) {
			return split[1];
		}
		return null;
	}

    /**
     * Entfernt das erste Element eines Strings.
     * Ein String wird zuerst am ersten Tab aufgeteilt. 
     * Wenn nur ein Element vorhanden ist, wird <i>null</i> geliefert!
     * 
     * @param buf	String, dessen erstes Element entfernt wird.
     * @return	Rest nach dem ersten Element.
     */
    public static String stripFirstElem(String buf) {
    	final String []elems;
    	String res = null;
    	
    	elems = buf.split("\t", 2);
    	if (elems.length == 2) {
    		res = elems[1];
    	}
    	return res;
    }
    
    /**
     * Liefert einen Boolean-Wert 
     * @param dump Dump-Wert
     * @return Boolean-Wert
     */
	public static Boolean toBoolean(final String dump)
			{
		final Boolean res;

		if ((isNull(dump)) || (StringUtil.isEmpty(dump)))
			res = null;
		else
			res = Boolean.valueOf( dump );
		return res;
	}

    /**
     * Liefert ein Byte. 
     * @param dump Dump-Wert
     * @return byte
     * @throws LoadException LoadException
     */
	public static Byte toByte(final String dump) throws LoadException {
		final Byte res;

		if ((isNull(dump)) || (StringUtil.isEmpty(dump)))
			res = null;
		else
		{
			try
			{
				res = Byte.decode( dump ) ;
			}
			catch ( NumberFormatException e )
			{
				throw new LoadException("Dump contains an invalid byte value ('" + dump + "').", e);
			}
		}
		return res;
	}

    
    /**
     * Liefert eine Datumsangabe.
     * 
     * @param dump Millisekunden seit 01.01.1970
     * @return	Datumsangabe
     * @throws LoadException LoadException
     */
	public static Date toDate(String dump) throws LoadException {
		final Date res;

		if ( isNull(dump) )
			res = null;
		else
		{
			try
			{
				res = new Date(Long.parseLong( dump )) ;
			}
			catch ( NumberFormatException e )
			{
				throw new LoadException( "Dump contains an invalid long value ('" + dump + "')." , e);
			}
		}
		return res;
    }
    
    /**
     * Liefert eine Integer-Wert. 
     * @param dump Dump-Wert
     * @return Integer-Wert
     * @throws LoadException LoadException
     */
	public static Integer toInteger(final String dump) throws LoadException {
		final Integer res;

		if ((isNull(dump)) || (StringUtil.isEmpty(dump)))
			res = null;
		else
		{
			try
			{
				res = Integer.decode( dump ) ;
			}
			catch ( NumberFormatException e )
			{
				throw new LoadException( "Dump contains an invalid integer value ('" + dump + "')." , e);
			}
		}
		return res;
	}

    
    /**
     * Liefert einen Long-Wert. 
     * @param dump Dump-Wert
     * @return Long-Wert
     * @throws LoadException LoadException
     */
	public static Long toLong(final String dump) throws LoadException {
		final Long res;

		if ((isNull(dump)) || (StringUtil.isEmpty(dump)))
			res = null;
		else
		{
			try
			{
				res = Long.decode( dump ) ;
			}
			catch ( NumberFormatException e )
			{
				throw new LoadException( "Dump contains an invalid long value ('" + dump + "')." , e);
			}
		}
		return res;
	}

    /**
     * Liefert den Dump als String. 
     * @param dump Dump-Wert
     * @return String
     */
	public static String toString(final String dump)
    {
		final String res;

		if ( isNull(dump) )
			res = null;
		else
			res = dump;
		return res;
	}
	
    /**
     * Liefert den Dump als String. 
     * Die durch <i>DumpTools.dump()</i> ersetzen Zeichen werden wieder durch die eigentlichen 
     * Zeichen ersetzt.
     * @param dump Dump-Wert
     * @return String
     */
	public static String toStringReplaceEsc(final String dump)
    {
		final String res;

		if ( isNull(dump) )
			res = null;
		else
        {
			// in einem Durchlauf, sonst wird aus einem Backslash vor "n" oder "t" ein Steuerzeichen
			res = ESC_PATTERN.matcher(dump).replaceAll(
					m -> "n".equals(m.group(1)) ? "\n" : "t".equals(m.group(1)) ? "\t" : "\\\\");
        }
		return res;
	}
	
    /**
     * Liefert einen Zeitstempel. 
     * @param dump Millisekunden seit 01.01.1970
     * @return Zeitstempel
     * @throws LoadException LoadException
     */
	public static Timestamp toTimestamp(String dump) throws LoadException {
		final Timestamp res;

		if ( isNull(dump) )
			res = null;
		else
		{
			try
			{
				res = new Timestamp(Long.parseLong( dump )) ;
			}
			catch ( NumberFormatException e )
			{
				throw new LoadException( "Dump contains an invalid long value ('" + dump + "')." , e);
			}
		}
		return res;
	}

    /**
     * true, falls der <i>dump</i> gleich <i>null</i> oder der String "null" ist.
     * @param dump Dump-Wert
     * @return true, falls der <i>dump</i> gleich <i>null</i> oder "null" ist.
	 */
	private static boolean isNull(String dump)
    {
		return ( dump == null ) || ( "null".equals(dump) );
	}
}
