package contribuyente3.registro.ssppclient.integrador.util;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.representation.Form;

import contribuyente3.registro.ssppclient.integrador.bean.WSHeader;
import contribuyente3.registro.ssppclient.integrador.bean.WSUrlServicio;
import contribuyente3.registro.ssppclient.integrador.bean.WSUsuario;
import contribuyente3.registro.ssppclient.integrador.bean.WS_Formulario;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorActivarModoServidor;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorCargando;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorLogin;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorMensaje;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorMensajeAceptar;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorMensajeAsincrono;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorMensajeModal;
import contribuyente3.registro.ssppclient.integrador.dao.IAutenticadorDAO;
import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.Autenticador;
import contribuyente3.registro.ssppclient.integrador.util.bean.ContenedorHilo;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;
import contribuyente3.registro.ssppclient.integrador.util.bean.DialogoCargando;
import contribuyente3.registro.ssppclient.integrador.util.bean.DialogoProgresbar;
import contribuyente3.registro.ssppclient.integrador.util.bean.EnvioLogParametro;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionFuncionalidad;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;
import contribuyente3.registro.ssppclient.integrador.util.bean.FXMLDialogo;
import contribuyente3.registro.ssppclient.integrador.util.bean.Funciones;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesFormulario;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;
import contribuyente3.registro.ssppclient.integrador.util.bean.HiloVerificadorConexionInternet;
import contribuyente3.registro.ssppclient.integrador.util.bean.Rutas;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;
import contribuyente3.registro.ssppclient.integrador.ws.rest.ClavesServicios;
import contribuyente3.registro.ssppclient.integrador.ws.rest.ConsumidorServicios;
import contribuyente3.registro.ssppclient.integrador.ws.rest.ConsumidorUrl;
import contribuyente3.registro.ssppclient.integrador.ws.rest.HeaderServicios;
import contribuyente3.registro.ssppclient.integrador.ws.rest.ManejadorConsumoServicios;

import java.awt.SystemTray;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javafx.application.Platform;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.print.PrinterJob;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import javax.ws.rs.core.MediaType;

import org.apache.log4j.Logger;

/**
 * The implementation of FuncionesGenerales: views, language bundle, messages, threads, services,
 * login, backups, printing and the installed forms. Built by the class itself, without the JavaFX
 * toolkit, because main() uses it before launch().
 */
public class FuncionesAuxilares extends FuncionesGenerales {

	private static final Logger LOGGER = Logger.getLogger(FuncionesAuxilares.class);

	public static final FuncionesAuxilares INSTANCIA = new FuncionesAuxilares();

	/**
	 * Assigned in IntegradorDesktopApp.start; never touched here while the class initialises.
	 */
	public DialogoCargando CONS_DIALOGO_CARGANDO;
	public DialogoProgresbar CONS_DIALOGO_PROGRESBAR;
	public String lenguajeUbicacion = ConstanteIdioma.ESPANOL.getIdioma();
	public boolean reiniciarSistema = false;
	public String versionIntegradorInstalado = "";

	private static final String NOMBRE_BUNDLE = "idiomas.idioma";
	private ResourceBundle bundleIdiomas;
	private final Map<String, FXMLDialogo> mapaDialogos = new ConcurrentHashMap<>();
	private final Map<ClaveHilos, ContenedorHilo> hilosSistema = new ConcurrentHashMap<>();
	private final Map<ClavesServicios, WSUrlServicio> mapaServicios = new ConcurrentHashMap<>();
	private final Map<String, Service> hilosJarExternos = new ConcurrentHashMap<>();
	private final Map<String, Label> labelEvents = new ConcurrentHashMap<>();
	private final List<String> elementosDescargados = new ArrayList<>();
	private final IAutenticadorDAO autenticadorDAO = PersistenciaFactory.crearAutenticadorDAO();
	private final OpenModal openModal = new OpenModal();
	private PrinterJob trabajoImpresion;
	private Service hiloRestauracion;

	private FuncionesAuxilares() {
	}

	/**
	 * Runs the action now when already on the JavaFX thread, otherwise queues it there.
	 */
	private void enHiloFX(Runnable accion) {
		if (Platform.isFxApplicationThread()) {
			accion.run();
		} else {
			Platform.runLater(accion);
		}
	}

	// ******************** IDIOMA ********************

	@Override
	public ConstanteIdioma obtenerIdiomaSeleccionado() {
		return ConstanteIdioma.toIdiomaObjeto(lenguajeUbicacion);
	}

	/**
	 * An unknown, empty or null key comes back unchanged.
	 */
	@Override
	public String getTextoBundle(String key) {
		if (key == null || !getBundleIdiomas().containsKey(key)) {
			return key;
		}
		return getBundleIdiomas().getString(key);
	}

	@Override
	public void restaurarBunde() {
		bundleIdiomas = ResourceBundle.getBundle(NOMBRE_BUNDLE, new Locale(lenguajeUbicacion));
	}

