/*
 * Downloads the text behind a URLServicio address through a plain URL stream. getJson first calls
 * configurarConexion, which replaces the default SSL socket factory for the whole process. Only
 * after that does it open and read the stream.
 */
package contribuyente3.registro.ssppclient.integrador.ws.rest;

import contribuyente3.registro.ssppclient.integrador.util.bean.URLServicio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.log4j.Logger;

public class ConsumidorUrl implements Serializable {

	private static final long serialVersionUID = -3135820391446017474L;
	private static final Logger LOGGER = Logger.getLogger(ConsumidorUrl.class);
	private final URLServicio url;


	public ConsumidorUrl(URLServicio url) {
		this.url = url;
	}
    

	public String getJson() throws Exception {
		configurarConexion();
		BufferedReader reader = null;
		try {
			String ruta = "";
			// Only the last address survives this loop. With an empty list, ruta stays "" and new
			// URL throws.
			for(String urlcon :this.url.getUrl()) {
				ruta = urlcon;
			}
			URL url = new URL(ruta);
			reader = new BufferedReader(new InputStreamReader(url.openStream()));
			StringBuffer buffer = new StringBuffer();
			int read;
			char[] chars = new char[1024];
			// Reads in 1024-char chunks until the stream ends. InputStreamReader decodes with the
			// platform default charset.
			while ((read = reader.read(chars)) != -1) {
				buffer.append(chars, 0, read);
			}
			return buffer.toString();
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	private void configurarConexion() throws Exception {
		// Usamos los gestores de confianza por defecto de la plataforma
		SSLContext ctx = SSLContext.getInstance("SSL");
		ctx.init(null, null, new java.security.SecureRandom());
		// This default applies to every HttpsURLConnection opened afterwards, not only this one.
		javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
	}

	private static TrustManager[] trustAllCerts() {
		return new TrustManager[] { new TrustManagerLocal() };
	}

}
