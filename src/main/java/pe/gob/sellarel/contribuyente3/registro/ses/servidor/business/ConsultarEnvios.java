/*
 * Queries the remote status of one submitted batch by its ticket and records the outcome locally.
 * getServicioConsultaEstadoComprobanteSP drives the whole flow: it updates the Envio state, and on
 * a final answer stores the returned CDR once. It then writes the CDR's Base64 zip into a
 * "temporal" folder beside the application, extracts it, and turns the per-line errors of the
 * extracted R- text file into one error record before deleting the temporary files. The private
 * file helpers all read the field local, which that method sets first, so they only work when
 * reached through it.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import contribuyente3.registro.ssppclient.integrador.dao.ICdrDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IErrorDAO;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Cdr;
import contribuyente3.registro.ssppclient.integrador.model.Envio;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.FechasConversor;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.ws.rs.core.Response;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.cliente.ConsumirServicios;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.Estados;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.impl.ValidarServiceImpl;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.WSError;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.Utilitario;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.VariablesGlobalesServidor;

/**
 * Each instance serves the single Envio/Archivo pair passed to the constructor, and its DAOs and
 * base folder are reused across calls on that instance.
 */
public class ConsultarEnvios {
	
	private static final Logger LOGGER = Logger.getLogger(ValidarServiceImpl.class);
	private Envio envio;
	private Archivo archivo;
	private IEnvioDAO envioDAO;
	private IErrorDAO errorDAO;
	private ICdrDAO cdrDAO;
	/**
	 * Base folder resolved as the parent of the application's code location; the zip, extraction
	 * and cleanup helpers build every path under it, so it must be set before any of them runs.
	 */
	private File local;
	/**
	 * Latest progress value, saved together with the ticket as "porcentaje|ticket" while the batch
	 * is still being validated.
	 */
	private Integer porcentaje=0;
	
	/**
	 * Metodo constructor recibe el objeto envio y archivo
	 * @param env
	 * @param arch
	 */
	public ConsultarEnvios(Envio env, Archivo arch) {
		this.envio = env;
		this.archivo = arch;
	}

	private Envio getEnvio() {
		return envio;
	}

	private Archivo getArchivo() {
		return archivo;
	}
	/**
	 * INSTANCIA LA CLASE ENVIODAO
	 * @return {@link IEnvioDAO}
	 */
	public IEnvioDAO getEnvioDAO() {
		// Created on the first call through the factory and then kept, so later calls in the same
		// instance share one DAO.
		if (null == envioDAO) {
			envioDAO = PersistenciaFactory.crearEnvioDAO();
		}
		return envioDAO;
	}
	/**
	 * INSTANCIA LA CLASE ERRORDAO
	 * @return {@link IErrorDAO}
	 */
	public IErrorDAO getErrorDAO() {
		if (null == errorDAO) {
			errorDAO = PersistenciaFactory.crearErrorDAO();
		}
		return errorDAO;
	}
	/**
	 * INSTANCIA LA CLASE CDRDAO
	 * @return {@link ICdrDAO}
	 */
	public ICdrDAO getCdrDAO() {
		if (null == cdrDAO) {
			cdrDAO = PersistenciaFactory.crearCdrDAO();
		}
		return cdrDAO;
	}
	
