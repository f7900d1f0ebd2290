package pe.gob.sellarel.contribuyente3.registro.ses.servidor.util;

import java.util.List;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ResultadoError;

/**
 * Rechazo de una peticion. Es unchecked porque Utilitario.createFile la lanza sin declararla. El
 * controlador la responde con 422 y getErroresDeValidacion.
 */
public class ValidationException extends RuntimeException{

	private static final long serialVersionUID = 1L;

	private final List<ResultadoError> erroresDeValidacion;

	public ValidationException(String message){
		super(message);
		this.erroresDeValidacion=null;
	}

	public ValidationException(List<ResultadoError> erroresDeValidacion){
		this.erroresDeValidacion=erroresDeValidacion;
	}

	/**
	 * null cuando se creo solo con un mensaje.
	 */
	public List<ResultadoError> getErroresDeValidacion() {
		return erroresDeValidacion;
	}
}
