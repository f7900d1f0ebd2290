package contribuyente3.registro.ssppclient.integrador.bean;

/**
 * Parametro de la URL de un servicio: queryParam (nombre=valor) o segmento de ruta (solo valor).
 */
public class WSParametro {

	private final String nombre;
	private final String valor;
	private final boolean queryParam;

	public WSParametro(String nombre, String valor, boolean queryParam) {
		this.nombre = nombre;
		this.valor = valor;
		this.queryParam = queryParam;
	}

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
