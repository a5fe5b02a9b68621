/*
 * Connects a plain IOHandler client to a ServerIOHandler over loopback before each test. It checks
 * strings, OK/NOK replies, file transfer both ways, peer data and end of stream. As the assertions
 * show, server writeFile first sends "OK\t" and the length, then the bytes. Server readFile
 * expects the length as a string and answers "OK" before the bytes arrive.
 */
package de.ei.commons.tcpip;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.EOFException;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerIOHandlerTest {

	@TempDir
	File dir;

	private ServerIOHandler server;
	private IOHandler client;
	private Socket clientSocket;

	@BeforeEach
	void connect() throws Exception {
		// Port 0 picks a free port. The client connects before accept, and the backlog of 1 holds
		// the pending connection. Closing the listener afterwards leaves the accepted socket open.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			clientSocket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
			client = new IOHandler(clientSocket);
			server = new ServerIOHandler(new IOHandler(listener.accept()));
		}
	}

	@AfterEach
	void close() {
		client.close();
		server.close();
	}

	@Test
	void stringsRepliesAndPeer() throws Exception {
		client.writeString("hello server");
		assertEquals("hello server", server.readString());
		server.writeString("hello client");
		assertEquals("hello client", client.readString());

		// Wrapping the client's IOHandler in a ServerIOHandler lets the client side send replies.
		// readReply is true for OK with or without a value and false for NOK.
		new ServerIOHandler(client).sendOK();
		assertTrue(server.readReply());
		new ServerIOHandler(client).sendOK("42");
		assertTrue(server.readReply());
		new ServerIOHandler(client).sendNOK(7, "failed");
		assertFalse(server.readReply());

		assertEquals("127.0.0.1", server.getRemoteAddress());
		// The server's remote port is the client socket's local port.
		assertEquals(clientSocket.getLocalPort(), server.getRemotePort());
	}

	@Test
	void fileFromServerToClient() throws Exception {
		final byte[] content = randomBytes();
		final File file = new File(dir, "out.bin");
		Files.write(file.toPath(), content);

		server.writeFile(file);
		assertEquals("OK\t" + content.length, client.readString());
		assertArrayEquals(content, client.readFile(content.length));
	}

	@Test
	void fileFromClientToServer() throws Exception {
		final byte[] content = randomBytes();
		final File file = new File(dir, "in.bin");
		// server.readFile blocks until the data arrives, so it runs on another thread while this
		// thread acts as the client. get() waits for it and rethrows its failure.
		final CompletableFuture<Void> receiving = CompletableFuture.runAsync(() -> {
			try {
				server.readFile(file);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});

		client.writeString(Long.toString(content.length));
		assertEquals("OK", client.readString());
		client.writeFile(content);
		receiving.get();
		assertArrayEquals(content, Files.readAllBytes(file.toPath()));
	}

	@Test
	void readAfterPeerClosed() {
		client.close();
		// Closing the client ends the server's input stream, so readUTF throws EOFException.
		assertThrows(EOFException.class, () -> server.readString());
	}

	private static byte[] randomBytes() {
		// 20000 bytes is more than IOHandler's BUFSIZE of 8192; seed 1 gives the same content on
		// every run.
		final byte[] bb = new byte[20000];
		new Random(1).nextBytes(bb);
		return bb;
	}
}
