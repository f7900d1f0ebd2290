package contribuyente3.registro.ssppclient.integrador.ws.rest;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Acepta cualquier certificado. Solo lo usan los metodos privados trustAllCerts de Consumidor y
 * ConsumidorUrl, que no se llaman.
 */
public class TrustManagerLocal implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
