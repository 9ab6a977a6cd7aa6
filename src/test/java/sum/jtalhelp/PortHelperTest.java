/*
 * Tests a port picker run in its own JVM: each run must print a port in 49152 to 65535, and ports
 * already held by a UDP or TCP socket must not be returned.
 */
package sum.jtalhelp;

import static org.junit.Assert.*;

import java.net.DatagramSocket;
import java.net.ServerSocket;
import org.junit.Test;

public class PortHelperTest {

	private static int run() throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "sum.jtalhelp.PortHelper").start();
		int port = Integer.parseInt(new String(p.getInputStream().readAllBytes()).trim());
		assertTrue(port >= 49152 && port <= 65535);
		// The exit status carries only the port's low eight bits, e.g. 49153 & 255 = 1.
		assertEquals(port & 255, p.waitFor());
		return port;
	}

	@Test
	public void skipsPortsThatTcpOrUdpCannotBind() throws Exception {
		int first = run();
		// Holding the first port over UDP, then the second over TCP, forces each later run onto
		// another port.
		try( DatagramSocket udp = new DatagramSocket(first) ) {
			int second = run();
			assertNotEquals(first, second);
			try( ServerSocket tcp = new ServerSocket(second) ) {
				int third = run();
				assertNotEquals(first, third);
				assertNotEquals(second, third);
			}
		}
	}

}
