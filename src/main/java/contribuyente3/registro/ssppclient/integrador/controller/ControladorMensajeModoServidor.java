/*
 * Asks whether to use server mode with yes/no buttons. initialize loads the message and both
 * captions from the bundle, and setMensajeDefault adds a "Modo Servidor" title and reloads the
 * captions. Every FXML handler closes the window of the event's source through an OpenModal
 * helper. Only cerrar first tells the login controller to run desactivarToggle.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.MensajeInformacion;
import contribuyente3.registro.ssppclient.integrador.util.OpenModal;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

public class ControladorMensajeModoServidor extends Controlador {
	
	private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
	private static final Logger LOGGER = Logger.getLogger(ControladorMensajeModoServidor.class);
        
        @FXML private FontAwesomeIcon lblIcono;
        @FXML private Button botonNo;
        @FXML private Button botonSi;
        @FXML private HBox contenedorTitulo;
        @FXML private Label lblMensaje;
        
        /**
         * Helper that closes the stage owning an event's source node.
         */
        OpenModal openM = new OpenModal();
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		lblMensaje.setText(MensajeInformacion.MENSAJE_MODO_SERVIDOR.getDescripcion());
		botonSi.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_SI"));
		botonNo.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_NO"));
	}

	 /**
	  * Created once and reused, so setMensajeDefault can clear and re-add it without piling up
	  * labels.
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
     * The title row is cleared before the label is added, so repeated calls keep a single title,
     * and it is forced visible.
     */
    public void setMensajeDefault() {
    	LOGGER.info("**Seteo Ventana Popup Respaldo:");
    	contenedorTitulo.getChildren().clear();
        contenedorTitulo.setVisible(true);
        contenedorTitulo.getChildren().add(generarLabel("Modo Servidor"));
		botonesDefault();
	}

    private void botonesDefault() {
        botonSi.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_SI"));
        botonNo.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_NO"));
    }

    
	@FXML
	public void cerrar(ActionEvent event) {
		// Runs before the close, so the login controller's toggle is switched off even though the
		// dialog's own window goes away right after.
		ControllerFactory.getControladorLogin().desactivarToggle();
		openM.closeStage(event);
	}
        @FXML
	public void aceptar(ActionEvent event) {
		openM.closeStage(event);
	}
        
	@FXML void cerrarPopUp1(Event event) {
		openM.closeStage(event);			
	}

    /**
     * Needs a source that is a Node in a scene whose window is a Stage; otherwise the casts fail.
     * The handlers above go through openM.closeStage instead.
     */
    public void closeStage(Event event) {
		Node source  = (Node) event.getSource(); 
		Stage stage  = (Stage) source.getScene().getWindow();
		stage.close();
    }
}