	/**
	 * CONSULTAS SUNAT
	 * CONSUME EL SERVICIO Y ACTUALIZA LOS ESTADOS DEL ENVIO
	 * @return true si el envio sigue en validacion, false en otro caso
	 * @throws Exception 
	 */
	public boolean getServicioConsultaEstadoComprobanteSP() throws Exception {
		// The "/.." suffix is resolved later by getCanonicalPath, so a code location such as
		// /app/lib/integrador.jar becomes /app/lib.
		local = new File(VariablesGlobalesServidor.getIntegradorDesktopApp().getProtectionDomain().getCodeSource()
				.getLocation().toURI().getPath() + "/..");	
		Envio env = getEnvio();
		Archivo arch = getArchivo();
		ConsumirServicios cs = new ConsumirServicios();
		int numero_intentos=0;
		String[] numero_ticket = env.getNumeroTicket().split("\\|",-1);
		String numeroTicket ="";
		if(numero_ticket.length>1) {
			numeroTicket=numero_ticket[1];
		} else {
			numeroTicket=env.getNumeroTicket();
		}
		// At most three requests are made, and only a 401 spends one attempt; every other outcome
		// sets the counter to 4 to leave the loop at once.
		while(numero_intentos <3) {
			try {
				Map<String, String> resultMap = new HashMap<>();
				
				Response resp = cs.consultarEstadoComprobante(env, VariablesGlobales.getDatosUsuario().getToken(), numeroTicket);
				String cuerpo = resp.readEntity(String.class);
				// A 422 body holds the "errors" list, which obtenerCodigoError reads, so its values stay objects.
				Type tipoCuerpo = 422==resp.getStatus() ? new TypeToken<Map<String, Object>>() {}.getType() : new TypeToken<Map<String, String>>() {}.getType();
				resultMap = (Map<String, String>) Constantes.MANEJADOR_JSON.fromJson(cuerpo, tipoCuerpo);
				
				LOGGER.debug("resultMap "+new Gson().toJson(resultMap));
				LOGGER.debug("getStatus  "+resp.getStatus());
				
				
				if(401==resp.getStatus()) {
					LOGGER.error("ERROR 401TOKEN INVALIDO");
					// Fetches a fresh token into the shared user data so the next attempt
					// authenticates with it; three 401 answers in a row end the loop and return
					// false.
					VariablesGlobales.getDatosUsuario().setToken(cs.getObtenerTokenAutenticacion());
					numero_intentos = numero_intentos + 1;
				}else if(200==resp.getStatus()) {					
					// A missing codEstado throws NullPointerException here, which the catch below
					// turns into a transmission-error state.
					String codEstResponse=resultMap.get("codEstado").toString();
					LOGGER.debug("codEstResponse  "+codEstResponse);
					
					// matches requires the whole code to equal one of the four alternatives, so
					// "910" does not count as still validating.
					if(codEstResponse.matches("91|92|97|98")) {
						
						getEnvioDAO().actualizarEstadoEnvio(new Envio(env.getNum_envio(), env.getNum_archivo(),
								Integer.valueOf(Integer.parseInt(Estados.ESTADO_ENVIO_VALIDANDO_SUNAT.toString()))));
						String codEstado = resultMap.get("codEstado");
						int cntRegEnviados = Integer.parseInt(resultMap.get("cntRegEnviados"));
						int cntRegProcesados = Integer.parseInt(resultMap.get("cntRegProcesados"));
						LOGGER.info("codEstado==" + codEstado + ", cntRegEnviados==" + cntRegEnviados + ", cntRegProcesados==" + cntRegProcesados);
						// The counts are parsed before the progress is computed, so a non-numeric
						// count goes to the catch and the state becomes a transmission error
						// instead.
						porcentaje = Utilitario.obtenerPorcentajeAvance(Integer.parseInt(codEstado), cntRegEnviados, cntRegProcesados);
						LOGGER.info("ARCHIVO ENVIADO = " + arch.getDesc_nombre_archivo() + ", PORCENTAJE AVANCE = " + porcentaje);
						envioDAO.actualizarEstadoNumTicket(new Envio(env.getNum_envio(), env.getNum_archivo(), new Date(),
								new Date(), env.getHashArchivo(),
								Integer.valueOf(Integer.parseInt(Estados.ESTADO_ENVIO_VALIDANDO_SUNAT.toString())),
								porcentaje + "|" + numeroTicket));
						// This is the only path that returns true, telling the caller the batch is
						// still under validation and must be queried again.
						return true;
						
					}else if(codEstResponse.matches("0")) {

						getEnvioDAO().actualizarEstadoEnvio(new Envio(env.getNum_envio(), env.getNum_archivo(),
								Integer.valueOf(Integer.parseInt(Estados.ESTADO_ENVIO_OK.toString()))));
						// The CDR is stored and its files processed only when none exists yet for
						// this envio, so repeated queries of a finished batch only update the
						// state.
						if (null == getCdrDAO().existeCdrPorEnvio(new Cdr(Integer.valueOf(1), env.getNum_envio()))) {							
							getCdrDAO()
							.agregarCdr(new Cdr(Integer.valueOf(1), env.getNum_envio(),
									FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(Long.valueOf(Long.parseLong(resultMap.get("fecFinaliza")))),
									FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(Long.valueOf(Long.parseLong(resultMap.get("fecRecepcion")))),
									Integer.valueOf(Integer.parseInt(resultMap.get("cntRegError"))), 
									Integer.valueOf(Integer.parseInt(resultMap.get("cntRegOk"))), resultMap.get("cdr") ));
							crearCarpetadeTrabajo();
							// For an archivo named "ventas.txt", the text before ".txt" is kept,
							// giving temporal/ventas.zip under the base folder.
							String FILEPATH  = local.getCanonicalPath()+ File.separator + "temporal"+ File.separator+arch.getDesc_nombre_archivo().split(".txt")[0]+".zip";			
							File file = new File(FILEPATH);				
							byte[] endecoder = Base64.decodeBase64(resultMap.get("cdr").toString());
							writeByte(endecoder, file);	
							// Waits one second after writing the zip before opening it for
							// extraction.
							Thread.sleep(1000);			    
							descomprimirArchivoRespuesta(FILEPATH);
							// Reads R-ventas.txt from the extracted files when the archivo is
							// ventas.txt.
							insertarInformacionError(arch.getDesc_nombre_archivo(),env.getNum_envio());
						}						
						
					}else if(codEstResponse.matches("1")) {

						getEnvioDAO().actualizarEstadoEnvio(new Envio(env.getNum_envio(), env.getNum_archivo(),
								Integer.valueOf(Integer.parseInt(Estados.ESTADO_ENVIO_OK_ERROR.toString()))));
						if (null == getCdrDAO().existeCdrPorEnvio(new Cdr(Integer.valueOf(1), env.getNum_envio()))) {							
							getCdrDAO()
							.agregarCdr(new Cdr(Integer.valueOf(1), env.getNum_envio(),
									FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(Long.valueOf(Long.parseLong(resultMap.get("fecFinaliza").toString()))),
									FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(Long.valueOf(Long.parseLong(resultMap.get("fecRecepcion").toString()))),
									Integer.valueOf(Integer.parseInt(resultMap.get("cntRegError").toString())), 
									Integer.valueOf(Integer.parseInt(resultMap.get("cntRegOk").toString())), resultMap.get("cdr").toString() ));
							crearCarpetadeTrabajo();
							String FILEPATH  = local.getCanonicalPath()+ File.separator + "temporal"+ File.separator+arch.getDesc_nombre_archivo().split(".txt")[0]+".zip";			
							File file = new File(FILEPATH);				
							byte[] endecoder = Base64.decodeBase64(resultMap.get("cdr").toString());
							writeByte(endecoder, file);	
							Thread.sleep(1000);			    
							descomprimirArchivoRespuesta(FILEPATH);
							insertarInformacionError(arch.getDesc_nombre_archivo(),env.getNum_envio());
						}
						
					}else if(codEstResponse.matches("20")) {
						
						getEnvioDAO().actualizarEstadoEnvio(new Envio(env.getNum_envio(), env.getNum_archivo(),
								Integer.valueOf(Integer.parseInt(Estados.ESTADO_ENVIO_CANCELADO.toString()))));		
						if (null == getCdrDAO().existeCdrPorEnvio(new Cdr(Integer.valueOf(1), env.getNum_envio()))) {							
							getCdrDAO()
							.agregarCdr(new Cdr(Integer.valueOf(1), env.getNum_envio(),
									FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(Long.valueOf(Long.parseLong(resultMap.get("fecFinaliza").toString()))),
									FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(Long.valueOf(Long.parseLong(resultMap.get("fecRecepcion").toString()))),
									Integer.valueOf(Integer.parseInt(resultMap.get("cntRegError").toString())), 
									Integer.valueOf(Integer.parseInt(resultMap.get("cntRegOk").toString())), resultMap.get("cdr").toString() ));
							crearCarpetadeTrabajo();
							String FILEPATH  = local.getCanonicalPath()+ File.separator + "temporal"+ File.separator+arch.getDesc_nombre_archivo().split(".txt")[0]+".zip";			
							File file = new File(FILEPATH);				
							byte[] endecoder = Base64.decodeBase64(resultMap.get("cdr").toString());
							writeByte(endecoder, file);	
							Thread.sleep(1000);			    
							descomprimirArchivoRespuesta(FILEPATH);
							insertarInformacionError(arch.getDesc_nombre_archivo(),env.getNum_envio());
						}
						
					}
					// Codes 0, 1 and 20 and any unrecognised code all end the loop here, and the
					// method returns false.
					numero_intentos = 4;
				}else if(422==resp.getStatus()) {					
					List<WSError> listResultado = new ArrayList<WSError>();
					WSError error =new WSError();
					error.setNum_envio(env.getNum_envio());
					error.setNum_linea(0);
					error.setCpe_id("Error al consultar estado");
					error.setCod_error(obtenerCodigoError(resultMap));
					listResultado.add(error);
					StringBuilder cadenaJson = new StringBuilder();
					cadenaJson.append(Constantes.MANEJADOR_JSON.toJson(listResultado));					
					
					getErrorDAO().agregarError(new contribuyente3.registro.ssppclient.integrador.model.Error(Integer.valueOf(0), env.getNum_envio(), cadenaJson.toString(), new Date(), Integer.valueOf(1)));					
					getEnvioDAO().actualizarEstadoEnvio(new Envio(env.getNum_envio(), env.getNum_archivo(),
							Integer.valueOf(Integer.parseInt(Estados.ESTADO_ENVIO_ERROR.getValor()))));		
					numero_intentos = 4;					
										
				} else {
										
					// Any status other than 200, 401 and 422 is treated as a transmission failure
					// without retrying.
					getEnvioDAO().actualizarEstadoEnvio(new Envio(env.getNum_envio(), env.getNum_archivo(),
							Integer.valueOf(Integer.parseInt(Estados.ESTADO_ENVIO_ERROR_TRANSMISION.getValor()))));					
					
					numero_intentos = 4;
				}
			} catch (Exception e) {	
				// Any exception in an attempt, including parse failures and a failing DAO call,
				// marks the envio as a transmission error and stops retrying; an exception thrown
				// by this update itself propagates to the caller.
				getEnvioDAO().actualizarEstadoEnvio(new Envio(env.getNum_envio(), env.getNum_archivo(),
						Integer.valueOf(Integer.parseInt(Estados.ESTADO_ENVIO_ERROR_TRANSMISION.getValor()))));

				numero_intentos = 4;
				LOGGER.error("ERROR: " + e.getMessage());
				LOGGER.error(Util.getStackTraceFromException(e));
			}    
		}
		
		return false;
    }
	
