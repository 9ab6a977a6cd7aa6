package sum.jtalhelp;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;

public final class PortHelper {

	public static void main(String[] args) {

		int result = -1;

		boolean osIsWindows = GetOs.isWindows();

		// The inclusive range 49152 to 65535 is scanned from the low end.
		final int start = 49152, stop = 65535; 

		for( int p = start; p <= stop; p++ ) {
			// The first port that is free for both TCP and UDP wins, and the scan stops there.
			if( checkAvailability( p ) ) {
				result = p;
				break;
			}
		}

		if( result != -1 ) {
			if( osIsWindows ) {
				System.out.println("Port " + result + " will be used for SUM-Enabling ON-OFF functionality");
			}
			else {
				// On other systems only the bare number is printed, so a calling script can read
				// it directly.
				System.out.println(result);
			}
		}
		else {
			if( osIsWindows ) {
				System.out.println("Cannot find a port for SUM-Enabling ON-OFF functionality in the range [" + start + " - " + stop + "]");
			}
			else {
				System.out.println(result);
			}
		}


		// The chosen port doubles as the exit status, and -1 signals that none was found.
		System.exit( result );

	}

	private static boolean checkAvailability( final int port ) {
		boolean avail = false;
		ServerSocket ss = null;
		DatagramSocket ds = null;
		try {
			// Any IOException from either bind marks the port as taken.
			ss = new ServerSocket(port);
			ss.setReuseAddress(true);
			ds = new DatagramSocket(port);
			ds.setReuseAddress(true);
			avail = true;
		} catch (IOException e) {
			avail = false;
		}finally{
			// Both sockets are released before returning, so the port is free for the caller.
			if(ds!=null){
				ds.close();
			}
			if(ss!=null){
				try {
					ss.close();
				} catch (IOException e) {
				}
			}
		}
		return avail;
	}

}
