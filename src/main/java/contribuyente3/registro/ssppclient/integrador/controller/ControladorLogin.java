/*
 * Drives the login window: it localizes labels, switches the identifier field between RUC (11
 * digits, user field shown) and DNI (8 digits, user field hidden), validates input, and then
 * authenticates on a background service, first online and then against the local database. A
 * successful login either opens the main window with a desktop tray icon or, when the toggle is
 * on, opens the server-mode activation view. The `usoLoggin` flag guards against overlapping
 * attempts and must be reset on every failure path. The connection state is not stored separately;
 * it is read back by comparing the status label's text with the current bundle text.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import com.google.gson.Gson;
import com.jfoenix.controls.JFXToggleButton;

import contribuyente3.registro.ssppclient.integrador.bean.UsuarioBean;
import contribuyente3.registro.ssppclient.integrador.bean.WSUsuario;
import contribuyente3.registro.ssppclient.integrador.dao.IAutenticadorDAO;
import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.main.IntegradorDesktopApp;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.Autenticador;
import contribuyente3.registro.ssppclient.integrador.util.ClaveHilos;
import contribuyente3.registro.ssppclient.integrador.util.ConstanteIdioma;
import contribuyente3.registro.ssppclient.integrador.util.ConstantesImagenes;
import contribuyente3.registro.ssppclient.integrador.util.EstadoConexionServicios;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.IconoMensaje;
import contribuyente3.registro.ssppclient.integrador.util.MensajeInformacion;
import contribuyente3.registro.ssppclient.integrador.util.NombresPropiedades;
import contribuyente3.registro.ssppclient.integrador.util.OpenModal;
import contribuyente3.registro.ssppclient.integrador.util.RutasVistas;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ContenedorHilo;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionFuncionalidad;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;
import contribuyente3.registro.ssppclient.integrador.util.bean.HiloVerificadorConexionInternet;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import java.awt.CheckboxMenuItem;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Service;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

import org.apache.log4j.Logger;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.app.ServidorAplicacion;

/**
 * <b>Descripción:</b> Clase encargada de procesar eventos del formulario
 * ControladorLogin del aplicativo.<br>
 */
public class ControladorLogin extends Controlador {

	private static final Logger LOGGER = Logger.getLogger(ControladorLogin.class);

	/**
	 * DAO used only by the offline path to look up a stored authenticator for the entered
	 * credentials.
	 */
	private final IAutenticadorDAO autenticadorDAO = PersistenciaFactory.crearAutenticadorDAO();
	private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
	/**
	 * Holds the service from the latest login attempt; each call to iniciarSession replaces it.
	 */
	private Service servicioInicioSession;
	private ControladorMensaje controladorMensaje = ControllerFactory.getControladorMensaje();
	private final ControladorMensajeModoServidor controladorMensajeModoServidor = ControllerFactory
			.getControladorMensajeModoServidor();

	private ControladorModoServidor controladorModoServidor = ControllerFactory.getControladorModoServidor();
	private ControladorModoEscritorio controladorModoEscritorio = ControllerFactory.getControladorModoEscritorio();
	@FXML
	private TextField txtRuc;
	@FXML
	private TextField txtUsuario;
	@FXML
	private TextField txtPassword;
	@FXML
	private ComboBox comboIdioma;
	@FXML
	private Label lblConectandoServidor;
	@FXML
	private Label lblConectadoServices;
	@FXML
	private Label lblLogginRUC;
	@FXML
	private Label lblLogginUsuario;
	@FXML
	private Label lblLogginContrasena;
	@FXML
	private Label lblLogginIdioma;
	@FXML
	private Label lblModoIngresoDNI;
	@FXML
	private Label lblModoIngresoRUC;
	@FXML
	private ImageView imgConectadoservices;
	@FXML
	private Button botonIngresar;
	@FXML
	private AnchorPane panelFondoMensaje;

	@FXML
	private VBox panelContenedorMensaje;

	@FXML
	private VBox contenedorUsuario;

	@FXML
	JFXToggleButton toogleButton;

	private Stage stage;
	OpenModal openM = new OpenModal();
	private CheckboxMenuItem modeServer;
	private CheckboxMenuItem modeWindow;

	/**
	 * Both styles carry a `<borde>` placeholder that the RUC/DNI selectors replace with per-side
	 * radii, so the two labels render as one segmented control (rounded left on DNI, rounded right
	 * on RUC).
	 */
	private final String seleccionado = "-fx-background-color: #cecece; -fx-border-radius: <borde>; -fx-background-radius: <borde>; -fx-border-color: #ccc; -fx-border-width: 1px;";
	private final String deseleccionado = "-fx-background-color: white; -fx-border-radius: <borde>; -fx-background-radius: <borde>; -fx-border-color: #ccc; -fx-border-width: 1px;";

