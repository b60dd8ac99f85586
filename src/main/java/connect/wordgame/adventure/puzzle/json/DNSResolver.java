/*
 * Resolves one host name when run and keeps the address behind synchronized accessors, so another
 * thread can read it with get; get gives null until a lookup succeeds.
 */
package connect.wordgame.adventure.puzzle.json;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DNSResolver implements Runnable {
    private final String host;
    private InetAddress inetAddr;

    public DNSResolver(String host) {
        this.host = host;
    }

    public void run() {
        try {
            set(InetAddress.getByName(host));
        } catch (UnknownHostException e) {
        }
    }

    public synchronized void set(InetAddress inetAddr) {
        this.inetAddr = inetAddr;
    }

    public synchronized InetAddress get() {
        return inetAddr;
    }
}
