package pe.gob.sellarel.contribuyente3.registro.ses.servidor.model;

import java.io.Serializable;

/**
 * Cuerpo JSON de POST /envio: el idArchivo que devolvio POST /validacion.
 */
public class EnviarRequest implements Serializable{

	private static final long serialVersionUID = 1L;

	private String idArchivo;

	public String getIdArchivo() {
		return idArchivo;
	}

	public void setIdArchivo(String idArchivo) {
		this.idArchivo = idArchivo;
	}
}