	/**
	 * Current length-limiting listener on txtRuc, kept so addEventoRUC can remove it before adding
	 * a new one.
	 */
	private ChangeListener eventoRUC;
	/**
	 * Static so other classes can reach the stage without holding this controller.
	 */
	private static Stage principalEscenario;
	/**
	 * True while a login attempt is in flight; verifyUserData ignores input until it is set back
	 * to false.
	 */
	boolean usoLoggin = false;

	@FXML
	private AnchorPane panelBackground;
	@FXML
	private VBox contenedorMensaje;

	private ServidorAplicacion servidorApp;

	/**
	 * Always switches back to RUC mode first, so the prompts below are built on the RUC label.
	 * `cambioIdioma` true keeps typed values; `antConectadoServices` chooses which connection text
	 * is shown, because the label cannot be re-read once the bundle has changed.
	 */
	private void iniciarTextos(boolean antConectadoServices, boolean cambioIdioma) {
		seleccionRUCManual(cambioIdioma);
		// LOGIN
		lblLogginRUC.setText(funcionesAuxilares.getTextoBundle("LOGGIN_RUC"));
		lblLogginUsuario.setText(funcionesAuxilares.getTextoBundle("LOGGIN_USUARIO"));
		txtUsuario.setPromptText(
				funcionesAuxilares.getTextoBundle("TEXTO_INGRESE") + " " + lblLogginUsuario.getText());
		lblModoIngresoDNI
				.setText(funcionesAuxilares.getTextoBundle("TEXTO_INGRESA_POR") + " "
						+ funcionesAuxilares.getTextoBundle("LOGGIN_DNI"));
		lblModoIngresoRUC
				.setText(funcionesAuxilares.getTextoBundle("TEXTO_INGRESA_POR") + " "
						+ funcionesAuxilares.getTextoBundle("LOGGIN_RUC"));
		lblLogginContrasena.setText(funcionesAuxilares.getTextoBundle("LOGGIN_CONTRASENA"));
		txtPassword.setPromptText(funcionesAuxilares.getTextoBundle("TEXTO_INGRESE") + " "
				+ lblLogginContrasena.getText());
		lblLogginIdioma.setText(funcionesAuxilares.getTextoBundle("LOGGIN_IDIOMA"));

		// BOTONES
		botonIngresar.setText(funcionesAuxilares.getTextoBundle("BOTON_INICIAR_SESSION"));
		// TITULOS
		lblConectandoServidor.setText(funcionesAuxilares.getTextoBundle("LOGGIN_CONECTANDO_AL_SERVIDOR"));
		// ICONO
		if (antConectadoServices) {
			lblConectadoServices.setText(funcionesAuxilares.getTextoBundle("CONEXION_SERVICIOS_CONECTADO"));
		} else {
			lblConectadoServices.setText(funcionesAuxilares.getTextoBundle("CONEXION_SERVICIOS_DESCONECTADO"));
		}

		// Rebuilds the shared window title from the current bundle plus the version, so it follows
		// a language change.
		funcionesAuxilares.nombreTitulo = funcionesAuxilares.getBundleIdiomas().getString("PRINCIPAL_NOMBRE_SISTEMA")
				+ " " + funcionesAuxilares.versionSistema;

	}

	/**
	 * The mode is inferred from the label text, so LOGGIN_DNI must contain "dni" (any case) and
	 * LOGGIN_RUC must not, in every language, or validation picks the wrong length and rules.
	 */
	private boolean estaValidandoDNI() {
		return lblLogginRUC.getText().toLowerCase().contains("dni");
	}

	/**
	 * Collapses the user row to height 0 when hidden (DNI mode) so the layout closes the gap; 59
	 * restores it. With `idioma` false all three fields are cleared, so switching mode starts
	 * empty.
	 */
	private void visualizarUsuario(boolean estado, boolean idioma) {
		contenedorUsuario.setVisible(estado);
		int alto = 0;
		if (estado) {
			alto = 59;
		}
		contenedorUsuario.setMinHeight(alto);
		contenedorUsuario.setPrefHeight(alto);
		contenedorUsuario.setMaxHeight(alto);
		if (!idioma) {
			txtRuc.setText("");
			txtUsuario.setText("");
			txtPassword.setText("");
		}
		txtRuc.requestFocus();
	}