	@Override
	public ResourceBundle getBundleIdiomas() {
		if (bundleIdiomas == null) {
			restaurarBunde();
		}
		return bundleIdiomas;
	}

	// ******************** VISTAS ********************

	@Override
	public Map<String, FXMLDialogo> getMapaDialogos() {
		return mapaDialogos;
	}

	/**
	 * Number of views loaded.
	 */
	@Override
	public int getInterfaz() {
		return getMapaDialogos().size();
	}

	@Override
	public void eliminarInterfaz(String... keys) {
		if (keys != null) {
			for (String key : keys) {
				getMapaDialogos().remove(key);
			}
		}
	}

	@Override
	public void eliminarinterfaz(Rutas ruta) {
		eliminarInterfaz(ruta.getRutaString());
	}

	/**
	 * Loads the view on first use and keeps it. Loading a view may load others from its
	 * controller's fields, so the map is filled with get/put and not computeIfAbsent.
	 */
	@Override
	public FXMLDialogo getInterfaz(Rutas ruta) {
		FXMLDialogo dialogo = getMapaDialogos().get(ruta.getRutaString());
		if (dialogo == null) {
			dialogo = new FXMLDialogo(ruta);
			getMapaDialogos().put(ruta.getRutaString(), dialogo);
		}
		return dialogo;
	}

	/**
	 * Shows a cached view in its own window, modal over the main window, with the main window
	 * dimmed. The window style can only be set before the first show (FXMLDialogo.setEstiloModal).
	 */
	private void mostrarVentanaModal(Rutas ruta) {
		FXMLDialogo dialogo = getInterfaz(ruta);
		dialogo.getEscenario().setScene(dialogo.getScene());
		dialogo.setEstiloModal(CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal());
		ControllerFactory.getControladorPrincipal().verModal();
		dialogo.getEscenario().show();
	}

	// ******************** MENSAJES ********************

	@Override
	public void cerrarMensajeModal() {
		enHiloFX(() -> ControllerFactory.getControladorMensajeModal().cerrar());
	}

	@Override
	public void mostrarMensajeModal(String contenido, IconoMensaje icono, String[] botones, Callable... metodos) {
		enHiloFX(() -> {
			ControladorMensajeModal controlador = ControllerFactory.getControladorMensajeModal();
			controlador.setMensaje(contenido, icono, botones);
			controlador.setEventos(metodos);
			mostrarVentanaModal(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE_MODAL);
		});
	}

	@Override
	public void mostrarMensajeModal(String contenido, String[] botones, Callable... metodos) {
		mostrarMensajeModal(contenido, IconoMensaje.INFO, botones, metodos);
	}

	/**
	 * The message dialog opens as a modal window over the invoking node's window. botones may be
	 * null, which keeps the default button texts.
	 */
	@Override
	public void mostrarMensajeOpen(Node invocador, String contenido, IconoMensaje icono, String[] botones, Callable... metodos) {
		enHiloFX(() -> {
			ControladorMensaje controlador = (ControladorMensaje) openModal.getController(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE);
			controlador.setMensaje(contenido, icono, botones, null);
			controlador.setEventos(metodos);
			openModal.openModal(invocador, RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE);
		});
	}

	@Override
	public void mostrarMensajeOpen(Node invocador, String contenido, IconoMensaje icono, String[] botones, String logger, Callable... metodos) {
		LOGGER.info(logger);
		mostrarMensajeOpen(invocador, contenido, icono, botones, metodos);
	}

	@Override
	public void mostrarMensajeOpen(Node invocador, String contenido, String[] botones, Callable... metodos) {
		mostrarMensajeOpen(invocador, contenido, IconoMensaje.PREGUNTA, botones, metodos);
	}

	@Override
	public void mostrarMensajeOpen(Node invocador, String contenido, String[] botones, String logger, Callable... metodos) {
		LOGGER.info(logger);
		mostrarMensajeOpen(invocador, contenido, botones, metodos);
	}

