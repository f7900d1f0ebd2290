package contribuyente3.registro.ssppclient.integrador.util.bean;

/**
 * Parametro de configuracion {param, value} de los catalogos (por ejemplo par_user), leido con
 * Gson.
 */
public class WSParametroConfiguracion {

	private String param;
	private String value;

	public String getParam() {
		return param;
	}

	public String getValue() {
		return value;
	}
}
