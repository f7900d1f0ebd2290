package contribuyente3.registro.ssppclient.integrador.controller;

import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.IconoMensaje;
import contribuyente3.registro.ssppclient.integrador.util.MensajeInformacion;
import contribuyente3.registro.ssppclient.integrador.util.RutasVistas;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;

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
 * Controller for the backup-restore window. The load button stays disabled until a path has been
 * chosen, and only a path whose extension reads "zip" gets as far as the confirmation dialog.
 */
public class ControladorRecuperacion  extends Controlador {

	/**
	 * Representa a la clase FuncionesAuxilares
	 */
	private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;

	/**
	 * Representa a la clase LOGGER
	 */
	private static final Logger LOGGER = Logger.getLogger(ControladorRecuperacion.class);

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
	private Button botonCargar;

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
		// Runs before the constructor body, so the message controller is available before FXML
		// injection and initialize().
		controladorMensaje = ControllerFactory.getControladorMensaje();
	}

	/**
	 * Representa al constructor()
	 */
	public ControladorRecuperacion() {
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		botonCargar.setText(funcionesAuxilares.getTextoBundle("BOTON_CARGAR"));
		botonCancelar.setText(funcionesAuxilares.getTextoBundle("BOTON_CANCELAR")); 
		// Disabled until obtieneRutaRec fills in a non-empty path.
		botonCargar.setDisable(true);
		
	}

	
	/**
	 * Genera LABEL
	 * 
	 * @param titulo
	 * @return
	 */
	private Label generarLabel(String titulo) {
		// The label is built and styled once and then reused, so repeated calls never add the
		// style classes twice.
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
		// Cleared first because the same label instance is added again, and JavaFX rejects a
		// duplicate child in one children list.
		contenedorTitulo.getChildren().clear();
		contenedorTitulo.setVisible(true);
		contenedorTitulo.getChildren().add(generarLabel("Cargar Copia de Seguridad"));
		botonesDefault();
		setEventos();
	}

	/**
	 * Metodo que que muestra los botones por defecto
	 */
	private void botonesDefault() {
		botonCargar.setText(funcionesAuxilares.getTextoBundle("BOTON_CARGAR"));
		botonCancelar.setText(funcionesAuxilares.getTextoBundle("BOTON_CANCELAR"));
	}

	/**
	 * Limpia el formulario
	 */
	public void clearForm() {
		txtArchivo.setText("");

	}

	/**
	 * Metodo que se encarga de escuchar los eventos del formulario
	 * 
	 * @param eventos
	 */
	public void setEventos(Callable... eventos) {
		// A handler is installed only when no events are passed; with any events the buttons are
		// left untouched.
		if (eventos == null || eventos.length == 0) {
	    	botonCargar.setVisible(true);
			botonCancelar.setVisible(true);
			// Solo se acepta un archivo con extension zip
			botonCargar.setOnAction(event ->{
				try {
					// Takes the part after the last backslash, then the text after the last dot.
					// For "C:\datos\copia.zip" that is "copia.zip", then "zip". A name with no dot
					// gets the invalid-file message.
					String[] partesNombre = txtArchivo.getText().split("\\\\")[txtArchivo.getText().split("\\\\").length-1].split("\\.");
					if(partesNombre.length > 1 && partesNombre[partesNombre.length-1].equalsIgnoreCase("zip")) {
					// The first callable answers "SI" and runs the restore before closing; the
					// second answers "NO" and only closes. In both, the message is removed before
					// the form is cleared and the window closed.
					mostrarMensajeC(MensajeInformacion.BACKUP_RESTAURAR_CONFIRMAR.getDescripcion(),IconoMensaje.INFO,new String[] {"SI","NO"},null,()->{
	        		funcionesAuxilares.generarRecuperacion(txtArchivo.getText());
	        		cerrarMensaje();
	        		clearForm();
	        		cerrar();
					return null;
					},()->{
						cerrarMensaje();
	        			clearForm();
	        			cerrar();
						return null;});
					} else {
						mostrarMensajeRecuperacion("El archivo seleccionado no es valido",funcionesAuxilares.getTextoBundle("TITULO_TXT_ARCHIVO"),IconoMensaje.ERROR, ()->{
							cerrarMensaje();
		        			clearForm();
		        			cerrar();
							return null;
						});
					}
				}catch(Exception e) {
					// Any failure, including a missing extension, leads to the same invalid-file
					// message as a wrong extension.
					LOGGER.info("**error:"+e.getMessage());
					mostrarMensajeRecuperacion("El archivo seleccionado no es valido",funcionesAuxilares.getTextoBundle("TITULO_TXT_ARCHIVO"),IconoMensaje.ERROR, ()->{
						cerrarMensaje();
	        			clearForm();
	        			cerrar();
						return null;
					});
				}
	        });

		}

	}

	/**
	 * Cierra la ventana
	 */

	@FXML
	public void cerrar() {
		// Deferred to the FX thread. The main modal is released before this window closes, and the
		// field is cleared even if getting the window fails.
		Platform.runLater(() -> {
			botonCargar.setDisable(true);
			clearForm();
			ControllerFactory.getControladorPrincipal().cerrarModal();
			try {
				Stage escena = (Stage) botonCargar.getScene().getWindow();
				escena.close();

			} catch (Exception e) {
				LOGGER.error(Util.getStackTraceFromException(e));
			}
		});
	}

	@FXML
	public void obtieneRutaRec() {
		txtArchivo.setText(funcionesAuxilares.obtieneRutaRec());
		// Re-enables loading only for a non-empty path, so cancelling the chooser leaves the
		// button disabled.
		botonCargar.setDisable(txtArchivo.getText().isEmpty());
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
	public void mostrarMensajeRecuperacion(String mensaje, String titulo, IconoMensaje icono) {
		mostrarMensajeRecuperacion(mensaje, titulo, icono, null);
	}

	/**
	 * Muestra un mensaje en la interfaz
	 * 
	 * @param mensaje
	 * @param titulo
	 * @param icono
	 * @param evento
	 */
	public void mostrarMensajeRecuperacion(String mensaje, String titulo, IconoMensaje icono, Callable evento) {
		// Passing null button names leaves the labels to the message controller. The single event
		// is wrapped so a failing callback is logged and the message still closes.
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

		// Unlike mostrarMensajeC, this runs on the caller's thread, so it must be called from the
		// FX thread.
		mostrarMensaje(FuncionesAuxilares.INSTANCIA.getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE).getRoot());
	}

	/**
	 * Muestra un mensaje de confirmación en la interfaz con solo dos posibles
	 * respuestas. Si el mensaje es nulo, mostrara el mensaje por defecto.
	 * 
	 * @param mensaje
	 * @param icono
	 * @param nombres
	 * @param eventos
	 */
	public void mostrarMensajeC(String mensaje, IconoMensaje icono, String[] nombres, String titulo,
			Callable... eventos) {
		Platform.runLater(() -> {
			ControladorPrincipal controladorPrincipal = ControllerFactory.getControladorPrincipal();
			try {
				// A null message shows the default text, and the passed events are not registered.
				if (mensaje == null) {
					controladorMensaje.setMensajeDefault();
				} else {
					controladorMensaje.setMensaje(mensaje, icono, nombres, titulo);
					controladorMensaje.setEventos(eventos);
				}
				mostrarMensaje(
						FuncionesAuxilares.INSTANCIA.getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE).getRoot());
			} catch (Exception e) {
				LOGGER.error("Mostrando Ventana Secundaria :: Fallido:" + Util.getStackTraceFromException(e));
				// If showing the dialog fails, the main modal is released so the application is
				// not left blocked.
				controladorPrincipal.cerrarModal();
			}
		});
	}

	/**
	 * Muestra el mensaje en el panel correspondiente
	 * 
	 * @param mensaje
	 */
	private void mostrarMensaje(Node mensaje) {
		panelFondoMensaje.setVisible(true);
		// Messages are appended; cerrarMensaje removes every child at once.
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
