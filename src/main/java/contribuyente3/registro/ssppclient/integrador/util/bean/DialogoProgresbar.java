/*
 * Shows a modal, transparent progress dialog and animates its percentage from a JavaFX Service
 * while other work runs. The Service's task reads a shared FinalizacionCargando state. Callers
 * open the dialog with abrirDialogoCargando, which stores the state, resets the buttons, shows the
 * stage and restarts the service. The loop moves each _TERMINO state to its _FIN value and counts
 * up to 100, then succeeded() picks a follow-up on the FX thread from the final state. The stage,
 * scene and root are loaded once in the constructor; the two controllers and the service are
 * created on the first call to their getters.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.controller.ControladorPrincipal;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorProgresbar;
import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.ConstantesImagenes;
import contribuyente3.registro.ssppclient.integrador.util.FinalizacionCargando;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.GeneradorCodigo;
import contribuyente3.registro.ssppclient.integrador.util.IconoMensaje;
import contribuyente3.registro.ssppclient.integrador.util.MensajeInformacion;
import contribuyente3.registro.ssppclient.integrador.util.RutasVistas;
import contribuyente3.registro.ssppclient.integrador.util.Util;

import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.apache.log4j.Logger;

/**
 * Implements FuncionesCargando, so callers can open and close the dialog through that interface
 * instead of this class.
 */
public class DialogoProgresbar implements FuncionesCargando {

    private static final Logger LOGGER = Logger.getLogger(DialogoProgresbar.class);
    /**
     * Created when the class loads, so the constructor's view loading happens then. getInstancia
     * hands out this one shared dialog, and setInstancia can swap it.
     */
    private static DialogoProgresbar instancia = new DialogoProgresbar();
    private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
    private Parent rootCargando;
    private Scene escena;
    private Stage dialogo;
    private ControladorProgresbar controladorCargando;
    private ControladorPrincipal integradorController;
    /**
     * When true, the next loop iteration skips the state switch, clears the flag and jumps the
     * counter to 80. It is volatile so the worker thread sees writes made on other threads.
     */
    private volatile boolean finalizar_forzado;
    /**
     * The state the worker loop reads on every iteration. It is volatile for cross-thread reads
     * and written through the synchronized setFuncionFinal and cambiarEstado.
     */
    private volatile FinalizacionCargando funcionFinal;
    /**
     * Created and bound to the progress bar on the first call to getHiloCargando; restarted for
     * each opening.
     */
    private Service hiloCargando;
    /**
     * Text shown once when some operations finish; escribirMensajePostCargando clears it after
     * use.
     */
    private String mensaje_post_cargando;

    /**
     * A failed view load is logged rather than thrown, so the instance still exists with its stage
     * fields left null.
     */
    public DialogoProgresbar() {
        try {
            this.cargandoDialgo();
        } catch (ExceptionFuncionalidad e) {
            LOGGER.error("INICIALIZANDO DIALOGO CARGANDO :: FALLIDO:" + Util.getStackTraceFromException(e));
        }
    }

    /**
     * Fetches root, scene and stage for the progress view and makes the window borderless and
     * see-through. initStyle and initModality are set here, before the stage is ever shown,
     * because JavaFX rejects them once the stage is visible. Any failure is wrapped in
     * ExceptionFuncionalidad.
     */
    private void cargandoDialgo() throws ExceptionFuncionalidad {
        try {
            this.rootCargando = this.funcionesAuxilares.getInterfaz(RutasVistas.RUTA_VENTANA_PROGRESBAR).getRoot();
            // The transparent root style, the TRANSPARENT stage style and the transparent scene
            // fill all work together, so only the view's own drawn content is visible.
            this.rootCargando.setStyle("-fx-background-color: transparent;");
            this.escena = this.funcionesAuxilares.getInterfaz(RutasVistas.RUTA_VENTANA_PROGRESBAR).getScene();
            this.dialogo = this.funcionesAuxilares.getInterfaz(RutasVistas.RUTA_VENTANA_PROGRESBAR).getEscenario();
            this.dialogo.setScene(this.escena);
            this.dialogo.initStyle(StageStyle.TRANSPARENT);
            this.escena.setFill(Color.TRANSPARENT);
            // Consuming close requests keeps the user from closing the window from the system; it
            // is hidden only through cerrarDialogoCargando.
            this.dialogo.setOnCloseRequest(event -> event.consume());
            // Blocks input to every other window of the application while the dialog is visible.
            this.dialogo.initModality(Modality.APPLICATION_MODAL);
            this.dialogo.getIcons().add(ConstantesImagenes.getImagenLogoSunat());
        } catch (Exception e) {
            throw new ExceptionFuncionalidad(e);
        }
    }