	/**
	 * The limit is enforced after the change: typing a 9th digit in DNI mode (limit 8) gives
	 * length 9 > 8, and the text is cut back to its first 8 characters.
	 */
	private ChangeListener getEventoRUC(TextField tf, int maxLength) {
		return eventoRUC = (observable, oldValue, newValue) -> {
			if (tf.getText().length() > maxLength) {
				String s = tf.getText().substring(0, maxLength);
				tf.setText(s);
			}
		};
	}

	/**
	 * Removing the old listener first keeps a single limit active; without it, switching from DNI
	 * (8) to RUC (11) would leave the 8-character limit in place.
	 */
	private void addEventoRUC(TextField tf, int maxLength) {
		if (eventoRUC != null) {
			txtRuc.textProperty().removeListener(eventoRUC);
		}
		txtRuc.textProperty().addListener(getEventoRUC(tf, maxLength));
	}

	@FXML
	private void seleccionarDNI() {
		// A null language flag clears the fields, as a manual mode switch should.
		seleccionDNIManual(null);
	}

	private void seleccionDNIManual(Boolean idioma) {
		// The placeholder is filled with explicit radii: DNI gets the left corners (5px 0px 0px
		// 5px), RUC the right ones.
		lblModoIngresoRUC.setStyle(deseleccionado.replaceAll("<borde>", "0px 5px 5px 0px"));
		lblModoIngresoDNI.setStyle(seleccionado.replaceAll("<borde>", "5px 0px 0px 5px"));
		lblLogginRUC.setText(funcionesAuxilares.getTextoBundle("LOGGIN_DNI"));
		txtRuc.setPromptText(
				funcionesAuxilares.getTextoBundle("TEXTO_INGRESE") + " " + lblLogginRUC.getText());
		// DNI is 8 digits, matching the length check in verifyUserData.
		addEventoRUC(txtRuc, 8);
		visualizarUsuario(false, (idioma != null) ? idioma.booleanValue() : false);
	}

	@FXML
	private void seleccionarRUC() {
		seleccionRUCManual(null);
	}

	private void seleccionRUCManual(Boolean idioma) {
		lblModoIngresoRUC.setStyle(seleccionado.replaceAll("<borde>", "0px 5px 5px 0px"));
		lblModoIngresoDNI.setStyle(deseleccionado.replaceAll("<borde>", "5px 0px 0px 5px"));
		lblLogginRUC.setText(funcionesAuxilares.getTextoBundle("LOGGIN_RUC"));
		txtRuc.setPromptText(
				funcionesAuxilares.getTextoBundle("TEXTO_INGRESE") + " " + lblLogginRUC.getText());
		// RUC is 11 digits, matching the length check in verifyUserData.
		addEventoRUC(txtRuc, 11);
		visualizarUsuario(true, (idioma != null) ? idioma.booleanValue() : false);
	}

	@FXML
	private void clickSalir(ActionEvent event) {
		System.exit(0);
	}

	@FXML
	private void clickSalir_label(MouseEvent event) {
		System.exit(0);
	}

	/**
	 * Adds on top of any previous message; cerrarMensaje clears the container and hides the
	 * overlay.
	 */
	private void mostrarMensaje(Node mensaje) {
		panelFondoMensaje.setVisible(true);
		panelContenedorMensaje.getChildren().add(mensaje);
	}

	public void cerrarMensaje() {
		System.out.println("::::: cerrando mensaje ");
		panelFondoMensaje.setVisible(false);
		panelContenedorMensaje.getChildren().clear();
	}

	@FXML
	private void seleccionIdioma(ActionEvent e) {
		// The status is read before the bundle is swapped, because afterwards the label still
		// holds old-language text and would never equal the new CONEXION_SERVICIOS_CONECTADO
		// value.
		boolean antCadenaServicesEstado = lblConectadoServices.getText().compareToIgnoreCase(
				funcionesAuxilares.getTextoBundle("CONEXION_SERVICIOS_CONECTADO")) == 0;
		// The displayed name ("Español"/"Inglés"), in lower case, selects the language.
		funcionesAuxilares.lenguajeUbicacion = ConstanteIdioma.toIdioma(comboIdioma.getValue().toString().toLowerCase());
		funcionesAuxilares.restaurarBunde();

		iniciarTextos(antCadenaServicesEstado, true);
	}

