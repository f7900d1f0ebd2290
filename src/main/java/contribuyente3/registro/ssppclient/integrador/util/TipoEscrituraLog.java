package contribuyente3.registro.ssppclient.integrador.util;

public enum TipoEscrituraLog {

	/**
	 * Kinds of log writing; the constants carry no data, only their names.
	 */
	LOCAL,SERVICIO,TODO
	
	
}