    @Override
    public void cerrarDialogoCargando() {
        try {
        Platform.runLater(() -> {
            this.getControladorPrincipal().cerrarModal();
            this.getDialogo().hide();
            this.getHiloCargando().cancel();
            LOGGER.info("HILO CARGANDO FINALIZADO!");
        });
        } catch (Exception e) {
            LOGGER.warn("NO SE PUDO FINALIZAR DE HILO: " + e.getMessage());
            try {
                this.getHiloCargando().cancel();
            } catch (Exception ex) {
                LOGGER.warn("NO SE PUDO FINALIZAR SEGUNDO HILO CARGANDO: " + ex.getMessage());
            }
        }
    }

    @Override
    public void abrirDialogoCargando(String mensaje,
                                     String mensaje_post_cargando,
                                     FinalizacionCargando estadoCargando) throws ExceptionFuncionalidad {
        this.mensaje_post_cargando = mensaje_post_cargando;
        this.abrirDialogoCargando(mensaje, estadoCargando);
    }

    /**
     * Hands one label and its Callable action to the progress controller.
     */
    public void setTextoBotones(String boton1, Callable evento1) {
        this.getControladorCargando().iniciarTextoBotones(boton1, evento1);
    }

    /**
     * Two-button form of the method above, with one action per button.
     */
    public void setTextoBotones(String boton1, String boton2, Callable evento1, Callable evento2) {
        this.getControladorCargando().iniciarTextoBotones(boton1, boton2, evento1, evento2);
    }

    @Override
    public void abrirDialogoCargando(final String mensaje,
                                     final FinalizacionCargando funcionFinal) throws ExceptionFuncionalidad {
        try {
            System.out.println("\n\nABRIR DIALOGO CARGANDO \n" + mensaje + " - " + funcionFinal + " \n\n");
            this.getControladorPrincipal().cerrarModal();
            this.getControladorPrincipal().verModal();
            this.setFuncionFinal(funcionFinal);
            this.getControladorCargando().iniciarTextoBotones();
            this.getControladorCargando().setTextoCargando(mensaje);
            // While the work runs, the "listo" button starts disabled and the cancel button
            // enabled.
            this.getControladorCargando().getBtnCFlisto().setDisable(true);
            this.getControladorCargando().getBtnCFcancelar().setDisable(false);
            this.getControladorCargando().setTextoCargando(mensaje);
            this.getDialogo().show();
            // The buttons are hidden for the states in this list. For example,
            // EXPORTANDO_PDF_PROCESO gives false and hides both, while
            // GENERACION_COPIA_SEGURIDAD_PROCESO gives true and shows them.
            boolean ver = funcionFinal != FinalizacionCargando.NUEVOS_ELEMENTOS_PARA_DESCARGAR_PROCESO
                    && funcionFinal != FinalizacionCargando.INICIALIZACION_SISTEMA_PROCESO
                    && funcionFinal != FinalizacionCargando.INICIALIZACION_SISTEMA_FIN
                    && funcionFinal != FinalizacionCargando.INICIALIZACION_SISTEMA_TERMINO
                    && funcionFinal != FinalizacionCargando.EXPORTANDO_PDF_PROCESO
                    && funcionFinal != FinalizacionCargando.ENVIANDO_EMAIL_PROCESO
                    && funcionFinal != FinalizacionCargando.IMPRIMIENDO_IMG_PROCESO
                    && funcionFinal != FinalizacionCargando.PRESENTE_PAGUE_PROCESO
                    && funcionFinal != FinalizacionCargando.DESCARGA_FORMULARIOS_FIN
                    && funcionFinal != FinalizacionCargando.INFORMACION_FORMULARIO_PROCESO
                    && funcionFinal != FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_PROCESO;
            this.getControladorCargando().getBtnCFcancelar().setVisible(ver);
            this.getControladorCargando().getBtnCFlisto().setVisible(ver);
            this.getHiloCargando().restart();
        } catch (Exception e) {
            // On failure, the controller shows the installation error text with the literal "[-]"
            // replaced by the current form's id and name. The exception is then rethrown wrapped.
            this.getControladorCargando().setMensajeYCancelar(
                    MensajeInformacion.INSTALACION_FORMULARIO_ERROR_INSTALACION.getDescripcion()
                            .replaceAll("\\[-\\]", this.getControladorPrincipal().getActual_formulario().getId()
                                    + " - " + this.getControladorPrincipal().getActual_formulario().getNombre()));
            throw new ExceptionFuncionalidad(e);
        }
    }


