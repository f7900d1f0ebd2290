/*
 * Accepts an uploaded file for validation. ValidacionRequest checks the raw request. validar then
 * checks the file name against the user's RUC and the allowed types, dates and extensions,
 * enforces the module's validity window, and decides whether an earlier upload of the same name
 * blocks the new one or is replaced. It decodes the content to a temporary file and passes it to
 * crearArchivoValidacion. That method copies the file into the validacion working folder, saves
 * its line count and hash in a new Archivo row, then runs the module's content validator. The
 * static local folder, set at the start of validar, is read by every path-building helper.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.impl;

import contribuyente3.registro.ssppclient.integrador.dao.IArchivoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.ICatalogoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IValidacionDAO;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Envio;
import contribuyente3.registro.ssppclient.integrador.model.Validacion;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.business.InformacionCatalogos;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.business.ValidarEntidadesFinancieras;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.business.ValidarServiciosPuplicos;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.CodigoError;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.Estados;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.TipoComprobante;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.ifz.ValidarService;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ResultadoError;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ValidarRequest;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ValidarResponse;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.Utilitario;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.ValidationException;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.VariablesGlobalesServidor;

public class ValidarServiceImpl implements ValidarService{
	
	private static final Logger LOGGER = Logger.getLogger(ValidarServiceImpl.class);
	private IArchivoDAO archivoDAO;
	private ICatalogoDAO catalogoDAO;
	private IValidacionDAO validacionDAO;
	private IEnvioDAO envioDAO;
	/**
	 * Working base folder, taken from the application's code location; being static, one value is
	 * shared by all instances and reset on each validar call. The helpers build validacion and
	 * envio paths from it, so crearCarpetaValidacion must set it before they run.
	 */
	private static File local;
	
	private IArchivoDAO getArchivoDAO() {
		if (this.archivoDAO == null) {
			this.archivoDAO = PersistenciaFactory.crearArchivoDAO();
		}
		return this.archivoDAO;
	}
	
	public ICatalogoDAO getCatalotoDAO() {
		if (this.catalogoDAO == null) {
			this.catalogoDAO = PersistenciaFactory.crearCatalogoDAO();
		}
		return this.catalogoDAO;
	}
	
	private IValidacionDAO getValidacionDAO() {
		if (this.validacionDAO == null) {
			this.validacionDAO = PersistenciaFactory.crearValidacionDAO();
		}
		return this.validacionDAO;
	}
	
	
	private IEnvioDAO getEnvioDAO() {
		if (this.envioDAO == null) {
			this.envioDAO = PersistenciaFactory.crearEnvioDAO();
		}
		return this.envioDAO;
	}
	
	@Override
	public void ValidacionRequest(ValidarRequest validarRequest) throws ValidationException{
		List<ResultadoError> lstErrors = new ArrayList<ResultadoError>();
		// One 8901 error list serves all three checks, and the first check that fails throws it.
		// The content must be non-blank and pass the base64 check, the name must be non-blank, and
		// the module must be non-blank and accepted by validarTipoModulo.
		lstErrors.add(new ResultadoError(CodigoError.COD_ERROR_8901.getValor(),
							CodigoError.COD_ERROR_8901.getDescError()));
		
		//VALIDAR BASE 64
		if(validarRequest.getContArc()==null || validarRequest.getContArc().trim().isEmpty() || !Utilitario.esBase64(validarRequest.getContArc())) {throw new ValidationException(lstErrors);}
		
		//VALIDAR NOMBRE ARCHIVO VACIO
		if(validarRequest.getNomArc() ==null || validarRequest.getNomArc().trim().isEmpty()) {throw new ValidationException(lstErrors);}
		
		//VALIDAR NOMBRE MODULO VALIDO
		if(validarRequest.getNomMod()==null || validarRequest.getNomMod().trim().isEmpty() || !Utilitario.validarTipoModulo(validarRequest.getNomMod())) {throw new ValidationException(lstErrors);}
		
	}
	
	@Override
	public ValidarResponse validar(ValidarRequest validarRequest) throws ValidationException{
		// Must run first: it sets the static local folder that the file helpers below read.
		crearCarpetaValidacion();
		String nomMod = validarRequest.getNomMod();
		List<ResultadoError> lstErrors = new ArrayList<ResultadoError>();
		// The name is expected as four dash-separated parts: RUC, voucher type, date, and number
		// with extension.
		String[] cadenaInfoCpe = validarRequest.getNomArc().split("\\-");
		// estructuraArchivo is checked first and || short-circuits, so the indexed parts are read
		// only for names that pass it. Part 3 is split on the dot, so "15.txt" gives "15" for the
		// numeric check and "txt" for the extension check. Any failure throws 8902.
		if(!Utilitario.estructuraArchivo(validarRequest.getNomArc()) || !cadenaInfoCpe[0].equals(VariablesGlobales.getDatosUsuario().getRUC()) || !Utilitario.validarTipoCpe(cadenaInfoCpe[1]) ||
				!Utilitario.validarFechaValida(cadenaInfoCpe[2]) || !Utilitario.validarNumerico(cadenaInfoCpe[3].split("\\.")[0]) ||
				!Utilitario.validarExtension(cadenaInfoCpe[3].split("\\.")[1])) {
			lstErrors.add(new ResultadoError(CodigoError.COD_ERROR_8902.getValor(),
					CodigoError.COD_ERROR_8902.getDescError()));
			throw new ValidationException(lstErrors);
		}
		
		InformacionCatalogos infoCat = new InformacionCatalogos();
		int diasVigenica = 0; 
		
		// The number of days a file stays acceptable comes from catalog configuration keyed by
		// module: SP and BN have their own keys, and every other module uses AF.
		if (validarRequest.getNomMod().equals(TipoComprobante.CPE_SP.getTipMod())) {
			diasVigenica = infoCat.obtieneFechaConfigurable("SP", "", "GEN");
		} else if (validarRequest.getNomMod().equals(TipoComprobante.CPE_BN.getTipMod())) {
			diasVigenica = infoCat.obtieneFechaConfigurable("BN", "", "GEN");
		} else {
			diasVigenica = infoCat.obtieneFechaConfigurable("AF", "", "GEN");
		}
		
		// A file outside that window is rejected with 8007 before any stored record or folder is
		// touched.
		if(!Utilitario.validarFechaVigenciaArchivo(validarRequest.getNomArc(), diasVigenica)) {
			lstErrors.add(new ResultadoError(CodigoError.CODIGO_ERROR_8007.getValor(),
					CodigoError.CODIGO_ERROR_8007.getDescError()));
			throw new ValidationException(lstErrors);
		}
		
		// These defaults describe a first upload: nothing blocks it (existe false, fueEnviado
		// true) and nothing needs deleting (eliminar false).
		boolean existe = false;
		boolean fueEnviado = true;
		boolean eliminar = false;
		
		// Looks up an earlier upload by file name and by the type code derived from the module; a
		// DAO failure counts as no earlier upload.
		Archivo archivo = obtenerArchivo(validarRequest.getNomArc(), TipoComprobante.getValueCodifo(validarRequest.getNomMod()).getCodigo()); 
		if (archivo != null) {
			// An earlier upload that is already validated and whose copy is still in the
			// validacion folder counts as a duplicate.
			if(Estados.ESTADO_VALIDACION_OK.getValor().charAt(0) == archivo.getInd_estado() && existeArchivoCompronbante(validarRequest.getNomArc(), "validacion")) { existe = true;}
			else {
				Envio env = obtenerEnvio(archivo.getNum_archivo());
				if(env!=null) {
					// The send's state character is matched against the registered and
					// transmission-error values joined as a regex alternation. Only in those
					// states are the send and its envio file deleted so the upload can replace
					// them. Any other state leaves fueEnviado false, which blocks the upload. With
					// no send at all, the old records are simply replaced.
					fueEnviado = String.valueOf(env.getInd_estado()).matches(Estados.ESTADO_ENVIO_REGISTRADO.getValor()+"|"+Estados.ESTADO_ENVIO_ERROR_TRANSMISION.getValor());
					if(fueEnviado) {eliminarEnvio(env.getNum_envio(), env.getNum_archivo()); elimiarArchivoEnvio(validarRequest.getNomArc()); eliminar = true;}
				}else {eliminar = true;}
			}
		}
		
		
		// A validated duplicate and a send in a blocking state both yield 8903.
		if(existe || !fueEnviado) {
			lstErrors.add(new ResultadoError(CodigoError.COD_ERROR_8903.getValor(),
								CodigoError.COD_ERROR_8903.getDescError()));
			throw new ValidationException(lstErrors);
		}else {
			// The decoded content goes to a temporary file, which the finally block deletes
			// whether the steps below return or throw.
			File fileRequest = Utilitario.createFile(validarRequest.getContArc(), validarRequest.getNomArc());
			try {
			int totalLineas = Utilitario.totalLineas(fileRequest);
			// Empty files and files over 100000 lines are rejected with 8132; exactly 100000 lines
			// passes.
			if(totalLineas==0 || totalLineas>100000) {
				lstErrors.add(new ResultadoError(CodigoError.COD_ERROR_8132.getValor(),
						CodigoError.COD_ERROR_8132.getDescError()));
				throw new ValidationException(lstErrors);
			}
			// eliminar tells the next step to remove the earlier Archivo and Validacion rows
			// first; the response carries the new record's id as a string.
			int idArchivo = crearArchivoValidacion(fileRequest,nomMod, eliminar).getNum_archivo();
			return new ValidarResponse(String.valueOf(idArchivo));
			} finally {
				fileRequest.delete();
			}
		}
	}

	/**
	 * Copy, hash and save errors are logged and rethrown, so the request fails with its cause.
	 * ValidationException 8910 is thrown when the module content check returns false.
	 */
	public Archivo crearArchivoValidacion(File fileIn, String codigo, boolean eliminar) {
		Archivo archivoFinal = null;
		try {
			//COPIA DE ARCHIVO CPE A CARPETA VALIDACION
			String filePath = local.getCanonicalPath() + File.separator + "validacion" + File.separator + fileIn.getName();
			//elimina para agregar envio nuevo
			if(eliminar) {
				// Re-reads the earlier record by name and type code, which validar found before
				// setting eliminar. Its Archivo and Validacion rows are removed, and so is its
				// copy in the validacion folder, before the new copy is made.
				Archivo arc = obtenerArchivo(fileIn.getName(), TipoComprobante.getValueCodifo(codigo).getCodigo()); 
				getArchivoDAO().eliminar(new Archivo(
			       	 arc.getNum_archivo()
			         , TipoComprobante.getValueCodifo(codigo).getCodigo()));
				getValidacionDAO().eliminar(
						new Validacion(arc.getNum_archivo()
								, arc.getNum_archivo()));
				if(existeArchivoCompronbante(fileIn.getName(), "validacion")) {
					Files.delete(Paths.get(filePath));
				}
			}
			// REPLACE_EXISTING lets any copy still present be overwritten; the copy keeps the
			// source's attributes and does not follow symbolic links.
			Files.copy(Paths.get(fileIn.getAbsolutePath()), Paths.get(filePath), StandardCopyOption.REPLACE_EXISTING,
					StandardCopyOption.COPY_ATTRIBUTES, LinkOption.NOFOLLOW_LINKS);

			//CAPTURA DE NUMERO DE LINEAS
			FileReader fr = new FileReader(filePath);
			BufferedReader bf = new BufferedReader(fr);
			// Lines are counted on the copy, and that count is stored in the record.
			int numeroTotalLineas = (int) bf.lines().count();
			bf.close();
			fr.close();
			
			//CONVERTIR ARCHIVO A HASH
			String valorHash = Utilitario.getInfoHash(filePath);

			//GRABAR ARCHIVO
			String[] fileSave = fileIn.getName().split("\\-");
			// The third dash-separated part of the name, already checked by validarFechaValida, is
			// parsed as yyyyMMdd to give the issue date.
			Date fecEMision = new SimpleDateFormat("yyyyMMdd").parse(fileSave[2]);
			// The record holds the user's RUC, the file name, the type code, the hash, the line
			// count, the issue date and the current time, and starts in the pending validation
			// state. The Archivo returned by agregarArchivo is what this method passes on.
			Archivo registroArchivo = new Archivo(
					1
			         , VariablesGlobales.getDatosUsuario().getRUC()
			         , fileIn.getName()
			         , TipoComprobante.getValueCodifo(codigo).getCodigo()
			         , valorHash
			         , numeroTotalLineas
			         , fecEMision
			         , new Date()
			         , Estados.ESTADO_VALIDACION_PENDIENTE.getValor().charAt(0));
			
			archivoFinal = getArchivoDAO().agregarArchivo(registroArchivo);
			
		} catch (Exception e) {
			LOGGER.error("ERROR CARPETA VALIDACION "+e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
			// Any failure in the steps above is wrapped and rethrown, so the content validators
			// run only on a saved record.
			throw new RuntimeException(e);
		}
		/*
		 * Valida el contenido del archivo segun el modulo
		 */
		boolean resp = false;
		// Only the SP module uses the public-services validator; every other module, BN included,
		// goes to the financial-entities validator. Both receive the local folder.
		if (codigo.equals(TipoComprobante.CPE_SP.getTipMod())) {
			ValidarServiciosPuplicos vSp = new ValidarServiciosPuplicos(local);
			resp = vSp.Validar(archivoFinal);
		}else {
			ValidarEntidadesFinancieras vEf = new ValidarEntidadesFinancieras(local);
			resp = vEf.validar(archivoFinal);
		}
		
		if (!resp) {
			List<ResultadoError> lstErrors = new ArrayList<ResultadoError>();
			lstErrors.add(new ResultadoError(CodigoError.COD_ERROR_8910.getValor(),
					CodigoError.COD_ERROR_8910.getDescError()));
			throw new ValidationException(lstErrors);
		}
		return archivoFinal;
	}
	
	private void crearCarpetaValidacion() {
		try {
			// The base is the folder above the application's code location, and toURI().getPath()
			// decodes escaped characters such as %20. Failures here are only logged; if the path
			// cannot be resolved, local keeps its previous value.
			local = new File(VariablesGlobalesServidor.getIntegradorDesktopApp().getProtectionDomain().getCodeSource()
					.getLocation().toURI().getPath() + "/..");
			File archivoTrabajo = new File(local.getCanonicalPath() + File.separator + "validacion");

			// The validacion subfolder is created only when it is missing, and mkdir creates just
			// that one level.
			if (!archivoTrabajo.exists()) {
				archivoTrabajo.mkdir();
			}
		} catch (Exception e) {
			LOGGER.error("ERROR UBICACION CARPETA DE TRABJO" + e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
		}
	}
	
	/**
	 * Verificar si existe el archivo
	 * 
	 * @param nomFile
	 * @param carpeta
	 * @return
	 */
	private boolean existeArchivoCompronbante(String nomFile, String carpeta) {
		try {
			// Returns true when the canonical path cannot be built, so an unresolvable path counts
			// as present. In validar, that makes a validated earlier upload block as a duplicate.
			return new File(local.getCanonicalPath() + File.separator + carpeta + File.separator + nomFile).exists();
		} catch (Exception e) {
			return true;
		}
	}
	
	private Envio obtenerEnvio(int idArchivo) {
		try {
			// Looks the send up by file id. Unlike the other lookups, this one rethrows DAO errors
			// wrapped, which fails the whole validar call.
			return getEnvioDAO().existeEnvio(new Envio(idArchivo));
		}catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	private void eliminarEnvio(int numEnvio, int idArchivo) {
		try {
			// Errors are logged and not rethrown, so validar goes on with the replacement either
			// way.
			getEnvioDAO().eliminar(new Envio(numEnvio,idArchivo));
		}catch(Exception e) {
			LOGGER.error("ERROR ELIMINAR ENVIO"+e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
		}
	}
	
	private void elimiarArchivoEnvio(String nombreArchivo) {
		try {
			String filePath = local.getCanonicalPath() + File.separator + "envio" + File.separator + nombreArchivo;
			// The file in the envio folder is deleted only when it is present; errors are logged
			// and not rethrown.
			if(existeArchivoCompronbante(nombreArchivo, "envio")) {Files.delete(Paths.get(filePath));}
		}catch(Exception e) {
			LOGGER.error("ERROR ELIMINAR ARCHIVO ENVIO"+e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
		}
	} 
	
	private Archivo obtenerArchivo(String nomArchivo, String codigo) {
		try {
			// DAO errors return null, which validar treats as no earlier upload.
			return getArchivoDAO().existeArchivoPorNombre(new Archivo(nomArchivo,codigo));
		}catch(Exception e) {
			return null;
		}
	}
}
