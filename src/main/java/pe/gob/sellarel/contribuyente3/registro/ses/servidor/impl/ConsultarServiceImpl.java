/*
 * Answers a status query for a sent file. validar rejects blank arguments first. consultar then
 * loads the send record by its numeric id, checks that the ticket matches, and fills the response
 * with the state and reception date, plus the end date and result file from the related CDR
 * record. DAOs are created by the factory on first use and kept per instance. Lookup failures do
 * not throw; they end in a null response.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.impl;

import com.google.gson.reflect.TypeToken;

import contribuyente3.registro.ssppclient.integrador.dao.ICdrDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IErrorDAO;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.model.Cdr;
import contribuyente3.registro.ssppclient.integrador.model.Envio;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.FechasConversor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.CodigoError;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.ifz.ConsultarService;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ConsultarResponse;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ResultadoError;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.ValidationException;

public class ConsultarServiceImpl implements ConsultarService{
	
	private static final Logger LOGGER = Logger.getLogger(ValidarServiceImpl.class);
	private IEnvioDAO envioDAO;
	private IErrorDAO errorDAO;
	private ICdrDAO cdrDAO;
	
	/**
	 * Creates the DAO through PersistenciaFactory on the first call and reuses it afterwards; the
	 * other two getters follow the same pattern.
	 */
	public IEnvioDAO getEnvioDAO() {
		if (this.envioDAO == null) {
			this.envioDAO = PersistenciaFactory.crearEnvioDAO();
		}
		return this.envioDAO;
	}
	
	public IErrorDAO getErrorDAO() {
		if (this.errorDAO == null) {
			this.errorDAO = PersistenciaFactory.crearErrorDAO();
		}
		return this.errorDAO;
	}
	
	public ICdrDAO getCdrDAO() {
		if (this.cdrDAO == null) {
			this.cdrDAO = PersistenciaFactory.crearCdrDAO();
		}
		return this.cdrDAO;
	}
	
	@Override
	public void validar(String numEnvio, String numTicket) throws ValidationException{
		List<ResultadoError> lstErrors = new ArrayList<ResultadoError>();
		// The error list is built before the check and thrown only if it fails; both arguments
		// must be non-null and contain a non-whitespace character, so "  " fails.
		lstErrors.add(new ResultadoError(CodigoError.COD_ERROR_8901.getValor(),
				CodigoError.COD_ERROR_8901.getDescError()));
		//VALIDAR DATOS
		if((numEnvio==null || numEnvio.trim().isEmpty())||(numTicket==null || numTicket.trim().isEmpty())) {throw new ValidationException(lstErrors);}
	}
	
	@Override
	public ConsultarResponse consultar(String numEnvio, String numTicket) {
		LOGGER.info("SERVICIO CONSULTAR "+numTicket);
		ConsultarResponse objResponse = null;
		Envio envResp;
		try {
			// A non-numeric send number such as "12a" returns null instead of throwing.
			envResp = obtenerEnvio(Integer.parseInt(numEnvio));
		}catch(NumberFormatException e) {
			return null;
		}
		if(envResp!=null) {
			objResponse = new ConsultarResponse();
			// Only the part of the stored ticket after the first pipe is compared, so stored
			// "X|123" matches the argument "123"; a mismatch returns null even though the send
			// exists.
			if(!envResp.getNumeroTicket().split("\\|")[1].equals(numTicket)) {return null;}
			objResponse.setNumTicket(numTicket);
			objResponse.setCodEstado(envResp.getInd_estado());
			objResponse.setFecRecepcion(FechasConversor.DDMMYYYY_SLASH_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(envResp.getFec_envio()));
			Cdr cdrResp = obtenerCdr(envResp.getNum_envio());
			if(cdrResp!=null) {
				objResponse.setFecFinaliza(FechasConversor.DDMMYYYY_SLASH_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(cdrResp.getFec_fin_proceso()));
				objResponse.setCdr(cdrResp.getArchivoCdr());
			}
		}
		return objResponse;
	}
	
	private Envio obtenerEnvio(int numEnvio) {
		try {
			return getEnvioDAO().existeEnvio(new Envio(numEnvio,0));
		}catch(Exception e) {
			return null;
		}
	}
	
	private Cdr obtenerCdr(int numEnvio) {
		try {
			// When no CDR row exists, a Cdr built with 0 is returned instead of null, so consultar
			// still copies its date and file; null comes back only when the DAO throws.
			return getCdrDAO().existeCdrPorEnvio(new Cdr(0, numEnvio)) == null ? new Cdr(0) : getCdrDAO().existeCdrPorEnvio(new Cdr(0, numEnvio));
		}catch(Exception e) {
			return null;
		}
	}
	
	public String obtenerCodigoError( Map<String, Object> resultMap ) {
		// Round-trips the "errors" entry through the shared JSON handler to read it as a list of
		// maps, then returns codError of the first entry; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		List<Map<String, String>> listErrors = Constantes.MANEJADOR_JSON.fromJson(Constantes.MANEJADOR_JSON.toJson(resultMap.get("errors"), 
				new TypeToken<List<Map<String,String>>>(){}.getType()), new TypeToken<List<Map<String,Object>>>(){}.getType());
		return listErrors.get(0).get("codError");
	}
}
