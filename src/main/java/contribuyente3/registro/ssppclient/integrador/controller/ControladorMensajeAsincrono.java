/*
 * Shows a message dialog whose closing goes through the main controller's asynchronous modal.
 * Callers fill the text, icon, optional title and button captions with setMensaje, then bind
 * actions with setEventos; for an automatic close they call setTiempo and then ejecutarTiempo.
 * initialize and setMensajeDefault load the default message and captions from the resource bundle,
 * and setMensajeDefault also leaves a single accept button that only closes. Each bound button
 * closes the dialog before it runs its Callable, so a failure in the Callable is only logged.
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;

/**
 * FXML Controller class
 */
public class ControladorMensajeAsincrono extends Controlador {

	private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
	private static final Logger LOGGER = Logger.getLogger(ControladorMensajeAsincrono.class);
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
	/**
	 * Delay in milliseconds handed to Timer.schedule by ejecutarTiempo; zero or a negative value
	 * means no automatic close.
	 */
	public int tiempo;

	/**
	 * @return the tiempo
	 */
	public int getTiempo() {
		return tiempo;
	}

	/**
	 * @param tiempo the tiempo to set
	 */
	public void setTiempo(int tiempo) {
		this.tiempo = tiempo;
	}
	/**
	 * Initializes the controller class.
	 */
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

	/**
	 * Built once and reused, so each titled setMensaje re-adds the same Label; contenedorTitulo is
	 * cleared first because JavaFX rejects adding a node that is already a child.
	 */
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
	 * The title row is shown only for a non-null, non-empty titulo. One caption changes only the
	 * accept button and leaves cancel with its previous text. Two or more captions set both
	 * buttons and ignore the rest. A null or empty array restores the bundle captions. icon must
	 * not be null.
	 */
	public void setMensaje(final String mensaje, final IconoMensaje icon, final String[] nombres,
			final String titulo) {
		contenedorTitulo.getChildren().clear();
		contenedorTitulo.setVisible(titulo != null && !titulo.isEmpty());
		if (titulo != null && !titulo.isEmpty()) {
			contenedorTitulo.getChildren().add(generarLabel(titulo));
		}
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
	 * Callables are bound by position: the first to accept, the second to cancel, and any more are
	 * ignored. For example, setEventos(a, b, c) shows both buttons and never binds c. With no
	 * callables, only accept is shown and it just closes. Both buttons are hidden first so that a
	 * button left visible by an earlier call disappears.
	 */
	public void setEventos(Callable... eventos) {
		if (eventos != null && eventos.length != 0) {
			botonCancelar.setVisible(false);
			botonAceptar.setVisible(false);
			int c = 0;

			// Invoca logica
			for (Callable ev : eventos) {
				if (c == 0) {
					botonAceptar.setVisible(true);
					botonAceptar.setOnAction((event) -> {
						// Closing comes before ev.call(), so the dialog closes even when the
						// Callable throws.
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
		// Every branch above leaves botonAceptar visible, so focus is requested on it.
		botonAceptar.requestFocus();
	}

	/**
	 * Cierra modal
	 */
	@FXML
	public void cerrar() {
		// This class holds no Stage; the main controller's cerrarModalAsincrono does the closing.
		ControllerFactory.getControladorPrincipal().cerrarModalAsincrono();
	}
	
	/**
	 * Both buttons are hidden so that only the timer closes the dialog. For example, tiempo 3000
	 * closes it after about three seconds. Each call creates a new Timer, and its task runs on
	 * that Timer's thread, not the JavaFX thread.
	 */
	public void ejecutarTiempo(){
		if(getTiempo() > 0){
			botonAceptar.setVisible(false);
			botonCancelar.setVisible(false);
			// Temporizador
	        Timer timer = new Timer();
	        timer.schedule(new TimerTask() {
	            @Override
	            public void run() {
	               cerrar();
	            }
	        }, getTiempo());	 
		}
	}
	
}
