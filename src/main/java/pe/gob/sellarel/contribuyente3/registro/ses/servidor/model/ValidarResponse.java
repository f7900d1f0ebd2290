/*
 * Serializable response that carries a single idArchivo string, set by the one-argument
 * constructor or the setter; the no-arg constructor leaves it null.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.model;

import java.io.Serializable;

public class ValidarResponse implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String idArchivo;
	
	public ValidarResponse(){
		
	}
	
	public ValidarResponse(String idArchivo){
		this.idArchivo=idArchivo;
	}

	public String getIdArchivo() {
		return idArchivo;
	}

	public void setIdArchivo(String idArchivo) {
		this.idArchivo = idArchivo;
	}	
}