	/**
	 * Restores a previous login into the form. In DNI mode the stored value is an 11-character
	 * RUC, and characters 2 to 9 are taken as the DNI: "10123456789" gives "12345678".
	 */
	public void setTexto(String ruc, String usuario) {

		if (FuncionesAuxilares.INSTANCIA.entroComoRUC) {
			seleccionarRUC();
		} else {
			seleccionarDNI();
			ruc = ruc.substring(2, 10);
		}
		txtRuc.setText(ruc);
		txtUsuario.setText(usuario);
	}

	/**
	 * Registers the internet-connectivity checker thread under its key in the shared thread
	 * registry.
	 */
	public void inicializar() {
		FuncionesAuxilares.INSTANCIA.iniciarHiloSistema(ClaveHilos.HILO_VERIFICADOR_CONEXION_INTERNET,
				new ContenedorHilo(HiloVerificadorConexionInternet.getINSTANCIA()));
	}

	public static Stage getPrincipalEscenario() {
		return principalEscenario;
	}

	public static void setPrincipalEscenario(Stage aPrincipalEscenario) {
		principalEscenario = aPrincipalEscenario;
	}

	/**
	 * Runs when the FXML is loaded. It copies app-wide flags, localizes texts assuming a connected
	 * state, sets the input limits, starts the connectivity thread and wires the server-mode
	 * toggle.
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb) {

		FuncionesGenerales.isDebug = IntegradorDesktopApp.isDebug;

		FuncionesGenerales.pathApp = IntegradorDesktopApp.pathApp;
		try {
			// Encryption is turned on unless a file named enc.enc exists in the working directory;
			// if the check fails, it stays on.
			File f = new File("enc.enc");
			FuncionesGenerales.ENCRIPTAR_SISTEMA = !f.exists();
		} catch (Exception e) {
			FuncionesGenerales.ENCRIPTAR_SISTEMA = true;
			LOGGER.error(Util.getStackTraceFromException(e));
		}
		// INICIALIZANDO COMBOIDIOMA
		iniciarTextos(true, false);
		ObservableList<String> items = FXCollections.observableArrayList();
		items.addAll(new String[] { "Español", "Inglés" });
		comboIdioma.setItems(items);
		// The initial value must be one of the two items, since seleccionIdioma maps the selected
		// name to a language.
		comboIdioma.setValue("Español");

		// SOLO ACEPTAR 11 NUMEROS EN EL RUC
		addEventoRUC(txtRuc, 11);
		Util.noEspacioMayusculas(txtUsuario, 10);
		// SOLO ACEPTAR 12 CARACTERES EN LA CONTRASEÑA
		Util.addTextLimiter(txtPassword, 12);
		Util.solonumeros(txtRuc);
		// ACTIVAR O DESACTIVAR EL BOTON INGRESAR
		estadoBotonIngresar(false);
		inicializar();
		stage = new Stage();
		// Keeps the JavaFX runtime alive while no window is showing, for example between closing
		// the login stage and showing the main or server-mode window.
		Platform.setImplicitExit(false);

		StackPane layout = new StackPane(createContent());
		layout.setStyle("-fx-background-color: rgba(255, 255, 255, 0.5);");
		layout.setPrefSize(300, 200);
		// Any click on the overlay hides this auxiliary stage; showStage brings it back.
		layout.setOnMouseClicked(event -> stage.hide());

		Scene scene = new Scene(layout);
		stage.setScene(scene);

		toogleButton.selectedProperty().addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {

				// Turning the toggle on also opens the server-mode explanation modal. Turning it
				// off only relabels, and mostrarScene reads the toggle later to pick server or
				// desktop mode.
				if (toogleButton.isSelected()) {
					toogleButton.setText("MODO SERVIDOR");

					try {
						openM.openModal(toogleButton, RutasVistas.RUTA_VENTANA_MENSAJE_MODE_SERVER);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				} else {
					toogleButton.setText("MODO ESCRITORIO");
				}

			}
		});
	}

	/**
	 * `true` means busy: the "connecting" label is shown at height 30 and the button is disabled;
	 * `false` collapses the label to 0 and enables the button.
	 */
	public void estadoBotonIngresar(boolean estado) {
		lblConectandoServidor.setVisible(estado);
		botonIngresar.setDisable(estado);
		int alto = 0;
		if (estado) {
			alto = 30;
		}
		lblConectandoServidor.setMinHeight(alto);
		lblConectandoServidor.setPrefHeight(alto);
		lblConectandoServidor.setMaxHeight(alto);
	}

	public void setUsoLoggin(boolean usoLoggin) {
		this.usoLoggin = usoLoggin;
	}

	/**
	 * Shows the overlay and empties its message container, so earlier content is removed.
	 */
	public void verModal() {
		panelBackground.setVisible(Boolean.TRUE);
		contenedorMensaje.getChildren().clear();
	}

