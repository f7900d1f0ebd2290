package contribuyente3.registro.ssppclient.integrador.bean;

/**
 * Parametro de la URL de un servicio: queryParam (nombre=valor) o segmento de ruta (solo valor).
 */
public class WSParametro {

	private String nombre;
	private String valor;
	private boolean queryParam;

	public String getNombre() {
		return nombre;
	}

	public String getValor() {
		return valor;
	}

	public boolean isQueryParam() {
		return queryParam;
	}
}
