package contribuyente3.registro.ssppclient.integrador.controller;

import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.main.IntegradorDesktopApp;
import contribuyente3.registro.ssppclient.integrador.util.ClaveHilos;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ContenedorHilo;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;
import contribuyente3.registro.ssppclient.integrador.util.bean.HiloVerificadorConexionInternet;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.apache.log4j.Logger;

/**
 * Controller for the exit confirmation window. "SI" ends the process, while cerrar and aceptar
 * only close the window.
 */
public class ControladorSalir extends Controlador {

	/**
	 * Representa a la clase FuncionesAuxilares
	 */
	private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
	/**
	 * Representa a la clase LOGGER
	 */

	private static final Logger LOGGER = Logger.getLogger(ControladorSalir.class);

	/**
	 * Representa a la propiedad lblIcono
	 */
	@FXML
	private FontAwesomeIcon lblIcono;

	/**
	 * Representa a la propiedad botonNo
	 */
	@FXML
	private Button botonNo;

	@FXML
	private Button botonSi;

	/**
	 * Representa a la propiedad contenedorTitulo
	 */
	@FXML
	private HBox contenedorTitulo;

	/**
	 * Representa a la propiedad lblMensaje
	 */
	@FXML
	private Label lblMensaje;

	/**
	 * Representa a la propiedad elementoTitulo
	 */
	private Label elementoTitulo;

	 

	/**
	 * Representa al constructor()
	 */
	public ControladorSalir() {

	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		lblMensaje.setText(funcionesAuxilares.getTextoBundle("MENSAJE_MODO_SALIR"));
		botonSi.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_SI"));
		botonNo.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_NO"));
		// Ends the JVM with status 0, so no handler after this point runs and no window is closed
		// first.
		botonSi.setOnAction(e -> {
    		System.exit(0);
		});
		
	}

	/**
	 * Genera LABEL
	 * 
	 * @param titulo 
	 * @return
	 */
	private Label generarLabel(String titulo) {
		if (elementoTitulo == null) {
			elementoTitulo = new Label();
			elementoTitulo.getStyleClass().add("bold");
			elementoTitulo.getStyleClass().add("tam_14px");
			elementoTitulo.setWrapText(true);
			VBox.setVgrow(elementoTitulo, Priority.ALWAYS);
		}
		elementoTitulo.setText(titulo);
		return elementoTitulo;
	}

	/**
	 * Metodo que muestra mensaje por defecto
	 */
	public void setMensajeDefault() {
		// Sets the title and button texts; it registers no actions.
		LOGGER.info("**Seteo Ventana Popup Respaldo:");
		contenedorTitulo.getChildren().clear();
		contenedorTitulo.setVisible(true);
		contenedorTitulo.getChildren().add(generarLabel("Modo Servidor"));
		botonesDefault();
	}

	/**
	 * Metodo que que muestra los botones por defecto
	 */
	private void botonesDefault() {
		botonSi.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_SI"));
		botonNo.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_NO"));
	}

	

	/**
	 * Desactiva el toggle del login y cierra la ventana
	 */

	@FXML
	public void cerrar() {
		// Called right away on the caller's thread, before the deferred close. aceptar skips this
		// step and leaves the toggle as it is.
		ControllerFactory.getControladorLogin().desactivarToggle();
		Platform.runLater(() -> {
			ControllerFactory.getControladorPrincipal().cerrarModal();
			try {
				// Relies on botonSi having been injected and placed in a scene; otherwise the
				// error is logged and the window stays open.
				Stage escena = (Stage) botonSi.getScene().getWindow();
				escena.close();

			} catch (Exception e) {
				LOGGER.error(Util.getStackTraceFromException(e));
			}
		});
	}
	@FXML
	public void aceptar() {
		Platform.runLater(() -> {		
			ControllerFactory.getControladorPrincipal().cerrarModal();
			try {
				Stage escena = (Stage) botonSi.getScene().getWindow();
				escena.close();

			} catch (Exception e) {
				LOGGER.error(Util.getStackTraceFromException(e));
			}
		});
	}
	

	/**
	 * @return the stage
	 */
	public Stage getStage() {
		return stage;
	}

	/**
	 * @param stage
	 *            the stage to set
	 */
	public void setStage(Stage stage) {
		this.stage = stage;
	}

	private Stage stage;

	/**
	 * Shows the window before starting the connection-checker thread. The thread is started even
	 * if the view fails to load.
	 */
	public void iniciarPrincipal() {
		

		iniciarInterfaz();

		// Hilo verificador de conexión a internet
        funcionesAuxilares.iniciarHiloSistema(ClaveHilos.HILO_VERIFICADOR_CONEXION_INTERNET, new ContenedorHilo(HiloVerificadorConexionInternet.getINSTANCIA()));

	}

	private void iniciarInterfaz() {
		Stage primaryStage = new Stage();
		try {
			// Loads a new view and a new Stage on every call, so calling this again opens another
			// window.
			Parent root = FXMLLoader.load(IntegradorDesktopApp.class.getResource("/view/VistaSalir.fxml"));
			Scene escena = new Scene(root);

			primaryStage.setScene(escena);
			primaryStage.getIcons().add(new Image("/img/sunat.png"));
			// Has no title bar, so this window can be closed only through its own controls or
			// code.
			primaryStage.initStyle(StageStyle.UNDECORATED);
			primaryStage.show();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * The event source must be a Node attached to a scene inside a Stage; otherwise the cast or
	 * getScene() fails.
	 */
	public void closeStage(Event event) {
		// Creando un objeto Node que representa el control
		// que generó el evento (el botón)
		Node source = (Node) event.getSource();

		// Obteniendo el Stage (ventana) desde la escena
		// (scene) para poder cerrarlo
		Stage stage = (Stage) source.getScene().getWindow();

		// Cerrando la ventana
		stage.close();
	}

	@FXML
	void cerrarPopUp1(Event event) {
		closeStage(event);
	}
	
	public void removeIcon() {
		
	}

}