	public void cerrarModal() {
		// Tolerates a null panel, so it can be called even when the FXML fields were not injected.
		if (panelBackground != null) {
			panelBackground.setVisible(Boolean.FALSE);
		}
	}

	@FXML
	private void verifyUserData(Event event) {
		try {
			// Re-entry from Enter or a repeated click is ignored until the flag is cleared, either
			// below on a validation error or by the login service on failure.
			if (!usoLoggin) {
				setUsoLoggin(true);
				estadoBotonIngresar(true);
				boolean error = false;
				String cabecera = "";
				String mensaje = "";
				if (txtRuc.getText().trim().length() == 0) {
					error = true;
					cabecera = funcionesAuxilares.getTextoBundle("LOGGIN_RUC");
					mensaje = funcionesAuxilares
							.getTextoBundle("ALERT_VALIDACION_INGRESAR_RUC");
					txtRuc.requestFocus();
				} else if (!estaValidandoDNI() && txtUsuario.getText().trim().length() == 0) {
					error = true;
					cabecera = funcionesAuxilares.getTextoBundle("LOGGIN_USUARIO");
					mensaje = funcionesAuxilares
							.getTextoBundle("ALERT_VALIDACION_VERIFICAR_USUARIO");
					txtUsuario.requestFocus();
				} else if (txtPassword.getText().trim().length() == 0) {
					error = true;
					cabecera = funcionesAuxilares.getTextoBundle("LOGGIN_CONTRASENA");
					mensaje = funcionesAuxilares
							.getTextoBundle("ALERT_VALIDACION_VERIFIQUE_CONTRASENA");
					txtPassword.requestFocus();
				} else if (txtRuc.getText().trim().length() != (estaValidandoDNI() ? 8 : 11)) {
					error = true;
					cabecera = funcionesAuxilares.getTextoBundle("LOGGIN_RUC");
					mensaje = funcionesAuxilares.getTextoBundle("ALERT_VALIDACION_TAMANO_RUC");
					txtRuc.requestFocus();
				}

				if (!error && !estaValidandoDNI()) {
					if (!Util.validateStructureRuc(txtRuc.getText())) {
						error = true;
						cabecera = funcionesAuxilares.getTextoBundle("LOGGIN_RUC");
						mensaje = funcionesAuxilares.getTextoBundle("ALERT_VALIDACION_RUC_VALIDO");
					}
				}

				// On success the button stays disabled with the "connecting" label visible while
				// the background login runs.
				estadoBotonIngresar(!error);
				if (error) {
					setUsoLoggin(false);
					mostrarMensajeLogin(mensaje, cabecera, IconoMensaje.ERROR);
				} else {
					if (IntegradorDesktopApp.isDebug) {
						LOGGER.error("Iniciando Session");
					}

					iniciarSession(event, txtRuc.getText(), txtUsuario.getText());
				}
			}

		} catch (Exception e) {
			estadoBotonIngresar(false);
			LOGGER.error(Util.getStackTraceFromException(e));
		}
	}

	/**
	 * The dialog controller is fetched and configured before the modal is opened, so the dialog
	 * shows this message. The callback runs `evento` only if it is non-null, logs any exception it
	 * throws, and always returns null to the dialog.
	 */
	public void mostrarMensajeLogin(String mensaje, String titulo, IconoMensaje icono, Callable evento) {

		// Llamamos al Modal donde se mostraran los mensajes estandar
		controladorMensaje = (ControladorMensaje) openM.getController(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE);
		controladorMensaje.setMensaje(mensaje, icono, null, titulo);
		controladorMensaje.setEventos(() -> {
			try {
				if (evento != null) {
					evento.call();
				}
			} catch (Exception e) {
				LOGGER.error(Util.getStackTraceFromException(e));
			}
			return null;
		});

		// Abrimos Modal de MEnsaje
		openM.openModal(txtPassword.getParent(), RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE);

	}

	public void mostrarMensajeLogin(String mensaje, String titulo, IconoMensaje icono) {

		mostrarMensajeLogin(mensaje, titulo, icono, null);
	}

