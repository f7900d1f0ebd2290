package contribuyente3.registro.ssppclient.integrador.util;

/**
 * Enumeracion para tipificar los enum del Logger
 */
public enum TipoLogger {

	/**
	 * Log levels for callers; no log4j Level is held or mapped here.
	 */
	INFO,ERROR,WARN
	
}
