/*
 * Configures a reusable two-button message dialog: setMensaje fills in the title, text, icon and
 * button labels, and setEventos binds up to two callbacks to the accept and cancel buttons. Each
 * handler closes the dialog first and then runs its callback, logging any exception. Closing goes
 * through the main controller's cerrarModal once generarFormulario has been called; otherwise it
 * goes through OpenModal.closeStage with the clicked button's event.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.ConstanteIdioma;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.IconoMensaje;
import contribuyente3.registro.ssppclient.integrador.util.MensajeInformacion;
import contribuyente3.registro.ssppclient.integrador.util.OpenModal;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import javafx.event.ActionEvent;
import javafx.event.Event;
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
public class ControladorMensaje extends Controlador {

    private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
    private static final Logger LOGGER = Logger.getLogger(ControladorMensaje.class);

    @FXML
    private Label lblMensaje;
    @FXML
    private FontAwesomeIcon lblIcono;
    @FXML
    private Button botonCancelar, botonAceptar;
    @FXML
    private HBox contenedorTitulo;
    /**
     * Delay used by ejecutarTiempo; only values above zero have any effect.
     */
    public int tiempo;

    OpenModal openM = new OpenModal();
    private Label elementoTitulo;
    /**
     * Set by generarFormulario; no method in this class clears it, so it stays true for this
     * instance.
     */
    private boolean esFormulario = false;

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
        // The dialog starts with a fixed default message and bundle labels until setMensaje
        // replaces them.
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

    private Label generarLabel(String titulo) {
        // Created once and reused, so repeated titles add neither duplicate style classes nor new
        // nodes.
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
        // Clearing first removes any earlier title; a null or empty title leaves the container
        // hidden and empty.
        contenedorTitulo.getChildren().clear();
        contenedorTitulo.setVisible((titulo != null) && !titulo.isEmpty());
        if ((titulo != null) && !titulo.isEmpty()) {
            contenedorTitulo.getChildren().add(generarLabel(titulo));
        }

        //VENTANA MENSAJE (Si el mensaje es menor a 115 entonces rellena de espacios el label) PARA QUE EL IDIOMA INGLES NO COLAPSE
        if (mensaje.length() < 115 && ConstanteIdioma.toIdiomaObjeto(funcionesAuxilares.lenguajeUbicacion).equals(ConstanteIdioma.INGLES)) {

            // Only English messages shorter than 115 characters are padded: a 100-character
            // message gets 15 trailing spaces and reaches 115, while longer messages and other
            // languages are left unchanged. mensaje must not be null, since its length is read.
            for (int c = mensaje.length(); c < 115; c++) {
                mensaje += " ";
            }
        }

        lblMensaje.setText(mensaje);
        // icon must not be null; its getIcono supplies the glyph.
        lblIcono.setIcon(icon.getIcono());
        if ((nombres != null) && (nombres.length > 0)) {
            // One name relabels only accept and leaves cancel with whatever text it had; two or
            // more names relabel both, and extra names are ignored; null or empty restores the
            // bundle defaults.
            switch (nombres.length) {
                case 1:
                    botonAceptar.setText(nombres[0]);
                    break;
                default:
                    botonAceptar.setText(nombres[0]);
                    botonCancelar.setText(nombres[1]);
            }
        } else {
            botonesDefault();
        }
    }
    //Cuando el mensaje se llame desde un formulario

    public void generarFormulario() {
        esFormulario = true;
    }

    public void setEventos(Callable... eventos) {
        // Calling with no arguments passes an empty array, so this branch shows only accept, and
        // accept just closes the dialog.
        if (eventos == null || eventos.length == 0) {
            botonAceptar.setVisible(true);
            botonCancelar.setVisible(false);
            botonAceptar.setOnAction((ActionEvent event) -> {
                if (esFormulario) {
                    cerrar(event);
                } else {
                    openM.closeStage(event);
                }
            });
        } else {
            // Both buttons start hidden, and each is shown only when a callback is bound to it.
            // Example: with three callbacks, the first goes to accept, the second to cancel, and
            // the third is ignored.
            botonCancelar.setVisible(false);
            botonAceptar.setVisible(false);
            int c = 0;
            for (Callable ev : eventos) {
                if (c == 0) {
                    botonAceptar.setVisible(true);
                    // The dialog is closed before the callback runs, so a callback that throws
                    // still leaves it closed.
                    botonAceptar.setOnAction((ActionEvent event) -> {
                        if (esFormulario) {
                            cerrar(event);
                        } else {
                            openM.closeStage(event);
                        }
                        try {
                            ev.call();
                        } catch (Exception ex) {
                            LOGGER.error(Util.getStackTraceFromException(ex));
                        }
                    });
                } else {
                    if (c == 1) {
                        botonCancelar.setVisible(true);
                        botonCancelar.setOnAction((ActionEvent event) -> {
                            if (esFormulario) {
                                cerrar(event);
                            } else {
                                openM.closeStage(event);
                            }
                            try {
                                ev.call();
                            } catch (Exception ex) {
                                LOGGER.error(Util.getStackTraceFromException(ex));
                            }
                        });
                    }
                }
                c++;
            }
        }
        botonAceptar.requestFocus();
    }

    public void cerrar(Event event) {
        // Ignores the event and always closes through the main controller's modal.
        ControllerFactory.getControladorPrincipal().cerrarModal();
    }

    public void ejecutarTiempo() {
        // A positive tiempo hides both buttons; zero or a negative value leaves the dialog
        // unchanged.
        if (getTiempo() > 0) {
            botonAceptar.setVisible(false);
            botonCancelar.setVisible(false);

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, getTiempo());

        }
    }
}
