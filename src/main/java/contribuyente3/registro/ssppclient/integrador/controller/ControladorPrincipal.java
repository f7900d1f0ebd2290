/*
 * Drives the main window of a JavaFX desktop client: it fills the window's labels from the
 * language bundle, keeps a ticking server clock, moves and resizes the stage from its own edge
 * panes, and shows modals, toasts and a help image carousel over the content area. Startup runs
 * iniciarPrincipal, which builds the texts and starts the connection-checking thread. When online,
 * it hands iniciarPrograma to a worker that requeues pending archive and send records and copies
 * catalog JSON bundled on the classpath into the local catalog table. The worker then returns to
 * the FX thread to configure the loading dialog and run iniciarInterfazDespuesDeLogin. Most UI
 * work goes through the FuncionesAuxilares singleton, which also holds shared state such as the
 * current language, the window title and the loading dialog. The drag handlers share the xVentana,
 * yVentana, wVentana and hVentana fields, so each gesture's press handler must run before its drag
 * handler.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import com.google.gson.reflect.TypeToken;

import contribuyente3.registro.ssppclient.integrador.bean.WSCatalogo;
import contribuyente3.registro.ssppclient.integrador.bean.WSFormularioContenido;
import contribuyente3.registro.ssppclient.integrador.bean.WS_Formulario;
import contribuyente3.registro.ssppclient.integrador.dao.IArchivoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IBaseDatosDAO;
import contribuyente3.registro.ssppclient.integrador.dao.ICatalogoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IDatoFormularioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IFormularioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IParametroUsuarioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IValidacionDAO;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.main.IntegradorDesktopApp;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Catalogo;
import contribuyente3.registro.ssppclient.integrador.model.DatoFormulario;
import contribuyente3.registro.ssppclient.integrador.model.Envio;
import contribuyente3.registro.ssppclient.integrador.model.Formulario;
import contribuyente3.registro.ssppclient.integrador.model.Validacion;
import contribuyente3.registro.ssppclient.integrador.util.ClaveHilos;
import contribuyente3.registro.ssppclient.integrador.util.ConexionInternet;
import contribuyente3.registro.ssppclient.integrador.util.ConstanteIdioma;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.DatosIntegrador;
import contribuyente3.registro.ssppclient.integrador.util.FechasConversor;
import contribuyente3.registro.ssppclient.integrador.util.FinalizacionCargando;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.IconoMensaje;
import contribuyente3.registro.ssppclient.integrador.util.MensajeInformacion;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ContenedorHilo;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionFuncionalidad;
import contribuyente3.registro.ssppclient.integrador.util.bean.HiloVerificadorConexionInternet;
import contribuyente3.registro.ssppclient.integrador.util.bean.ListaElemetosSeleccionador;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;
import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconName;

import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Paint;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

public class ControladorPrincipal extends Controlador {

	private static final Logger LOGGER = Logger.getLogger(ControladorPrincipal.class);

	@FXML
	private Label lblTituloInterface;

	@FXML
	private Label lblUsuario;
	@FXML
	private Label lblConectado;
	@FXML
	private Label lblFechaServidor;
	@FXML
	private Label lblCerrarMenu;
	@FXML
	private Label lblMostrarMenu;
	@FXML
	private Label lblCerrarSession;
	@FXML
	private Label lblInformacionUsuario;

	@FXML
	private Label lblFormulario;
	@FXML
	private Label lblPeriodo;
	@FXML
	private Label lblTributo;
	@FXML
	private Label lblMonto;
	@FXML
	private Label txtFormulario;
	@FXML
	private Label txtPeriodo;
	@FXML
	private Label txtTributo;
	@FXML
	private Label txtMonto; 

	/**
	 * Text of the short-lived notice shown by mostrarMensajeToastr inside
	 * contenedorMensajesToastr.
	 */
	@FXML
	private Label lblMensajeAgregadoBandeja; // toastr

	@FXML
	private AnchorPane acordionMenu;
	@FXML
	private AnchorPane panelContenedorInformacion;
	@FXML
	private AnchorPane contenedorTitulo;
	@FXML
	private AnchorPane panelTutorial;
	@FXML
	private AnchorPane fondoTutorial;
	@FXML
	private AnchorPane panelBackground;
	@FXML
	private AnchorPane panelBackgroundAsincrono;
	@FXML
	private AnchorPane panelBackgroundInformacionBandeja;
	@FXML
	private AnchorPane contenedorMensajesToastr; // toastr

	@FXML
	private AnchorPane contenedorMultiidioma;

	@FXML
	private VBox panelContenedorMenu;

	@FXML
	private VBox panelContenedorMenu_datos;
	@FXML
	private VBox contenedorMenus;

	@FXML
	private VBox contenedorPasarela;

	@FXML
	private VBox contenedorMensaje;
	
	@FXML
	private VBox contenedorMensajeAsincrono;

	@FXML
	private HBox contenedorMenu;
	@FXML
	private HBox contenedorBienvenida;
	@FXML
	private HBox hbTituloGeneral;
	@FXML
	private ImageView imgConectado;

	@FXML
	private Pane panelContenedorMenu_verificacion;
	@FXML
	private Pane panelArriba;
	@FXML
	private Pane panelIzquierda;
	@FXML
	private Pane panelIzquierdaArriba;
	@FXML
	private Pane panelDerechaArriba;
	@FXML
	private Pane panelDerechaAbajo;
	@FXML
	private Pane panelIzquierdaAbajo;
	@FXML
	private Pane panelDerecha;
	@FXML
	private Pane panelAbajo;
	
	/**
	 * Same object as FuncionesAuxilares.INSTANCIA, which some methods below use directly; both
	 * spellings reach the same shared state.
	 */
	private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
	/**
	 * Insertion-ordered set of loaded forms. The getter hands out this live set, so other code
	 * fills it. calcularTotalFormularioSinInstalar and verificarEjecucionFormulario read it in
	 * that order.
	 */
	private final Set<WS_Formulario> mapaFormularios = new LinkedHashSet<>();
	/**
	 * Filtered companion set, exposed only through getMapaFormularios_filtro.
	 */
	private final Set<WS_Formulario> mapaFormularios_filtro = new LinkedHashSet<>();
	/**
	 * Created lazily by getListaElementoSeleccion. Its order fixes the 1-based positions that
	 * cambiarSeleccionar compares against.
	 */
	private List<ListaElemetosSeleccionador> listaElementoSeleccion;
	/**
	 * Built once, on the first call of visibilidadInformacionBandeja, and then reused; it wraps
	 * panelBackgroundInformacionBandeja as its graphic.
	 */
	private Tooltip toolInformacio;

	/**
	 * Set and read only through its getter and setter.
	 */
	private WS_Formulario actual_formulario;
	/**
	 * Server clock advanced one second per tick by the worker started in updateFechaSistema. It
	 * stays null until the first non-null date arrives, and a non-null value is what tells
	 * updateFechaSistema that the ticker already runs.
	 */
	private Calendar fecha_servidor;

	/**
	 * Shared by moverVentana, which stores the pointer's scene offset here, and by the resize
	 * handlers, which store the stage position at press time. Whichever gesture pressed last owns
	 * these values.
	 */
	private double xVentana, yVentana;
	/**
	 * Stage size captured by the resize press handlers, used as the base that each drag event
	 * measures from.
	 */
	private double hVentana, wVentana;

	// IMPRIMIR PRESENTE PAGUE
	private BigDecimal montoTotal;
	/**
	 * Item count kept alongside montoTotal by limpiarMontoEItems, agregarMontoEItems and
	 * restarMontoEItems. montoTotal starts null; those methods and getMontoTotal replace null with
	 * zero before using it.
	 */
	private int totalItems;


	/**
	 * DAOs come from PersistenciaFactory when the controller is created, so every method here
	 * works against the same DAO instances.
	 */
	private final IDatoFormularioDAO datoFormularioDAO = PersistenciaFactory.crearDatoFormularioDAO();
	private final IFormularioDAO formularioDAO = PersistenciaFactory.crearFormularioDAO();
	private final IParametroUsuarioDAO parametroUsuarioDAO = PersistenciaFactory.crearDAOParametroUsuarioDAO();
	/**
	 * These three are not final; the constructor assigns them together with catalagoDAO.
	 */
	private IArchivoDAO archivoDAO;
	private IValidacionDAO validacionDAO;
	private IEnvioDAO envioDAO;
	private final ICatalogoDAO catalagoDAO;
	/**
	 * Only the private iniciar method uses this, to create the integrator database.
	 */
	private final IBaseDatosDAO badeDatosDao = PersistenciaFactory.crearBaseDatosDao();

	@FXML
	private ToggleGroup grupoIdiomas;

	@FXML
	private RadioButton radioIdiomaIngles;
	@FXML
	private RadioButton radioIdiomaEspanol;
	/**
	 * Date of the last ticked server time. It stays null until the ticker's first pass and is then
	 * refreshed on every tick, before the one-second increment.
	 */
	private Date fechaServidorDate;

	public ControladorPrincipal() {
		super();
		catalagoDAO = PersistenciaFactory.crearCatalogoDAO();
		archivoDAO = PersistenciaFactory.crearArchivoDAO();
		validacionDAO = PersistenciaFactory.crearValidacionDAO();
		envioDAO = PersistenciaFactory.crearEnvioDAO();
		fechaServidorDate = null;
	}

	/**
	 * Rebuilds every fixed label from the current resource bundle, so calling it again after a
	 * language switch refreshes the texts.
	 */
	public void iniciarInterfaz() {
		// A null service time blanks the date label. A later call only replaces the clock value
		// and does not start a second ticker.
		updateFechaSistema(ConexionInternet.getUrlServicios().getHora_actual());
		lblFormulario.setText(funcionesAuxilares.getTextoBundle("TEXTO_FROMULARIO")+":");
		lblPeriodo.setText(funcionesAuxilares.getTextoBundle("TEXTO_PERIODO"));
		lblTributo.setText(funcionesAuxilares.getTextoBundle("TEXTO_TRIBUTO"));
		lblMonto.setText(funcionesAuxilares.getTextoBundle("TEXTO_MONTO")+":");
		lblCerrarSession.setText(funcionesAuxilares.getTextoBundle("PRINCIPAL_CERRAR_SESION"));
		lblConectado.setText(funcionesAuxilares.getTextoBundle("CONEXION_INTERNET_CONECTADO"));
		setMenuImprimirDeshabilitar(true);
		// The title is stored on the shared FuncionesAuxilares so that iniciarPrincipal can
		// reapply it. lblTituloInterface is optional in the FXML, hence the null checks.
		funcionesAuxilares.nombreTitulo  = funcionesAuxilares.getBundleIdiomas().getString("PRINCIPAL_NOMBRE_SISTEMA")+" "+funcionesAuxilares.versionSistema;
		if(lblTituloInterface!=null) {
			lblTituloInterface.setText(funcionesAuxilares.nombreTitulo);
		}
		// The show-menu label is both hidden and unmanaged, so it takes no layout space; the
		// window opens with the menu expanded, the same state clickMostrarMenu produces.
		lblMostrarMenu.setVisible(false);
		lblMostrarMenu.setManaged(false);
	}

	/**
	 * Entry point after the window loads. The order matters: the labels and clock come first, then
	 * the connection thread, then the online catalog work, and last the loading dialog whose final
	 * step depends on the branch taken.
	 */
	public void iniciarPrincipal() {
		panelTutorial.setVisible(false);
		fondoTutorial.setVisible(false);
		iniciarInterfaz();
		// Inicializo hilo verificador de conexion a Internet
		funcionesAuxilares.iniciarHiloSistema(ClaveHilos.HILO_VERIFICADOR_CONEXION_INTERNET, new ContenedorHilo(HiloVerificadorConexionInternet.getINSTANCIA()));
		// The message and finishing step depend on connectivity. Online shows "updating
		// parameters" and leaves the dialog to iniciarPrograma; offline shows "initialising" and
		// finishes immediately.
		String mensaje;
		FinalizacionCargando finalizacion;
		if (VariablesGlobales.hayInternet()) {
			mensaje = MensajeInformacion.ACTUALIZACION_PARAMETROS.getDescripcion();
			finalizacion = FinalizacionCargando.NUEVOS_ELEMENTOS_PARA_DESCARGAR_PROCESO;
			// The body is handed to hiloEjecutar and posts its UI work back with
			// Platform.runLater.
			iniciarPrograma();
		} else {
			mensaje = MensajeInformacion.INICIALIZANDO_SISTEMA.getDescripcion();
			finalizacion = FinalizacionCargando.INICIALIZACION_SISTEMA_PROCESO;
		}
		funcionesAuxilares.iniciarCargando(mensaje, finalizacion);
		// Only in the offline case is the dialog still marked INICIALIZACION_SISTEMA_PROCESO here,
		// and it is moved to INICIALIZACION_SISTEMA_TERMINO. The online path sets its own
		// finishing step later through ejecutarEventoDescargaParametria.
		if (funcionesAuxilares.CONS_DIALOGO_CARGANDO.getFuncionFinal() == FinalizacionCargando.INICIALIZACION_SISTEMA_PROCESO) {
			funcionesAuxilares.CONS_DIALOGO_CARGANDO.setFuncionFinal(FinalizacionCargando.INICIALIZACION_SISTEMA_TERMINO); 
		} 
		if(lblTituloInterface!=null) {
			lblTituloInterface.setText(funcionesAuxilares.nombreTitulo);
		}
	}

	/**
	 * Announces forms that were downloaded or updated, using the names returned by
	 * obtenerNombresElementosDescargados. A null or empty result shows nothing. Any exception is
	 * logged and swallowed, so the post-login sequence that calls this keeps going.
	 */
	public void mostrarMensajeFormulariosDescargados() {
		try {
			// verificando si se descargo formularios
			final String msj = funcionesAuxilares.obtenerNombresElementosDescargados();
			System.out.println("mensaje: " + msj);
			if (!(msj == null || msj.isEmpty())) {
				// se descargó formularios
				FuncionesAuxilares.INSTANCIA.mostrarMensajeOpen(lblUsuario.getParent(),
						funcionesAuxilares.getTextoBundle("MENSAJE_ACTUALIZACION_FORMULARIOS").concat(msj),
						IconoMensaje.INFO, null);
			}

		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error("PROBLEMA EN OBTENER CANTIDAD DE FORMULARIOS DESCARGADOS Y/O ACTUALIZADOS", e);
		}
	}

	/**
	 * A null panel is ignored and leaves the current content in place; otherwise the content area
	 * holds exactly the given node.
	 */
	@Override
	public void mostrarPanel(Node panel) {
		if (panel != null && panelContenedorInformacion != null) {
			panelContenedorInformacion.getChildren().clear();
			panelContenedorInformacion.getChildren().add(panel);
		}
	}

	/**
	 * Shows the notice at once and hides it from a worker after a 5000 ms pause. The hide goes
	 * through Platform.runLater because the worker is not the FX thread. Each call starts its own
	 * timer.
	 */
	public void mostrarMensajeToastr(String mensaje) {
		contenedorMensajesToastr.setVisible(true);
		lblMensajeAgregadoBandeja.setText(mensaje);
		funcionesAuxilares.hiloEjecutar(() -> {
			funcionesAuxilares.stopThread(5000);
			Platform.runLater(() -> contenedorMensajesToastr.setVisible(false));
			return null;
		});
	}

	@Override
	public void setInformaciondeFormularioAIntegrador(String informacion) {

	}

	private void iniciar() {
		try {
			// INSTALANDO BASE DE DATOS
			badeDatosDao.crearBaseDatosIntegrador(null);
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
	}

	/**
	 * Repairs local state and syncs catalogs, then brings the main UI up. Everything before the
	 * runLater calls is disk and database work done inside hiloEjecutar.
	 */
	private void iniciarPrograma() {
		funcionesAuxilares.hiloEjecutar(() -> {

			// ACTUALIZANDO ARCHIVOS PENDIENTES POR PROCESAR
			final List<Archivo> listaArchivos = archivoDAO.extraerTodosArchivo(new Archivo("Servicios Publicos", "01"));
			if (listaArchivos != null) {
				for (Archivo archivo : listaArchivos) {
					if (archivo.getInd_estado() == '1') {
						archivoDAO.actualizarArchivo(new Archivo(archivo.getNum_archivo(), '0', "01"));
						validacionDAO.eliminar(new Validacion(1, archivo.getNum_archivo()));
					}
				}
			}

			// ACTUALIZANDO ENVIOS PENDIENTES POR PROCESAR
			final List<Envio> listaEnvios = envioDAO.extraerTodosEnvio();
			if (listaEnvios != null) {
				for (Envio envio : listaEnvios) {
					if (envio.getInd_estado() == 4) {
						envioDAO.actualizarEstadoEnvio(new Envio(envio.getNum_envio(), envio.getNum_archivo(), 3));
					} 
					if (envio.getInd_estado() == 5) {
						envioDAO.actualizarEstadoEnvio(new Envio(envio.getNum_envio(), envio.getNum_archivo(), 3));
					}
				}
			}			
			// resultadoCatalogo is the bundled catalog configuration, a list of id and version
			// pairs, or null if it could not be read. catObjDao is the copy stored under
			// "cpeses_conf", or null on first run.
			List<WSCatalogo> resultadoCatalogo = catalogoConfing();
			Catalogo catObjDao = catalagoDAO.existeCatalogo(new Catalogo("cpeses_conf"));
			if(catObjDao!=null && resultadoCatalogo!=null) {
				Type listType = new TypeToken<List<WSCatalogo>>(){}.getType();
				List<WSCatalogo> objListcatalogo = Constantes.MANEJADOR_JSON.fromJson(catObjDao.getArc_contenido(), listType);
				// cambio turns true only when at least one catalog body was actually rewritten.
				boolean cambio = false;
				for (WSCatalogo catalogo : objListcatalogo) {		
					for (WSCatalogo wscatalogo : resultadoCatalogo) {
						// Only ids present in both lists are compared, so a bundled id missing
						// from the stored configuration is not added on this path. Example: stored
						// {A:1, B:2} and bundled {A:1, B:3} rewrites only B's body from B.json.
						if(catalogo.getId().equals(wscatalogo.getId())){
							if(!catalogo.getVersion().equals(wscatalogo.getVersion())) {
								Catalogo cataloUpdate = new Catalogo();
								// A body that fails to load leaves cambio untouched for that id.
								// If nothing else changes, the stored configuration keeps the old
								// version, and the same comparison runs again at the next start.
								if(catalagoDetalleResult(wscatalogo.getId())!=null) {
									cambio = true;									
									cataloUpdate.setNum_catalogo(wscatalogo.getId());
									cataloUpdate.setArc_contenido(Constantes.MANEJADOR_JSON.toJson(catalagoDetalleResult(wscatalogo.getId())));
									cataloUpdate.setFec_actualizacion(new Date());
									catalagoDAO.actualizarCatalogo(cataloUpdate);
								}
							}
						}							
					}
				}
				// The stored configuration is replaced by the bundled list only after some body
				// was updated, which keeps stored versions matching the bodies actually written.
				if(cambio) {
					Catalogo cataloUpdate = new Catalogo();
					cataloUpdate.setNum_catalogo("cpeses_conf");
					cataloUpdate.setArc_contenido(Constantes.MANEJADOR_JSON.toJson(resultadoCatalogo));
					cataloUpdate.setFec_actualizacion(new Date());	
					catalagoDAO.actualizarCatalogo(cataloUpdate);
				}					

			}else if(resultadoCatalogo!=null) {
				Catalogo catConf = new Catalogo();
				catConf.setNum_catalogo("cpeses_conf");
				catConf.setArc_contenido(Constantes.MANEJADOR_JSON.toJson(resultadoCatalogo));
				catConf.setFec_registro(new Date());
				catConf.setFec_actualizacion(new Date());
				catalagoDAO.agregarCatalogo(catConf);
				for (WSCatalogo wsCat : resultadoCatalogo) {
					List<Object> result = catalagoDetalleResult(wsCat.getId());
					if(result!=null) {
						Catalogo catObj = new Catalogo();
						catObj.setNum_catalogo(wsCat.getId());
						catObj.setArc_contenido(Constantes.MANEJADOR_JSON.toJson(result));
						catObj.setFec_registro(new Date());
						catObj.setFec_actualizacion(new Date());
						catalagoDAO.agregarCatalogo(catObj);
					}
				}
			}
			// Debug-only trace of the restart flag held by FuncionesAuxilares.
			if(IntegradorDesktopApp.isDebug) {
				LOGGER.debug("funcionesAuxilares.reiniciarSistema:" + funcionesAuxilares.reiniciarSistema);
			}
			// Finishing step for the loading dialog. It posts to the FX thread itself, so it works
			// the same when called from a worker or from the dialog button.
			Callable eventoCorrecto = () -> {
				Platform.runLater(() -> {
					try {
						iniciarInterfazDespuesDeLogin();
						actualizarEstadoConexion();
					} catch (Exception e) {
						LOGGER.error(Util.getStackTraceFromException(e));
					}
				});
				return null;
			};

			// The dialog gets the success text and a single button bound to eventoCorrecto with
			// SIN_EJECUTAR as its final function. Then eventoCorrecto is also called directly, so
			// the main UI comes up without waiting for the click.
			Platform.runLater(() -> {
				ejecutarEventoDescargaParametria(funcionesAuxilares.getTextoBundle("MENSAJE_ACTUALIZACION_PARAMETROS_CORRECTO"),
				funcionesAuxilares.getTextoBundle("TEXT_LISTO"), eventoCorrecto, null, FinalizacionCargando.SIN_EJECUTAR);
				try {
					eventoCorrecto.call();
				} catch (Exception e) {
					LOGGER.error(Util.getStackTraceFromException(e));
				}
			});
				

			return null;
		});
	}
	
	/**
	 * Reads the bundled catalog configuration from the classpath resource cpeses_conf.json as a
	 * list of WSCatalogo. An IOException is logged and turns the result into null, which
	 * iniciarPrograma treats as "nothing to sync".
	 */
	public List<WSCatalogo> catalogoConfing() {
		List<WSCatalogo> lstCat = new ArrayList<WSCatalogo>();
		try {
			URL urls = ControladorPrincipal.class.getResource("/json/cpeses_conf.json");
			Type tipoRetorno = new TypeToken<List<WSCatalogo>>(){}.getType();			
			final InputStreamReader reader = new InputStreamReader(urls.openStream());
			try {
				// The reader is closed in the finally block, even when parsing throws.
				lstCat = (List<WSCatalogo>) Constantes.MANEJADOR_JSON.fromJson(reader, tipoRetorno);
			} finally {
				reader.close();
			}

		} catch (IOException e) {
			lstCat = null;
			LOGGER.error("NO SE PUDO OBTENER LA CONFIGURCION DE CATALOGO");
		}
		return lstCat;

	}
	/**
	 * Loads the body of one catalog from the classpath resource named after its id; an id "X"
	 * reads /json/X.json. It is parsed as a generic list, so it can be serialized back unchanged
	 * in shape.
	 */
	private List<Object> catalagoDetalleResult(String cat_id) {
		List<Object> objResult = null;
		try {
			URL urls = ControladorPrincipal.class.getResource("/json/"+cat_id+".json");
			final InputStreamReader reader = new InputStreamReader(urls.openStream());	
			Type tipoRetorno = new TypeToken<List<Object>>(){}.getType();
			try {
				objResult = Constantes.MANEJADOR_JSON.fromJson(reader, tipoRetorno);
			} finally {
				reader.close();
			}
			
		} catch (Exception e) {
			LOGGER.error("NO SE PUDO OBTENER VERSIONES DEL FORMULARIO");
			objResult = null;
		}
		return objResult;
	}
	/**
	 * Reconfigures the shared loading dialog. A non-null finalizador sets the text and the final
	 * function; a null one shows the text in the cancel style instead. Without evento2 the dialog
	 * gets a single button; with it, a second retry button is added. Failures are only logged.
	 */
	private void ejecutarEventoDescargaParametria(String mensajeCargando, String botonCorrecto, Callable evento1, Callable evento2, FinalizacionCargando finalizador) {
		try {
			System.out.println("::::: finalizador: " + finalizador);
			if (finalizador != null) {
				funcionesAuxilares.CONS_DIALOGO_CARGANDO.getControladorCargando().setTextoCargando(mensajeCargando);
				funcionesAuxilares.CONS_DIALOGO_CARGANDO.setFuncionFinal(finalizador);
			} else {
				funcionesAuxilares.CONS_DIALOGO_CARGANDO.getControladorCargando().setMensajeYCancelar(mensajeCargando);
			}
			if (evento2 == null) {
				funcionesAuxilares.CONS_DIALOGO_CARGANDO.setTextoBotones(botonCorrecto, evento1);
			} else {
				funcionesAuxilares.CONS_DIALOGO_CARGANDO.setTextoBotones(botonCorrecto, funcionesAuxilares.getTextoBundle("TEXTO_REINTENTAR"), evento1, evento2);
			}
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}	
	}

	/**
	 * Runs on the FX thread after the parameters step. It closes the dialog, rebuilds the form
	 * menus from the forms folder, shows the main stage, then fills the user labels and announces
	 * new forms.
	 */
	public void iniciarInterfazDespuesDeLogin() throws Exception {
		FuncionesAuxilares.INSTANCIA.CONS_DIALOGO_CARGANDO.cerrarDialogoCargando();
		initFormularios(true);
		funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().show();

		// The full name from the user bean is preferred, and the SOL user id is used when there is
		// no bean.
		if (VariablesGlobales.getDatosUsuario().getUsuarioBeanObjeto() != null) {
			setUsuarioConectado(VariablesGlobales.getDatosUsuario().getUsuarioBeanObjeto().getNombreCompleto());
		} else {
			setUsuarioConectado(VariablesGlobales.getDatosUsuario().getUsuarioSol());
		}
		mostrarMensajeFormulariosDescargados();
		// Passing false keeps the menu entries just built by initFormularios(true).
		limpiarParaNuevosItems(false);
	}

	/**
	 * Counts loaded forms not marked installed: with 5 forms of which 2 are installed, it passes
	 * 3.
	 */
	public void calcularTotalFormularioSinInstalar() throws Exception {
		AtomicLong sin_instalar = new AtomicLong(0);

		sin_instalar.set(mapaFormularios.stream().filter(form -> {
			return !form.isInstalado();
		}).count());

		// The long count is turned into text and parsed back into an int.
		setNumeroDescargasFormularios(Integer.parseInt(sin_instalar.get() + ""));
	}

	public void initFormularios(boolean todo) {
		try {
			limpiarParaNuevosItems(todo);
			if (todo) {
				Constantes.setArchivoTemporalPrincipal(null);
				funcionesAuxilares.lectorJarExternos(lblUsuario.getParent(), new File(Util.getRutaFormularios()), new HashSet<>(), new LinkedHashMap<>(), 0, null);
			}
		} catch (Exception e) {
			LOGGER.error("::: no se pudo inicializar los formularios:" +
			Util.getStackTraceFromException(e));
		}
	}

	/**
	 * Reads the highest stored form, using new Formulario(0) when the table is empty, and the full
	 * form list. The returned flag comes from cargarParametriaFormulario, and any exception turns
	 * it into false.
	 */
	public boolean cargarDatosFormulario(String formulario, String version) {

		boolean sin_error_formulario = true;
		try {

			Formulario formularioMax = formularioDAO.maxFormulario();
			if(formularioMax == null) {
				formularioMax = new Formulario(0);
			}
			formularioDAO.extraerTodosFormularios();
			LOGGER.debug("CONSUMIENDO PARAMETRIA");
			sin_error_formulario=cargarParametriaFormulario();
			LOGGER.debug("CONSUMIENDO PARAMETRIA: "+sin_error_formulario);
		} catch (Exception e) {
			sin_error_formulario = false;
			LOGGER.error("Obtencion de FORMULARIO:: !Fallido¡:" + Util.getStackTraceFromException(e));
		}
		
		return sin_error_formulario;
	}

	private boolean consumirDefinicionCasilla() {
		for (int intentosIncorrectos = 3; intentosIncorrectos > 0; intentosIncorrectos--) {
			try {
				System.out.println("intento restantes al consumir definicion de casilla: " + intentosIncorrectos);
			} catch (Exception e) {
				LOGGER.error("Obtencion de DEFINICION CASILLA :: !Fallido¡:" + Util.getStackTraceFromException(e));
			}
		}
		return false;
	}

	private boolean consumirExpresiones() {
		for (int intentosIncorrectos = 3; intentosIncorrectos > 0; intentosIncorrectos--) {
			try {
				System.out.println("intento restantes al consumir expressiones: " + intentosIncorrectos);
			} catch (Exception e) {
				LOGGER.error("Obtencion de EXPRESIONES :: !Fallido¡:" + Util.getStackTraceFromException(e));
			}
		}
		return false;
	}

	/**
	 * Casilla definitions are fetched only after the expressions succeed; a failure in the first
	 * step skips the second and is returned as is.
	 */
	private boolean cargarParametriaFormulario() {
		boolean sin_error = consumirExpresiones();
		if (sin_error) {
			sin_error = consumirDefinicionCasilla();
		}
		return sin_error;
	}

	/**
	 * datos must hold exactly four values, in the order formulario, periodo, monto, tributo.
	 * Anything else, including null, hides the panel and its tooltip. For example
	 * {"F1","P1","100.00","T1"} sets txtFormulario to F1 and txtMonto to 100.00.
	 */
	public void visibilidadInformacionBandeja(boolean verTributo, String... datos) {
		boolean ver = datos != null && datos.length == 4;
		panelBackgroundInformacionBandeja.setVisible(ver); 
		// The tooltip takes the panel as its graphic on the first call only; later calls reuse it.
		if (toolInformacio == null) {
			toolInformacio = new Tooltip();
			toolInformacio.setGraphic(panelBackgroundInformacionBandeja);
			toolInformacio.setStyle("-fx-background-color: transparent;");
		}
		if (ver) {
			MouseInfo.getPointerInfo().getLocation();
			lblFormulario.setStyle("-fx-text-fill: black;");
			lblPeriodo.setStyle("-fx-text-fill: black;");
			lblTributo.setStyle("-fx-text-fill: black;");
			lblMonto.setStyle("-fx-text-fill: black;");
			lblTributo.setVisible(verTributo);
			txtTributo.setVisible(verTributo);
			// With no tributo, the label and value are collapsed to zero height by both min and
			// max height, so they leave no gap between periodo and monto.
			if (verTributo) {
				lblTributo.setMinHeight(18);
				txtTributo.setMinHeight(30);
			} else {
				lblTributo.setMinHeight(0);
				txtTributo.setMinHeight(0);				
				lblTributo.setMaxHeight(0);
				txtTributo.setMaxHeight(0);
			}
			
			
			
			// The index order differs from the on-screen order: the amount is datos[2] and the
			// tributo is datos[3].
			txtFormulario.setText(datos[0]);
			txtPeriodo.setText(datos[1]);
			txtMonto.setText(datos[2]);
			txtTributo.setText(datos[3]);
		} else {
			toolInformacio.hide();
		}
	}

	/**
	 * Logging out is delegated entirely to FuncionesAuxilares.reiniciarSistema.
	 */
	@Override
	@FXML
	public void cerrarSession() {
		funcionesAuxilares.reiniciarSistema();
	}

	/**
	 * Only a double click on the title area maximizes; single clicks are left to the drag
	 * handlers.
	 */
	@FXML
	public void maximizarVentana(MouseEvent e) {
		if (e.getClickCount() == 2) {
			System.out.println("maximizar");
			clickMaximizar(null);
		}
	}

	/**
	 * Keeps the pointer at the same spot on the window while dragging. With a press at scene (100,
	 * 20) and the pointer at screen (600, 300), the stage moves to (500, 280).
	 */
	@FXML
	public void moverVentana(MouseEvent e) {
		Stage stage = (Stage) funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().getScene().getWindow();
		stage.setX(e.getScreenX() - xVentana);
		stage.setY(e.getScreenY() - yVentana);
	}

	/**
	 * Records the pointer offset inside the scene for moverVentana; it must run on press, before
	 * any drag.
	 */
	@FXML
	private void moverVentanaPresion(MouseEvent evt) {
		Stage stage = (Stage) funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().getScene().getWindow();
		xVentana = evt.getSceneX();
		yVentana = evt.getSceneY();
	}

	/**
	 * Fills the screen by setting position and size directly. On a 1920 by 1080 screen this gives
	 * a 1920 by 1035 window at (0, 0), or at (0, 25) on macOS.
	 */
	@FXML
	private void clickMaximizar(ActionEvent event) {
		try {
			int posY = 0;
			if (Util.isMac()) {
				posY = 25;
			}
			funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().setX(0);
			funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().setY(posY);
			// The size comes from AWT's Toolkit, which gives the primary screen size in pixels.
			Dimension dm = Toolkit.getDefaultToolkit().getScreenSize();

			funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().setWidth(dm.getWidth());
			funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().setHeight(dm.getHeight() - 45);
		} catch (Exception e) {
			LOGGER.error("no se puede maximizar el sistema:" + Util.getStackTraceFromException(e));
		}
	}
 
	/**
	 * Iconifies the main stage only; nothing is stopped.
	 */
	@FXML
	private void clickMinimizar(ActionEvent event) {
		funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().setIconified(true);
	}

	/**
	 * A null key is passed to detenerHilosSistema. The JVM exits with status 0 whether or not
	 * stopping the threads succeeded.
	 */
	@FXML
	public void clickSalir(ActionEvent event) {
		try {
			funcionesAuxilares.detenerHilosSistema((ClaveHilos) null);
		} catch (Exception e) {
			LOGGER.error("Cerrar Sesión :: Fallido:" + Util.getStackTraceFromException(e));
		}
		System.exit(0);
	}

	/**
	 * Empties the content area and closes the main stage, but leaves the JVM and its threads
	 * running.
	 */
	public void clickSalirTemporal(ActionEvent event) {
		panelContenedorInformacion.getChildren().clear();
		funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().close();
	}

	/**
	 * Visibility and managed state are switched together, so a hidden element also gives up its
	 * layout space; clickCerrarMenu is the exact inverse.
	 */
	@FXML
	private void clickMostrarMenu() {
		lblMostrarMenu.setVisible(false);
		lblMostrarMenu.setManaged(false);
		lblCerrarMenu.setVisible(true);
		lblCerrarMenu.setManaged(true);
		panelContenedorMenu.setVisible(true);
		panelContenedorMenu.setManaged(true);
	}

	@FXML
	private void clickCerrarMenu(MouseEvent evento) {
		lblMostrarMenu.setVisible(true);
		lblMostrarMenu.setManaged(true);
		lblCerrarMenu.setVisible(false);
		lblCerrarMenu.setManaged(false);
		panelContenedorMenu.setVisible(false);
		panelContenedorMenu.setManaged(false);
	}

	/**
	 * Never returns null; the first call creates an empty list that later calls reuse.
	 */
	public List<ListaElemetosSeleccionador> getListaElementoSeleccion() {
		if (listaElementoSeleccion == null) {
			listaElementoSeleccion = new ArrayList<ListaElemetosSeleccionador>();
		}
		return listaElementoSeleccion;
	}

	/**
	 * Positions start at 1. With three elements and seleccion 2, the first and third are
	 * deselected and the second is selected. A value of 0 or beyond the size deselects all of
	 * them. The content area is always emptied afterwards.
	 */
	public void cambiarSeleccionar(int seleccion) throws Exception {
		int c = 1;
		for (ListaElemetosSeleccionador ele : getListaElementoSeleccion()) {
			if (c == seleccion) {
				ele.seleccionar();
			} else {
				ele.deseleccionar();
			}
			c++;
		}
		panelContenedorInformacion.getChildren().clear();
	}

	@FXML
	private void verOpcionesMultiidioma() {
		final Map<String, Object> mapIdioma = VariablesGlobales.getMapIdioma();
		// The selector toggles only when the language map has more than one entry and both the
		// Spanish and English keys map to their own language codes.
		if (mapIdioma != null && mapIdioma.size() > 1) {
			boolean isEspanol = ConstanteIdioma.ESPANOL.getIdioma().equals(mapIdioma.get(ConstanteIdioma.ESPANOL.getIdioma()));
			boolean isIngles = ConstanteIdioma.INGLES.getIdioma().equals(mapIdioma.get(ConstanteIdioma.INGLES.getIdioma()));
			if (isEspanol && isIngles) {
				contenedorMultiidioma.setVisible(!contenedorMultiidioma.isVisible());
			}
			// When the selector is visible, the radio matching the current language is
			// preselected, compared case-insensitively; anything other than English selects
			// Spanish.
			if (contenedorMultiidioma.isVisible()) {
				if (funcionesAuxilares.lenguajeUbicacion.equalsIgnoreCase(ConstanteIdioma.INGLES.getIdioma())) {
					radioIdiomaIngles.setSelected(true);
				} else {
					radioIdiomaEspanol.setSelected(true);
				}
			}

		}

	}

	/**
	 * Asks for confirmation first. Accept applies the selected radio's language, and Cancel only
	 * hides the selector.
	 */
	@FXML
	private void seleccionarIdiomaPrincipal() {
		if (grupoIdiomas.getSelectedToggle() != null) {
			funcionesAuxilares.mostrarMensajeOpen(lblUsuario.getParent(), funcionesAuxilares.getTextoBundle("MENSAJE_CAMBIO_IDIOMA"), new String[] { funcionesAuxilares.getTextoBundle("BOTON_ACEPTAR"), funcionesAuxilares.getTextoBundle("BOTON_CANCELAR")
			}, new Callable[] { () -> {
				// The previous language is kept so it can be restored if loading the new one
				// fails.
				String cacheIdioma = funcionesAuxilares.lenguajeUbicacion;
				if (radioIdiomaIngles.equals(grupoIdiomas.getSelectedToggle())) {
					funcionesAuxilares.lenguajeUbicacion = ConstanteIdioma.INGLES.getIdioma();
				} else {
					funcionesAuxilares.lenguajeUbicacion = ConstanteIdioma.ESPANOL.getIdioma();
				}
				boolean consumirIdioma;
				try {
					// An exception from the load counts as a failure, the same as a false result.
					consumirIdioma = consumirDefinicionCasilla();
				} catch (Exception e1) {
					LOGGER.error(Util.getStackTraceFromException(e1));
					consumirIdioma = false;
				}
				contenedorMultiidioma.setVisible(false);
				// On success the bundle is reloaded and iniciarInterfaz rewrites the fixed labels
				// in the new language.
				if (consumirIdioma) {
					funcionesAuxilares.restaurarBunde();
					iniciarInterfaz();
				} else {
					// On failure the old language is restored before the error text is read, so
					// the error message appears in the language still in use.
					funcionesAuxilares.lenguajeUbicacion = cacheIdioma;
					funcionesAuxilares.mostrarMensajeOpen(lblUsuario.getParent(), funcionesAuxilares.getTextoBundle("MENSAJE_ERROR_SELECCIONAR_IDIOMA"), new String[] { funcionesAuxilares.getTextoBundle("BOTON_ACEPTAR")
					}, new Callable[] { () -> {
						return null;
					} });
				}
				return null;
			}, () -> {
				contenedorMultiidioma.setVisible(false);
				return null;
			} });
		}

	}

	// PARA TUTORIAL
	@FXML
	private void cerrarTutorial(MouseEvent me) {
		// Hides both tutorial layers, the same as terminarTutorial.
		terminarTutorial();
	}
 
	@FXML
	private void iniciarTutorial() { 

	}

	/**
	 * Ends the loading dialog with SIN_EJECUTAR and then pauses the calling thread for 800 ms.
	 */
	private void finalizarCargandoAgregandoBandeja() throws Exception {
		funcionesAuxilares.finalizarCargando(FinalizacionCargando.SIN_EJECUTAR, true);
		
		funcionesAuxilares.stopThread(800);
	}

	private void cargarInformacionPresentePagueBody() throws Exception {
		LOGGER.info("PREPARANDO BODY - PRESENTE PAGUE");
		UUID.randomUUID().toString();
		DatosIntegrador di = DatosIntegrador.INSTANCIA;
		di.loadData();
		LOGGER.info("MONTO TOTAL BANDEJA: [" + montoTotal + "]");
		if (montoTotal.doubleValue() == 0) {

		}
		AtomicReference<BigDecimal> sumaMontoTotal = new AtomicReference<BigDecimal>(BigDecimal.ZERO);
		LOGGER.info("MONTO TOTAL RECALCULADO: " + sumaMontoTotal.get());

	}

	/**
	 * Everything runs on the FX thread, so this is callable from workers. The dialog's final
	 * function is set before the message is shown and the dialog is closed.
	 */
	public void callErrorConexionPresentepague(String mensaje, boolean cambiarTab) {
		Platform.runLater(() -> {
			try {
				funcionesAuxilares.CONS_DIALOGO_CARGANDO.setFuncionFinal(FinalizacionCargando.PRESENTE_PAGUE_FIN);
				FuncionesAuxilares.INSTANCIA.mostrarMensajeOpen(lblUsuario.getParent(), mensaje, IconoMensaje.INFO, null);
				funcionesAuxilares.CONS_DIALOGO_CARGANDO.cerrarDialogoCargando();
			} catch (Exception e) {
				e.printStackTrace();
				LOGGER.error(Util.getStackTraceFromException(e));
			}
		});

	}

	// TABLA -> FORMULARIOS
	@FXML
	private void filtrarFormularios(KeyEvent event) {

	}

	@FXML
	private void filtrarFormularios_click(ActionEvent event) {

	}

	/**
	 * Builds a paged image viewer showing one image at a time, with a close icon and, when there
	 * are two or more images, left and right arrows. At least one image is required, since the
	 * first one is shown unconditionally.
	 */
	private VBox generarVistaAyuda(ImageView... img) throws Exception {
		// The page index lives in an AtomicInteger so the click lambdas can change it.
		AtomicInteger indice = new AtomicInteger(0);
		VBox cont = new VBox();
		ScrollPane scrollPane = new ScrollPane();
		scrollPane.setFitToWidth(true);
		scrollPane.setStyle("-fx-background-color: white;");
		AnchorPane pane = new AnchorPane();
		pane.setMinHeight(0);
		pane.setMinWidth(0);
		pane.setStyle("-fx-background-color: white;");
		pane.setPadding(new Insets(20));
		// Every image is anchored 5 px from the top, left and bottom and flush on the right, with
		// its aspect ratio kept.
		for (ImageView i : img) {
			i.setPickOnBounds(true);
			i.setPreserveRatio(true);
			AnchorPane.setBottomAnchor(i, 5.0);
			AnchorPane.setLeftAnchor(i, 5.0);
			AnchorPane.setTopAnchor(i, 5.0);
			AnchorPane.setRightAnchor(i, 0.0);
		}
		pane.getChildren().add(img[indice.get()]);
		scrollPane.setContent(pane);
		cont.getChildren().add(scrollPane);

		// Arrows appear only for two or more images. The 10 px bar padding is set only on that
		// path, so a single-image bar has only the close icon and no padding.
		boolean flechas = (img.length > 1);
		HBox pag = new HBox();
		pag.setAlignment(Pos.CENTER);
		pag.setSpacing(15);
		pag.setStyle("-fx-background-color: rgba(0,0,0,0.5);");
		if (flechas) {
			FontAwesomeIcon izq = new FontAwesomeIcon();
			izq.setFill(Paint.valueOf("white"));
			izq.setIcon(FontAwesomeIconName.ARROW_LEFT);
			izq.setSize("2em");
			izq.setCursor(Cursor.HAND);
			izq.addEventFilter(MouseEvent.MOUSE_CLICKED, event -> {
				pane.getChildren().clear();
				indice.addAndGet(-1);
				// Paging wraps around: with 3 images, left from index 0 shows index 2, and right
				// from index 2 shows index 0.
				if (indice.get() < 0) {
					indice.set(img.length - 1);
				}
				pane.getChildren().add(img[indice.get()]);
			});
			pag.getChildren().add(izq);
		}

		FontAwesomeIcon cerrar = new FontAwesomeIcon();
		cerrar.setFill(Paint.valueOf("white"));
		cerrar.setIcon(FontAwesomeIconName.TIMES);
		cerrar.setSize("2em");
		cerrar.setCursor(Cursor.HAND);
		cerrar.addEventFilter(MouseEvent.MOUSE_CLICKED, event -> {
			cerrarModal();
		});
		pag.getChildren().add(cerrar);
		if (flechas) {
			FontAwesomeIcon der = new FontAwesomeIcon();
			der.setFill(Paint.valueOf("white"));
			der.setIcon(FontAwesomeIconName.ARROW_RIGHT);
			der.setSize("2em");
			der.setCursor(Cursor.HAND);
			pag.setPadding(new Insets(10));
			der.addEventFilter(MouseEvent.MOUSE_CLICKED, event -> {
				pane.getChildren().clear();
				indice.addAndGet(1);
				if (indice.get() > (img.length - 1)) {
					indice.set(0);
				}
				pane.getChildren().add(img[indice.get()]);
			});
			pag.getChildren().add(der);
		}
		cont.getChildren().add(pag);
		return cont;
	}

	@FXML
	private void mostrarAyuda(ActionEvent evt) {
		// The backdrop is shown and its content cleared before any help view is built.
		verModal();
		if (evt.getSource() instanceof MenuItem) {
			try {
				ArrayList<ImageView> img = new ArrayList<>();
				String idioma = funcionesAuxilares.lenguajeUbicacion;
				MenuItem men = (MenuItem) evt.getSource();
				if (!img.isEmpty()) {
					ImageView[] imagenes = new ImageView[img.size()];
					img.toArray(imagenes);
					verModal(generarVistaAyuda(imagenes));
				}
			} catch (Exception e) {
				LOGGER.error(Util.getStackTraceFromException(e));
			}
		}
	}

	/**
	 * Expects the content area to hold AnchorPane, then ScrollPane, then AnchorPane, and prints
	 * that innermost pane.
	 */
	@FXML
	public void imprimirPantallaController() throws ExceptionFuncionalidad {
		try {
			AnchorPane primerContenedor = (AnchorPane) panelContenedorInformacion.getChildren().get(0);
			ScrollPane scroll = (ScrollPane) primerContenedor.getChildren().get(0);
			AnchorPane imprimir = (AnchorPane) scroll.getContent();
			funcionesAuxilares.imprimirImagen(imprimir);
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
			// If that nesting is not present, the cast or index fails and the whole content area
			// is printed instead.
			funcionesAuxilares.imprimirImagen(panelContenedorInformacion);
		}

	}

	// Minimo de la ventana: 650 de alto, 970 de ancho
	@FXML
	public void resizeIzquierdaArribaPressed(MouseEvent evt) {
		// Top-left corner press: captures the full geometry, because its drag changes position and
		// size on both axes.
		Stage stage = (Stage) panelIzquierdaArriba.getScene().getWindow();
		wVentana = stage.getWidth();
		xVentana = stage.getX();
		yVentana = stage.getY();
		hVentana = stage.getHeight();
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeIzquierdaArribaDragged(MouseEvent evt) {
		Stage stage = (Stage) panelIzquierdaArriba.getScene().getWindow();
		// Dragging the top edge keeps the bottom fixed: height = height at press minus how far the
		// pointer moved down. With a height of 800 at y=100 and the pointer at y=180, the height
		// becomes 720 and y becomes 180. Below 650 the update is skipped and the last accepted
		// size stays.
		if ((hVentana - (evt.getScreenY() - yVentana)) >= 650.0) {
			stage.setHeight(hVentana - (evt.getScreenY() - yVentana));
			stage.setY(evt.getScreenY());
		}
		// Dragging the left edge keeps the right fixed: width = width at press plus how far the
		// pointer moved left. With a width of 1200 at x=300 and the pointer at 250, the width
		// becomes 1250; with the pointer at 560 the width would be 940, below 970, so nothing
		// changes.
		if ((wVentana + (xVentana - evt.getScreenX())) >= 970.0) {
			stage.setWidth(wVentana + (xVentana - evt.getScreenX()));
			stage.setX(evt.getScreenX());
		}
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeDerechaArribaPressed(MouseEvent evt) {
		// Top-right corner press: captures the full geometry for the combined top and right drag.
		Stage stage = (Stage) panelDerechaArriba.getScene().getWindow();
		wVentana = stage.getWidth();
		xVentana = stage.getX();
		yVentana = stage.getY();
		hVentana = stage.getHeight();
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	public void resizeDerechaArribaDragged(MouseEvent evt) {
		Stage stage = (Stage) panelDerechaArriba.getScene().getWindow();
		if ((hVentana - (evt.getScreenY() - yVentana)) >= 650.0) {
			stage.setHeight(hVentana - (evt.getScreenY() - yVentana));
			stage.setY(evt.getScreenY());
		}
		// The right edge follows the pointer: width = pointer x minus the stage x captured on
		// press. With the stage at x=100 and the pointer at 1200, the width is 1100.
		if ((evt.getScreenX() - xVentana) >= 970.0) {
			stage.setWidth(evt.getScreenX() - xVentana);
		}
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeDerechaAbajoPressed(MouseEvent evt) {
		// Bottom-right corner press: only the position is used by its drag, since both edges
		// follow the pointer.
		Stage stage = (Stage) panelDerechaAbajo.getScene().getWindow();
		wVentana = stage.getWidth();
		xVentana = stage.getX();
		yVentana = stage.getY();
		hVentana = stage.getHeight();
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeDerechaAbajoDragged(MouseEvent evt) {
		Stage stage = (Stage) panelDerechaAbajo.getScene().getWindow();
		// The bottom edge follows the pointer: height = pointer y minus the stage y captured on
		// press, applied only from 650 up.
		if ((evt.getScreenY() - yVentana) >= 650.0) {
			stage.setHeight(evt.getScreenY() - yVentana);
		}
		if ((evt.getScreenX() - xVentana) >= 970.0) {
			stage.setWidth(evt.getScreenX() - xVentana);
		}
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeIzquierdaAbajoPressed(MouseEvent evt) {
		// Bottom-left corner press: captures the geometry for the combined bottom and left drag.
		Stage stage = (Stage) panelIzquierdaAbajo.getScene().getWindow();
		wVentana = stage.getWidth();
		xVentana = stage.getX();
		yVentana = stage.getY();
		hVentana = stage.getHeight();
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeIzquierdaAbajoDragged(MouseEvent evt) {
		Stage stage = (Stage) panelIzquierdaAbajo.getScene().getWindow();
		if ((evt.getScreenY() - yVentana) >= 650.0) {
			stage.setHeight(evt.getScreenY() - yVentana);
		}
		if ((wVentana + (xVentana - evt.getScreenX())) >= 970.0) {
			stage.setWidth(wVentana + (xVentana - evt.getScreenX()));
			stage.setX(evt.getScreenX());
		}
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeArribaPressed(MouseEvent evt) {
		// Top-edge press captures only y and height; its drag must not rely on an x or width left
		// over from another gesture.
		Stage stage = (Stage) panelArriba.getScene().getWindow();
		yVentana = stage.getY();
		hVentana = stage.getHeight();
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeArribaDragged(MouseEvent evt) {
		Stage stage = (Stage) panelArriba.getScene().getWindow();
		if ((hVentana - (evt.getScreenY() - yVentana)) >= 650.0) {
			stage.setHeight(hVentana - (evt.getScreenY() - yVentana));
			stage.setY(evt.getScreenY());
		}
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeAbajoPressed(MouseEvent evt) {
		// Bottom-edge press captures only height and y.
		Stage stage = (Stage) panelAbajo.getScene().getWindow();
		hVentana = stage.getHeight();
		yVentana = stage.getY();
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeAbajoDragged(MouseEvent evt) {
		Stage stage = (Stage) panelAbajo.getScene().getWindow();
		if ((evt.getScreenY() - yVentana) >= 650.0) {
			stage.setHeight(evt.getScreenY() - yVentana);
		}
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeIzquierdaPressed(MouseEvent evt) {
		// Left-edge press captures only width and x.
		Stage stage = (Stage) panelIzquierda.getScene().getWindow();
		wVentana = stage.getWidth();
		xVentana = stage.getX();
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeIzquierdaDragged(MouseEvent evt) {
		Stage stage = (Stage) panelIzquierda.getScene().getWindow();
		if ((wVentana + (xVentana - evt.getScreenX())) >= 970.0) {
			stage.setWidth(wVentana + (xVentana - evt.getScreenX()));
			stage.setX(evt.getScreenX());
		}
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeDerechaPressed(MouseEvent evt) {
		// Right-edge press captures only width and x; its drag uses only x.
		Stage stage = (Stage) panelDerecha.getScene().getWindow();
		wVentana = stage.getWidth();
		xVentana = stage.getX();
		contenedorMultiidioma.setVisible(false);
	}

	@FXML
	private void resizeDerechaDragged(MouseEvent evt) {
		Stage stage = (Stage) panelDerecha.getScene().getWindow();
		// Every resize drag also hides the language selector, which would otherwise stay where the
		// window used to be.
		if ((evt.getScreenX() - xVentana) >= 970.0) {
			stage.setWidth(evt.getScreenX() - xVentana);
		}
		contenedorMultiidioma.setVisible(false);
	}

	public void setNumeroDescargasFormularios(int val) {

	}

	/**
	 * Hides the tutorial panel and its backdrop; iniciarPrincipal does the same at startup.
	 */
	public void terminarTutorial() {
		panelTutorial.setVisible(false);
		fondoTutorial.setVisible(false);
	}

	public void limpiarContenedorBandeja() {

	}

	// MONTO
	public void limpiarMontoEItems() {
		// Resets both sums; this is the only method that sets montoTotal to zero on purpose rather
		// than just because it was null.
		totalItems = 0;
		montoTotal = BigDecimal.ZERO;
	}

	/**
	 * Adds to the running sums, starting from zero when montoTotal was never set: with 10.50 in
	 * the total, adding (2, 4.25) gives 14.75 and adds 2 items.
	 */
	public void agregarMontoEItems(int items, BigDecimal total) { 
		totalItems += items;
		if (montoTotal == null) {
			montoTotal = new BigDecimal("0");
		}
		montoTotal = montoTotal.add(total);
	}

	/**
	 * Inverse of agregarMontoEItems: with 14.75 in the total, subtracting (2, 4.25) gives back
	 * 10.50 and removes 2 items.
	 */
	public void restarMontoEItems(int items, BigDecimal total) {
		totalItems -= items;
		if (montoTotal == null) {
			montoTotal = new BigDecimal("0");
		}
		montoTotal = montoTotal.subtract(total);
	}

	public void setMenuImprimirDeshabilitar(boolean estado) {

	}

	/**
	 * Shows the main backdrop and empties its content, so a modal never stacks on the previous
	 * one.
	 */
	public void verModal() {
		panelBackground.setVisible(true);
		contenedorMensaje.getChildren().clear();
	}

	/**
	 * Does nothing when the backdrop or its container is not injected; otherwise the given pane
	 * becomes the only modal content.
	 */
	public void verModal(Pane mensaje) {
		if (panelBackground != null && contenedorMensaje != null) {
			verModal();
			panelBackground.setVisible(true);
			contenedorMensaje.getChildren().add(mensaje);
		}
	}
	
	/**
	 * The asynchronous backdrop has its own pane and container, so it can be shown and hidden
	 * independently of the main modal.
	 */
	public void verModalAsincrono() {
		panelBackgroundAsincrono.setVisible(true);
		contenedorMensajeAsincrono.getChildren().clear();
	}

	/**
	 * Same contract as verModal(Pane), applied to the asynchronous backdrop.
	 */
	public void verModalAsincrono(Pane mensaje) {
		if(panelBackgroundAsincrono!=null && contenedorMensajeAsincrono!=null) {
			verModalAsincrono(); 
			panelBackgroundAsincrono.setVisible(true);
			contenedorMensajeAsincrono.getChildren().add(mensaje);
		}
	}
	
	/**
	 * Only hides the backdrop; its content stays until the next verModalAsincrono clears it.
	 */
	public void cerrarModalAsincrono() {
		if(panelBackgroundAsincrono!=null) { 
			panelBackgroundAsincrono.setVisible(false); 
		}
	}
	
	/**
	 * Only hides the main backdrop; the close icon of the help viewer calls this.
	 */
	public void cerrarModal() {
		if(panelBackground!=null) { 
			panelBackground.setVisible(false); 
		}
	}

	/**
	 * Returns the live Calendar that the ticker advances every second, so a caller holding it sees
	 * it change.
	 */
	public Calendar getFecha_servidor() {
		return fecha_servidor;
	}
	
	/**
	 * Null until the ticker's first pass, about one second after the first non-null server date.
	 */
	public Date getFechaServidorDate(){
		return fechaServidorDate;
	}

	/**
	 * A null date blanks the label and starts no ticker. Otherwise a worker thread posts one tick
	 * per second to the FX thread. Each tick shows the current value and then adds one second, so
	 * a server time of 10:15:00 is shown first and then advances to 10:15:01. Only the first date
	 * starts the ticker; a later one (the connection thread's, a new login's) only resets the time.
	 */
	public void updateFechaSistema(Date fecha) {
		try {
			if (fecha != null) {
				// A non-null clock means the ticker already runs, so only the value is swapped.
				boolean enMarcha = fecha_servidor != null;
				final Calendar nuevaFecha = GregorianCalendar.getInstance();
				nuevaFecha.setTime(fecha);
				// While the ticker runs, the swap is posted to the FX thread. There the ticker's
				// read-format-add steps happen, so a tick never mixes the old and new calendars.
				if (enMarcha) {
					Platform.runLater(() -> fecha_servidor = nuevaFecha);
				} else {
					fecha_servidor = nuevaFecha;
				}
				if (!enMarcha) {
					// Started once per controller. The loop has no exit, and each pass waits 1000
					// ms before posting a tick.
					funcionesAuxilares.hiloEjecutar(() -> {
						while (true) {
							funcionesAuxilares.stopThread(1000);
							Platform.runLater(() -> {
								// The tick reads the fields each time, so a replaced calendar or
								// label set through the setters takes effect on the next tick.
								final String n_fecha = FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToString(fecha_servidor.getTime());
								fechaServidorDate = fecha_servidor.getTime();
								lblFechaServidor.setText(n_fecha);
								fecha_servidor.add(GregorianCalendar.SECOND, 1);
							});
						}
					});
				}
			} else {
				// A null date only blanks the label; a clock that is already ticking keeps running
				// and will overwrite it on the next tick.
				lblFechaServidor.setText("");
			}
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
	}

	/**
	 * Only a full reset (true) empties the menu container; false leaves it as is.
	 */
	private void limpiarParaNuevosItems(boolean todo) {
		if (todo) {
			contenedorMenus.getChildren().clear();
		}
	}

	/**
	 * The status text is the bundle entry keyed by the global connection value, so it follows the
	 * current language; the icon comes from the same global state.
	 */
	public void actualizarEstadoConexion() {
		setEstadoConexion(funcionesAuxilares.getTextoBundle(VariablesGlobales.getValorConexion()));
		setImagenEstadoConexion(VariablesGlobales.getG_imgConexion());
	}

	/**
	 * The name is trimmed, so "  ABC " shows as "ABC". The welcome label gets "<greeting>, name"
	 * and the info label gets the RUC followed by the name.
	 */
	public void setUsuarioConectado(String user) {
		lblUsuario.setText(funcionesAuxilares.getTextoBundle("PRINCIPAL_BIENVENIDO")+", "+user.trim());
		lblInformacionUsuario.setText(VariablesGlobales.getDatosUsuario().getRUC() + " " + user.trim());
	}

	private void setEstadoConexion(String conectado) {
		lblConectado.setText(conectado);
	}

	private void setImagenEstadoConexion(javafx.scene.image.Image image) {
		imgConectado.setImage(image);
	}

	/**
	 * Opens the first loaded form whose id matches, ignoring case, the form code stored in a saved
	 * form's JSON content. Saved forms are tried in DAO order and loaded forms in set order.
	 */
	public boolean verificarEjecucionFormulario(DatoFormulario dato) {
		try {
			List<Formulario> lf = formularioDAO.extraerTodosFormularios();
			for (Formulario f : lf) {
				final String contenido = f.getArc_contenido();
				final WSFormularioContenido wS_FormularioContenido = Constantes.MANEJADOR_JSON.fromJson(contenido, WSFormularioContenido.class);
				for (WS_Formulario ff : getMapaFormularios()) {
					if (ff.getId().equalsIgnoreCase(wS_FormularioContenido.getCodFor())) {
						try {
							// A failure to start the loading dialog is logged and does not stop
							// the form from opening.
							funcionesAuxilares.iniciarCargando(funcionesAuxilares.getTextoBundle("TEXTO_SE_ESTAN_CARGANDO_DATOS"),
							FinalizacionCargando.INFORMACION_FORMULARIO_PROCESO);
						} catch (Exception e) {
							LOGGER.error("Problemas al intentar inicializar la barra de cargando...:" + Util.getStackTraceFromException(e));
						}
						// The form is opened through hiloEjecutar, and the method returns true
						// without waiting for it.
						funcionesAuxilares.hiloEjecutar(() -> {
							funcionesAuxilares.getFormulario_Abrir(ff.getId(), FuncionesAuxilares.EVENTO_ABRIR_FORMULARIO);
							return null;
						});
						return true;
					}
				}
			}
			// False also covers an empty form table and any exception while reading or parsing it.
			return false;
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
			return false;
		}
	}

	/**
	 * Shows the "install without internet" notice only while offline; online it does nothing.
	 */
	@FXML
	private void mensajeConexion() {
		if (!VariablesGlobales.hayInternet()) {
			FuncionesAuxilares.INSTANCIA.mostrarMensajeOpen(lblUsuario.getParent(),
			funcionesAuxilares.getTextoBundle("MENSAJE_INSTALAR_SIN_INTERNET"), IconoMensaje.INFO, null);
		}
	}

	/**
	 * Opens the shared general modal with mode argument 1, a single empty label and a callback
	 * that returns null.
	 */
	@FXML
	private void generarRespaldoBD() throws ExceptionFuncionalidad {
		funcionesAuxilares.mostrarModalGeneral(null, new String[] { "" }, 1, new Callable[] { () -> {
			return null;
		} });
	}

	/**
	 * Same modal call as generarRespaldoBD, but with mode argument 2.
	 */
	@FXML
	private void generarRecuperacionBD() throws ExceptionFuncionalidad {
		funcionesAuxilares.mostrarModalGeneral(null, new String[] { "" }, 2, new Callable[] { () -> {
			return null;
		} });
	}

	/**
	 * Passes this controller and the loading dialog's controller to the restore routine. Only
	 * ExceptionFuncionalidad is handled, by logging it and showing the restore error in the
	 * loading dialog with a cancel option.
	 */
	@FXML
	private void restaurarCopiaSeguridadController() throws ExceptionFuncionalidad {
		try {
			funcionesAuxilares.restaurarCopiaSeguridad(this, funcionesAuxilares.CONS_DIALOGO_CARGANDO.getControladorCargando());
		} catch (ExceptionFuncionalidad e) {
			// mensaje error
			LOGGER.error(Util.getStackTraceFromException(e));
			funcionesAuxilares.CONS_DIALOGO_CARGANDO.getControladorCargando().setMensajeYCancelar(MensajeInformacion.BACKUP_RESTAURAR_ERROR.getDescripcion());
		}
	}

	/**
	 * Selects the first entry of the selector list and empties the content area.
	 */
	public void clickSeleccione() {
		seleccionarSeleccione();
	}

	/**
	 * Errors from cambiarSeleccionar are logged here, so callers never see them.
	 */
	public void seleccionarSeleccione() {
		try {
			cambiarSeleccionar(1);
		} catch (Exception e) {
			LOGGER.error("PROBLEMAS AL SELECCIONAR :: SELECCIONE ::" + Util.getStackTraceFromException(e));
		}
	}

	// GETTER SETTER
	public Set<WS_Formulario> getMapaFormularios() {
		// Returns the live set, not a copy; additions made by callers are what the counting and
		// form-opening methods read.
		return mapaFormularios;
	}

	public Set<WS_Formulario> getMapaFormularios_filtro() {
		return mapaFormularios_filtro;
	}

	public ImageView getImgConectado() {
		return imgConectado;
	}

	public Label getLblFechaServidor() {
		return lblFechaServidor;
	}

	/**
	 * The clock ticker reads this field on every tick, so a replaced label starts showing the time
	 * on the next second.
	 */
	public void setLblFechaServidor(Label lblFechaServidor) {
		this.lblFechaServidor = lblFechaServidor;
	}

	public VBox getPanelContenedorMenu() {
		return panelContenedorMenu;
	}

	public void setPanelContenedorMenu(VBox panelContenedorMenu) {
		this.panelContenedorMenu = panelContenedorMenu;
	}

	public VBox getPanelContenedorMenu_datos() {
		return panelContenedorMenu_datos;
	}

	public void setPanelContenedorMenu_datos(VBox panelContenedorMenu_datos) {
		this.panelContenedorMenu_datos = panelContenedorMenu_datos;
	}

	public Pane getPanelContenedorMenu_verificacion() {
		return panelContenedorMenu_verificacion;
	}

	public void setPanelContenedorMenu_verificacion(Pane panelContenedorMenu_verificacion) {
		this.panelContenedorMenu_verificacion = panelContenedorMenu_verificacion;
	}

	public Label getLblCerrarMenu() {
		return lblCerrarMenu;
	}

	public void setLblCerrarMenu(Label lblCerrarMenu) {
		this.lblCerrarMenu = lblCerrarMenu;
	}

	public WS_Formulario getActual_formulario() {
		return actual_formulario;
	}

	public void setActual_formulario(WS_Formulario actual_formulario) {
		this.actual_formulario = actual_formulario;
	}

	/**
	 * A non-null value set here also counts as "ticker running" for updateFechaSistema, which then
	 * only swaps the value instead of starting a ticker.
	 */
	public void setFecha_servidor(Calendar fecha_servidor) {
		this.fecha_servidor = fecha_servidor;
	}

	public Pane getPanelArriba() {
		return panelArriba;
	}

	public void setPanelArriba(Pane panelArriba) {
		this.panelArriba = panelArriba;
	}

	public Pane getPanelIzquierda() {
		return panelIzquierda;
	}

	public void setPanelIzquierda(Pane panelIzquierda) {
		this.panelIzquierda = panelIzquierda;
	}

	public Pane getPanelIzquierdaArriba() {
		return panelIzquierdaArriba;
	}

	public void setPanelIzquierdaArriba(Pane panelIzquierdaArriba) {
		this.panelIzquierdaArriba = panelIzquierdaArriba;
	}

	public Pane getPanelDerechaArriba() {
		return panelDerechaArriba;
	}

	public void setPanelDerechaArriba(Pane panelDerechaArriba) {
		this.panelDerechaArriba = panelDerechaArriba;
	}

	public Pane getPanelDerechaAbajo() {
		return panelDerechaAbajo;
	}

	public void setPanelDerechaAbajo(Pane panelDerechaAbajo) {
		this.panelDerechaAbajo = panelDerechaAbajo;
	}

	public Pane getPanelIzquierdaAbajo() {
		return panelIzquierdaAbajo;
	}

	public void setPanelIzquierdaAbajo(Pane panelIzquierdaAbajo) {
		this.panelIzquierdaAbajo = panelIzquierdaAbajo;
	}

	public Pane getPanelDerecha() {
		return panelDerecha;
	}

	public void setPanelDerecha(Pane panelDerecha) {
		this.panelDerecha = panelDerecha;
	}

	public Pane getPanelAbajo() {
		return panelAbajo;
	}

	public void setPanelAbajo(Pane panelAbajo) {
		this.panelAbajo = panelAbajo;
	}

	/**
	 * The geometry fields are overwritten by the next press of any move or resize gesture, so
	 * values set here last only until then.
	 */
	public double getxVentana() {
		return xVentana;
	}

	public void setxVentana(double xVentana) {
		this.xVentana = xVentana;
	}

	public double getyVentana() {
		return yVentana;
	}

	public void setyVentana(double yVentana) {
		this.yVentana = yVentana;
	}

	public double gethVentana() {
		return hVentana;
	}

	public void sethVentana(double hVentana) {
		this.hVentana = hVentana;
	}

	public double getwVentana() {
		return wVentana;
	}

	public void setwVentana(double wVentana) {
		this.wVentana = wVentana;
	}

	/**
	 * Returns contenedorMenus, the container emptied by limpiarParaNuevosItems(true) before the
	 * forms are rescanned.
	 */
	public VBox getContenedor_Menus() {
		return contenedorMenus;
	}

	public void setContenedor_Menus(VBox contenedor_Menus) {
		this.contenedorMenus = contenedor_Menus;
	}

	public AnchorPane getContenedorTitulo() {
		return contenedorTitulo;
	}

	public void setContenedorTitulo(AnchorPane contenedorTitulo) {
		this.contenedorTitulo = contenedorTitulo;
	}

	public HBox getContenedorMenu() {
		return contenedorMenu;
	}

	public void setContenedorMenu(HBox contenedorMenu) {
		this.contenedorMenu = contenedorMenu;
	}

	public HBox getContenedorBienvenida() {
		return contenedorBienvenida;
	}

	public void setContenedorBienvenida(HBox contenedorBienvenida) {
		this.contenedorBienvenida = contenedorBienvenida;
	}

	public AnchorPane getPanelTutorial() {
		return panelTutorial;
	}

	public void setPanelTutorial(AnchorPane panelTutorial) {
		this.panelTutorial = panelTutorial;
	}

	public AnchorPane getFondoTutorial() {
		return fondoTutorial;
	}

	public void setFondoTutorial(AnchorPane fondoTutorial) {
		this.fondoTutorial = fondoTutorial;
	}

	/**
	 * Never returns null: an unset total is replaced by zero and kept, so this getter can change
	 * the field.
	 */
	public BigDecimal getMontoTotal() {
		if (montoTotal == null) {
			montoTotal = new BigDecimal(0.0);
		}
		return montoTotal;
	}

	/**
	 * Accepts null, which the amount methods and getMontoTotal later treat as zero.
	 */
	public void setMontoTotal(BigDecimal montoTotal) {
		this.montoTotal = montoTotal;
	}

}
