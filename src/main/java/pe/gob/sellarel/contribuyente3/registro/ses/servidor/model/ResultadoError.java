/*
 * Pairs one error code with its description. Both are set only by the constructor and no setters
 * exist, so an instance never changes after creation.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.model;

import java.io.Serializable;

/**
 * Un error de validacion o de envio: {codError, desError}.
 */
public class ResultadoError implements Serializable{

	private static final long serialVersionUID = 1L;

	private String codError;
	private String desError;

	public ResultadoError(String codError, String desError){
		this.codError=codError;
		this.desError=desError;
	}

	public String getCodError() {
		return codError;
	}

	public String getDesError() {
		return desError;
	}
}
