/*
 * Single-button variant of the message dialog: setMensaje fills in the title, text, icon and
 * accept label, and setEventos binds at most one callback to accept. Every close goes through the
 * main controller's cerrarModal, whether the button or the timer started in ejecutarTiempo
 * triggers it.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.ConstanteIdioma;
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

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;

/**
 * Clase que controla un mensaje
 */
public class ControladorMensajeAceptar extends Controlador {

    private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
    private static final Logger LOGGER = Logger.getLogger(ControladorMensajeAceptar.class);

    @FXML
    private Label lblMensaje;
    @FXML
    private FontAwesomeIcon lblIcono;
    @FXML
    private Button botonAceptar;
    @FXML
    private HBox contenedorTitulo;
    /**
     * Auto-close delay in milliseconds for ejecutarTiempo; zero or a negative value disables it.
     */
    public int tiempo;

    private Label elementoTitulo;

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

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        lblMensaje.setText(MensajeInformacion.REGISTRO_FORMULARIO_SIN_INTERNET.getDescripcion());
        botonAceptar.setText(funcionesAuxilares.getTextoBundle("BOTON_ACEPTAR"));
    }

    public void setMensajeDefault() {
        lblMensaje.setText(MensajeInformacion.REGISTRO_FORMULARIO_SIN_INTERNET.getDescripcion());
        botonesDefault();
        setEventos();
    }

    private void botonesDefault() {
        botonAceptar.setText(funcionesAuxilares.getTextoBundle("BOTON_ACEPTAR"));
    }

    private Label generarLabel(String titulo) {
        // Built once and reused, so repeated calls don't add duplicate style classes.
        if (elementoTitulo == null) {
            elementoTitulo = new Label();
            elementoTitulo.getStyleClass().add("bold");
            elementoTitulo.getStyleClass().add("tam_14px");
            elementoTitulo.setWrapText(true);
            VBox.setVgrow(elementoTitulo, Priority.ALWAYS);
        }
        elementoTitulo.setText(titulo);
        return elementoTitulo;
    };

    public void setMensaje(String mensaje, IconoMensaje icon, String[] nombres, String titulo) {
        // Any earlier title is always removed; a null or empty title leaves the container hidden.
        contenedorTitulo.getChildren().clear();
        contenedorTitulo.setVisible((titulo != null) && !titulo.isEmpty());
        if ((titulo != null) && !titulo.isEmpty()) {
            contenedorTitulo.getChildren().add(generarLabel(titulo));
        }

        //VENTANA MENSAJE (Si el mensaje es menor a 115 entonces rellena de espacios el label) PARA QUE EL IDIOMA INGLES NO COLAPSE
        if (mensaje.length() < 115 && ConstanteIdioma.toIdiomaObjeto(funcionesAuxilares.lenguajeUbicacion).equals(ConstanteIdioma.INGLES)) {

            // Pads English messages under 115 characters with spaces; for example, an 80-character
            // message gets 35 spaces. mensaje must not be null.
            for (int c = mensaje.length(); c < 115; c++) {
                mensaje += " ";
            }
        }

        lblMensaje.setText(mensaje);
        // icon must not be null.
        lblIcono.setIcon(icon.getIcono());
        if ((nombres != null) && (nombres.length > 0)) {
            // Both branches set the same label, so only the first name is used and any further
            // names are ignored; null or empty restores the bundle default.
            switch (nombres.length) {
                case 1:
                    botonAceptar.setText(nombres[0]);
                    break;
                default:
                    botonAceptar.setText(nombres[0]);
            }
        } else {
            botonesDefault();
        }
    }

    public void setEventos(Callable... eventos) {
        // With no callbacks, accept only closes the dialog.
        if (eventos == null || eventos.length == 0) {
            botonAceptar.setVisible(true);
            botonAceptar.setOnAction((ActionEvent event) -> {
                cerrar();

            });
        } else {
            botonAceptar.setVisible(false);
            int c = 0;
            // Only the first callback is bound; later ones are counted and ignored.
            for (Callable ev : eventos) {
                if (c == 0) {
                    botonAceptar.setVisible(true);
                    botonAceptar.setOnAction((ActionEvent event) -> {
                        // Closing happens before the callback, so if the callback throws, the
                        // exception is logged and the dialog is already closed.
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
        }
        botonAceptar.requestFocus();
    }

    @FXML
    public void cerrar() {
        // Always closes through the main controller's modal; the FXML annotation lets the view
        // bind this method directly.
        ControllerFactory.getControladorPrincipal().cerrarModal();
    }

    /**
     * Example: a tiempo of 3000 hides accept and calls cerrar about three seconds later on the
     * Timer's own thread; each call creates a new Timer.
     */
    public void ejecutarTiempo() {
        if (getTiempo() > 0) {
            botonAceptar.setVisible(false);

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    cerrar();
                }
            }, getTiempo());

        }
    }
}
