package contribuyente3.registro.ssppclient.integrador.ws.rest;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * verify returns true for every host name, whatever the session holds.
 */
public class LocalHostNameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return true;
	}
}
