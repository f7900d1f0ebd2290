package contribuyente3.registro.ssppclient.integrador.bean;

/**
 * Dato adicional (clave y valor) de un registro de log.
 */
public class WSLoggerDataPersonalizada {

	private final String clave;
	private final String valor;

	public WSLoggerDataPersonalizada(String clave, String valor) {
		this.clave = clave;
		this.valor = valor;
	}

	public String getClave() {
		return clave;
	}

	public String getValor() {
		return valor;
	}
}
