package de.ei.commons.exception;

/**
 * Ausnahme beim Einlesen eines Dumps.
 */
public class LoadException extends BaseException
{
	/**
	 * Konstruktor mit Fehlermeldung.
	 * @param message Fehlermeldung
	 */
	public LoadException(final String message)
	{
		super(message);
	}

	/**
	 * Konstruktor mit Fehlermeldung und Ursache.
	 * @param message Fehlermeldung
	 * @param cause urspr&uuml;ngliche Ausnahme
	 */
	public LoadException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