	/**
	 * Failures are only logged; the caller goes on, and the extraction step then logs its own
	 * error for the missing or partial zip.
	 */
	private void writeByte(byte[] bytes, File file){	
		try {
			OutputStream os=new FileOutputStream(file);
			os.write(bytes);			
			os.close();
			
		}catch(Exception e){
			LOGGER.error("ERROR AL CREAR EL ZIP "+e.getMessage());
		}
		
	}	
	
	/**
	 * Crea la carpeta temporal donde se alojan temporalmente el archivo de respuesta
	 */
	private void crearCarpetadeTrabajo() {
		try {
			local = new File(VariablesGlobalesServidor.getIntegradorDesktopApp().getProtectionDomain().getCodeSource()
					.getLocation().toURI().getPath() + "/..");
			// Creates only the last folder level; the base folder is the application's own parent
			// directory and is assumed to exist.
			File archivoTrabajo = new File(local.getCanonicalPath() + File.separator + "temporal");
			
			if (!archivoTrabajo.exists()) {
				archivoTrabajo.mkdir();
			}
			
		}catch(Exception e)
		{
			LOGGER.error("ERROR CREACION CARPETA TRBAJO "+e.getMessage());
		}
	}

	/**
	 * Descomprime el archivo de respuesta
	 * @param ruta
	 */
	private void descomprimirArchivoRespuesta(String ruta) {
		try {
			// Entries are extracted flat into the temporal folder, beside the zip itself.
			String directorioZip = local.getCanonicalPath() + File.separator + "temporal"+ File.separator;
			try (ZipInputStream zis=new ZipInputStream(new FileInputStream(ruta))) {
			ZipEntry salida;
			while(null!=(salida=zis.getNextEntry())) {
				File destino = new File(directorioZip+salida.getName());
				// se omiten las entradas que apuntan fuera de la carpeta temporal
				if (!destino.getCanonicalPath().startsWith(new File(directorioZip).getCanonicalPath() + File.separator)) {
					zis.closeEntry();
					continue;
				}
				try (FileOutputStream fos=new FileOutputStream(destino)) {
				byte[] buffer=new byte[1024];
				int leer;
				// read returns -1 at the end of the current entry, which ends the copy for that
				// entry.
				while (0<(leer=zis.read(buffer))) {
					fos.write(buffer,0,leer);
				}
				fos.close();
				}
				zis.closeEntry();			
			}
			zis.close();				
			}
			
		}catch(Exception e)
		{
			LOGGER.error("ERROR DESCOMPRIMIR ARCHIVO RESPUESTA "+e.getMessage());
		}
	}
	
	
	/**
	 * Leer el txt de respuesta e inserta en la tabla Error
	 * @param nomArchivo
	 * @param numEnvio
	 * @throws IOException
	 */
	private void insertarInformacionError(String nomArchivo, int numEnvio) throws IOException{
		// When the extracted text file is absent, no error record is added and the temporary files
		// are left in place.
		File archivoTrabajoTemp = new File(
				local.getCanonicalPath() + File.separator + "temporal"+ File.separator + "R-"+nomArchivo);
		if (archivoTrabajoTemp.exists()) {
			try (BufferedReader lector = new BufferedReader(new FileReader(archivoTrabajoTemp) ) ){
				String lecturaFilaArchivosConError="";
				List<WSError> listResultado = new ArrayList<WSError>();
				while ((lecturaFilaArchivosConError = lector.readLine()) != null) {
					WSError error = new WSError(); 
					
					String[] separador=lecturaFilaArchivosConError.split("\\|",-1);
			        int cnt = separador.length;
			        if(cnt==3) {
						String numLinea = separador[0];
						String tipoCpe = separador[1];
						String codError = separador[2];	
						error.setNum_envio(numEnvio);
						// A non-numeric first field throws here, so the catch logs it, nothing is
						// stored and the temporary files remain.
						error.setNum_linea(Integer.parseInt(numLinea));
						error.setCpe_id(tipoCpe);
						error.setCod_error(codError);
						listResultado.add(error);	
					}			
				}				
				StringBuilder cadenaJson = new StringBuilder();
				cadenaJson.append(Constantes.MANEJADOR_JSON.toJson(listResultado));
				
				
				// All kept lines go into a single record as one JSON array, and a file with no
				// valid lines still stores "[]".
				getErrorDAO().agregarError(new contribuyente3.registro.ssppclient.integrador.model.Error(Integer.valueOf(0), Integer.valueOf(numEnvio), cadenaJson.toString(), new Date(), Integer.valueOf(1)));				
				lector.close();
				// Cleanup runs only after the record has been stored.
				eliminarArchivosRespuestaCreados(nomArchivo);			
			}catch(Exception e)
			{
				LOGGER.error("ERROR  INFORMACION TXT ERROR : "+e.getMessage());				
			}
		}		
	}
	
