/*
 * Declares the query contract: validar rejects unusable send and ticket numbers, and consultar
 * returns the stored status of a send matched to its ticket.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.ifz;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ConsultarResponse;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.ValidationException;

public interface ConsultarService {
	public void validar(String numEnvio, String numTicket )  throws ValidationException;
	public ConsultarResponse consultar(String numEnvio, String numTicket);
}
