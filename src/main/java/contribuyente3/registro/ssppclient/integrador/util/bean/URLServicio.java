/*
 * Carries the settings for calling a web service: candidate URLs, consumption method, response
 * type, retry count, timeouts and the class the response maps to. All fields are final and are set
 * once by one of four constructors. The first two keep every given URL in the given order without
 * duplicates. The last two build a single URL by prefixing the first argument with a base read
 * from url.properties. getUrl hands out a fresh list, so callers cannot change the stored set.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.util.MetodoConsumo;
import contribuyente3.registro.ssppclient.integrador.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**Parametros de configuracion para el consumo de un servicio web.
 * 
 * */
public class URLServicio {
	private final Set<String> url;
	private final MetodoConsumo metodoConsumo;
	private final String tipoRespuesta;
	private final int numeroRepeticiones;
	private final int tiempoRespuesta;
	private final int tiempoReintento;
	private final Class respuestaClass;

	public URLServicio(MetodoConsumo metodoConsumo, String tipoRespuesta, int numeroRepeticiones, int tiempoRespuesta, int tiempoReintento, String... url) {
		super();
		// LinkedHashSet drops repeated URLs but keeps the order given, so (a, b, a) is stored as
		// [a, b].
		this.url = new LinkedHashSet<>(Arrays.asList(url));
		this.metodoConsumo = metodoConsumo;
		this.tipoRespuesta = tipoRespuesta;
		this.numeroRepeticiones = numeroRepeticiones;
		this.tiempoRespuesta = tiempoRespuesta;
		this.tiempoReintento = tiempoReintento;
		// Without an explicit class, the response is taken as String.
		this.respuestaClass = String.class;
	}

	public URLServicio(MetodoConsumo metodoConsumo, String tipoRespuesta, int numeroRepeticiones, int tiempoRespuesta,int tiempoReintento, Class respuestaClass, String... url) {
		super();
		this.url = new LinkedHashSet<>(Arrays.asList(url));
		this.metodoConsumo = metodoConsumo;
		this.tipoRespuesta = tipoRespuesta;
		this.numeroRepeticiones = numeroRepeticiones;
		this.tiempoRespuesta = tiempoRespuesta;
		this.tiempoReintento = tiempoReintento;
		this.respuestaClass = respuestaClass;
	}

	public URLServicio(MetodoConsumo metodoConsumo, String tipoRespuesta, String... url) {
		super();
		// Only url[0] is used, so at least one argument is required; the URL is the
		// url_autentificacion base followed by that path.
		String urlset=getruta(url[0], "url_autentificacion");
		this.url = new HashSet<>(Arrays.asList(urlset));
		this.metodoConsumo = metodoConsumo;
		this.tipoRespuesta = tipoRespuesta;
		// The set holds a single URL, so this is always 1.
		this.numeroRepeticiones = this.url.size();
		this.tiempoRespuesta = 0;
		this.tiempoReintento = 1;
		this.respuestaClass = String.class;
	}
	
	public URLServicio(String... url) {
		super();
		// Works like the previous constructor but uses the url_catalago base, and leaves the
		// method and the response type null.
		String urlset=getruta(url[0], "url_catalago");
		this.url = new HashSet<>(Arrays.asList(urlset));
		this.metodoConsumo = null;
		this.tipoRespuesta =null;
		this.numeroRepeticiones = this.url.size();
		this.tiempoRespuesta = 0;
		this.tiempoReintento = 1;
		this.respuestaClass = String.class;
	}

	public List<String> getUrl() {
		return new ArrayList<>(url);
	}

	public MetodoConsumo getMetodoConsumo() {
		return metodoConsumo;
	}

	public String getTipoRespuesta() {
		return tipoRespuesta;
	}

	public int getNumeroRepeticiones() {
		return numeroRepeticiones;
	}

	public int getTiempoRespuesta() {
		return tiempoRespuesta;
	}

	public int getTiempoReintento() {
		return tiempoReintento;
	}

	public Class getRespuestaClass() {
		return respuestaClass;
	}

	/**
	 * Returns the property value joined with cadena; if reading the properties file throws
	 * ExceptionArchivos, the empty string is returned instead.
	 */
	public static String getruta(String cadena, String properties) {
		String ruta="";
		try {
			ruta = Util.infoProperties("/configuracion/url.properties", URLServicio.class)
					.getProperty(properties)+cadena;
		} catch (ExceptionArchivos ex) {
		}
		return ruta;
	}
}
