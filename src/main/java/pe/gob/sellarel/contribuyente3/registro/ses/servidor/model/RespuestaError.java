/*
 * Holds the error body of a failed request: a numeric code, a message, an exception text and
 * per-item errors. The empty constructor leaves them unset, and they are filled through the
 * setters and read through the getters.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Cuerpo JSON de las respuestas 422 y 500: {cod, msg, exc, errors}.
 */
public class RespuestaError implements Serializable{

	private static final long serialVersionUID = 1L;

	private int cod;
	private String msg;
	private String exc;
	/**
	 * Stays null until setErrors is called. Each entry pairs an error code with its description.
	 */
	private List<ResultadoError> errors;

	public RespuestaError(){
		
	}

	public int getCod() {
		return cod;
	}

	public void setCod(int cod) {
		this.cod = cod;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getExc() {
		return exc;
	}

	public void setExc(String exc) {
		this.exc = exc;
	}

	public List<ResultadoError> getErrors() {
		return errors;
	}

	public void setErrors(List<ResultadoError> errors) {
		this.errors = errors;
	}
}