	/**
	 * Runs on a background service. The offline database check is tried only when the online login
	 * returns false; any exception re-enables the form, and its UI changes are posted to the FX
	 * thread.
	 */
	private void iniciarSession(Event event, String ruc, String usuario) {
		// Each attempt builds its own service, so it works with the fields as they are when it
		// starts.
		servicioInicioSession = FuncionesAuxilares.INSTANCIA.hiloEjecutar((Callable) () -> {
			try {
				if (!operacionesConConexion(event, ruc, usuario)) {
					operacionesSinConexion(event, ruc, usuario);
				}
			} catch (Exception e) {
				setUsoLoggin(false);
				LOGGER.error(Util.getStackTraceFromException(e));
				Platform.runLater(() -> {
					estadoBotonIngresar(false);
					// A permission exception gets its own informational text; any other failure
					// shows the generic operation-failed message.
					if (e instanceof ExceptionSinPermiso) {
						mostrarMensajeLogin(
								funcionesAuxilares.getTextoBundle("MENSAJE_ACCESO_SIN_PERMISO"), null,
								IconoMensaje.INFO);
					} else {
						FuncionesAuxilares.INSTANCIA.mostrarMensajeOpen(txtPassword.getParent(),
								MensajeInformacion.FALLO_OPERACION.getDescripcion(), IconoMensaje.ERROR, null);
					}
				});

			}
			return null;
		});
	}

	private void showStage() {
		if (stage != null) {
			stage.show();
			stage.toFront();
		}
	}

	/**
	 * Builds the content of the auxiliary stage created in initialize: a large title and a hint
	 * that a click hides it.
	 */
	private Node createContent() {
		Label sPuerto = new Label("Setear Puerto");
		sPuerto.setStyle("-fx-font-size: 40px; -fx-text-fill: forestgreen;");

		Label instructions = new Label("(click para ocultar)");
		instructions.setStyle("-fx-font-size: 12px; -fx-text-fill: orange;");

		VBox content = new VBox(10, sPuerto, instructions);
		content.setAlignment(Pos.CENTER);

		return content;
	}

	/**
	 * Offline login: looks up a stored authenticator through a connection obtained for the given
	 * RUC. On a match it records it globally with a disconnected state and failure icon, then
	 * opens the next scene on the FX thread and returns true. Otherwise it shows the
	 * incorrect-data alert, frees the form and returns false.
	 */
	public boolean operacionesSinConexion(Event event, String ruc, String usuario)
			throws ExceptionFuncionalidad, ExceptionArchivos, ExceptionBD, ExceptionSinPermiso {

		WSUsuario u = generatorUsuario();

		// obtener conexion e intentar autenticar entrada
		Autenticador autenticadorbd = autenticadorDAO.existeAutenticador(u, ManejadorConexion.getInstance()
				.getConexion(Autenticador.class, ruc));
		if (autenticadorbd != null) {
			Platform.runLater(() -> {
				try {
					VariablesGlobales.setAutenticador(autenticadorbd);
					VariablesGlobales.setEstadoConexion(EstadoConexionServicios.DESCONECTADO_SERVICIO);
					VariablesGlobales.setG_imgConexion(ConstantesImagenes.getImagenFallo());
					mostrarScene(event);
				} catch (Exception e) {
					setUsoLoggin(false);
					LOGGER.error(Util.getStackTraceFromException(e));
					// A failure while opening the scene frees the form and reports it as a login
					// error.
					generarAlertErroConexion();
				}
			});
			return true;
		} else {
			setUsoLoggin(false);
			generarAlertErroConexion();
			return false;
		}
	}

	/**
	 * Always posted to the FX thread, because it is reached from the background login service.
	 */
	private void generarAlertErroConexion() {
		Platform.runLater(() -> {
			mostrarMensajeLogin(MensajeInformacion.LOGGIN_DATOS_INCORRECTOS.getDescripcion(),
					funcionesAuxilares.getTextoBundle("ALERT_VERIFIQUE_INFORMACION"),
					IconoMensaje.INFO);
			estadoBotonIngresar(false);
		});
	}

	/**
	 * Online login: returns true only when the remote login succeeds, after mostrarScene has
	 * queued the next window. False lets iniciarSession fall back to the local database.
	 */
	public boolean operacionesConConexion(Event event, String ruc, String usuario)
			throws Exception {

		WSUsuario u = generatorUsuario();

		new Gson().toJson(u);
		boolean mostrarEscenario = funcionesAuxilares.inicioSessionConConexion(u);
		if (mostrarEscenario) {
			mostrarScene(event);
		}
		return mostrarEscenario;
	}

	public IAutenticadorDAO getAutenticadorDAO() {
		return autenticadorDAO;
	}

	@FXML
	public void accionEnter(KeyEvent e) {
		if (e.getCode() == KeyCode.ENTER) {
			verifyUserData(e);
		}
	}

