/*
 * Checks a request naming an already-validated file and pushes that file through a send pipeline.
 * It checks the file's age window, its hash against the stored value, the count of send-control
 * rows and the file's status. It then takes a control row, records a send, copies the file from
 * "validacion" to "envio", requests a ticket, zips and uploads the file over tus, posts the
 * receipt data, reloads the send and starts a background thread. The static working folder is set
 * by crearCarpetaEnvio at the start of enviarResponse, and the hash, copy and zip steps read it
 * afterwards. Failures release the control row and surface as ValidationException carrying
 * ResultadoError codes.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import contribuyente3.registro.ssppclient.integrador.dao.IArchivoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.ICtrlEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IErrorDAO;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.CtrlEnvio;
import contribuyente3.registro.ssppclient.integrador.model.Envio;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import io.tus.java.client.ProtocolException;
import io.tus.java.client.TusClient;
import io.tus.java.client.TusExecutor;
import io.tus.java.client.TusURLMemoryStore;
import io.tus.java.client.TusUpload;
import io.tus.java.client.TusUploader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.business.InformacionCatalogos;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.cliente.ConsumirServicios;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.CodigoError;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.Estados;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.TipoComprobante;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.ifz.EnviarService;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.EnviarRequest;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.EnviarResponse;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ResultadoError;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.WSError;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.threads.ConsultarEnviarArchivoThread;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.Utilitario;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.ValidationException;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.VariablesGlobalesServidor;

public class EnviarServiceImpl implements EnviarService {

	private static final Logger LOGGER = Logger.getLogger(EnviarServiceImpl.class);
	/**
	 * Base working folder, one level above the code-source location of the desktop application
	 * class. It is static, so every instance shares it and each enviarResponse call overwrites it;
	 * it stays null until crearCarpetaEnvio succeeds once.
	 */
	private static File local = null;

	/**
	 * Each DAO field is filled by its getter from PersistenciaFactory on first use and reused for
	 * later calls on the same instance.
	 */
	private IArchivoDAO archivoDAO;
	private IEnvioDAO envioDAO;
	private IErrorDAO errorDAO;
	private ICtrlEnvioDAO ctrlEnvioDAO;

	/**
	 * Obtiene el archivo DAO
	 * 
	 * @return
	 */
	private IArchivoDAO getArchivoDAO() {
		if (this.archivoDAO == null) {
			this.archivoDAO = PersistenciaFactory.crearArchivoDAO();
		}
		return this.archivoDAO;
	}

	/**
	 * Obtiene el envio DAO
	 * 
	 * @return
	 */
	private IEnvioDAO getEnvioDAO() {
		if (this.envioDAO == null) {
			this.envioDAO = PersistenciaFactory.crearEnvioDAO();
		}
		return this.envioDAO;
	}

	/**
	 * Obtiene el error DAO
	 * 
	 * @return
	 */
	public IErrorDAO getErrorDAO() {
		if (this.errorDAO == null) {
			this.errorDAO = PersistenciaFactory.crearErrorDAO();
		}
		return this.errorDAO;
	}

	/**
	 * Obtiene el control envio DAO
	 * 
	 * @return
	 */
	public ICtrlEnvioDAO getCtrlEnvioDAO() {
		if (this.ctrlEnvioDAO == null) {
			this.ctrlEnvioDAO = PersistenciaFactory.crearCtrlEnvioDAO();
		}
		return this.ctrlEnvioDAO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pe.gob.sellarel.contribuyente3.registro.ses.servidor.ifz.EnviarService#
	 * ValidacionRequest(pe.gob.sellarel.contribuyente3.registro.ses.servidor.model
	 * .EnviarRequest)
	 */
	@Override
	public void ValidacionRequest(EnviarRequest enviarRequest) throws ValidationException {
		// Only the file id is checked here: null, empty or whitespace-only ids (for example "  ")
		// give a single 8901 error. The numeric form is not checked; enviarResponse parses the id
		// with Integer.parseInt.
		List<ResultadoError> lstErrors = new ArrayList<ResultadoError>();

		if (enviarRequest.getIdArchivo() == null || enviarRequest.getIdArchivo().trim().isEmpty()) {
			lstErrors.add(
					new ResultadoError(CodigoError.COD_ERROR_8901.getValor(), CodigoError.COD_ERROR_8901.getDescError()));
			throw new ValidationException(lstErrors);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pe.gob.sellarel.contribuyente3.registro.ses.servidor.ifz.EnviarService#
	 * enviarResponse(pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.
	 * EnviarRequest)
	 */
	@Override
	public EnviarResponse enviarResponse(EnviarRequest enviarRequest) throws ValidationException {
		// Crear carpeta de envio
		crearCarpetaEnvio();
		// Every check below throws at once with a single entry in this list, so callers never
		// receive more than one error from these checks.
		List<ResultadoError> lstErrors = new ArrayList<ResultadoError>();
		// Obtener archivo de validacion
		Archivo archiv = obtenerArchivo(Integer.parseInt(enviarRequest.getIdArchivo()));

		// A missing file and a DAO failure both come back as null from obtenerArchivo, and both
		// give a null response rather than an exception.
		if (archiv == null) {
			return null;
		}

		// Obtener envios
		List<CtrlEnvio> lstControlEnvio = obtenerControlenvios();
		// verificar vigencia del archivo
		int diasVigencia = 0;
		// Days of validity depend on the file type: the SP receipt code reads the "SP" setting,
		// the BN code reads "BN", and any other type reads "AF", each with the "GEN" group.
		InformacionCatalogos infoCat = new InformacionCatalogos();
		LOGGER.info("***archiv.getTip_archivo()-TipoComprobante.CPE_SP.getTipMod():" + archiv.getTip_archivo() + "-"
				+ TipoComprobante.CPE_SP.getTipMod());
		if (archiv.getTip_archivo().equals(TipoComprobante.CPE_SP.getCodigo())) {
			diasVigencia = infoCat.obtieneFechaConfigurable("SP", "", "GEN");
		} else if (archiv.getTip_archivo().equals(TipoComprobante.CPE_BN.getCodigo())) {
			diasVigencia = infoCat.obtieneFechaConfigurable("BN", "", "GEN");
		} else {
			diasVigencia = infoCat.obtieneFechaConfigurable("AF", "", "GEN");
		}

		
		LOGGER.info("***diasVigencia: "+ diasVigencia);
		// The age check works from the file name and the day count; a file outside the window
		// raises 8007.
		if (!Utilitario.validarFechaVigenciaArchivo(archiv.getDesc_nombre_archivo(), diasVigencia)) {
			lstErrors.add(new ResultadoError(CodigoError.CODIGO_ERROR_8007.getValor(),
					CodigoError.CODIGO_ERROR_8007.getDescError()));
			throw new ValidationException(lstErrors);
		}

		// verificar hash y estado
		String valorHash = hashArchivoEnvio(archiv.getDesc_nombre_archivo());
		// The hash is recomputed from the copy under "validacion". If hashing fails it returns
		// null, equals(null) is false, and the request ends with 8131.
		if (!archiv.getHashArchivo().equals(valorHash)) {
			lstErrors.add(new ResultadoError(CodigoError.CODIGO_ERROR_8131.getValor(),
					CodigoError.CODIGO_ERROR_8131.getDescError()));
			throw new ValidationException(lstErrors);
		}

		// verificar cantidad de hilos de envio
		if (obtenerControlenvios() != null && lstControlEnvio.size() == 3) {
			// Exactly three control rows block a new send with 8904. The size tested comes from
			// the list read before the age check, while the null test reads the table again.
			lstErrors.add(new ResultadoError(CodigoError.COD_ERROR_8904.getValor(),
					CodigoError.COD_ERROR_8904.getDescError()));
			throw new ValidationException(lstErrors);
		}
		// verificar estado de archivo de validacion
		if (Estados.ESTADO_VALIDACION_OK.getValor().charAt(0) != archiv.getInd_estado()) {
			// The file's one-character status must equal the first character of
			// ESTADO_VALIDACION_OK's value; any other status raises 8906.
			lstErrors.add(new ResultadoError(CodigoError.COD_ERROR_8906.getValor(),
					CodigoError.COD_ERROR_8906.getDescError()));
			throw new ValidationException(lstErrors);
		}

		// Inicializar variables
		Envio env = null;
		// This stays null until the control row is inserted, which lets the catch below tell
		// whether there is a row to release.
		CtrlEnvio objControlEnvio = null;
		// The control row is taken first, occupying one of the slots counted above. An existing
		// send for this file number is then reused, or a new one is created. The file is copied
		// and the send is marked as processing.
		try {
			// Actualizar control de envios sumar uno
			objControlEnvio = getCtrlEnvioDAO().agregarCtrlEnvio(new CtrlEnvio(1));
			// Validar si existe o no envio, crear una
			env = getEnvioDAO().existeEnvio(new Envio(archiv.getNum_archivo()));
			// A new send starts with the state parsed from ESTADO_ENVIO_REGISTRADO.toString() and
			// an empty ticket.
			if (env == null) {
				env = getEnvioDAO()
						.agregarEnvio(new Envio(1, archiv.getNum_archivo(), new Date(), new Date(), valorHash,
								Integer.parseInt(Estados.ESTADO_ENVIO_REGISTRADO.toString()), ""));
			}

			// Copiar DE val HACIA ENV
			Files.copy(
					Paths.get(local.getCanonicalPath() + File.separator + "validacion" + File.separator
							+ archiv.getDesc_nombre_archivo()),
					Paths.get(local.getCanonicalPath() + File.separator + "envio" + File.separator
							+ archiv.getDesc_nombre_archivo()),
					StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES,
					LinkOption.NOFOLLOW_LINKS);
			// Cambiar estado de envio
			getEnvioDAO().actualizarEstadoEnvio(new Envio(env.getNum_envio(), env.getNum_archivo(),
					Integer.parseInt(Estados.ESTADO_ENVIO_PROCESANDO.toString())));

		} catch (Exception e) {
			// Any failure in the block, including the copy, which overwrites an earlier copy in
			// "envio", releases the control row if it was inserted. The failure becomes the
			// generic 9999 error, and a send row created before the failure is left in place.
			LOGGER.error("ERROR GENERANDO ENVIO " + e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
			if (objControlEnvio != null) {
				this.actualizarControlenvios(objControlEnvio.getNumCorrel());
			}
			lstErrors.add(new ResultadoError("9999", "ERROR DE TRANSMISION"));
			throw new ValidationException(lstErrors);
		}

		// From here on, each step releases the control row and throws ValidationException itself
		// when it fails, so a later step runs only after the earlier ones succeed. This step
		// stores the ticket as "00|" followed by the service's number.
		this.verificaNombre(env, archiv, objControlEnvio.getNumCorrel());
		// Recargar envio
		env = obtenerArchivo(env);
		// This uses the send reloaded just before, so it carries the "00|" ticket written by
		// verificaNombre. envioDatosComprobante splits the ticket on '|' and needs that form.
		this.transferenciaArchivos(env, archiv, objControlEnvio.getNumCorrel());
		this.envioDatosComprobante(env, archiv, objControlEnvio.getNumCorrel());
		// Recargar envio
		env = obtenerArchivo(env);
		// The send is reloaded again after envioDatosComprobante changed its state, and the thread
		// gets that fresh copy with the file record and runs on after the response is returned.
		ConsultarEnviarArchivoThread hiloEnvioA = new ConsultarEnviarArchivoThread(env, archiv);
		hiloEnvioA.start();

		// The ticket returned is the text after the first '|': for example, "00|12345" gives
		// "12345".
		return new EnviarResponse(env.getNumeroTicket().split("\\|")[1], env.getNum_envio(), env.getInd_estado());
	}

	/**
	 * Requests the ticket for this send in up to three attempts. A 401 refreshes the shared token
	 * and retries. A 200 stores "00|" plus numTicket with the processing state, a 422 records the
	 * service's error, and any other status sets the transmission-error state. Setting the counter
	 * to 4 ends the loop after any non-401 answer.
	 */
	public void verificaNombre(Envio envObj, Archivo arc, int numCtrlEnvio) {
		// objetos a utilizar
		boolean hasError = false;
		List<ResultadoError> lstErrors = new ArrayList<ResultadoError>();

		int numero_intentos = 0;

		ConsumirServicios cs = new ConsumirServicios();
		while (numero_intentos < 3) {
			try {
				Map<String, Object> resultMap = new HashMap<>();
				Response response = cs.consultaNombresComprobante(envObj, arc,
						VariablesGlobales.getDatosUsuario().getToken());

				// The body is parsed as a JSON map before the status is looked at, so a body that
				// is not a JSON object throws into the catch and counts as an attempt.
				resultMap = Constantes.MANEJADOR_JSON.fromJson(response.readEntity(String.class),
						new TypeToken<Map<String, Object>>() {
						}.getType());

				int statusCode = response.getStatus();

				if (401 == statusCode) {
					LOGGER.error("ERROR 401TOKEN INVALIDO");
					// The new token goes into the shared user data, so the retry and every later
					// step and call use it.
					VariablesGlobales.getDatosUsuario().setToken(cs.getObtenerTokenAutenticacion());
					++numero_intentos;
				} else {
					if (200 == statusCode) {
						// The "00|" prefix added here is what later steps split off, and a body
						// without "numTicket" throws into the catch.
						LOGGER.info("===numTicket::: ....===" + resultMap.get("numTicket").toString());
						this.getEnvioDAO()
								.actualizarEstadoNumTicket(
										new Envio(envObj.getNum_envio(), envObj.getNum_archivo(), new Date(), new Date(),
												envObj.getHashArchivo(),
												Integer.parseInt(Estados.ESTADO_ENVIO_PROCESANDO.toString()),
												"00|" + resultMap.get("numTicket").toString()));
						hasError = false;
					} else if (422 == statusCode) {
						List<WSError> listResultado = new ArrayList<>();
						WSError error = new WSError();
						error.setNum_envio(envObj.getNum_envio());
						error.setNum_linea(0);
						error.setCpe_id("Error al consultar estado");
						error.setCod_error(this.obtenerCodigoError(resultMap, "codError"));
						listResultado.add(error);
						StringBuilder cadenaJson = new StringBuilder();
						cadenaJson.append(Constantes.MANEJADOR_JSON.toJson(listResultado));
						this.getErrorDAO()
								.agregarError(new contribuyente3.registro.ssppclient.integrador.model.Error(0,
										envObj.getNum_envio(), cadenaJson.toString(), new Date(), 2));
						this.getEnvioDAO().actualizarEstadoEnvio(new Envio(envObj.getNum_envio(), envObj.getNum_archivo(),
								Integer.parseInt(Estados.ESTADO_ENVIO_ERROR.getValor())));
						lstErrors.add(new ResultadoError(this.obtenerCodigoError(resultMap, "codError"),
								this.obtenerCodigoError(resultMap, "desError")));
						hasError = true;
					} else {
						this.getEnvioDAO().actualizarEstadoEnvio(
								new Envio(envObj.getNum_envio(), envObj.getNum_archivo(),
										Integer.parseInt(Estados.ESTADO_ENVIO_ERROR_TRANSMISION.getValor())));
						lstErrors.add(new ResultadoError("9999", "ERROR DE TRANSMISION"));
						hasError = true;
					}
					numero_intentos = 4;
				}
				LOGGER.error("4ds+ " + numero_intentos);
				// The counter reaches 3 here only after three consecutive 401 answers (counts 1,
				// 2, 3), so the send is marked as a transmission error and 9999 is added. Non-401
				// answers set the counter to 4 and skip this.
				if (numero_intentos == 3) {
					this.getEnvioDAO().actualizarEstadoEnvio(
							new Envio(envObj.getNum_envio(), envObj.getNum_archivo(),
									Integer.parseInt(Estados.ESTADO_ENVIO_ERROR_TRANSMISION.getValor())));
					lstErrors.add(new ResultadoError("9999", "ERROR DE TRANSMISION"));
					hasError = true;
				}
			} catch (Exception e) {
				// Every thrown attempt releases the control row and counts as an attempt, and the
				// third one adds 9999. The release can therefore run several times, and once more
				// before throwing.
				LOGGER.error(e.getMessage());
				LOGGER.error(Util.getStackTraceFromException(e));
				this.actualizarControlenvios(numCtrlEnvio);
				++numero_intentos;
				if (numero_intentos >= 3) {
					lstErrors.add(new ResultadoError("9999", "ERROR DE TRANSMISION"));
					hasError = true;
				}
			}

		}

		// On success the control row is kept, because the upload and data steps still need it.
		if (hasError) {
			LOGGER.debug("4ds -> " + new Gson().toJson(lstErrors));
			this.actualizarControlenvios(numCtrlEnvio);
			throw new ValidationException(lstErrors);
		}

	}

	/**
	 * The public entry starts the tus retry counter at 0.
	 */
	public void transferenciaArchivos(Envio env, Archivo arch, int numCtrlEnvio) {
		this.transferenciaArchivos(env, arch, numCtrlEnvio, 0);
	}

	/**
	 * Zips the "envio" copy into a .zip named from the text before the first '.' (for example,
	 * "abc.def.txt" gives "abc.zip") and uploads it over tus with the bearer token. A failure
	 * whose status reads 401 refreshes the token and calls this method again with the counter
	 * raised by one.
	 */
	private void transferenciaArchivos(Envio env, Archivo arch, int numCtrlEnvio, int contEnvioTus) {
		// objetos a utilizar
		boolean hasError = false;
		List<ResultadoError> lstErrors = new ArrayList<ResultadoError>();
		// Generar zip
		try {

			// Inicio: Comprimir archivos antes de enviar
			String INPUT_FILE = local.getCanonicalPath() + File.separator + "envio" + File.separator
					+ arch.getDesc_nombre_archivo();
			String OUTPUT_FILE = local.getCanonicalPath() + File.separator + "envio" + File.separator
					+ arch.getDesc_nombre_archivo().split("\\.")[0] + ".zip";
			File f = new File(INPUT_FILE);
			try (FileOutputStream fos = new FileOutputStream(OUTPUT_FILE);
					ZipOutputStream zipOut = new ZipOutputStream(fos);
					FileInputStream fis = new FileInputStream(f)) {

				// The zip entry has the bare file name, and the content is copied in 1024-byte
				// blocks.
				ZipEntry zipEntry = new ZipEntry(f.getName());
				zipOut.putNextEntry(zipEntry);
				byte[] buf = new byte[1024];
				int bytesRead;
				while ((bytesRead = fis.read(buf)) > 0) {
					zipOut.write(buf, 0, bytesRead);
				}
				zipOut.closeEntry();
			}
			// Fin: Comprimir archivos antes de enviar

			// Inicio: Configuracion de ambiente de envio
			String urlServiciosPublicosTus = VariablesGlobalesServidor.getUrlTust();

			final TusClient client = new TusClient();
			client.setUploadCreationURL(new URL(urlServiciosPublicosTus));
			// The resume store lives only in this call's client, so a recursive retry builds a new
			// client and store and carries no resume data across.
			client.enableResuming(new TusURLMemoryStore());
			HashMap<String, String> header = new HashMap<>();
			header.put("Authorization", "Bearer " + VariablesGlobales.getDatosUsuario().getToken());
			client.setHeaders(header);

			File file = new File(OUTPUT_FILE);
			final TusUpload upload = new TusUpload(file);
			LOGGER.info("SUBIENDO ARCHIVO |-" + arch.getDesc_nombre_archivo() + "-|");
			// Each attempt resumes or creates the upload, sends 10024-byte chunks until
			// uploadChunk returns -1, then finishes the upload.
			TusExecutor executor = new TusExecutor() {
				@Override
				protected void makeAttempt() throws ProtocolException, IOException {
					TusUploader uploader = client.resumeOrCreateUpload(upload);
					uploader.setChunkSize(10024);
					do {
						long totalBytes = upload.getSize();
						long bytesUploaded = uploader.getOffset();
						double progress = (double) bytesUploaded / totalBytes * 100;
						LOGGER.info("Upload at %06.2f%%.\n" + progress);
					} while (uploader.uploadChunk() > -1);
					uploader.finish();
					LOGGER.info("ARCHIVO SUBIDO |-" + arch.getDesc_nombre_archivo() + "-|");
				}
			};

			// Inicio: Reintentar envio
			executor.setDelays(new int[] { 3000, 15000 });
			// The executor retries with the 3000 ms and 15000 ms delays set just above; when its
			// attempts are used up, the exception reaches the catch below.
			executor.makeAttempts();
			// Fin: Reintentar envio
		} catch (Exception e) {
			// El codigo de estado HTTP viene dentro del mensaje de la excepcion
			String mensaje = e.getMessage();
			// The status is taken from characters 24 to 26 of the message when it has at least 27
			// characters. A null or shorter message gives "", which takes the error branch.
			String statusCode = (mensaje != null && mensaje.length() >= 27) ? mensaje.substring(24, 27) : "";
			LOGGER.error("TUST STATUSCODE - " + statusCode);
			ConsumirServicios cs = new ConsumirServicios();
			// Trace: a call with counter 0 that gets a 401 recurses with 1, then 2, then 3. If a
			// nested call succeeds, this call ends without error; if it throws
			// ValidationException, that exception passes straight out of this catch.
			if (statusCode.equals("401") && contEnvioTus < 3) {
				VariablesGlobales.getDatosUsuario().setToken(cs.getObtenerTokenAutenticacion());
				this.transferenciaArchivos(env, arch, numCtrlEnvio, contEnvioTus + 1);

			} else {
				try {
					this.getEnvioDAO()
							.actualizarEstadoEnvio(new Envio(env.getNum_envio(), env.getNum_archivo(), new Date(),
									new Date(), env.getHashArchivo(),
									Integer.parseInt(Estados.ESTADO_ENVIO_ERROR_TRANSMISION.getValor()), ""));
					hasError = true;
					lstErrors.add(new ResultadoError("9999", "ERROR DE TRANSMISION"));
					// The control row is updated directly here and again by
					// actualizarControlenvios before the throw.
					this.getCtrlEnvioDAO().actualizarCtrlEnvio(new CtrlEnvio(numCtrlEnvio));
				} catch (Exception ex) {
					hasError = true;
					lstErrors.add(new ResultadoError("9999", "ERROR DE TRANSMISION"));
					LOGGER.error("ERROR " + e.getMessage());
				}

			}

			// When the call with counter 3 fails, with a 401 or not, the else branch has already
			// added 9999. This block writes the state again and adds a second 9999, and it ignores
			// DAO errors.
			if (contEnvioTus == 3) {
				try {
					this.getEnvioDAO()
							.actualizarEstadoEnvio(new Envio(env.getNum_envio(), env.getNum_archivo(), new Date(),
									new Date(), env.getHashArchivo(),
									Integer.parseInt(Estados.ESTADO_ENVIO_ERROR_TRANSMISION.getValor()), ""));
				} catch (Exception ex) {
				}
				hasError = true;
				lstErrors.add(new ResultadoError("9999", "ERROR DE TRANSMISION"));
				LOGGER.error("ERROR " + e.getMessage());
			}

		}

		// The control row is released and the collected errors are thrown; a successful upload
		// leaves both untouched.
		if (hasError) {
			this.actualizarControlenvios(numCtrlEnvio);
			throw new ValidationException(lstErrors);
		}

	}

	/**
	 * Posts the receipt data for the ticketed send, with the same three-attempt pattern as
	 * verificaNombre. A 200 sets the validating state and releases the control row.
	 */
	public void envioDatosComprobante(Envio envObj, Archivo arc, int numCtrlEnvio) {
		// objetos a utilizar
		boolean hasError = false;
		List<ResultadoError> lstErrors = new ArrayList<ResultadoError>();

		int numero_intentos = 0;
		// Enviar los datos del comprobante
		ConsumirServicios cs = new ConsumirServicios();
		// The "00|" prefix is stripped in place on the caller's object, so "00|12345" becomes
		// "12345". A ticket without '|' throws before the loop, outside the retry handling.
		String ticket = envObj.getNumeroTicket().split("\\|")[1];
		envObj.setNumeroTicket(ticket);
		while (numero_intentos < 3) {
			try {
				Map<String, Object> resultMap = new HashMap<>();
				Response response = cs.envioDatosComprobante(envObj, arc,
						VariablesGlobales.getDatosUsuario().getToken());

				resultMap = Constantes.MANEJADOR_JSON.fromJson(response.readEntity(String.class),
						new TypeToken<Map<String, Object>>() {
						}.getType());
				if (401 == response.getStatus()) {
					LOGGER.error("ERROR 401TOKEN INVALIDO");
					VariablesGlobales.getDatosUsuario().setToken(cs.getObtenerTokenAutenticacion());
					++numero_intentos;
				} else {
					if (200 == response.getStatus()) {
						LOGGER.info("===numTicket::: ....===" + resultMap.get("numTicket").toString());
						this.getEnvioDAO()
								.actualizarEstadoEnvio(new Envio(envObj.getNum_envio(), envObj.getNum_archivo(),
										new Date(), new Date(), envObj.getHashArchivo(),
										Integer.parseInt(Estados.ESTADO_ENVIO_VALIDANDO_SUNAT.getValor()), ""));
						hasError = false;
						// Here, on success, the send slot is freed as soon as the data is
						// accepted.
						actualizarControlenvios(numCtrlEnvio);
					} else if (422 == response.getStatus()) {
						List<WSError> listResultado = new ArrayList<>();
						WSError error = new WSError();
						error.setNum_envio(envObj.getNum_envio());
						error.setNum_linea(0);
						error.setCpe_id("Error al consultar estado");
						error.setCod_error(this.obtenerCodigoError(resultMap, "codError"));
						listResultado.add(error);
						StringBuilder cadenaJson = new StringBuilder();
						cadenaJson.append(Constantes.MANEJADOR_JSON.toJson(listResultado));
						this.getErrorDAO()
								.agregarError(new contribuyente3.registro.ssppclient.integrador.model.Error(0,
										envObj.getNum_envio(), cadenaJson.toString(), new Date(), 2));
						this.getEnvioDAO().actualizarEstadoEnvio(new Envio(envObj.getNum_envio(), envObj.getNum_archivo(),
								Integer.parseInt(Estados.ESTADO_ENVIO_ERROR.getValor())));
						lstErrors.add(new ResultadoError(this.obtenerCodigoError(resultMap, "codError"),
								this.obtenerCodigoError(resultMap, "desError")));
						hasError = true;
					} else {
						this.getEnvioDAO().actualizarEstadoEnvio(
								new Envio(envObj.getNum_envio(), envObj.getNum_archivo(),
										Integer.parseInt(Estados.ESTADO_ENVIO_ERROR_TRANSMISION.getValor())));
						lstErrors.add(new ResultadoError("9999", "ERROR DE TRANSMISION"));
						hasError = true;
					}
					numero_intentos = 4;
				}
				// As in the ticket step, the counter reaches 3 here only after three 401 answers.
				if (numero_intentos == 3) {
					this.getEnvioDAO().actualizarEstadoEnvio(
							new Envio(envObj.getNum_envio(), envObj.getNum_archivo(),
									Integer.parseInt(Estados.ESTADO_ENVIO_ERROR_TRANSMISION.getValor())));
					lstErrors.add(new ResultadoError("9999", "ERROR DE TRANSMISION"));
					hasError = true;
				}
			} catch (Exception e) {
				// The control row is released on every thrown attempt, and the third failure adds
				// 9999.
				this.actualizarControlenvios(numCtrlEnvio);
				LOGGER.error(e.getMessage());
				LOGGER.error(Util.getStackTraceFromException(e));
				++numero_intentos;
				if (numero_intentos >= 3) {
					lstErrors.add(new ResultadoError("9999", "ERROR DE TRANSMISION"));
					hasError = true;
				}
			}

		}

		// Any error path releases the control row once more before throwing.
		if (hasError) {
			this.actualizarControlenvios(numCtrlEnvio);
			throw new ValidationException(lstErrors);
		}

	}

	/**
	 * Serializes the "errors" value back to JSON, parses it as a list of maps, and returns the
	 * given key from the first element. For example, {"errors":[{"codError":"X","desError":"Y"}]}
	 * with "codError" gives "X". A missing or empty "errors" throws, which lands in the caller's
	 * catch.
	 */
	public String obtenerCodigoError(Map<String, Object> resultMap, String value) {

		List<Map<String, String>> listErrors = Constantes.MANEJADOR_JSON.fromJson(
				Constantes.MANEJADOR_JSON.toJson(resultMap.get("errors"), new TypeToken<List<Map<String, String>>>() {
				}.getType()), new TypeToken<List<Map<String, Object>>>() {
				}.getType());

		return listErrors.get(0).get(value);
	}

	/**
	 * Returns null when the DAO throws, after logging the cause.
	 */
	private List<CtrlEnvio> obtenerControlenvios() {
		try {
			return getCtrlEnvioDAO().extraerTodosCtrlEnvio();
		} catch (Exception e) {
			LOGGER.error("ERROR EXTRAER ENVIOS: " + e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
			return null;
		}
	}

	/**
	 * Updates the control row by its correlative number. Errors are logged and swallowed so the
	 * caller's own error path carries on.
	 */
	private void actualizarControlenvios(int numCtrlEnvio) {
		try {
			getCtrlEnvioDAO().actualizarCtrlEnvio(new CtrlEnvio(numCtrlEnvio));
		} catch (Exception e) {
			LOGGER.error("ERROR ACTUALIZAR CONTROL ENVIOS " + e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
		}
	}

	/**
	 * Looks the file up by id with "00" as the second field; DAO errors also yield null.
	 */
	private Archivo obtenerArchivo(int idArchivo) {
		try {
			return getArchivoDAO().existeArchivo(new Archivo(idArchivo, "00"));
		} catch (Exception e) {
			LOGGER.error("ERROR OBTENER ARHCIVO " + e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
			return null;
		}
	}

	/**
	 * Reloads the send matching the fields of the given one, and returns null on DAO error.
	 */
	private Envio obtenerArchivo(Envio env) {
		try {
			return getEnvioDAO().existeEnvio(env);
		} catch (Exception e) {
			LOGGER.error("ERROR OBTENER ENVIO " + e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
			return null;
		}
	}

	/**
	 * Sets the folder from the code-source path with "/.." appended and creates only "envio";
	 * "validacion" is read elsewhere but not created here. On error the folder keeps its earlier
	 * value, or null.
	 */
	private void crearCarpetaEnvio() {
		try {
			local = new File(VariablesGlobalesServidor.getIntegradorDesktopApp().getProtectionDomain()
					.getCodeSource().getLocation().toURI().getPath() + "/..");
			File archivoTrabajo = new File(local.getCanonicalPath() + File.separator + "envio");
			if (!archivoTrabajo.exists()) {
				archivoTrabajo.mkdir();
			}
		} catch (Exception e) {
			LOGGER.error("ERROR UBICACION CARPETA DE TRABAJO" + e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
		}
	}

	/**
	 * Hashes the copy under "validacion"; null on failure makes the hash comparison in
	 * enviarResponse fail with 8131.
	 */
	private String hashArchivoEnvio(String nomAchivo) {
		try {
			return Utilitario.getCodigoHash(local.getCanonicalPath() + File.separator + "validacion" + File.separator
					+ nomAchivo);
		} catch (Exception e) {
			LOGGER.error("ERROR GENERANDO HASH" + e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
			return null;
		}
	}

}
