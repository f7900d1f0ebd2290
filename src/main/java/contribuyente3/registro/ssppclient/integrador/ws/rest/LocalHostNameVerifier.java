package contribuyente3.registro.ssppclient.integrador.ws.rest;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.DefaultHostnameVerifier;

/**
 * verify accepts a host name only when the session's certificate holds it.
 */
public class LocalHostNameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return new DefaultHostnameVerifier().verify(hostname, session);
	}
}
