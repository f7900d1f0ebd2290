package pe.gob.sellarel.contribuyente3.registro.ses.servidor.factory;

import java.io.Serializable;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.ifz.ConsultarService;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.ifz.EnviarService;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.ifz.ValidarService;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.impl.ConsultarServiceImpl;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.impl.EnviarServiceImpl;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.impl.ValidarServiceImpl;

/**
 * The Class ServerPersistenceFactory.
 */
public class ServerPersistenceFactory implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Persistence validar Service.
	 *
	 * @return the validar service
	 */
	public static ValidarService validarService() {
		// Every call builds a new instance; nothing is cached or shared between callers.
		return new ValidarServiceImpl();
	}

	/**
	 * Persistence consultar service.
	 *
	 * @return the consultar service
	 */
	public static ConsultarService consultarService() {
		return new ConsultarServiceImpl();
	}

	/**
	 * Persistence enviar Service.
	 *
	 * @return the enviar service
	 */
	public static EnviarService enviarService() {
		// Likewise a fresh EnviarServiceImpl per call; the class has no instance state, so
		// implementing Serializable carries nothing.
		return new EnviarServiceImpl();
	}
}
