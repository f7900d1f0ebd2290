package contribuyente3.registro.ssppclient.integrador.util;

/**
 * Datos del formulario en el archivo exportado (RespuestaFormularioExport, clave "formulario"),
 * escritos por Gson desde sus campos.
 */
public class Informacion {

	private String id;
	private String version;
}
