package connect.wordgame.adventure.puzzle.json;

import java.net.InetAddress;

public class DNSTest {

	/**
	 * Resolves the host on a separate thread, waiting at most the given time.
	 *
	 * @param host host name to resolve
	 * @param wait maximum wait in milliseconds
	 * @return true if an address was resolved
	 */
	public static boolean testDNS(String host,int wait){
		try{
			DNSResolver dnsAvail = new DNSResolver(host);
			Thread t = new Thread(dnsAvail);
			t.start();
			// join returns after wait milliseconds even if resolution is still running, and the
			// thread is not stopped; a wait of 0 blocks until it ends.
			t.join(wait);
			InetAddress result = dnsAvail.get();

			System.out.println(result);

			if(result != null){
				return true;
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}

		return false;
	}
}
