package contribuyente3.registro.ssppclient.integrador.util;

/**
 * Enum que contiene los tipos de metodos para las peticiones al servidor
 *
 */
public enum MetodoConsumo {
	
	/**Get*/
	GET,
	
	/**Post*/
	POST,
	
	/**Put*/
	PUT;
	
}
