package de.ei.commons.util;

/**
 * Hilfsfunktionen f&uuml;r Strings.
 */
public final class StringUtil
{
	/**
	 * no instantiation!
	 */
	private StringUtil()
	{
	}

	/**
	 * Ist der String leer?
	 * @param s zu pr&uuml;fender String
	 * @return true, falls <i>s</i> gleich <code>null</code> oder "" ist.
	 */
	public static boolean isEmpty(final String s)
	{
		return (s == null) || (s.length() == 0);
	}
}