    /**
     * Unconditional write. Being synchronized, it cannot interleave with cambiarEstado's
     * check-then-set.
     */
    public synchronized void setFuncionFinal(FinalizacionCargando funcionFinal) {
        this.funcionFinal = funcionFinal;
    }

    /**
     * A compare-and-set, so a state written by another thread is not overwritten. Example: the
     * loop reads EXPORTANDO_PDF_TERMINO, then another thread sets CANCELADO before this call. The
     * comparison fails, CANCELADO stays, and the next iteration returns.
     */
    private synchronized void cambiarEstado(FinalizacionCargando esperado, FinalizacionCargando nuevo) {
        if (this.funcionFinal == esperado) {
            this.funcionFinal = nuevo;
        }
    }

    /**
     * The stored text is shown at most once; clearing it keeps later completions from repeating an
     * old message.
     */
    public void escribirMensajePostCargando() {
        if (this.mensaje_post_cargando != null) {
            this.getControladorCargando().setTextoCargando(this.mensaje_post_cargando);
            this.mensaje_post_cargando = null;
        }
    }

    /**
     * createTask builds a new Task for every start or restart. Each task works through
     * DialogoProgresbar.this, so all of them share the same state fields and controllers.
     */
    private Service<Integer> iniciarServicio() {
        Service<Integer> service = new Service<Integer>() {

            @Override
            protected Task<Integer> createTask() {
                return new Task<Integer>() {
                    @Override
                    protected void succeeded() {
                        try {
                            boolean muestra = true;
                            DialogoProgresbar.this.getControladorCargando().getBtnCFcancelar().setVisible(true);
                            DialogoProgresbar.this.getControladorCargando().getBtnCFlisto().setVisible(true);
                            // The per-operation branches run only while the main window is showing
                            // and the state is neither INICIALIZACION_SISTEMA_FIN nor
                            // NUEVOS_ELEMENTOS_PARA_DESCARGAR_FIN. Those two are handled in the
                            // else part.
                            if (DialogoProgresbar.this.funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL
                                    .getEscenario_principal().isShowing()
                                    && DialogoProgresbar.this.funcionFinal != FinalizacionCargando.INICIALIZACION_SISTEMA_FIN
                                    && DialogoProgresbar.this.funcionFinal != FinalizacionCargando.NUEVOS_ELEMENTOS_PARA_DESCARGAR_FIN) {

                                // After a backup or restore, the dialog stays open with
                                // "Finalizado." and only an enabled "listo" button, so the user
                                // dismisses it.
                                if (DialogoProgresbar.this.funcionFinal == FinalizacionCargando.GENERACION_COPIA_SEGURIDAD_FIN
                                        || DialogoProgresbar.this.funcionFinal == FinalizacionCargando.RESTAURACION_COPIA_SEGURIDAD_FIN) {
                                    DialogoProgresbar.this.escribirMensajePostCargando();
                                    DialogoProgresbar.this.getControladorCargando().getLblEspereCargando().setText("Finalizado.");
                                    DialogoProgresbar.this.getControladorCargando().getBtnCFcancelar().setVisible(false);
                                    DialogoProgresbar.this.getControladorCargando().getBtnCFlisto().setVisible(true);
                                    DialogoProgresbar.this.getControladorCargando().getBtnCFlisto().setDisable(false);

                                } else if (DialogoProgresbar.this.getFuncionFinal() == FinalizacionCargando.DESCARGA_FORMULARIOS_FIN) {
                                    // When the download has finished, the dialog is closed and
                                    // form installation starts straight away.
                                    DialogoProgresbar.this.cerrarDialogoCargando();
                                    GeneradorCodigo.ejecutarInstalacionFormulario();
                                } else if (FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_FIN == DialogoProgresbar.this.getFuncionFinal()) {
                                    // At the end of installation the dialog also stays open,
                                    // waiting for "listo".
                                    DialogoProgresbar.this.escribirMensajePostCargando();
                                    DialogoProgresbar.this.getControladorCargando().getBtnCFlisto().setVisible(true);
                                    DialogoProgresbar.this.getControladorCargando().getBtnCFlisto().setDisable(false);
                                    DialogoProgresbar.this.getControladorCargando().getBtnCFcancelar().setVisible(false);
                                } else if (DialogoProgresbar.this.getFuncionFinal() == FinalizacionCargando.EXPORTANDO_PDF_FIN) {
                                    DialogoProgresbar.this.cerrarDialogoCargando();
                                    DialogoProgresbar.this.funcionesAuxilares.stopThread(100);
                                } else if (DialogoProgresbar.this.getFuncionFinal() == FinalizacionCargando.ENVIANDO_EMAIL_FIN) {
                                    DialogoProgresbar.this.cerrarDialogoCargando();
                                    FuncionesAuxilares.INSTANCIA.mostrarMensaje(MensajeInformacion.MENSAJE_ENVIO_CORRECTO.getDescripcion()
                                            , IconoMensaje.INFO, null);
                                } else if (DialogoProgresbar.this.getFuncionFinal() == FinalizacionCargando.IMPRIMIENDO_IMG_FIN) {
                                    DialogoProgresbar.this.cerrarDialogoCargando();
                                    FuncionesAuxilares.INSTANCIA.mostrarMensaje(MensajeInformacion.MENSAJE_IMPRESION_CORRECTO.getDescripcion()
                                            , IconoMensaje.INFO, null);
                                } else if (DialogoProgresbar.this.getFuncionFinal() == FinalizacionCargando.PRESENTE_PAGUE_FIN) {
                                    // The state is reset to SIN_EJECUTAR before closing, so the
                                    // finished value is not what remains stored.
                                    DialogoProgresbar.this.setFuncionFinal(FinalizacionCargando.SIN_EJECUTAR);
                                    DialogoProgresbar.this.cerrarDialogoCargando();
                                } else if (DialogoProgresbar.this.getFuncionFinal() == FinalizacionCargando.INFORMACION_FORMULARIO_FIN) {
                                    System.out.println(":::::: cerrar cargando");
                                    DialogoProgresbar.this.setFuncionFinal(FinalizacionCargando.SIN_EJECUTAR);
                                    DialogoProgresbar.this.cerrarDialogoCargando();
                                } else if (DialogoProgresbar.this.getFuncionFinal() == FinalizacionCargando.SIN_EJECUTAR
                                        || DialogoProgresbar.this.getFuncionFinal() == FinalizacionCargando.INFORMACION_FORMULARIO_FIN) {
                                    DialogoProgresbar.this.cerrarDialogoCargando();
                                }

                            } else {
                                // Reached when the main window is hidden or the state is one of
                                // the two excluded endings. When a restart is pending, it shows
                                // the update notice with "<version>" replaced by the installed
                                // version, and its callback restarts the system.
                                if (DialogoProgresbar.this.funcionesAuxilares.reiniciarSistema) {
                                    DialogoProgresbar.this.getControladorCargando()
                                            .mostrarMensaje(DialogoProgresbar.this.funcionesAuxilares.getTextoBundle("MENSAJE_NUEVA_ACTUALIZACION_SISTEMA2")
                                                            .replaceAll("<version>", DialogoProgresbar.this.funcionesAuxilares.versionIntegradorInstalado),
                                                    DialogoProgresbar.this.funcionesAuxilares.getTextoBundle("ALERT_NUEVA_ACTUALIZACION"),
                                                    IconoMensaje.INFO,
                                                    () -> {
                                                        DialogoProgresbar.this.funcionesAuxilares.reiniciarSistema();
                                                        return null;
                                                    });

                                } else {
                                    // Only the end of system initialization closes the dialog and
                                    // builds the post-login interface;
                                    // NUEVOS_ELEMENTOS_PARA_DESCARGAR_FIN leaves the dialog as it
                                    // is.
                                    if (DialogoProgresbar.this.funcionFinal == FinalizacionCargando.INICIALIZACION_SISTEMA_FIN) {
                                        DialogoProgresbar.this.cerrarDialogoCargando();
                                        DialogoProgresbar.this.getControladorPrincipal().iniciarInterfazDespuesDeLogin();
                                    }
                                }
                            }

                            // Runs after every branch. muestra stays true, so the bar always ends
                            // at 100 and "100%". Exceptions here are only logged, so the dialog
                            // can stay open.
                            DialogoProgresbar.this.getControladorPrincipal().actualizarEstadoConexion();
                            LOGGER.info("Muestra11111111:::::::::::::" + muestra);
                            if (muestra) {
                                LOGGER.info("Muestra222222:::::::::::::" + muestra);
                                updateProgress(100, 100);
                                updateMessage("100%");
                            }
                        } catch (Exception e) {
                            LOGGER.error("PROBLEMAS AL INICIAR EL INTEGRADOR:" + Util.getStackTraceFromException(e));
                        }
                    }

                    // Label text is black for values up to 50 and white from 51, so 50 gives black
                    // and 51 gives white. The change is posted with runLater because the task
                    // calls this from the worker thread.
                    private void cambiarColor(int i) {
                        String color;

                        if (i < 51) {
                            color = "black;";
                        } else {
                            color = "white;";
                        }

                        Platform.runLater(() -> {
                            try {
                                getControladorCargando().getProgresBarCargando().setStyle("-fx-text-fill: " + color);
                            } catch (Exception e) {
                                LOGGER.error(Util.getStackTraceFromException(e));
                            }
                        });

                    }

                    @Override
                    protected Integer call() throws Exception {
                        int i = 0;

                        while (i <= 99) {
                            cambiarColor(i);
                            updateProgress(i, 100);
                            updateMessage(i + "%");
                            if (!DialogoProgresbar.this.finalizar_forzado) {
                                switch (DialogoProgresbar.this.funcionFinal) {
                                    case INFORMACION_FORMULARIO_PROCESO:
                                    case EXPORTANDO_PDF_PROCESO:
                                    case ENVIANDO_EMAIL_PROCESO:
                                    case IMPRIMIENDO_IMG_PROCESO:
                                    case DESCARGA_FORMULARIOS_PROCESO:
                                    case INSTALACION_NUEVOS_FORMULARIOS_PROCESO:
                                    case GENERACION_COPIA_SEGURIDAD_PROCESO:
                                    case RESTAURACION_COPIA_SEGURIDAD_PROCESO:
                                    case NUEVOS_ELEMENTOS_PARA_DESCARGAR_PROCESO:
                                    case PRESENTE_PAGUE_PROCESO:
                                    case INICIALIZACION_SISTEMA_PROCESO:
                                        // While an operation is still in progress, the counter
                                        // climbs one step per pass but stops at 90 and stays there
                                        // until the state changes.
                                        if (i < 90) {
                                            i++;
                                        }
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        break;
                                    case INFORMACION_FORMULARIO_FIN:
                                    case EXPORTANDO_PDF_FIN:
                                    case ENVIANDO_EMAIL_FIN:
                                    case IMPRIMIENDO_IMG_FIN:
                                    case DESCARGA_FORMULARIOS_FIN:
                                    case INSTALACION_NUEVOS_FORMULARIOS_FIN:
                                    case GENERACION_COPIA_SEGURIDAD_FIN:
                                    case RESTAURACION_COPIA_SEGURIDAD_FIN:
                                    case PRESENTE_PAGUE_FIN:
                                    case INICIALIZACION_SISTEMA_FIN:
                                        // A _FIN state counts up without pausing until i reaches
                                        // 100. Trace for a PDF export: 0 up to 90 while in
                                        // process, the _TERMINO state sets 97, then _FIN gives 98,
                                        // 99 and 100 and the loop ends.
                                        i++;
                                        if (i == 100 && DialogoProgresbar.this.funcionFinal != FinalizacionCargando.PRESENTE_PAGUE_FIN) {
                                            DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        }
                                        break;
                                    case INFORMACION_FORMULARIO_TERMINO:
                                        // Each _TERMINO case moves its state to the matching _FIN
                                        // only if it is still the expected one, then puts the
                                        // counter at 97 for the closing steps.
                                        DialogoProgresbar.this.cambiarEstado(FinalizacionCargando.INFORMACION_FORMULARIO_TERMINO, FinalizacionCargando.INFORMACION_FORMULARIO_FIN);
                                        i = 97;
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        break;
                                    case INSTALACION_NUEVOS_FORMULARIOS_TERMINO:
                                        // New-forms installation moves to NUEVOS_PARAMETROS
                                        // instead of _FIN. That state holds the counter at 97
                                        // until something else changes the state.
                                        DialogoProgresbar.this.cambiarEstado(FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_TERMINO, FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_NUEVOS_PARAMETROS);
                                        i = 97;
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        break;
                                    case INSTALACION_NUEVOS_FORMULARIOS_NUEVOS_PARAMETROS:
                                        i = 97;
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        break;

                                    case EXPORTANDO_PDF_TERMINO:
                                        DialogoProgresbar.this.cambiarEstado(FinalizacionCargando.EXPORTANDO_PDF_TERMINO, FinalizacionCargando.EXPORTANDO_PDF_FIN);
                                        i = 97;
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        break;
                                    case ENVIANDO_EMAIL_TERMINO:
                                        DialogoProgresbar.this.cambiarEstado(FinalizacionCargando.ENVIANDO_EMAIL_TERMINO, FinalizacionCargando.ENVIANDO_EMAIL_FIN);
                                        i = 97;
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        break;
                                    case IMPRIMIENDO_IMG_TERMINO:
                                        DialogoProgresbar.this.cambiarEstado(FinalizacionCargando.IMPRIMIENDO_IMG_TERMINO, FinalizacionCargando.IMPRIMIENDO_IMG_FIN);
                                        i = 97;
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        break;

                                    case DESCARGA_FORMULARIOS_TERMINO:
                                        DialogoProgresbar.this.cambiarEstado(FinalizacionCargando.DESCARGA_FORMULARIOS_TERMINO, FinalizacionCargando.DESCARGA_FORMULARIOS_FIN);
                                        i = 97;
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        break;
                                    case GENERACION_COPIA_SEGURIDAD_TERMINO:
                                        DialogoProgresbar.this.cambiarEstado(FinalizacionCargando.GENERACION_COPIA_SEGURIDAD_TERMINO, FinalizacionCargando.GENERACION_COPIA_SEGURIDAD_FIN);
                                        i = 97;
                                        // The backup case waits stopThread(500) instead of 10 like
                                        // the other cases.
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(500);
                                        break;
                                    case RESTAURACION_COPIA_SEGURIDAD_TERMINO:
                                        DialogoProgresbar.this.cambiarEstado(FinalizacionCargando.RESTAURACION_COPIA_SEGURIDAD_TERMINO, FinalizacionCargando.RESTAURACION_COPIA_SEGURIDAD_FIN);
                                        i = 97;
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        break;

                                    case NUEVOS_ELEMENTOS_PARA_DESCARGAR_TERMINO:
                                        DialogoProgresbar.this.cambiarEstado(FinalizacionCargando.NUEVOS_ELEMENTOS_PARA_DESCARGAR_TERMINO, FinalizacionCargando.NUEVOS_ELEMENTOS_PARA_DESCARGAR_FIN);
                                        i = 97;
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        break;
                                    case NUEVOS_ELEMENTOS_PARA_DESCARGAR_FIN:
                                        // This ending jumps straight to 100, ending the loop with
                                        // no closing steps.
                                        i = 100;
                                        cambiarColor(i);
                                        break;

                                    case PRESENTE_PAGUE_TERMINO:
                                        DialogoProgresbar.this.cambiarEstado(FinalizacionCargando.PRESENTE_PAGUE_TERMINO, FinalizacionCargando.PRESENTE_PAGUE_FIN);
                                        i = 97;
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        break;
                                    case INICIALIZACION_SISTEMA_TERMINO:
                                        DialogoProgresbar.this.cambiarEstado(FinalizacionCargando.INICIALIZACION_SISTEMA_TERMINO, FinalizacionCargando.INICIALIZACION_SISTEMA_FIN);
                                        i = 97;
                                        DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                        break;
                                    case SIN_EJECUTAR:
                                        // SIN_EJECUTAR ends the loop at once.
                                        i = 100;
                                        break;
                                    case CANCELADO:
                                        // Returns straight away, so the button changes after the
                                        // loop are skipped.
                                        return i;
                                    default:
                                        // Both inner branches call stopThread(10), so states not
                                        // named above, such as
                                        // INSTALACION_NUEVOS_FORMULARIOS_CANCELADO, count from 0
                                        // to 100 one step per pass.
                                        switch (i) {
                                            case 55:
                                            case 35:
                                                DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                                break;
                                            default:
                                                DialogoProgresbar.this.funcionesAuxilares.stopThread(10);
                                                break;
                                        }
                                        i++;
                                }
                            } else {
                                // The flag is cleared so the forced jump happens only once per
                                // setting, and no pause is taken on that pass.
                                DialogoProgresbar.this.finalizar_forzado = false;
                                i = 80;
                            }
                        }
                        // For the download and installation states both buttons are hidden. For a
                        // cancelled installation only an enabled "listo" is shown. These updates
                        // are queued from the worker thread, and succeeded later makes both
                        // buttons visible again before its own branch decides.
                        if (DialogoProgresbar.this.funcionFinal == FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_FIN
                                || DialogoProgresbar.this.funcionFinal == FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_NUEVOS_PARAMETROS
                                || DialogoProgresbar.this.funcionFinal == FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_PROCESO
                                || DialogoProgresbar.this.funcionFinal == FinalizacionCargando.DESCARGA_FORMULARIOS_TERMINO
                                || DialogoProgresbar.this.funcionFinal == FinalizacionCargando.DESCARGA_FORMULARIOS_FIN
                                || DialogoProgresbar.this.funcionFinal == FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_TERMINO) {
                            Platform.runLater(() -> {
                                DialogoProgresbar.this.getControladorCargando().getBtnCFcancelar().setVisible(false);
                                DialogoProgresbar.this.getControladorCargando().getBtnCFlisto().setVisible(false);
                            });
                        } else if (DialogoProgresbar.this.funcionFinal == FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_CANCELADO) {
                            Platform.runLater(() -> {
                                DialogoProgresbar.this.getControladorCargando().getBtnCFcancelar().setVisible(false);
                                DialogoProgresbar.this.getControladorCargando().getBtnCFlisto().setVisible(true);
                                DialogoProgresbar.this.getControladorCargando().getBtnCFlisto().setDisable(false);
                            });
                        }
                        // Normally 100. After CANCELADO the method has already returned the
                        // counter's value at that point.
                        return i;
                    }
                };
            }
        };

        return service;
    }