	/**
	 * Shown inside the main window's modal panel; its button closes that panel.
	 */
	@Override
	public void mostrarMensajeBotonAceptar(String contenido, IconoMensaje icono, String[] botones, Callable... metodos) {
		enHiloFX(() -> {
			ControladorMensajeAceptar controlador = ControllerFactory.getControladorMensajeBotonAceptar();
			controlador.setMensaje(contenido, icono, botones, null);
			controlador.setEventos(metodos);
			ControllerFactory.getControladorPrincipal().verModal(getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE_ACEPTAR).getRoot());
		});
	}

	@Override
	public void mostrarMensajeBotonAceptar(String contenido, IconoMensaje icono, String[] botones, String logger, Callable... metodos) {
		LOGGER.info(logger);
		mostrarMensajeBotonAceptar(contenido, icono, botones, metodos);
	}

	/**
	 * Shown inside the main window's second modal panel, which the loading dialogs do not close.
	 */
	@Override
	public void mostrarMensajeAsincrono(String contenido, IconoMensaje icono, String[] botones, Callable... metodos) {
		enHiloFX(() -> {
			ControladorMensajeAsincrono controlador = ControllerFactory.getControladorMensajeAsincrono();
			controlador.setMensaje(contenido, icono, botones, null);
			controlador.setEventos(metodos);
			ControllerFactory.getControladorPrincipal().verModalAsincrono(getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE_ASINCRONO).getRoot());
		});
	}

	/**
	 * The accept-only message, closed by itself after the given seconds.
	 */
	@Override
	public void mostrarMensaje(String contenido, IconoMensaje icono, int tiempo_segundos) {
		mostrarMensajeBotonAceptar(contenido, icono, null);
		enHiloFX(() -> {
			ControladorMensajeAceptar controlador = ControllerFactory.getControladorMensajeBotonAceptar();
			controlador.setTiempo(tiempo_segundos * Constantes.UN_SEGUNDO);
			controlador.ejecutarTiempo();
		});
	}

	@Override
	public void mostrarMensaje(String contenido, IconoMensaje icono, int tiempo_segundos, String scrollbar) {
		mostrarMensaje(contenido, icono, tiempo_segundos);
	}

	@Override
	public void mostrarMensaje(String contenido, IconoMensaje icono, String[] botones, Callable... metodos) {
		mostrarMensajeAsincrono(contenido, icono, botones, metodos);
	}

	@Override
	public void mostrarMensaje(String contenido, IconoMensaje icono, String[] botones, String logger, Callable... metodos) {
		LOGGER.info(logger);
		mostrarMensaje(contenido, icono, botones, metodos);
	}

	@Override
	public void mostrarMensaje(String contenido, String[] botones, Callable... metodos) {
		mostrarMensaje(contenido, IconoMensaje.INFO, botones, metodos);
	}

	@Override
	public void mostrarMensaje(String contenido, String[] botones, String logger, Callable... metodos) {
		LOGGER.info(logger);
		mostrarMensaje(contenido, botones, metodos);
	}

	@Override
	public void mostrarMensajeToaster(String mensaje) {
		enHiloFX(() -> ControllerFactory.getControladorPrincipal().mostrarMensajeToastr(mensaje));
	}

	/**
	 * tipo 1 opens the backup dialog, tipo 2 the restore dialog. The dialogs install their own
	 * button handlers, so botones and metodos are not used.
	 */
	public void mostrarModalGeneral(Node invocador, String[] botones, int tipo, Callable[] metodos) {
		if (tipo == 1) {
			ControllerFactory.getControladorMensajeModalBackup().setMensajeDefault();
			mostrarVentanaModal(RutasVistas.RUTA_VENTANA_DIALOG_BACKUP);
		} else if (tipo == 2) {
			ControllerFactory.getControladorMensajeModalRecovery().setMensajeDefault();
			mostrarVentanaModal(RutasVistas.RUTA_VENTANA_DIALOG_RECOVERY);
		}
	}

	@Override
	public void agregarNombreElementoDescargado(String nombre) {
		elementosDescargados.add(nombre);
	}

	/**
	 * The names added since the last call, one per line; "" when there are none.
	 */
	@Override
	public String obtenerNombresElementosDescargados() {
		String nombres = String.join("\n", elementosDescargados);
		elementosDescargados.clear();
		return nombres;
	}

	// ******************** CARGANDO ********************

	@Override
	public void iniciarCargando(String texto, FinalizacionCargando finalizacion) {
		enHiloFX(() -> {
			try {
				CONS_DIALOGO_CARGANDO.abrirDialogoCargando(texto, finalizacion);
			} catch (ExceptionFuncionalidad e) {
				LOGGER.error(Util.getStackTraceFromException(e));
			}
		});
	}

	@Override
	public void finalizarCargando(FinalizacionCargando finalizacion) {
		finalizarCargando(finalizacion, true);
	}

	/**
	 * The bar runs on to the end state; without the bar the dialog closes at once.
	 */
	@Override
	public void finalizarCargando(FinalizacionCargando finalizacion, boolean mostrarBarraCarga) {
		CONS_DIALOGO_CARGANDO.setFuncionFinal(finalizacion);
		if (!mostrarBarraCarga) {
			enHiloFX(CONS_DIALOGO_CARGANDO::cerrarDialogoCargando);
		}
	}

	// ******************** HILOS ********************

	/**
	 * The callable runs in a started Service, which the caller may restart.
	 */
	@Override
	public Service hiloEjecutar(Callable metodo) {
		Service<Object> servicio = new Service<Object>() {
			@Override
			protected Task<Object> createTask() {
				return new Task<Object>() {
					@Override
					protected Object call() throws Exception {
						return metodo.call();
					}
				};
			}
		};
		servicio.setOnFailed(evento -> LOGGER.error(Util.getStackTraceFromException(servicio.getException())));
		enHiloFX(servicio::start);
		return servicio;
	}

	@Override
	public void stopThread(int milis) throws InterruptedException {
		Thread.sleep(milis);
	}

	@Override
	protected Map<ClaveHilos, ContenedorHilo> getHilosSistema() {
		return hilosSistema;
	}

	/**
	 * A key whose thread is still alive keeps it; otherwise the new thread is registered and
	 * started.
	 */
	@Override
	public void iniciarHiloSistema(ClaveHilos keyHilo, ContenedorHilo valor) {
		ContenedorHilo actual = getHilosSistema().get(keyHilo);
		if (actual == null || !actual.getHiloContenedor().isAlive()) {
			getHilosSistema().put(keyHilo, valor);
			valor.getHiloContenedor().setDaemon(true);
			valor.getHiloContenedor().start();
		}
	}

	@Override
	public void iniciarHiloSistema(ClaveHilos key) {
		ContenedorHilo actual = getHilosSistema().get(key);
		if (actual != null) {
			iniciarHiloSistema(key, new ContenedorHilo(actual.getImplementador()));
		}
	}

	@Override
	public void eliminarHiloSistema(ClaveHilos key) {
		getHilosSistema().remove(key);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Funciones> T getImplementadorHilo(ClaveHilos key) {
		ContenedorHilo hilo = getHilosSistema().get(key);
		return hilo != null ? (T) hilo.getImplementador() : null;
	}

	@Override
	public void detenerHilo(ClaveHilos key) {
		ContenedorHilo hilo = getHilosSistema().remove(key);
		if (hilo != null) {
			hilo.finalizarHilo();
		}
	}

	/**
	 * No keys, or a null among them, stops every thread.
	 */
	@Override
	public void detenerHilosSistema(ClaveHilos... claves) {
		List<ClaveHilos> lista = (claves == null) ? null : Arrays.asList(claves);
		if (lista == null || lista.isEmpty() || lista.contains(null)) {
			lista = new ArrayList<>(getHilosSistema().keySet());
		}
		lista.forEach(this::detenerHilo);
	}

	// ******************** SERVICIOS ********************

	@Override
	protected Map<ClavesServicios, WSUrlServicio> getMapaServicios() {
		return mapaServicios;
	}

	@Override
	protected void crearServicio(ClavesServicios key, WSUrlServicio servicio) {
		getMapaServicios().put(key, servicio);
	}

	@Override
	protected WSUrlServicio getServicio(ClavesServicios key, Integer reintentos, WSHeader... opcionales) {
		crearServicio(key, new WSUrlServicio(key.getUrl(), reintentos, opcionales));
		return getMapaServicios().get(key);
	}

	@Override
	public int getSizeServicios() {
		return getMapaServicios().size();
	}

	@Override
	public void limpiarMapaServicios() {
		getMapaServicios().clear();
	}

	@Override
	public ConsumidorServicios getConsumidorServicio(ClavesServicios clave, WSHeader... opcional) {
		WSUrlServicio servicio = getServicio(clave, clave.getUrl().getNumeroRepeticiones(), opcional);
		return new ConsumidorServicios(servicio.getUrl(), servicio.getCabeceras());
	}

	@Override
	public ConsumidorUrl getConsumidorUrl(ClavesServicios clave) {
		return new ConsumidorUrl(clave.getUrl());
	}

	// ******************** SESION ********************

	/**
	 * Signs in against the OAuth service with the typed user. The form carries the client fields
	 * of /properties/autenticacion.properties, username, password and numRUC. Returns the user
	 * with the new token and the service's user data, keeping the typed password.
	 */
	@Override
	public WSUsuario obtenerUsuarioLogin(WSUsuario usuarioPrevio) throws Exception {
		Properties cliente = Util.infoProperties(NombresPropiedades.NOMBRE_RUTA_BUNDLE_AUTENTICACION.getNombrePropiedad(),
				FuncionesAuxilares.class);
		Form formulario = new Form();
		for (String campo : new String[] { "grant_type", "scope", "client_id", "client_secret" }) {
			formulario.add(campo, cliente.getProperty(campo));
		}
		formulario.add("username", usuarioPrevio.getUsuarioSol());
		formulario.add("password", usuarioPrevio.getPassword());
		formulario.add("numRUC", usuarioPrevio.getRUC());
		// The explicit Content-Type wins over the JSON one that ConsumidorServicios adds once a
		// token exists (headers are kept by name).
		ConsumidorServicios consumidor = getConsumidorServicio(ClavesServicios.SERVICIO_AUTENTIFICACION_OAUTH,
				HeaderServicios.CONTENT_TYPE.toHeader(MediaType.APPLICATION_FORM_URLENCODED));
		WSUsuario respuesta = ManejadorConsumoServicios.getServicioRespuestaLogin(consumidor, new HashMap<>(), formulario,
				WSUsuario.class);
		return new WSUsuario(usuarioPrevio.getPassword(), respuesta.getToken(), respuesta.getUsuarioBeanObjeto());
	}

	/**
	 * Online login. false when the service cannot be reached (the caller then tries the local
	 * authenticators); ExceptionSinPermiso when the service refuses the user. On success the user
	 * becomes the session user and is kept in the user database for later offline logins.
	 */
	public boolean inicioSessionConConexion(WSUsuario u) throws Exception {
		VariablesGlobales.setAutenticador(null);
		VariablesGlobales.setDatosUsuario(null);
		WSUsuario usuario;
		try {
			usuario = obtenerUsuarioLogin(u);
		} catch (UniformInterfaceException e) {
			int estado = e.getResponse().getStatus();
			if (estado == 401 || estado == 403) {
				throw new ExceptionSinPermiso("AUTENTICACION RECHAZADA: " + estado, e);
			}
			LOGGER.error("SERVICIO DE AUTENTICACION NO DISPONIBLE: " + estado);
			return false;
		} catch (ExceptionFuncionalidad e) {
			LOGGER.error("SERVICIO DE AUTENTICACION NO DISPONIBLE: " + Util.getStackTraceFromException(e));
			return false;
		}
		VariablesGlobales.setDatosUsuario(usuario);
		Connection conexion = ManejadorConexion.getInstance().getConexion(Autenticador.class, u.getRUC());
		if (autenticadorDAO.existeAutenticador(usuario, conexion) == null) {
			autenticadorDAO.agregarAutenticador(new Autenticador(Constantes.MANEJADOR_JSON.toJson(usuario), new Date(), '1'), conexion);
		}
		VariablesGlobales.setEstadoConexion(EstadoConexionServicios.CONECTADO_SERVICIO);
		VariablesGlobales.setG_imgConexion(ConstantesImagenes.getImagenCorrecto());
		return true;
	}

	/**
	 * Back to a fresh login: the main window is hidden, the session user cleared and the login
	 * view loaded anew, in the default language its combo shows, and handed to the connection
	 * thread with the current state.
	 */
	@Override
	public void reiniciarSistema() {
		enHiloFX(() -> {
			setReiniciarSistema(false);
			CONS_DIALOGO_CARGANDO.cerrarDialogoCargando();
			CONS_DIALOGO_PROGRESBAR.cerrarDialogoCargando();
			cancelarHilos_jarExternos(null);
			detenerHilo(ClaveHilos.HILO_DESCARGADOR_FORMULARIO);
			VariablesGlobales.setAutenticador(null);
			VariablesGlobales.setDatosUsuario(null);
			// The tray icon belongs to the session: with neither mode set it is removed, and the
			// next login, in either mode, builds its own. Without a tray the controller that holds
			// the icon cannot be built, and there is no icon.
			if (SystemTray.isSupported()) {
				ControladorActivarModoServidor bandeja = (ControladorActivarModoServidor) openModal
						.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
				bandeja.escritorio = false;
				bandeja.servidor = false;
				bandeja.esPrimero = true;
				bandeja.actualizarEstadoConexion();
			}
			Stage principal = CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal();
			if (principal != null) {
				principal.hide();
				principal.setScene(null);
			}
			lenguajeUbicacion = ConstanteIdioma.ESPANOL.getIdioma();
			restaurarBunde();
			eliminarinterfaz(RutasVistas.RUTA_VENTANA_LOGIN);
			ControladorLogin login = ControllerFactory.getControladorLogin();
			HiloVerificadorConexionInternet.getINSTANCIA().setControladorLogin(login);
			login.actualizarEstadoConexion();
			CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().setScene(getInterfaz(RutasVistas.RUTA_VENTANA_LOGIN).getScene());
			CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().show();
		});
	}

	@Override
	public boolean isReiniciarSistema() {
		return reiniciarSistema;
	}

	@Override
	public void setReiniciarSistema(boolean reiniciarSistema) {
		this.reiniciarSistema = reiniciarSistema;
	}

	/**
	 * Writes the log entry to the given logger (there is no remote log service).
	 */
	@Override
	public void subirLogger(EnvioLogParametro obj) {
		Logger log = obj.getLOG() != null ? obj.getLOG() : LOGGER;
		log.error(obj.getTipoLogger() + " formulario " + obj.getCodVersionFormulario() + " integrador "
				+ obj.getVersionIntegrador(), obj.getExcepcion());
	}

	@Override
	public Date getFechaServidor() {
		return ConexionInternet.getUrlServicios().getFecha_actual();
	}

	@Override
	public Date getFechaCompletaServidor() {
		return ConexionInternet.getUrlServicios().getHora_actual();
	}

	@Override
	public Image getLogoSunat() {
		return ConstantesImagenes.getImagenLogoSunat();
	}

	// ******************** FORMULARIOS ********************

	@Override
	protected Map<String, Label> getLabelEvents() {
		return labelEvents;
	}

	/**
	 * Walks the forms folder (formularios/contenedor/id/version/config.dll), reading each
	 * config.dll as a WS_Formulario. Each form becomes a menu entry of its contenedor; at the top
	 * call (posicionPadre 0) the entries go to the main window's menu. jarName null reads every
	 * form, otherwise only the form with that id.
	 */
	@Override
	public void lectorJarExternos(Node componentePadre, File initialFile, Set<String> rutasCache_o_RutasPublic_AMemorizar,
			LinkedHashMap<String, List<Label>> etiquetasFormularios_Para_Jars, int posicionPadre, String jarName) {
		File[] hijos = initialFile.listFiles();
		if (hijos != null) {
			for (File hijo : hijos) {
				if (hijo.isDirectory()) {
					lectorJarExternos(componentePadre, hijo, rutasCache_o_RutasPublic_AMemorizar, etiquetasFormularios_Para_Jars,
							posicionPadre + 1, jarName);
				} else if (hijo.getName().equals(NombresPropiedades.NOMBRE_PROPIEDADES_JAR.getNombrePropiedad())) {
					try (ObjectInputStream entrada = new ObjectInputStream(new FileInputStream(hijo))) {
						WS_Formulario formulario = (WS_Formulario) entrada.readObject();
						if ((jarName == null || jarName.equals(formulario.getId()))
								&& rutasCache_o_RutasPublic_AMemorizar.add(hijo.getParent())) {
							ControllerFactory.getControladorPrincipal().getMapaFormularios().add(formulario);
							etiquetasFormularios_Para_Jars.computeIfAbsent(formulario.getContenedor(), k -> new ArrayList<>())
									.add(generarEtiquetaFormulario(formulario));
						}
					} catch (Exception e) {
						LOGGER.error("NO SE PUDO LEER EL FORMULARIO " + hijo + ": " + Util.getStackTraceFromException(e));
					}
				}
			}
		}
		if (posicionPadre == 0) {
			VBox menu = ControllerFactory.getControladorPrincipal().getContenedor_Menus();
			etiquetasFormularios_Para_Jars.forEach((contenedor, etiquetas) -> menu.getChildren()
					.addAll(GeneradorCodigo.getContenedorMenu_item(contenedor, etiquetas), GeneradorCodigo.nuevoSeparador(250)));
		}
	}

	/**
	 * A click opens the form while the loading dialog runs.
	 */
	private Label generarEtiquetaFormulario(WS_Formulario formulario) {
		Label etiqueta = new Label(formulario.getId() + " " + formulario.getNombre() + " v." + formulario.getVersion());
		etiqueta.setWrapText(true);
		etiqueta.setCursor(Cursor.HAND);
		etiqueta.setOnMouseClicked(evento -> {
			iniciarCargando(getTextoBundle("TEXTO_SE_ESTAN_CARGANDO_DATOS"), FinalizacionCargando.INFORMACION_FORMULARIO_PROCESO);
			abrirFormulario(formulario.getId(), evento);
		});
		getLabelEvents().put(formulario.getId(), etiqueta);
		return etiqueta;
	}

	private void abrirFormulario(String codigoFormulario, MouseEvent evento) {
		hilosJarExternos.put(codigoFormulario, hiloEjecutar(() -> {
			getFormulario_Abrir(codigoFormulario, evento);
			return null;
		}));
	}

	@Override
	public void iniciarHilo_jarExternos(String jarName) {
		abrirFormulario(jarName, EVENTO_ABRIR_FORMULARIO);
	}

	/**
	 * null cancels every form thread.
	 */
	@Override
	public void cancelarHilos_jarExternos(String jarName) {
		hilosJarExternos.entrySet().removeIf(hilo -> {
			boolean cancelar = jarName == null || jarName.equals(hilo.getKey());
			if (cancelar) {
				enHiloFX(hilo.getValue()::cancel);
			}
			return cancelar;
		});
	}

	/**
	 * Loads the installed form's JAR (formularios/contenedor/id/version/nombre.jar) and hands the
	 * main window and the form view to its FuncionesFormulario (a java.util.ServiceLoader
	 * provider). The form is new unless it is opened with EVENTO_ABRIR_FORMULARIO (stored data).
	 */
	@Override
	public void getFormulario_Abrir(String codigoFormulario, MouseEvent event) {
		enHiloFX(() -> {
			try {
				WS_Formulario formulario = ControllerFactory.getControladorPrincipal().getMapaFormularios().stream()
						.filter(f -> f.isInstalado() && f.getId().equalsIgnoreCase(codigoFormulario)).findFirst()
						.orElseThrow(() -> new ExceptionFuncionalidad("FORMULARIO NO INSTALADO: " + codigoFormulario));
				File jar = new File(Util.generadorRutas(Util.getRutaFormularios(), formulario.getContenedor(), formulario.getId(),
						formulario.getVersion(), formulario.getNombre()) + ".jar");
				URLClassLoader cargador = new URLClassLoader(new URL[] { jar.toURI().toURL() }, FuncionesAuxilares.class.getClassLoader());
				FuncionesFormulario implementador = ServiceLoader.load(FuncionesFormulario.class, cargador).stream()
						.filter(proveedor -> proveedor.type().getClassLoader() == cargador).findFirst()
						.orElseThrow(() -> new ExceptionFuncionalidad("SIN FuncionesFormulario EN " + jar)).get();
				implementador.setInformacionPrincipal(getInterfaz(RutasVistas.RUTA_VENTANA_PRINCIPAL),
						getInterfaz(RutasVistas.RUTA_VENTANA_FORMULARIO), this, event != EVENTO_ABRIR_FORMULARIO, formulario,
						lenguajeUbicacion);
				CONS_DIALOGO_CARGANDO.setFuncionFinal(FinalizacionCargando.INFORMACION_FORMULARIO_TERMINO);
			} catch (Exception e) {
				LOGGER.error(Util.getStackTraceFromException(e));
				CONS_DIALOGO_CARGANDO.getControladorCargando()
						.setMensajeYCancelar(MensajeInformacion.MENSAJE_EDITAR_FORMULARIO_ERROR.getDescripcion());
			}
		});
	}

	// ******************** IMPRESION ********************

	private boolean imprimir(Node contenido) throws ExceptionFuncionalidad {
		trabajoImpresion = PrinterJob.createPrinterJob();
		if (trabajoImpresion == null) {
			throw new ExceptionFuncionalidad("NO HAY IMPRESORA DISPONIBLE");
		}
		boolean impreso = trabajoImpresion.showPrintDialog(contenido.getScene() != null ? contenido.getScene().getWindow() : null)
				&& trabajoImpresion.printPage(contenido) && trabajoImpresion.endJob();
		if (!impreso) {
			cancelarImpresionImagen();
		}
		return impreso;
	}

	@Override
	public void imprimirImagen(Node contenido) throws ExceptionFuncionalidad {
		imprimir(contenido);
	}

	@Override
	public boolean imprimirImagen(File ruta) throws ExceptionFuncionalidad {
		return imprimir(new ImageView(new Image(ruta.toURI().toString())));
	}

	@Override
	public void cancelarImpresionImagen() {
		if (trabajoImpresion != null) {
			trabajoImpresion.cancelJob();
		}
	}

	// ******************** COPIAS DE SEGURIDAD ********************

	@Override
	public void cargarPathChooser(FileChooser chooser) {
		if (URL_CACHE_CHOOSER != null && new File(URL_CACHE_CHOOSER).isDirectory()) {
			chooser.setInitialDirectory(new File(URL_CACHE_CHOOSER));
		}
	}

	/**
	 * A .zip chosen over the given dialog; "" when cancelled. The folder is remembered.
	 */
	private String elegirZip(Rutas ventana, boolean guardar) {
		FileChooser chooser = new FileChooser();
		chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("ZIP", "*.zip"));
		cargarPathChooser(chooser);
		Stage dueno = getInterfaz(ventana).getEscenario();
		File archivo = guardar ? chooser.showSaveDialog(dueno) : chooser.showOpenDialog(dueno);
		if (archivo == null) {
			return "";
		}
		URL_CACHE_CHOOSER = archivo.getParent();
		String ruta = archivo.getAbsolutePath();
		return ruta.toLowerCase().endsWith(".zip") ? ruta : ruta + ".zip";
	}

	public String obtieneRuta() {
		return elegirZip(RutasVistas.RUTA_VENTANA_DIALOG_BACKUP, true);
	}

	public String obtieneRutaRec() {
		return elegirZip(RutasVistas.RUTA_VENTANA_DIALOG_RECOVERY, false);
	}

	/**
	 * Writes the user's tables into a copy of the user database template (informacion.sqlite)
	 * and zips it to ruta, under the progress-bar dialog.
	 */
	public void generarRespaldo(String ruta) throws ExceptionFuncionalidad {
		CONS_DIALOGO_PROGRESBAR.getControladorCargando().setMensajeCancelado(EnumProgresbar.BACKUP_GENERACION_CANCELADO.getDescripcion());
		CONS_DIALOGO_PROGRESBAR.abrirDialogoCargando(EnumProgresbar.BACKUP_GENERACION_PROCESO.getDescripcion(),
				EnumProgresbar.BACKUP_GENERACION_FINALIZADO.getDescripcion(), FinalizacionCargando.GENERACION_COPIA_SEGURIDAD_PROCESO);
		hiloEjecutar(() -> {
			try {
				File carpeta = Files.createTempDirectory("respaldo").toFile();
				File temporal = new File(carpeta, Constantes.NOMBRE_ARCHIVO_BACKUP_BD);
				try (InputStream plantilla = FuncionesAuxilares.class.getResourceAsStream(Constantes.RUTA_BD_INICIAL_USUARIO)) {
					Files.copy(plantilla, temporal.toPath());
				}
				Constantes.setArchivoTemporalPrincipal(temporal.getAbsolutePath());
				Constantes.setArchivoTemporalSecundario(carpeta.getAbsolutePath());
				InstanceTables.generarBackup();
				File destino = new File(ruta);
				zipearArchivo(temporal, destino.getAbsoluteFile().getParentFile(), destino.getName());
				Constantes.eliminarArchivosTemporales();
				CONS_DIALOGO_PROGRESBAR.setFuncionFinal(FinalizacionCargando.GENERACION_COPIA_SEGURIDAD_TERMINO);
			} catch (Exception e) {
				LOGGER.error(Util.getStackTraceFromException(e));
				Constantes.eliminarArchivosTemporales();
				Platform.runLater(() -> CONS_DIALOGO_PROGRESBAR.getControladorCargando()
						.setMensajeYCancelar(EnumProgresbar.BACKUP_GENERACION_ERROR.getDescripcion()));
			}
			return null;
		});
	}

	/**
	 * Restores the user's rows from a backup zip under the loading dialog. A backup of another
	 * user is refused by InstanceTables with its own message.
	 */
	public void generarRecuperacion(String rutaZip) throws Exception {
		ControladorCargando controlador = CONS_DIALOGO_CARGANDO.getControladorCargando();
		controlador.setMensajeCancelado(MensajeInformacion.BACKUP_RESTAURAR_CANCELADO.getDescripcion());
		CONS_DIALOGO_CARGANDO.abrirDialogoCargando(MensajeInformacion.BACKUP_RESTAURAR_PROCESO.getDescripcion(),
				MensajeInformacion.BACKUP_RESTAURAR_FINALIZADO.getDescripcion(), FinalizacionCargando.RESTAURACION_COPIA_SEGURIDAD_PROCESO);
		hiloRestauracion = hiloEjecutar(() -> {
			try {
				File[] archivos = descomprimirZIP(new File(rutaZip));
				Constantes.setArchivoTemporalPrincipal(archivos[0].getAbsolutePath());
				Constantes.setArchivoTemporalSecundario(archivos[0].getParent());
				InstanceTables.restaurarBackup(archivos[0], controlador);
				Platform.runLater(() -> {
					CONS_DIALOGO_CARGANDO.escribirMensajePostCargando();
					CONS_DIALOGO_CARGANDO.setTextoBotones(getTextoBundle("TEXT_LISTO"), null);
					CONS_DIALOGO_CARGANDO.setFuncionFinal(FinalizacionCargando.RESTAURACION_COPIA_SEGURIDAD_TERMINO);
				});
			} catch (Exception e) {
				LOGGER.error(Util.getStackTraceFromException(e));
				// InstanceTables has already set the message for a backup of another user.
				if (!String.valueOf(e.getMessage()).contains("ERROR_RUC_DIFERENTE")) {
					controlador.setMensajeCancelado(MensajeInformacion.BACKUP_RESTAURAR_ERROR.getDescripcion());
				}
				Platform.runLater(controlador::cancelarCargando);
			}
			return null;
		});
	}

	/**
	 * Stops a restore in progress and drops its temporary files.
	 */
	public void cancelar_RestauracionBackup() {
		if (hiloRestauracion != null) {
			hiloRestauracion.cancel();
		}
		Constantes.eliminarArchivosTemporales();
	}

	@Override
	public void guardarBackup() throws ExceptionFuncionalidad {
		generarCopiaSeguridad(ControllerFactory.getControladorPrincipal());
	}

	@Override
	public void generarCopiaSeguridad(Controlador con) throws ExceptionFuncionalidad {
		String ruta = obtieneRuta();
		if (!ruta.isEmpty()) {
			generarRespaldo(ruta);
		}
	}

	@Override
	public void restaurarCopiaSeguridad(Controlador con, Controlador contOrigen) throws ExceptionFuncionalidad {
		String ruta = obtieneRutaRec();
		if (!ruta.isEmpty()) {
			try {
				generarRecuperacion(ruta);
			} catch (Exception e) {
				throw new ExceptionFuncionalidad(e);
			}
		}
	}

	/**
	 * Writes the zip carpetaTemp/nombre holding archivo.
	 */
	@Override
	public void zipearArchivo(File archivo, File carpetaTemp, String nombre) throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(carpetaTemp, nombre)))) {
			zip.putNextEntry(new ZipEntry(archivo.getName()));
			Files.copy(archivo.toPath(), zip);
			zip.closeEntry();
		}
	}

	/**
	 * Extracts the zip's files (without their folders) into a new temporary folder.
	 */
	@Override
	public File[] descomprimirZIP(File origen) throws Exception {
		File carpeta = Files.createTempDirectory("recuperacion").toFile();
		List<File> archivos = new ArrayList<>();
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(origen))) {
			for (ZipEntry entrada = zip.getNextEntry(); entrada != null; entrada = zip.getNextEntry()) {
				if (!entrada.isDirectory()) {
					File archivo = new File(carpeta, new File(entrada.getName()).getName());
					Files.copy(zip, archivo.toPath(), StandardCopyOption.REPLACE_EXISTING);
					archivos.add(archivo);
				}
			}
		}
		return archivos.toArray(new File[0]);
	}
}