	/**
	 * The password is never placed in the bean in clear text, only its hash from Util.getHash. In
	 * DNI mode the RUC field carries the 8-digit DNI.
	 */
	public WSUsuario generatorUsuario() {
		String passencode = Util.getHash(txtPassword.getText());
		UsuarioBean usu = new UsuarioBean();
		usu.setNumRUC(txtRuc.getText());
		usu.setUsuarioSOL(txtUsuario.getText());
		WSUsuario usuario = new WSUsuario(passencode, usu);
		return usuario;
	}

	/**
	 * Called from the background service. It reads the connection label and the toggle, and all
	 * stage work goes through Platform.runLater (directly, or inside the server-mode helpers).
	 * Exceptions thrown here are wrapped, but errors inside the queued runnables are not caught by
	 * this method.
	 */
	public void mostrarScene(Event event) throws ExceptionFuncionalidad {

		try {

			// Connected means the status label currently shows the bundle's "connected" text.
			boolean antCadenaServicesEstado = lblConectadoServices.getText().compareToIgnoreCase(
					funcionesAuxilares.getTextoBundle("CONEXION_SERVICIOS_CONECTADO")) == 0;

			if (toogleButton.isSelected()) {

				if (antCadenaServicesEstado) {
					iconoModoServidorConConexion(event);
				} else {
					iconoModoServidorSinConexion(event);
				}

			} else {
				LOGGER.info("INCIANDO VENTANA PRINCIPAL......");

				// Cargar la ventana principal
				final ControladorPrincipal controladorPrincipal = ControllerFactory.getControladorPrincipal();
				// pausa breve en un hilo aparte
				FuncionesAuxilares.INSTANCIA.hiloEjecutar((Callable) () -> {
					FuncionesAuxilares.INSTANCIA.stopThread(800);
					return null;
				});

				Platform.runLater(() -> {
					// Only ever clears the RUC flag; it is not set to true here, so setTexto
					// restores DNI mode after a DNI login.
					if (estaValidandoDNI()) {
						FuncionesAuxilares.INSTANCIA.entroComoRUC = false;
					}

					controladorPrincipal.iniciarPrincipal();
					FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.setEscenario_principal(new Stage());
					// The main stage is created and fully set up (title, scene, close handler,
					// style, icon) before the login stage is closed.
					FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().setTitle(
							funcionesAuxilares.getTextoBundle("PRINCIPAL_NOMBRE_SISTEMA"));
					FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().setScene(
							FuncionesAuxilares.INSTANCIA.getInterfaz(RutasVistas.RUTA_VENTANA_PRINCIPAL)
									.getScene());
					FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal()
							.setOnCloseRequest((WindowEvent windowEvent) -> System.exit(0));
					FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal()
							.initStyle(StageStyle.UNDECORATED);
					FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal()
							.initStyle(StageStyle.TRANSPARENT);
					FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().getIcons()
							.add(ConstantesImagenes.getImagenLogoSunat());
					FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().close();

					if (antCadenaServicesEstado) {
						iconoModoEscritorioConConexion(event);

					} else {
						iconoModoEscritorioSinConexion(event);
					}

				});
			}
		} catch (Exception e) {
			throw new ExceptionFuncionalidad("Error Mostrar Ventana Principal", e);
		}
	}
	

	/**
	 * The label text becomes the bundle text for the current connection-state key, and
	 * mostrarScene and seleccionIdioma later compare it with CONEXION_SERVICIOS_CONECTADO, so the
	 * key must resolve to exactly that text when connected.
	 */
	public void actualizarEstadoConexion() {
		lblConectadoServices.setText(funcionesAuxilares.getTextoBundle(VariablesGlobales
				.getValorConexion()));
		imgConectadoservices.setImage(VariablesGlobales.getG_imgConexion());
	}
	

	/**
	 * Turning the toggle off also runs its listener, which relabels it to desktop mode.
	 */
	public void desactivarToggle() {
		if (toogleButton.isSelected()) {
			toogleButton.setSelected(false);
		}
	}

	/**
	 * Starts the local server on a new thread so startServer does not block the caller, for
	 * example the FX thread.
	 */
	public void iniciarServidorLocal(int puerto) {

		servidorApp = new ServidorAplicacion(IntegradorDesktopApp.class, infoCLiente());

		Thread threadServidor = new Thread(new Runnable() {

			@Override
			public void run() {
				LOGGER.debug("SERVIDOR LOCAL INICIADO");
				LOGGER.debug("puerto: " + puerto);
				servidorApp.startServer(puerto);
			}

		});

		threadServidor.start();

	}
	

