package contribuyente3.registro.ssppclient.integrador.util;

/**
 * Estado de la conexion con los servicios. La descripcion es una clave del bundle de idiomas
 * (se traduce con getTextoBundle).
 */
public enum EstadoConexionServicios {

	CONECTADO_SERVICIO("CONEXION_SERVICIOS_CONECTADO"),
	DESCONECTADO_SERVICIO("CONEXION_SERVICIOS_DESCONECTADO");

	private final String descripcion;

	private EstadoConexionServicios(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDescripcion() {
		return descripcion;
	}
}
