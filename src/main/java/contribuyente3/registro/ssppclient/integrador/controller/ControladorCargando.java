/*
 * Drives the loading dialog's buttons, its status text and a message overlay inside the same
 * window. iniciarTextoBotones sets the button texts and optional accept and cancel callbacks.
 * Accept then runs cerrarDialogoCargando and the cancel path runs cancelarProcesoCargando; both
 * read the current final step from the shared CONS_DIALOGO_CARGANDO object to decide which
 * temporary-file cleanup to do. Cancelling stops the loading thread, shows mensajeCancelado and
 * records a cancelled state before the caller's cancel callback runs. Messages are shown by
 * configuring the shared ControladorMensaje and adding the root of the message dialog view to
 * panelContenedorMensaje, where it stays until its button closes the overlay.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.FinalizacionCargando;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.IconoMensaje;
import contribuyente3.registro.ssppclient.integrador.util.RutasVistas;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;

public class ControladorCargando extends Controlador {

    private static final Logger LOGGER = Logger.getLogger(ControladorCargando.class);
    @FXML
    private ProgressBar barraCargando;
    @FXML
    private Label progresBarCargando, lblMensaje, lblEspereCargando;
    @FXML
    private Button btnCFcancelar, btnCFlisto;
    @FXML
    private AnchorPane panelFondoMensaje;
    @FXML
    private VBox panelContenedorMensaje;
    /**
     * Fetched once when this controller is built, so every mostrarMensaje call reconfigures the
     * same message controller.
     */
    private final ControladorMensaje controladorMensaje = ControllerFactory.getControladorMensaje();
    /**
     * Null means default behaviour: with no accept callback, cerrarDialogoCargando closes the
     * loading dialog itself, and with no cancel callback, cancelling ends after the cleanup.
     */
    private Callable eventoAceptar, eventoCancelar;
    /**
     * Text written to lblMensaje on cancellation; it stays null until setMensajeCancelado or
     * setMensajeYCancelar sets it.
     */
    private String mensajeCancelado;

    private final FuncionesAuxilares funcionesAuxiliares = FuncionesAuxilares.INSTANCIA;

    public void iniciarTextoBotones() {
        // Both callbacks are null, so accept closes the dialog directly and cancel runs only the
        // built-in cancellation.
        iniciarTextoBotones("Listo", "Cancelar", null, null);
    }

    private void mostrarMensaje(Node mensaje) {
        panelFondoMensaje.setVisible(true);
        // Nodes are appended, not replaced, so a second call before cerrarMensaje leaves both
        // messages stacked.
        panelContenedorMensaje.getChildren().add(mensaje);
    }

    private void cerrarMensaje() {
        System.out.println("::::: cerrando mensaje ");
        panelFondoMensaje.setVisible(false);
        panelContenedorMensaje.getChildren().clear();
    }

    public void mostrarMensaje(String mensaje, String titulo, IconoMensaje icono, Callable evento) {
        // No button names are passed, so setMensaje falls back to the bundle's default labels.
        controladorMensaje.setMensaje(mensaje, icono, null, titulo);
        // Passing a single callback means only the accept button is shown. It wraps the caller's
        // event so that a failing event is logged and the overlay still closes.
        controladorMensaje.setEventos(() -> {
            try {
                if (evento != null) {
                    evento.call();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LOGGER.error(Util.getStackTraceFromException(e));
            }
            cerrarMensaje();
            return null;
        });
        mostrarMensaje(FuncionesAuxilares.INSTANCIA.getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE).getRoot());
    }

    public void mostrarMensaje(String mensaje, String titulo, IconoMensaje icono) {
        mostrarMensaje(mensaje, titulo, icono, null);
    }

    /**
     * One-button mode: cancel is hidden and disabled, and any earlier cancel callback is dropped
     * so it cannot fire later.
     */
    public void iniciarTextoBotones(String boton1, Callable evento1) {
        eventoAceptar = evento1;
        eventoCancelar = null;
        btnCFlisto.setText(boton1);
        btnCFlisto.setVisible(true);
        btnCFlisto.setDisable(false);
        btnCFcancelar.setVisible(false);
        btnCFcancelar.setDisable(true);
    }

    public void iniciarTextoBotones(String boton1, String boton2, Callable evento1, Callable evento2) {
        System.out.println("\n\n::: INICIAR TEXTO BOTONES");
        eventoAceptar = evento1;
        eventoCancelar = evento2;
        btnCFlisto.setText(boton1);
        btnCFlisto.setVisible(true);
        btnCFcancelar.setVisible(true);
        btnCFlisto.setDisable(false);
        btnCFcancelar.setDisable(false);
        btnCFcancelar.setText(boton2);
    }

    @FXML
    public void cerrarDialogoCargando(ActionEvent e) {
        try {
            LOGGER.info("Cerrando Dialogo Cargando :: Iniciando");
            // When an accept callback exists it replaces the default close, and this method then
            // does not close the dialog itself.
            if (eventoAceptar != null) {
                eventoAceptar.call();
            } else {
                funcionesAuxiliares.CONS_DIALOGO_CARGANDO.cerrarDialogoCargando();
            }
            // Re-enables cancel, which cancelarProcesoCargando disables.
            btnCFcancelar.setDisable(false);
            // The final step is read after the callback runs, so a callback that changes it also
            // changes which cleanup follows. Example: after a backup restore, both branches run
            // (files deleted, then references nulled); after a form download, neither runs; after
            // any other step, only the references are nulled.
            if (funcionesAuxiliares.CONS_DIALOGO_CARGANDO.getFuncionFinal() == FinalizacionCargando.RESTAURACION_COPIA_SEGURIDAD_FIN)
            {
                Constantes.eliminarArchivosTemporales();
            }

            if (funcionesAuxiliares.CONS_DIALOGO_CARGANDO.getFuncionFinal() != FinalizacionCargando.DESCARGA_FORMULARIOS_FIN) {
                Constantes.setNullArchivosTemporales();
            }
            LOGGER.info("Cerrando Dialogo Cargando :: !Correcto¡");
        } catch (Exception ex) {
            // Any failure, including one thrown by the callback, is only logged, and the steps
            // after it are skipped.
            LOGGER.error("Cerrando Dialogo Cargando :: Fallido:" + Util.getStackTraceFromException(ex));
        }
    }

    public void setMensajeYCancelar(String mensaje) {
        // The message must be stored first because the cancellation path reads it when updating
        // the label.
        setMensajeCancelado(mensaje);
        cancelarCargando();
    }

    public void cancelarCargando() {
        // Shows and enables accept before cancelling so the dialog can afterwards be closed
        // through cerrarDialogoCargando; the null event marks a call made from code rather than by
        // the button.
        btnCFlisto.setVisible(true);

        btnCFlisto.setDisable(false);
        cancelarProcesoCargando(null);
    }

    @FXML
    private void cancelarProcesoCargando(ActionEvent event) {

        try {
            LOGGER.info("Cancelando Proceso Cargando :: Iniciando");
            // Cancel is disabled at once so it cannot be pressed again while cancellation runs;
            // accept stays enabled.
            btnCFcancelar.setDisable(true);
            btnCFlisto.setDisable(false);

            // A failure to stop the loading thread is caught separately and logged, so the label
            // update, state change and cleanup below still happen.
            try {
                LOGGER.info(":::: deteniendo hilo");
                funcionesAuxiliares.CONS_DIALOGO_CARGANDO.getHiloCargando().cancel();

            } catch (Exception e) {
                LOGGER.error("NO SE PUDO CANCELAR EL HILO CARGANDO:" + Util.getStackTraceFromException(e));
            }

            // If no cancellation message was set, this passes null.
            setTextoCargando(mensajeCancelado);

            System.out.println(":::::::::::::: funcion cargando actual: " + funcionesAuxiliares.CONS_DIALOGO_CARGANDO.getFuncionFinal());
            // The null check is needed because switching on a null enum throws
            // NullPointerException; with no final step, the state is left unchanged.
            if (null != funcionesAuxiliares.CONS_DIALOGO_CARGANDO.getFuncionFinal()) {
                // Each installation stage collapses to INSTALACION_NUEVOS_FORMULARIOS_CANCELADO
                // and the form list is reloaded. A restore is undone through
                // cancelar_RestauracionBackup, and every other step becomes CANCELADO.
                switch (funcionesAuxiliares.CONS_DIALOGO_CARGANDO.getFuncionFinal()) {
                    case RESTAURACION_COPIA_SEGURIDAD_FIN:
                        funcionesAuxiliares.cancelar_RestauracionBackup();
                        break;
                    case INSTALACION_NUEVOS_FORMULARIOS_PROCESO:
                    case INSTALACION_NUEVOS_FORMULARIOS_TERMINO:
                    case INSTALACION_NUEVOS_FORMULARIOS_FIN:
                        funcionesAuxiliares.CONS_DIALOGO_CARGANDO.setFuncionFinal(FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_CANCELADO);
                        Constantes.eliminarArchivosTemporales();
                        ControllerFactory.getControladorPrincipal().initFormularios(true);
                        break;
                    default:
                        System.out.println(":::finnnnnn");
                        funcionesAuxiliares.CONS_DIALOGO_CARGANDO.setFuncionFinal(FinalizacionCargando.CANCELADO);

                        break;
                }
            }

            // Runs after the switch for every final step, including null.
            Constantes.eliminarArchivosTemporales();
            LOGGER.info("Cancelando Proceso Cargando :: !Correcto¡");
            // The caller's cancel callback runs last, after the state has been set and the
            // temporary files removed.
            if (eventoCancelar != null) {
                System.out.println("========= cancelar");
                eventoCancelar.call();

            }
        } catch (Exception e) {
            // An exception here skips the remaining steps, including the cancel callback if it was
            // not yet reached.
            e.printStackTrace();
            LOGGER.error("Cancelando Proceso Cargando :: Fallido:" + Util.getStackTraceFromException(e));
        }

    }

    public void setTextoCargando(String mensaje) {
        try {
            lblMensaje.setText(mensaje);
            lblEspereCargando.setText("Espere un momento...");
            // sizeToScene resizes the loading window to fit the new text; any lookup or UI failure
            // is only logged.
            funcionesAuxiliares.getInterfaz(RutasVistas.RUTA_VENTANA_CARGANDO).getEscenario().setTitle("Cargando...");
            funcionesAuxiliares.getInterfaz(RutasVistas.RUTA_VENTANA_CARGANDO).getEscenario().sizeToScene();
        } catch (Exception e) {
            LOGGER.error(Util.getStackTraceFromException(e));
        }
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        lblEspereCargando.setText("Espere un momento...");
    }

    /**
     * @return the barraCargando
     */
    public ProgressBar getBarraCargando() {
        return barraCargando;
    }

    /**
     * @param barraCargando the barraCargando to set
     */
    public void setBarraCargando(ProgressBar barraCargando) {
        this.barraCargando = barraCargando;
    }

    /**
     * @return the progresBarCargando
     */
    public Label getProgresBarCargando() {
        return progresBarCargando;
    }

    /**
     * @param progresBarCargando the progresBarCargando to set
     */
    public void setProgresBarCargando(Label progresBarCargando) {
        this.progresBarCargando = progresBarCargando;
    }

    /**
     * @return the lblMensaje
     */
    public Label getLblMensaje() {
        return lblMensaje;
    }

    /**
     * @param lblMensaje the lblMensaje to set
     */
    public void setLblMensaje(Label lblMensaje) {
        this.lblMensaje = lblMensaje;
    }

    /**
     * @return the btnCFcancelar
     */
    public Button getBtnCFcancelar() {
        return btnCFcancelar;
    }

    /**
     * @param btnCFcancelar the btnCFcancelar to set
     */
    public void setBtnCFcancelar(Button btnCFcancelar) {
        this.btnCFcancelar = btnCFcancelar;
    }

    /**
     * @return the btnCFlisto
     */
    public Button getBtnCFlisto() {
        return btnCFlisto;
    }

    /**
     * @param btnCFlisto the btnCFlisto to set
     */
    public void setBtnCFlisto(Button btnCFlisto) {
        this.btnCFlisto = btnCFlisto;
    }

    /**
     * @return the mensajeCancelado
     */
    public String getMensajeCancelado() {
        return mensajeCancelado;
    }

    /**
     * @param mensajeCancelado the mensajeCancelado to set
     */
    public void setMensajeCancelado(String mensajeCancelado) {
        this.mensajeCancelado = mensajeCancelado;
    }
}