	/**
	 * Depends on iniciarServidorLocal having run first; servidorApp is null until then.
	 */
	public void apagarServidor() {
		LOGGER.debug("SERVIDOR LOCAL APAGADO");
		servidorApp.stop();
	}

	/**
	 * Reads the menu item from the controller behind the server-activation view.
	 */
	public CheckboxMenuItem getModeServer() {
		return ((ControladorActivarModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER)).modeServer;
	}
	

	public void setModeServer(CheckboxMenuItem modeServer) {
		this.modeServer = modeServer;
	}

	public CheckboxMenuItem getModeWindow() {
		return ((ControladorActivarModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER)).modeWindow;
	}

	public void setModeWindow(CheckboxMenuItem modeWindow) {
		this.modeWindow = modeWindow;
	}
	
	
	/**
	 * Closes the login stage, prepares the server-activation controller (default port, then its
	 * start routine) and opens that view as a modal, all on the FX thread.
	 */
	public void iconoModoServidorConConexion(Event event) {

		Platform.runLater(() -> {
			// cerramos la ventana de Login
			FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().close();
			ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory
					.getControladorActivarModoServidor();
			controladorActivarModoServidor = (ControladorActivarModoServidor) openM
					.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
			controladorActivarModoServidor.setPuertoDefault();
			controladorActivarModoServidor.iniciarPrincipal();
			openM.openModal(lblConectadoServices.getParent(), RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
		

		});

	}
	
	
	/**
	 * Runs the same steps as iconoModoServidorConConexion; the connection state does not change
	 * them.
	 */
	public void iconoModoServidorSinConexion(Event event) {

		Platform.runLater(() -> {
			// cerramos la ventana de Login
			FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().close();

	
			ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory
					.getControladorActivarModoServidor();
			controladorActivarModoServidor = (ControladorActivarModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
			controladorActivarModoServidor.setPuertoDefault();
			controladorActivarModoServidor.iniciarPrincipal();
			openM.openModal(lblConectadoServices.getParent(), RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
		});

	}
	
	

	/**
	 * Runs on the FX thread as part of mostrarScene. It creates the desktop-mode icon, then calls
	 * esPrimero and resets the port on the server-activation controller, in that order.
	 */
	public void iconoModoEscritorioConConexion(Event event) {
		ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory
				.getControladorActivarModoServidor();
		controladorActivarModoServidor = (ControladorActivarModoServidor) openM
				.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
		controladorActivarModoServidor.crearIconoModoEscritorio();
		controladorActivarModoServidor.esPrimero();
		controladorActivarModoServidor.setPuertoDefault();
			
		
	}
	/**
	 * Runs the same steps as iconoModoEscritorioConConexion regardless of connection state.
	 */
	public void iconoModoEscritorioSinConexion(Event event) {
		ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory
				.getControladorActivarModoServidor();
		controladorActivarModoServidor = (ControladorActivarModoServidor) openM
				.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
		controladorActivarModoServidor.crearIconoModoEscritorio();
		controladorActivarModoServidor.esPrimero();
		controladorActivarModoServidor.setPuertoDefault();
			
		
	}
	

	/**
	 * Reads four client properties from the authentication bundle for the local server. If any
	 * read fails, even after some keys were added, an empty map is returned instead of a partial
	 * one.
	 */
	private Map<String, String> infoCLiente() {

		Map<String, String> infoPrincipal = new HashMap<String, String>();

		try {
			infoPrincipal.put("grant_type", Util
					.infoProperties(NombresPropiedades.NOMBRE_RUTA_BUNDLE_AUTENTICACION.getNombrePropiedad(),
							FuncionesAuxilares.class).getProperty("grant_type").toString());
			infoPrincipal.put("scope", Util
					.infoProperties(NombresPropiedades.NOMBRE_RUTA_BUNDLE_AUTENTICACION.getNombrePropiedad(),
							FuncionesAuxilares.class).getProperty("scope").toString());
			infoPrincipal.put("client_id", Util
					.infoProperties(NombresPropiedades.NOMBRE_RUTA_BUNDLE_AUTENTICACION.getNombrePropiedad(),
							FuncionesAuxilares.class).getProperty("client_id").toString());
			infoPrincipal.put("client_secret", Util
					.infoProperties(NombresPropiedades.NOMBRE_RUTA_BUNDLE_AUTENTICACION.getNombrePropiedad(),
							FuncionesAuxilares.class).getProperty("client_secret").toString());

		} catch (Exception e) {
			infoPrincipal = new HashMap<String, String>();
		}

		return infoPrincipal;

	}
}
