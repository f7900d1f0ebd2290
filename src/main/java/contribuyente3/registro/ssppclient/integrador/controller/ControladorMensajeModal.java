/*
 * Shows a modal message dialog with an icon and up to two buttons. Callers set the content with
 * setMensaje and the button actions with setEventos; setMensajeDefault restores the bundle message
 * and leaves one accept button. cerrar tells the main controller to close the modal, then closes
 * the window that holds botonAceptar, and it does both on the JavaFX thread. The stage field is
 * only kept through its getter and setter.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.IconoMensaje;
import contribuyente3.registro.ssppclient.integrador.util.MensajeInformacion;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

/**
 * FXML Controller class
 */
public class ControladorMensajeModal extends Controlador {

	/**
	 * cerrar does not read this field; it finds the window from botonAceptar's scene instead.
	 */
	private Stage stage;
	private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
	private static final Logger LOGGER = Logger.getLogger(ControladorMensajeModal.class);
	@FXML
	private Label lblMensaje;
	@FXML
	private FontAwesomeIcon lblIcono;
	@FXML
	private Button botonCancelar;
	@FXML
	private Button botonAceptar;
	@FXML
	private HBox contenedorTitulo;

	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		lblMensaje.setText(MensajeInformacion.REGISTRO_FORMULARIO_SIN_INTERNET.getDescripcion());
		botonAceptar.setText(funcionesAuxilares.getTextoBundle("BOTON_ACEPTAR"));
		botonCancelar.setText(funcionesAuxilares.getTextoBundle("BOTON_CANCELAR"));

	}

	public void setMensajeDefault() {
		lblMensaje.setText(MensajeInformacion.REGISTRO_FORMULARIO_SIN_INTERNET.getDescripcion());
		botonesDefault();
		setEventos();
	}

	private void botonesDefault() {
		botonAceptar.setText(funcionesAuxilares.getTextoBundle("BOTON_ACEPTAR"));
		botonCancelar.setText(funcionesAuxilares.getTextoBundle("BOTON_CANCELAR"));
	}

	private Label elementoTitulo;

	private Label generarLabel(final String titulo) {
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
	 * This variant takes no title: it empties contenedorTitulo but never changes its visibility.
	 * Captions follow position. For example, {"Sí"} relabels only accept, and cancel keeps
	 * whatever text an earlier call gave it. A null or empty array restores the bundle captions.
	 */
	public void setMensaje(final String mensaje, final IconoMensaje icon, final String[] nombres) {
		contenedorTitulo.getChildren().clear();
		lblMensaje.setText(mensaje);
		lblIcono.setIcon(icon.getIcono());

		if (nombres != null && nombres.length > 0) {
			switch (nombres.length) {
			case 1: {
				botonAceptar.setText(nombres[0]);
				break;
			}

			default: {
				botonAceptar.setText(nombres[0]);
				botonCancelar.setText(nombres[1]);
				break;
			}
			}
		} else {
			botonesDefault();
		}
	}

	/**
	 * The first Callable goes to accept, the second to cancel, and any more are ignored. With
	 * none, only accept is shown and it just closes. Unlike the asynchronous dialog, no focus is
	 * requested here.
	 */
	public void setEventos(Callable... eventos) {
		if (eventos != null && eventos.length != 0) {
			botonCancelar.setVisible(false);
			botonAceptar.setVisible(false);
			int c = 0;

			
			for (Callable ev : eventos) {
				if (c == 0) {
					botonAceptar.setVisible(true);
					botonAceptar.setOnAction((event) -> {
						cerrar();
						try {
							ev.call();
						} catch (Exception ex) {
							LOGGER.error(Util.getStackTraceFromException(ex));
						}
					});
				} else if (c == 1) {
					botonCancelar.setVisible(true);
					botonCancelar.setOnAction((event) -> {
						cerrar();
						try {
							ev.call();
						} catch (Exception ex) {
							LOGGER.error(Util.getStackTraceFromException(ex));
						}
					});
				}
				c++;
			}
		} else {
			botonAceptar.setVisible(true);
			botonCancelar.setVisible(false);
			botonAceptar.setOnAction((event) -> {
				cerrar();
			});
		}
	}

	/**
	 * Cierra modal
	 */
	
	@FXML
	public void cerrar() {
		// The handlers call cerrar() and then ev.call() in the same event, so this queued block
		// runs after the Callable has already returned. The window therefore closes only once the
		// action is done.
		Platform.runLater(() -> {
			ControllerFactory.getControladorPrincipal().cerrarModal();
			try {
				// If botonAceptar has no scene, the cast chain fails. The failure is logged, but
				// cerrarModal above has already run.
				final Stage escena = (Stage) botonAceptar.getScene().getWindow();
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
	 * @param stage the stage to set
	 */
	public void setStage(Stage stage) {
		this.stage = stage;
	}

}
