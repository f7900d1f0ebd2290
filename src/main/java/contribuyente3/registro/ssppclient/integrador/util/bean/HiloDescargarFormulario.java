/*
 * Downloads a form or a system version from its URL into a local folder, running as a JavaFX Task
 * off the UI thread. call delegates to proceso_descargar. When parametriaDescargar is set,
 * proceso_descargar first requires cargarDatosFormulario to succeed, then runs descargar and marks
 * the matching entry of the principal controller's form list as installed. descargar picks the URL
 * and file path by kind, writes the stream to disk and, for forms only, serializes an installed
 * marker next to the jar. Outcomes reach the loading dialog only for manual downloads, and the
 * thread is deregistered under HILO_DESCARGADOR_FORMULARIO after success or a caught exception.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.bean.WS_Formulario;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorPrincipal;
import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.ClaveHilos;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.DatosIntegrador;
import contribuyente3.registro.ssppclient.integrador.util.FinalizacionCargando;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.MensajeInformacion;
import contribuyente3.registro.ssppclient.integrador.util.NombresPropiedades;
import contribuyente3.registro.ssppclient.integrador.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;

import javafx.application.Platform;
import javafx.concurrent.Task;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;

public class HiloDescargarFormulario extends Task<Boolean> implements Funciones {

	private static final Logger LOGGER = Logger.getLogger(HiloDescargarFormulario.class);
	private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
	/**
	 * False by default; when true, neither success nor failure posts anything to the loading
	 * dialog.
	 */
	private boolean descargaAutomatica = false;
	private final WS_Formulario formulario;
	private final String nombreJar;
	private ControladorPrincipal controladorPrincipal;
	/**
	 * When true, proceso_descargar aborts unless cargarDatosFormulario succeeds first.
	 */
	private final boolean parametriaDescargar;

	/**
	 * Manual download: descargaAutomatica stays false so the dialog gets updated, and the
	 * parameter data load is required.
	 */
	public HiloDescargarFormulario(WS_Formulario formulario) {
		nombreJar = generarNombreJAR(formulario);
		this.formulario = formulario;
		this.parametriaDescargar = true;
	}

	public HiloDescargarFormulario(WS_Formulario formulario, boolean automatico, boolean parametriaDescargar_) {
		this.nombreJar = generarNombreJAR(formulario);
		this.descargaAutomatica = automatico;
		this.formulario = formulario;
		this.parametriaDescargar = parametriaDescargar_;
	}

	/**
	 * The jar name is the form name with no extension; descargar appends .jar itself.
	 */
	private String generarNombreJAR(WS_Formulario form) {
		return form.getNombre();
	}

	/**
	 * Cancels the task; an exception from cancel is logged instead of thrown.
	 */
	@Override
	public void finalizarHilo() {
		try {
			cancel();
		} catch (Exception e) {
			LOGGER.error("NO SE PUDO FINALIZAR HILO:" + Util.getStackTraceFromException(e));
		}
	}

	private boolean descargar() throws Exception {
		LOGGER.info("Iniciando Descarga del Formulario :: " + formulario.getId());
		String rutaPadre, urlDescarga, rutaDescarga;
		// Forms go under forms root/contenedor/id/version. For example, a URL .../f/abc becomes
		// .../f/abc.jar and is saved as <rutaPadre>/<nombre>.jar; the check matches .jar anywhere
		// in the URL.
		if (formulario.isFormulario()) {
			rutaPadre = Util.generadorRutas(Util.getRutaFormularios(), formulario.getContenedor(), formulario.getId(), formulario.getVersion());
			urlDescarga = formulario.getUrl_descarga();
			if (!urlDescarga.contains(".jar")) {
				urlDescarga = urlDescarga + ".jar";
			}
			rutaDescarga = Util.generadorRutas(rutaPadre, nombreJar) + ".jar";
		} else {
			// System versions go under the versions root in a folder named v plus the version.
			rutaPadre = Util.generadorRutas(Util.getRutaVersionesSistema(), "v" + formulario.getVersion());
			String extension, sistema;
			boolean windows = DatosIntegrador.INSTANCIA.getVersionSO().toLowerCase().contains("windows");
			if (windows) {
				// On Windows, .exe is appended only when the URL names neither .jar nor .exe. For
				// example, .../app_<sistema> is fetched as .../app_windows.exe, while other
				// systems fetch .../app_otros.jar.
				extension = (!formulario.getUrl_descarga().contains(".jar") && !formulario.getUrl_descarga().contains(".exe")) ? ".exe" : "";
				sistema = "windows";
			} else {
				extension = formulario.getUrl_descarga().contains(".jar") ? "" : ".jar";
				sistema = "otros";
			}
			urlDescarga = formulario.getUrl_descarga().replaceAll("<sistema>", sistema).concat(extension);
			// The local name is the last path segment of the URL before <sistema> is replaced,
			// plus the same extension, e.g. app_<sistema>.exe.
			rutaDescarga = Util.generadorRutas(rutaPadre, new File(formulario.getUrl_descarga()).getName().concat(extension));
			System.out.println("url: " + urlDescarga);
		}
		LOGGER.info("url descarga Formulario: " + urlDescarga);
		URL url = new URL(urlDescarga);
		URLConnection conexion = url.openConnection();
		// The folder must exist before escribirFichero writes the file into it.
		File crear = new File(rutaPadre);
		if (!crear.exists()) { crear.mkdirs(); }
		InputStream archivoDescargado;
		// HTTPS and plain connections are read the same way; the branch only changes the log line
		// and which connection object the stream comes from.
		if (conexion instanceof HttpsURLConnection) {
			LOGGER.info("conexion https");
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			archivoDescargado = conn.getInputStream();
		} else {
			LOGGER.info("conexion http");
			archivoDescargado = conexion.getInputStream();
		}
		Util.escribirFichero(archivoDescargado, rutaDescarga);
		// Records the path of the file just written in Constantes.
		Constantes.setArchivoTemporalPrincipal(rutaDescarga);
		// Only forms get the marker: the object from getObject, flagged installed, is written with
		// Java serialization to the file named by NOMBRE_PROPIEDADES_JAR inside rutaPadre.
		if (formulario.isFormulario()) {
			WS_Formulario aux = formulario.getObject();
			aux.setInstalado(true);
			try(FileOutputStream fout = new FileOutputStream(rutaPadre + File.separator + NombresPropiedades.NOMBRE_PROPIEDADES_JAR.getNombrePropiedad());
					ObjectOutputStream oos = new ObjectOutputStream(fout)) {
				oos.writeObject(aux);
			}
		}
		LOGGER.info("Descarga del Formulario " + formulario.getId() + " :: !Correcto¡");
		// Flags a restart only after a system version download and stores that version as the
		// installed integrator version; a form download clears it to an empty string.
		funcionesAuxilares.reiniciarSistema = !formulario.isFormulario();
		funcionesAuxilares.versionIntegradorInstalado = formulario.isFormulario() ? "" : formulario.getVersion();
		return true;
	}

	@Override
	protected Boolean call() throws Exception {
		return proceso_descargar();
	}

	/**
	 * Returns true only when descargar finished. Any Exception is caught, logged and reported, and
	 * the method then returns false.
	 */
	public boolean proceso_descargar() {
		boolean correcto = false;
		try {
			// When required, the parameter data is loaded first; a false result becomes an
			// exception and is handled below like a download error.
			if (parametriaDescargar && !getControladorPrincipal().cargarDatosFormulario("0621", "1.0")) {
				throw new Exception("NO DESCARGO CORRECTAMENTE LA PARAMETRIA");
			}
			correcto = descargar();
			System.out.println("descargado correcto: " + correcto);
			// Matches by equals against the controller's list. When nothing matches, the flag is
			// set on the object from toEmptyObject, so the list is left unchanged.
			getControladorPrincipal().getMapaFormularios().stream().filter(ele -> ele.equals(formulario)).findFirst().orElse(WS_Formulario.toEmptyObject()).setInstalado(true);
			if (!descargaAutomatica) {
				// Waits one second before posting the final function to the loading dialog on the
				// FX thread.
				funcionesAuxilares.stopThread(1000);
				Platform.runLater(() -> {
					funcionesAuxilares.CONS_DIALOGO_CARGANDO.setFuncionFinal(FinalizacionCargando.DESCARGA_FORMULARIOS_TERMINO);
				});
			}
		} catch (FileNotFoundException e) {
			// A missing remote or local path surfaces as FileNotFoundException and gets its own
			// log line with the URL.
			LOGGER.error("NO SE ENCUENTRA LA RUTA PARA DESCARGAR EL COMPONENTE URL[" + (formulario != null ? formulario.getUrl_descarga() : "") + "]");
			mensajeErrorDescarga();
		} catch (Exception e) {
			LOGGER.error("ERROR AL DESCARGAR COMPONENTE: " + e.getMessage());
			mensajeErrorDescarga();
		}
		// Reached after both success and a caught exception, since no Exception escapes the try.
		funcionesAuxilares.detenerHilo(ClaveHilos.HILO_DESCARGADOR_FORMULARIO);
		return correcto;
	}

	/**
	 * Manual downloads only: on the FX thread, shows the error text with its [-] placeholder
	 * replaced by the form id, then cancels the dialog.
	 */
	private void mensajeErrorDescarga() {
		if (!descargaAutomatica) {
			Platform.runLater(() -> {
				funcionesAuxilares.CONS_DIALOGO_CARGANDO.getControladorCargando().setMensajeYCancelar(MensajeInformacion.INSTALACION_FORMULARIO_ERROR_DESCARGA.getDescripcion().replaceAll("\\[-\\]", formulario.getId()));
			});
		}
	}

	public boolean isDescarga_automatica() {
		return descargaAutomatica;
	}

	public void setDescarga_automatica(boolean descargaAutomatica) { this.descargaAutomatica = descargaAutomatica; }

	/**
	 * Fetched from ControllerFactory on first use and cached.
	 */
	public ControladorPrincipal getControladorPrincipal() {
		if (controladorPrincipal == null) { controladorPrincipal = ControllerFactory.getControladorPrincipal(); }
		return controladorPrincipal;
	}

	public WS_Formulario getFormulario() {
		return formulario;
	}
}
