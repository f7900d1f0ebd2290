package contribuyente3.registro.ssppclient.integrador.controller;

import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.IconoMensaje;
import contribuyente3.registro.ssppclient.integrador.util.RutasVistas;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionFuncionalidad;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

/**
 * Controller for the backup-creation window. The backup button stays disabled until a destination
 * path has been chosen.
 */
public class ControladorRespaldo extends Controlador {

	/**
	 * Representa a la clase FuncionesAuxilares
	 */
	private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
	/**
	 * Representa a la clase LOGGER
	 */

	private static final Logger LOGGER = Logger.getLogger(ControladorRespaldo.class);

	/**
	 * Representa a la clase ControladorMensaje
	 */
	private final ControladorMensaje controladorMensaje;

	/**
	 * Representa a la propiedad lblIcono
	 */
	@FXML
	private FontAwesomeIcon lblIcono;

	/**
	 * Representa a la propiedad botonCancelar
	 */
	@FXML
	private Button botonCancelar;

	@FXML
	private Button botonRespaldar;

	/**
	 * Representa a la propiedad contenedorTitulo
	 */
	@FXML
	private HBox contenedorTitulo;

	/**
	 * Representa a la propiedad txtArchivo
	 */
	@FXML
	private TextField txtArchivo;

	/**
	 * Representa a la propiedad panelFondoMensaje
	 */
	@FXML
	private AnchorPane panelFondoMensaje;

	/**
	 * Representa a la propiedad panelContenedorMensaje
	 */
	@FXML
	private VBox panelContenedorMensaje;

	/**
	 * Representa a la propiedad elementoTitulo
	 */
	private Label elementoTitulo;

	{
		// Runs before the constructor body, so the message controller is set before FXML
		// injection.
		controladorMensaje = ControllerFactory.getControladorMensaje();
	}

	/**
	 * Representa al constructor()
	 */
	public ControladorRespaldo() {
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		botonRespaldar.setText(funcionesAuxilares.getTextoBundle("BOTON_RESPALDAR"));
		botonCancelar.setText(funcionesAuxilares.getTextoBundle("BOTON_CANCELAR"));
		// Enabled only after obtieneRuta returns a non-empty path.
		botonRespaldar.setDisable(true);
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
		txtArchivo.setEditable(false);
		// Cleared before the reused label is added again, because one children list cannot hold
		// the same node twice.
		contenedorTitulo.getChildren().clear();
		contenedorTitulo.setVisible(true);
		contenedorTitulo.getChildren().add(generarLabel("Generar Copia de Seguridad"));
		botonesDefault();
		setEventos();
	}

	/**
	 * Metodo que que muestra los botones por defecto
	 */
	private void botonesDefault() {
		botonRespaldar.setText(funcionesAuxilares.getTextoBundle("BOTON_RESPALDAR"));
		botonCancelar.setText(funcionesAuxilares.getTextoBundle("BOTON_CANCELAR"));
	}

	/**
	 * Limpia el formulario
	 */
	public void clearForm() {
		txtArchivo.setText("");

	}
	@FXML
	public void generarRespaldo() {
		
	}

	/**
	 * Metodo que se encarga de escuchar los eventos del formulario
	 * 
	 * @param eventos
	 */
	public void setEventos(Callable... eventos) {
		// A handler is installed only when no events are passed.
		if (eventos == null || eventos.length == 0) {
			botonRespaldar.setVisible(true);
			botonCancelar.setVisible(true);
			botonRespaldar.setOnAction(event -> {
				try {
					// On success the field is cleared and the window closed. On
					// ExceptionFuncionalidad only the stack trace is printed, and the window stays
					// open with the path kept.
					funcionesAuxilares.generarRespaldo(txtArchivo.getText());
					clearForm();
					cerrar();
				} catch (ExceptionFuncionalidad e) {
					e.printStackTrace();
				}

			});

		}
	}

	/**
	 * Cierra la ventana
	 */

	@FXML
	public void cerrar() {
		// Runs on the FX thread. The main modal is released first, and a failure to reach the
		// window is logged, not thrown.
		Platform.runLater(() -> {
			botonRespaldar.setDisable(true);
			clearForm();
			ControllerFactory.getControladorPrincipal().cerrarModal();
			try {
				Stage escena = (Stage) botonRespaldar.getScene().getWindow();
				escena.close();

			} catch (Exception e) {
				LOGGER.error(Util.getStackTraceFromException(e));
			}
		});
	}

	@FXML
	public void obtieneRuta() {
		txtArchivo.setText(funcionesAuxilares.obtieneRuta());
		// An empty result, such as a cancelled chooser, keeps the button disabled.
		botonRespaldar.setDisable(txtArchivo.getText().isEmpty());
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
	 * Muestra un mensaje en la interfaz
	 * 
	 * @param mensaje
	 * @param titulo
	 * @param icono
	 */
	public void mostrarMensajeRespaldo(String mensaje, String titulo, IconoMensaje icono) {
		mostrarMensajeRespaldo(mensaje, titulo, icono, null);
	}

	/**
	 * Muestra un mensaje en la interfaz
	 * 
	 * @param mensaje
	 * @param titulo
	 * @param icono
	 * @param evento
	 */
	public void mostrarMensajeRespaldo(String mensaje, String titulo, IconoMensaje icono, Callable evento) {
		// A failing callback is logged, and the message is closed either way.
		controladorMensaje.setMensaje(mensaje, icono, null, titulo);
		controladorMensaje.setEventos(() -> {
			try {
				if (evento != null) {
					evento.call();
				}
			} catch (Exception e) {
				LOGGER.error(Util.getStackTraceFromException(e));
			}
			cerrarMensaje();
			return null;
		});

		// Not wrapped in runLater, so callers must already be on the FX thread.
		mostrarMensaje(FuncionesAuxilares.INSTANCIA.getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE).getRoot());
	}

	/**
	 * Muestra el mensaje en el panel correspondiente
	 * 
	 * @param mensaje
	 */
	private void mostrarMensaje(Node mensaje) {
		// Messages accumulate until cerrarMensaje clears them all.
		panelFondoMensaje.setVisible(true);
		panelContenedorMensaje.getChildren().add(mensaje);
	}

	/**
	 * Cierra mensaje
	 */
	private void cerrarMensaje() {
		panelFondoMensaje.setVisible(false);
		panelContenedorMensaje.getChildren().clear();
	}

}
