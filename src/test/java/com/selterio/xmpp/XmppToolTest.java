/*
 * Runs XmppTool against a real prosody server on loopback. startProsody runs once for the class:
 * it picks a free port, writes a config whose paths all point under DIR, registers two accounts
 * and starts the daemon. stopProsody kills that daemon through the pid file it wrote. The first
 * test logs in as alice, receives a chat message from a second Smack connection, closes the
 * connection and checks that asking for the chat manager logs in again. The second test points
 * XmppTool at a port with no listener and checks that nothing connects and no thread throws.
 */
package com.selterio.xmpp;

import static com.selterio.net.NetLayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selterio.mould.BaseApp;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * XmppTool against Debian's prosody on loopback, started here with its data under target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class XmppToolTest {
	/**
	 * Made absolute because the path is written into the Lua config and handed to prosodyctl, so
	 * it must not depend on the working directory of the started processes.
	 */
	static final File DIR = new File("target/prosody").getAbsoluteFile();
	/**
	 * Set once in startProsody and read by both tests for the client connections and the socket
	 * probe.
	 */
	static int port;

	static void run(String... command) throws Exception {
		// Every command sends stdout and stderr to commands.log, which each call replaces, so
		// after a failure the log holds only the output of the failing command.
		Process process = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(new File(DIR, "commands.log")).start();
		// A non-zero exit fails the whole class setup, with the full command line as the assertion
		// message.
		assertEquals(String.join(" ", command), 0, process.waitFor());
	}

	@BeforeClass
	public static void startProsody() throws Exception {
		new File(DIR, "data").mkdirs();
		// Binding port 0 makes the OS choose an unused port; the socket is closed right away so
		// that prosody can bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String config = "run_as_root = true\nprosody_user = \"root\"\nprosody_group = \"root\"\n"
				+ "pidfile = \"" + DIR + "/prosody.pid\"\ndata_path = \"" + DIR + "/data\"\n"
				+ "log = { info = \"" + DIR + "/prosody.log\" }\n"
				+ "interfaces = { \"127.0.0.1\" }\nc2s_ports = { " + port + " }\ns2s_ports = { }\n"
				+ "modules_enabled = { \"roster\"; \"legacyauth\"; \"saslauth\"; \"disco\"; \"presence\"; \"message\"; \"iq\" }\n"
				+ "c2s_require_encryption = false\nallow_unencrypted_plain_auth = true\n"
				+ "authentication = \"internal_plain\"\nVirtualHost \"localhost\"\n";
		File file = new File(DIR, "prosody.cfg.lua");
		Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		// Registration uses the same config, so the accounts land under DIR/data, where the daemon
		// started next will find them.
		run("prosodyctl", "--config", file.getPath(), "register", "alice", "localhost", "secret1");
		run("prosodyctl", "--config", file.getPath(), "register", "bob", "localhost", "secret2");
		// "-D" daemonizes, so this call returns while the server may still be starting; the test
		// polls the port before logging in.
		run("prosody", "--config", file.getPath(), "-D");
	}

	@AfterClass
	public static void stopProsody() throws Exception {
		File pid = new File(DIR, "prosody.pid");
		// If setup failed before the daemon wrote its pid file, there is nothing to kill.
		if (pid.exists()) {
			run("kill", new String(Files.readAllBytes(pid.toPath())).trim());
		}
	}

	@Test
	public void logsInListensForChatsAndCloses() throws Exception {
		XmppTool.initXmppTools("alice", "secret1", "localhost", port);
		// Polls until the daemon accepts TCP connections, since its start command returned before
		// it was listening.
		waitFor(() -> {
			try (java.net.Socket socket = new java.net.Socket("127.0.0.1", port)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		XmppTool.XmppLogin(RuntimeEnvironment.getApplication());
		// XmppLogin does not leave the connection ready when it returns, so the test waits until
		// it is connected, authenticated and has a chat manager.
		waitFor(() -> XmppTool.ifConnect() && XmppTool.getConnection().isAuthenticated()
				&& XmppTool.getChatMg() != null);
		// alice's full address carries the resource "Smack".
		assertEquals("alice@localhost/Smack", XmppTool.getConnection().getUser());
		ChatManager chats = XmppTool.getChatMg();
		List<String> received = new CopyOnWriteArrayList<String>();
		List<Chat> created = new CopyOnWriteArrayList<Chat>();
		// Added after XmppTool's own setup, this listener records each chat that is created and
		// every message body that arrives in it.
		chats.addChatListener((chat, local) -> {
			created.add(chat);
			chat.addMessageListener((c, message) -> received.add(message.getBody()));
		});

		ConnectionConfiguration config = new ConnectionConfiguration("localhost", port);
		// With SASL turned off, bob logs in through prosody's legacyauth module.
		config.setSASLAuthenticationEnabled(false);
		XMPPConnection bob = new XMPPConnection(config);
		bob.connect();
		bob.login("bob", "secret2");
		// A null listener is passed because bob only sends; alice's ChatManager creates the
		// matching chat and fires the listener added above.
		bob.getChatManager().createChat("alice@localhost", null).sendMessage("晚上一起自习");
		waitFor(() -> received.contains("晚上一起自习"));
		// XmppTool's own listener was attached to the chat first
		assertEquals(2, created.get(0).getListeners().size());
		// a notice from the server itself, with no user part in its address
		Message notice = new Message("alice@im.example");
		notice.setFrom("im.example");
		notice.setBody("系统维护");
		// Runs the server notice through every listener on the chat, XmppTool's own included; the
		// test passes as long as none of them throws.
		for (MessageListener listener : created.get(0).getListeners()) {
			listener.processMessage(created.get(0), notice);
		}
		bob.disconnect();

		XmppTool.closeConnection();
		// After closeConnection, ifConnect reports no connection.
		assertFalse(XmppTool.ifConnect());
		// asked for again, twice in a row, the chat manager is the new connection's, which stays logged in
		assertNotSame(chats, XmppTool.getChatMg());
		// A second call right after the first must not break the login that the first call
		// started.
		XmppTool.getChatMg();
		waitFor(() -> XmppTool.ifConnect() && XmppTool.getConnection().isAuthenticated()
				&& XmppTool.getChatMg() != null);
		// Gives anything the repeated call started time to act before checking that the session is
		// still logged in.
		Thread.sleep(500);
		assertTrue(XmppTool.ifConnect() && XmppTool.getConnection().isAuthenticated());
		// The manager handed out belongs to the current connection.
		assertSame(XmppTool.getConnection().getChatManager(), XmppTool.getChatMg());
		XmppTool.closeConnection();
	}

	@Test
	public void anUnreachableServerLeavesNoConnectionAndNoCrash() throws Exception {
		int closed;
		// A port that was bound and then released, so nothing listens on it.
		try (ServerSocket free = new ServerSocket(0)) {
			closed = free.getLocalPort();
		}
		XmppTool.initXmppTools("alice", "secret1", "localhost", closed);
		// Initialising against an unreachable server leaves no connection object.
		assertNull(XmppTool.getConnection());
		assertFalse(XmppTool.ifConnect());

		List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Any exception thrown on a background thread is collected instead of going to the runner;
		// the previous handler is restored in finally so later tests are unaffected.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
		try {
			XmppTool.XmppLogin(RuntimeEnvironment.getApplication());
			// Gives a background login attempt time to fail.
			Thread.sleep(1000);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// List equality compares elements, so this holds only when no uncaught exception was
		// recorded.
		assertEquals(List.of(), uncaught);
		assertFalse(XmppTool.ifConnect());
	}
}