    public Parent getRootCargando() {
        return rootCargando;
    }

    public void setRootCargando(Parent rootCargando) {
        this.rootCargando = rootCargando;
    }

    public Scene getEscena() {
        return escena;
    }

    public void setEscena(Scene escena) {
        this.escena = escena;
    }

    public Stage getDialogo() {
        return dialogo;
    }

    public void setDialogo(Stage dialogo) {
        this.dialogo = dialogo;
    }

    /**
     * Fetched from the factory on the first call, then cached.
     */
    public ControladorProgresbar getControladorCargando() {
        if (this.controladorCargando == null) {
            this.controladorCargando = ControllerFactory.getControladorProgresbar();
        }
        return controladorCargando;
    }

    /**
     * Like the progress controller, fetched once from the factory and then reused.
     */
    public ControladorPrincipal getControladorPrincipal() {
        if (this.integradorController == null) {
            this.integradorController = ControllerFactory.getControladorPrincipal();
        }
        return integradorController;
    }

    public static DialogoProgresbar getInstancia() {
        return instancia;
    }

    public static void setInstancia(DialogoProgresbar instancia) {
        DialogoProgresbar.instancia = instancia;
    }

    /**
     * On first use, creates the service and binds the bar's progress and the label's text to it.
     * From then on, only the running task's updateProgress and updateMessage drive them. The inner
     * getHiloCargando calls return the field just assigned.
     */
    public Service getHiloCargando() {
        if (this.hiloCargando == null) {
            this.hiloCargando = this.iniciarServicio();
            this.getControladorCargando().getBarraCargando().progressProperty().bind(this.getHiloCargando().progressProperty());
            this.getControladorCargando().getProgresBarCargando().textProperty().bind(this.getHiloCargando().messageProperty());
        }

        return hiloCargando;
    }

    /**
     * Replacing the service here does not move the bindings made in getHiloCargando.
     */
    public void setHiloCargando(Service hiloCargando) {
        this.hiloCargando = hiloCargando;
    }

    /**
     * Unsynchronized read of the volatile state; succeeded uses it to pick its branch.
     */
    public FinalizacionCargando getFuncionFinal() {
        return funcionFinal;
    }
}
