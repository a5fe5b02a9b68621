package de.ei.commons.exception;

/**
 * Basisklasse der gepr&uuml;ften Ausnahmen der Commons-Bibliothek.
 */
public class BaseException extends Exception
{
	/**
	 * Konstruktor mit Fehlermeldung.
	 * @param message Fehlermeldung
	 */
	public BaseException(final String message)
	{
		super(message);
	}

	/**
	 * Konstruktor mit Ursache.
	 * @param cause urspr&uuml;ngliche Ausnahme
	 */
	public BaseException(final Throwable cause)
	{
		super(cause);
	}

	/**
	 * Konstruktor mit Fehlermeldung und Ursache.
	 * @param message Fehlermeldung
	 * @param cause urspr&uuml;ngliche Ausnahme
	 */
	public BaseException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
