/*
 * Declares the validation contract: ValidacionRequest checks a ValidarRequest and throws
 * ValidationException on bad input, and validar processes the request into a ValidarResponse and
 * may also throw ValidationException.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.ifz;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ValidarRequest;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ValidarResponse;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.ValidationException;

public interface ValidarService {
	public void ValidacionRequest(ValidarRequest validarRequest) throws ValidationException;
	public ValidarResponse validar(ValidarRequest validarRequest) throws ValidationException;
}
