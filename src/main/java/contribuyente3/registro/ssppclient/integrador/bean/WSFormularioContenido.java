package contribuyente3.registro.ssppclient.integrador.bean;

/**
 * Contenido JSON (Gson) guardado en la tabla formulario; solo se lee el codigo del formulario.
 */
public class WSFormularioContenido {

	private String codFor;

	public String getCodFor() {
		return codFor;
	}
}
