/*
 * Controls the loading dialog, which has a progress bar, a status message and two buttons, listo
 * and cancelar, whose actions callers can replace with callbacks. iniciarTextoBotones sets the
 * button labels and the Callable each button runs. When listo has no callback, it closes the
 * shared progress dialog held in FuncionesAuxilares.CONS_DIALOGO_PROGRESBAR instead. Canceling
 * stops that dialog's loading task, shows mensajeCancelado, records a FinalizacionCargando result
 * chosen from the current one and deletes temporary files. mostrarMensaje overlays a message view
 * inside this window, driven by the factory's ControladorMensaje, and removes it when that view's
 * event fires.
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

public class ControladorProgresbar extends Controlador {

    private static final Logger LOGGER = Logger.getLogger(ControladorProgresbar.class);

    @FXML
    private ProgressBar barraCargando;
    
    @FXML
    private Label progresBarCargando;

    @FXML
    private Label lblMensaje;

    @FXML
    private Label lblEspereCargando;

    @FXML
    private Button btnCFcancelar;

    @FXML
    private Button btnCFlisto;
    
    @FXML
    private AnchorPane panelFondoMensaje;
    
    @FXML
    private VBox panelContenedorMensaje;
    
    /**
     * Fetched from ControllerFactory once, when this controller is constructed.
     */
    private final ControladorMensaje controladorMensaje = ControllerFactory.getControladorMensaje();

    /**
     * A null eventoAceptar makes listo close the progress dialog instead, and a null
     * eventoCancelar means canceling runs no final callback.
     */
    private Callable eventoAceptar;
    private Callable eventoCancelar;

    /**
     * Shown in lblMensaje on cancel. If it was never set, the label receives null.
     */
    private String mensajeCancelado;

    private final FuncionesAuxilares funcionesAuxiliares = FuncionesAuxilares.INSTANCIA;

    /**
     * Resets both buttons to their bundle texts and clears both callbacks.
     */
    public void iniciarTextoBotones(){
        iniciarTextoBotones(funcionesAuxiliares.getTextoBundle("TEXT_LISTO"), funcionesAuxiliares.getTextoBundle("BOTON_CANCELAR"), null, null);
    }
    
    /**
     * Shows the background panel and appends the node. cerrarMensaje hides the panel and removes
     * all of its children.
     */
    private void mostrarMensaje(Node mensaje){
        panelFondoMensaje.setVisible(true);
        panelContenedorMensaje.getChildren().add(mensaje);
    }
    
    private void cerrarMensaje(){
        System.out.println("::::: cerrando mensaje ");
        panelFondoMensaje.setVisible(false);
        panelContenedorMensaje.getChildren().clear();
    }
    
    /**
     * The callback handed to the message controller runs evento if it is present and logs any
     * exception from it, then always calls cerrarMensaje, so a failing evento still dismisses the
     * overlay.
     */
    public void mostrarMensaje(String mensaje, String titulo, IconoMensaje icono,Callable evento){
        controladorMensaje.setMensaje(mensaje, icono, null, titulo);
        controladorMensaje.setEventos(() -> {
            try {
                if(evento != null)evento.call();
            } catch (Exception e) {
                e.printStackTrace();
                LOGGER.error(Util.getStackTraceFromException(e));
            }
            cerrarMensaje();
            return null;
        });
        mostrarMensaje(FuncionesAuxilares.INSTANCIA.getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE).getRoot());
    }
    
    public void mostrarMensaje(String mensaje, String titulo, IconoMensaje icono){
        mostrarMensaje(mensaje, titulo, icono, null);
    }

    
    /**
     * One-button form: only listo is visible and enabled, and cancelar is hidden and disabled with
     * its callback set to null.
     */
    public void iniciarTextoBotones(String boton1, Callable evento1) {
        this.eventoAceptar = evento1;
        this.eventoCancelar = null;
        this.btnCFlisto.setText(boton1);
        btnCFlisto.setVisible(true);
        btnCFlisto.setDisable(false);
        btnCFcancelar.setVisible(false);
        btnCFcancelar.setDisable(true);
    }

    /**
     * Two-button form: both buttons are shown and enabled, and each gets its own label and
     * callback, either of which may be null.
     */
    public void iniciarTextoBotones(String boton1, String boton2, Callable evento1, Callable evento2) {
        System.out.println("\n\n::: INICIAR TEXTO BOTONES");
         this.eventoAceptar = evento1;
         this.eventoCancelar = evento2;
        this.btnCFlisto.setText(boton1);
        btnCFlisto.setVisible(true);
        btnCFcancelar.setVisible(true);
        btnCFlisto.setDisable(false);
        btnCFcancelar.setDisable(false);
        this.btnCFcancelar.setText(boton2);
    }

    /**
     * Runs the accept callback, or closes the progress dialog if there is none, then re-enables
     * cancelar. Temporary file references are set to null unless the recorded function is
     * DESCARGA_FORMULARIOS_FIN. Exceptions are logged, not rethrown.
     */
    @FXML
    public void cerrarDialogoCargando(ActionEvent e) {
        try {
            LOGGER.info("Cerrando Dialogo Cargando :: Iniciando");
            if(eventoAceptar!=null) eventoAceptar.call();
            else funcionesAuxiliares.CONS_DIALOGO_PROGRESBAR.cerrarDialogoCargando();
            
            btnCFcancelar.setDisable(false);

            if (funcionesAuxiliares.CONS_DIALOGO_PROGRESBAR.getFuncionFinal() == FinalizacionCargando.RESTAURACION_COPIA_SEGURIDAD_FIN) {

            }

            if (funcionesAuxiliares.CONS_DIALOGO_PROGRESBAR.getFuncionFinal() == FinalizacionCargando.DESCARGA_FORMULARIOS_FIN) {
            
            }else{
                Constantes.setNullArchivosTemporales();
            }
            
            LOGGER.info("Cerrando Dialogo Cargando :: !Correcto\ufffd");

        } catch (Exception ex) {
            LOGGER.error("Cerrando Dialogo Cargando :: Fallido:" + Util.getStackTraceFromException(ex));
        }
    }

    /**
     * The message must be stored first, because cancelarProcesoCargando reads mensajeCancelado to
     * fill the label.
     */
    public void setMensajeYCancelar(String mensaje) {
        setMensajeCancelado(mensaje);
        cancelarCargando();

    }

    /**
     * Programmatic cancel: it passes a null event, which the handler never reads.
     */
    public void cancelarCargando() {
        btnCFlisto.setVisible(true);
        btnCFlisto.setDisable(false);
        cancelarProcesoCargando(null);
    }

    @FXML
    private void cancelarProcesoCargando(ActionEvent event) {
        try {
            LOGGER.info("Cancelando Proceso Cargando :: Iniciando");
           
            btnCFcancelar.setDisable(true);
            btnCFlisto.setDisable(false);
            
            
            try {
                LOGGER.info(":::: deteniendo hilo");
                LOGGER.info("::::mensajeCancelado:" + this.mensajeCancelado);
                funcionesAuxiliares.CONS_DIALOGO_PROGRESBAR.getHiloCargando().cancel();
                LOGGER.info(":::: detenido hilo");
            } catch (Exception e) {
                LOGGER.error("NO SE PUDO CANCELAR EL HILO CARGANDO:" + Util.getStackTraceFromException(e));
            }
            
            LOGGER.info("::::mensajeCancelado:" + mensajeCancelado);

            setTextoCargando(mensajeCancelado);
            
            System.out.println(":::::::::::::: funcion cargando actual: "+funcionesAuxiliares.CONS_DIALOGO_PROGRESBAR.getFuncionFinal());
                    
            // The switch runs only when a function is recorded, because switching on a null enum
            // throws a NullPointerException.
            if(null!=funcionesAuxiliares.CONS_DIALOGO_PROGRESBAR.getFuncionFinal())
                
            switch (funcionesAuxiliares.CONS_DIALOGO_PROGRESBAR.getFuncionFinal()) {
                    // Cancelling a backup restore is delegated to FuncionesAuxilares.
                    case RESTAURACION_COPIA_SEGURIDAD_FIN:                        
                        funcionesAuxiliares.cancelar_RestauracionBackup();
                        
                        break;             
                        
                    // Any of the three form installation stages is recorded as
                    // INSTALACION_NUEVOS_FORMULARIOS_CANCELADO, and then temporary files are
                    // deleted and the main controller reloads its forms with true.
                    case INSTALACION_NUEVOS_FORMULARIOS_PROCESO:                        
                    case INSTALACION_NUEVOS_FORMULARIOS_TERMINO:                        
                    case INSTALACION_NUEVOS_FORMULARIOS_FIN:                        
                         funcionesAuxiliares.CONS_DIALOGO_PROGRESBAR.setFuncionFinal(FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_CANCELADO);
                         Constantes.eliminarArchivosTemporales();
                         ControllerFactory.getControladorPrincipal().initFormularios(true);
                        break;
                        
                       // Every other recorded function becomes CANCELADO.
                       default:
                        System.out.println(":::finnnnnn");
                        funcionesAuxiliares.CONS_DIALOGO_PROGRESBAR.setFuncionFinal(FinalizacionCargando.CANCELADO);
                        break;
                        
                        
                }
                // Runs after the switch, even when nothing was recorded, and also in the
                // installation cases that already deleted the files above.
                Constantes.eliminarArchivosTemporales();
                LOGGER.info("Cancelando Proceso Cargando :: !Correcto\ufffd");
                // The cancel callback runs last, after the result and the files have been updated.
                if(eventoCancelar!=null) {
                    System.out.println("========= cancelar");
                    eventoCancelar.call();
                }
            
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.error("Cancelando Proceso Cargando :: Fallido:" + Util.getStackTraceFromException(e));
        }
        

    }

    /**
     * Sets the message, the wait text and the progress window's title from the bundle. Any
     * failure, including in looking up the progress view, is only logged.
     */
    public void setTextoCargando(String mensaje) {
        try {
            lblMensaje.setText(mensaje);

            lblEspereCargando.setText(funcionesAuxiliares.getTextoBundle("CARGANDO_ESPERE_MOMENTO"));

            funcionesAuxiliares.getInterfaz(RutasVistas.RUTA_VENTANA_PROGRESBAR).getEscenario().setTitle(funcionesAuxiliares.getTextoBundle("TEXTO_CARGANDO"));

        } catch (Exception e) {
            LOGGER.error(Util.getStackTraceFromException(e));
        }
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        // Only the wait text is set here. Button texts and callbacks stay unset until an
        // iniciarTextoBotones overload runs.
        lblEspereCargando.setText(funcionesAuxiliares.getTextoBundle("CARGANDO_ESPERE_MOMENTO"));

    }

    public ProgressBar getBarraCargando() {
        return barraCargando;
    }

    public void setBarraCargando(ProgressBar barraCargando) {
        this.barraCargando = barraCargando;
    }

    public Label getProgresBarCargando() {
        return progresBarCargando;
    }

    public void setProgresBarCargando(Label progresBarCargando) {
        this.progresBarCargando = progresBarCargando;
    }

    public Label getLblMensaje() {
        return lblMensaje;
    }

    public void setLblMensaje(Label lblMensaje) {
        this.lblMensaje = lblMensaje;
    }

    public Button getBtnCFcancelar() {
        return btnCFcancelar;
    }

    public void setBtnCFcancelar(Button btnCFcancelar) {
        this.btnCFcancelar = btnCFcancelar;
    }

    public Button getBtnCFlisto() {
        return btnCFlisto;
    }

    public void setBtnCFlisto(Button btnCFlisto) {
        this.btnCFlisto = btnCFlisto;
    }

    public String getMensajeCancelado() {
        return mensajeCancelado;
    }

    public void setMensajeCancelado(String mensajeCancelado) {
        this.mensajeCancelado = mensajeCancelado;
    }

    public Label getLblEspereCargando() {
        return lblEspereCargando;
    }

    public void setLblEspereCargando(Label lblEspereCargando) {
        this.lblEspereCargando = lblEspereCargando;
    }

}
