package contribuyente3.registro.ssppclient.integrador.util;

/**
 * Datos del formulario en el archivo exportado (RespuestaFormularioExport, clave "formulario").
 */
public class Informacion {

	private final String id;
	private final String version;

	public Informacion(String id, String version) {
		this.id = id;
		this.version = version;
	}

	public String getId() {
		return id;
	}

	public String getVersion() {
		return version;
	}
}
