package pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums;

/**
 * ENUM para registrar todos los posibles métodos http que se utilizaran en las peticiones
 * 
 * @AssociatedTo Metodos HTTP.
 */
public enum HttpMethods {
	/**
	 * Constant names equal the HTTP verbs, so name() gives the request method text.
	 */
	GET,
    POST,
    PUT,
    DELETE
}
