package de.ei.commons.tcpip;

import de.ei.commons.exception.BaseException;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eine Utility-Klasse zur Kommunikation zwischen einem Client und einem Server.
 */

public class ServerIOHandler
{

    public static final String NOK = "NOK";
    public static final String OK = "OK";
	private static final Logger LOGGER = LoggerFactory.getLogger(ServerIOHandler.class);
	private final IOHandler ioh;
    
    /**
     * Standard Konstruktor.
     * @param ioh Commons IOHandler, der einen Client Sockets bedient. 
     */
    public ServerIOHandler(final IOHandler ioh) {
        super();
        this.ioh = ioh;
    }
    
    /**
     * Schlie&szlig;t die Verbindung.
     */
	public void close() {
        ioh.close();
    }

    /**
     * Liest eine Byte-Kette. 
     * @param fillen    Zahl der noch zu lesenden Bytes  
     * @return  eingelesene Bytes 
     * @throws IOException IOExceptions
     */
	public byte[] readFile(final int fillen) throws IOException {
        return ioh.readFile(fillen);
    }
    
    /**
     * Liest einen String.
     * @return <b>String</b>
     * @throws EOFException EOFException
     * @throws IOException IOExceptions
     */
	public String readString() throws EOFException, IOException {
        return ioh.readString();
    }
    
    /**
     * Empf&auml;ngt ein File. Zuerst wird die L&auml;nge des Files
     * gelesen und mit "OK" best&auml;tigt.
     * @param file Hier werden die Daten abgespeichert
     * @throws BaseException BaseException 
     * @throws IOException IOExceptions
     */
	public void readFile(final File file) throws IOException, BaseException {
        final long len;
        
        len = Long.parseLong(readString());
        sendOK();
        ioh.readFile(len, file);
    }
        
    /**
     * Sendet ein File. Vor dem Sendeprozess wird zunächst
     * die Länge des Files gesendet.
     * @param file zu sendendes File
     * @throws BaseException BaseException
     * @throws IOException IOExceptions
     */
	public void writeFile(final File file) throws IOException, BaseException {
        sendOK(Long.toString(file.length()));
        ioh.writeFile(file);
    }
    
    /**
     * Sendet einen Byte-String.
     * @param bb zu sendende Bytes
     * @throws IOException IOExceptions
     */
	public void writeFile(final byte[] bb) throws IOException
     {
        ioh.writeFile(bb);
     }    

    /**
     * Sendet einen Byte-String.
     * @param bb zu sendende Bytes
     * @param off Startposition in <i>bb</i>
     * @param length Anzahl der zu sendenden Bytes
     * @throws IOException IOExceptions
     */
	public void writeFile(final byte[] bb, final int off, final int length)
			throws IOException {
        ioh.writeFile(bb, off, length);
     }
    
    /**
     * Sendet einen String.
     * @param s zu sendender String
     * @throws IOException IOExceptions
     */
	public void writeString(final String s) throws IOException {
        ioh.writeString(s);
    }

    /**
     * Wertet Antwort des Clients aus.
     * 
     * @return true, wenn OK! false, wenn NOK!
     * @throws IOException IOExceptions
     */
	public boolean readReply()  throws IOException { 
        final String msg;
        final String[] split;
        final boolean res;
        
        msg = ioh.readString();
        if (msg.startsWith(OK)) { 
        	res = true;
        } else { 
        	res = false;
        	split = msg.split("\t");
        	if (split.length == 3) {
        		LOGGER.debug("Client has reported an error (RC = '" + split[1] + "', MSG = '" + split[2] + "').");
        	}
        }
        return res;
    }
    
    /**
     * Sendet den String "NOK", gefolgt von Fehlernummer und Fehlermeldung.
     * @param errno Fehlernummer
     * @param rcmsg Fehlermeldung
     * @throws IOException IOExceptions
     */
	public void sendNOK(final int errno, final String rcmsg) throws IOException {
        ioh.writeString(NOK + '\t' + errno + '\t' + rcmsg);
    }

    /**
     * Sendet den String "OK".
     * @throws IOException IOExceptions
     */
	public void sendOK()  throws  IOException {
        ioh.writeString(OK);
    }
    
    /**
     * Sendet den String "OK", gefolgt von einem
     * weiteren Parameter.
     * @param param zus&auml;tzlicher Parameter
     * @throws IOException IOExceptions
     */
	public void sendOK(final String param) throws IOException {
        ioh.writeString(OK + '\t' + param);
    }
    
    /**
     * Liefert die Gegenseite der Verbindung (IP-Adresse).
     * @return IP-Adresse
     */
	public String getRemoteAddress() {
        return ioh.getRemoteAddress();
    }
    
    /**
     * Liefert den Port (Verbindung, Gegenseite)
     * @return Port
     */
	public int getRemotePort() {
        return ioh.getRemotePort();
    }
}
