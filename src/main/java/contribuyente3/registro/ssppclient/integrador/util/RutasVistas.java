package contribuyente3.registro.ssppclient.integrador.util;

import contribuyente3.registro.ssppclient.integrador.util.bean.Rutas;

import java.io.InputStream;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * Enumeracion que almacena todas las rutas de los recursos (fxml y css) que son
 * invocados desde cualquier clase
 */
public enum RutasVistas implements Rutas {

	/**
	 * Paths start with "/", so Class.getResource resolves them from the classpath root rather than
	 * from this package.
	 */
	RUTA_VENTANA_LOGIN("/view/VistaLogin.fxml"),

	RUTA_VENTANA_PRINCIPAL("/view/VistaPrincipal.fxml"),

	RUTA_VENTANA_CARGANDO("/view/VistaCargando.fxml"),

	RUTA_VENTANA_DIALOG_MENSAJE("/view/VistaDialogoMensaje.fxml"),

	RUTA_VENTANA_DIALOG_MENSAJE_ACEPTAR("/view/VistaDialogoMensajeAceptar.fxml"),

	RUTA_VENTANA_MODO_SERVER_ACEPTAR("/view/VistaModoServidorAceptar.fxml"),

	RUTA_VENTANA_DIALOG_MENSAJE_ASINCRONO("/view/VistaDialogoMensajeAsincrono.fxml"),

	RUTA_VENTANA_DIALOG_MENSAJE_MODAL("/view/VistaDialogoMensajeModal.fxml"),

	RUTA_VENTANA_DIALOG_BACKUP("/view/VistaDialogoRespaldo.fxml"),
	
	RUTA_VENTANA_DIALOG_RECOVERY("/view/VistaDialogoRecuperacion.fxml"),

	RUTA_VENTANA_FORMULARIO("/view/VistaFormulario.fxml"),

	RUTA_VENTANA_MENSAJE_MODE_SERVER("/view/VistaDialogoMensajeModoServidor.fxml"),

	RUTA_VENTANA_MODO_SERVER("/view/VistaModoServidor.fxml"),

	RUTA_VENTANA_ACTIVAR_MODE_SERVER("/view/VistaActivarModoServidor.fxml"),
	
	RUTA_VENTANA_MODE_WINDOW("/view/VistaModoEscritorio.fxml"),
	
	RUTA_VENTANA_MODE_EXIT("/view/VistaSalir.fxml"),
	
	RUTA_VENTANA_PROGRESBAR("/view/VistaProgresbar.fxml"),
	
	RUTA_VENTANA_CSS("/css/estilo.css");

	/**
	 * Not final: setRuta changes the path of the single shared enum constant for every caller in
	 * the JVM.
	 */
	private String ruta;
	private static final Logger LOGGER = Logger.getLogger(RutasVistas.class);

	private RutasVistas(String ruta) {
		this.ruta = ruta;
	}

	public String getRuta() {
		return this.ruta;
	}

	/**
	 * Returns null when the resource is not found, and also when the lookup throws, after logging
	 * the stack trace.
	 */
	@Override
	public URL getRutaURL() {
		try {
			return getClass().getResource(ruta);
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
			return null;
		}

	}

	/**
	 * Obtiene el InputStream de UNA ruta de la aplicación en tiempo de ejecución
	 * 
	 * @return InputStream
	 */
	public InputStream getInputStream() {
		// Like getRutaURL, this resolves the same path through the class, and it returns
		// null on failure.
		try {
			return getClass().getResourceAsStream(ruta);
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
			return null;
		}

	}

	public void setRuta(String ruta) {
		this.ruta = ruta;
	}

	@Override
	public String getRutaString() {
		return this.getRuta();
	}

}
