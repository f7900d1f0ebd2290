package contribuyente3.registro.ssppclient.integrador.util;

/**
 * Enum util para identificar a que hilo nos estamos refiriendo
 */
public enum ClaveHilos
{
	/**
	 * One constant per background thread, used as a key to tell them apart.
	 */
	HILO_CONEXION_SERVICIOS,
	HILO_VERIFICADOR_BANDEJA,
	HILO_LECTOR_NUEVOS_FORMULARIOS,
	HILO_VERIFICADOR_CONEXION_INTERNET,
	HILO_DESCARGADOR_FORMULARIO,
	HILO_ACTUALIZACION_CATALOGO;
}
