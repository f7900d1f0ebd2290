/*
 * Holds an exported form as Gson-named parts: usuario, formulario and the generic data map set by
 * the constructor, plus a validacion object the constructor always creates, whose single field
 * serializes under autorizacion_sunat with a fixed value. All fields are final, and only the three
 * passed-in ones have getters.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Estructura para el envio del formulario exportado
 *
 */
public class RespuestaFormularioExport<T extends Map> {

	@SerializedName("validacion")
	private final ValidacionFile validacion_archivo;

	@SerializedName("usuario")
	private final Map usuario;

	@SerializedName("formulario")
	private final Informacion informacion;

	@SerializedName("data")
	private final T contenido_informacion;

	private class ValidacionFile {

		@SerializedName("autorizacion_sunat")
		private final String token = "<AUTORIZACION_TOKEN>";

	}

	public RespuestaFormularioExport(Map usuario, Informacion informacion, T contenido_informacion) {
		this.usuario = usuario;
		this.informacion = informacion;
		this.contenido_informacion = contenido_informacion;
		this.validacion_archivo = new ValidacionFile();
	}

	public Map getUsuario() {
		return this.usuario;
	}

	public Informacion getInformacion() {
		return this.informacion;
	}

	public T getContenido_informacion() {
		return this.contenido_informacion;
	}
}
