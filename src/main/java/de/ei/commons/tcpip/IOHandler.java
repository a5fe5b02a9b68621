package de.ei.commons.tcpip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bedient einen Client Socket: Strings und Byte-Ketten werden &uuml;ber
 * einen gemeinsamen Datenstrom gesendet und empfangen.
 * <p>
 * Strings werden mit ihrer L&auml;nge gesendet, so dass die Bytes danach
 * nicht mitgelesen werden.
 * </p>
 */
public class IOHandler
{
	private static final Logger LOGGER = LoggerFactory.getLogger(IOHandler.class);
	private static final int BUFSIZE = 8192;
	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;

	/**
	 * Konstruktor.
	 * @param socket verbundener Socket
	 * @throws IOException IOExceptions
	 */
	public IOHandler(final Socket socket) throws IOException {
		this.socket = socket;
		in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	/**
	 * Schlie&szlig;t die Verbindung.
	 */
	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
			LOGGER.warn("Socket could not be closed.", e);
		}
	}

	/**
	 * Liest einen String, wie ihn <i>writeString</i> gesendet hat.
	 * @return <b>String</b>
	 * @throws EOFException die Gegenseite hat die Verbindung geschlossen
	 * @throws IOException IOExceptions
	 */
	public String readString() throws EOFException, IOException {
		return in.readUTF();
	}

	/**
	 * Sendet einen String.
	 * @param s zu sendender String
	 * @throws IOException IOExceptions
	 */
	public void writeString(final String s) throws IOException {
		out.writeUTF(s);
		out.flush();
	}

	/**
	 * Liest eine Byte-Kette.
	 * @param fillen Zahl der zu lesenden Bytes
	 * @return eingelesene Bytes
	 * @throws IOException IOExceptions
	 */
	public byte[] readFile(final int fillen) throws IOException {
		final byte[] bb;

		bb = new byte[fillen];
		in.readFully(bb);
		return bb;
	}

	/**
	 * Liest <i>len</i> Bytes und schreibt sie in ein File.
	 * @param len Zahl der zu lesenden Bytes
	 * @param file Hier werden die Daten abgespeichert
	 * @throws IOException IOExceptions
	 */
	public void readFile(final long len, final File file) throws IOException {
		final byte[] buf;
		long rest;

		buf = new byte[BUFSIZE];
		try (OutputStream os = new FileOutputStream(file)) {
			for (rest = len; rest > 0; rest -= BUFSIZE) {
				final int n;

				n = (int) Math.min(rest, BUFSIZE);
				in.readFully(buf, 0, n);
				os.write(buf, 0, n);
			}
		}
	}

	/**
	 * Sendet den Inhalt eines Files.
	 * @param file zu sendendes File
	 * @throws IOException IOExceptions
	 */
	public void writeFile(final File file) throws IOException {
		Files.copy(file.toPath(), out);
		out.flush();
	}

	/**
	 * Sendet einen Byte-String.
	 * @param bb zu sendende Bytes
	 * @throws IOException IOExceptions
	 */
	public void writeFile(final byte[] bb) throws IOException {
		writeFile(bb, 0, bb.length);
	}

	/**
	 * Sendet einen Byte-String.
	 * @param bb zu sendende Bytes
	 * @param off Startposition in <i>bb</i>
	 * @param length Anzahl der zu sendenden Bytes
	 * @throws IOException IOExceptions
	 */
	public void writeFile(final byte[] bb, final int off, final int length) throws IOException {
		out.write(bb, off, length);
		out.flush();
	}

	/**
	 * Liefert die Gegenseite der Verbindung (IP-Adresse).
	 * @return IP-Adresse
	 */
	public String getRemoteAddress() {
		return socket.getInetAddress().getHostAddress();
	}

	/**
	 * Liefert den Port (Verbindung, Gegenseite)
	 * @return Port
	 */
	public int getRemotePort() {
		return socket.getPort();
	}
}
