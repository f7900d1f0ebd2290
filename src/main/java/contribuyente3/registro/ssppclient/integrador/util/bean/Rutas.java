package contribuyente3.registro.ssppclient.integrador.util.bean;

import java.net.URL;

/**
* <b>Interfaz que permite dar un estandar a las rutas que ubicaran los archivos</b>
*/
public interface Rutas {
	/**
	 * Implementations give the same location both as a URL and as a String.
	 */
	public URL getRutaURL();
	public String getRutaString();
}
