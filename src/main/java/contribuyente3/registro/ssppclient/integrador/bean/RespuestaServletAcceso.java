package contribuyente3.registro.ssppclient.integrador.bean;

/**
 * Respuesta (Gson) del endpoint de token OAuth2; el nombre del campo es la clave estandar
 * access_token.
 */
public class RespuestaServletAcceso {

	private String access_token;

	public String getAccess_token() {
		return access_token;
	}
}
