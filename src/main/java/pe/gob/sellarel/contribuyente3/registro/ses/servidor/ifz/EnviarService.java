/*
 * Declares the send contract: ValidacionRequest checks an EnviarRequest and throws
 * ValidationException on bad input, and enviarResponse turns the request into an EnviarResponse
 * and may also throw ValidationException.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.ifz;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.EnviarRequest;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.EnviarResponse;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.ValidationException;

public interface EnviarService {
	public void ValidacionRequest(EnviarRequest enviarRequest) throws ValidationException;
	public EnviarResponse enviarResponse(EnviarRequest enviarRequest) throws ValidationException;
}