	/**
	 * Elimina los archivos temporales creados para obtener la respuesta
	 * @param nomArchivo
	 */
	private void eliminarArchivosRespuestaCreados(String nomArchivo) {
		try {
			
			// For "ventas.txt" this removes ventas.zip, R-ventas.txt and R-ventas.xml from the
			// temporal folder; a missing file is simply not deleted.
			File fileTempZip=new File(local.getCanonicalPath() + File.separator + "temporal" + File.separator +nomArchivo.split(".txt")[0]+".zip");			
	        fileTempZip.delete();
			
			File fileTempTxt=new File(local.getCanonicalPath() + File.separator + "temporal" + File.separator +"R-"+nomArchivo);			
	        fileTempTxt.delete();
	        
	        File fileTempXml=new File(local.getCanonicalPath() + File.separator + "temporal" + File.separator +"R-"+nomArchivo.split(".txt")[0]+".xml");			
	        fileTempXml.delete();
	        
	        
		}catch(Exception e)
		{
			LOGGER.error("ERROR ELIMINAR ARCHIVOS CREADOS "+e.getMessage());				
		}
		
	}
	
	public String obtenerCodigoError(Map<String, String> resultMap) {
		// Serialises the "errors" value back to JSON and parses it again as a list of maps,
		// turning the generic parsed structure into typed entries.
		List<Map<String, String>> listErrors = (List<Map<String, String>>) Constantes.MANEJADOR_JSON.fromJson(Constantes.MANEJADOR_JSON.toJson(((Map<String, ?>) resultMap).get("errors")), new TypeToken<List<Map<String, Object>>>() {}.getType());
		// An empty errors list throws IndexOutOfBoundsException, which the caller's catch turns
		// into a transmission-error state.
		return listErrors.get(0).get("codError");
	}
	
}
