/*
 * Shows an application-modal, transparent loading dialog whose progress bar is driven by a JavaFX
 * Service, and decides what happens when the bar completes. abrirDialogoCargando resets the
 * buttons and text, stores the operation state in funcionFinal, shows the stage and restarts the
 * service. The background task reads funcionFinal on every step to choose how fast to advance. It
 * turns TERMINO states into FIN states and jumps to 97. Other code changes that same field while
 * the task runs. When the task completes normally, succeeded runs on the FX thread and either
 * closes the dialog, enables Listo, offers a restart or continues startup, depending on the final
 * state.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.controller.ControladorCargando;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorPrincipal;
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
 * Implements the opening and closing operations of FuncionesCargando on top of one reusable stage
 * and one lazily created Service.
 */
public class DialogoCargando implements FuncionesCargando {

    private static final Logger LOGGER = Logger.getLogger(DialogoCargando.class);
    /**
     * Created eagerly when the class initializes, so the constructor and the view loading run the
     * first time the class is used; setInstancia can replace it.
     */
    private static DialogoCargando instancia = new DialogoCargando();
    private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
    private Parent rootCargando;

    private Scene escena;
    private Stage dialogo;

    /**
     * Both controllers are fetched from ControllerFactory in the constructor and fetched again by
     * their getters whenever they are still null.
     */
    private ControladorCargando controladorCargando;
    private ControladorPrincipal controladorPrincipal;
    /**
     * When true at a loop step, the task clears it and sets the progress back to 80 instead of
     * evaluating funcionFinal.
     */
    private boolean finalizar_forzado;
    /**
     * Shared between callers and the background task: callers set PROCESO or TERMINO states, and
     * the task itself rewrites TERMINO states into FIN states. If it is null when a step runs, the
     * switch throws NullPointerException and the task fails, so succeeded is not run.
     */
    private FinalizacionCargando funcionFinal;
    /**
     * Built lazily by getHiloCargando and reused on every opening through restart.
     */
    private Service hiloCargando;
    /**
     * Text shown once, only when installation reaches INSTALACION_NUEVOS_FORMULARIOS_FIN;
     * escribirMensajePostCargando clears it after use.
     */
    private String mensaje_post_cargando;

    public DialogoCargando() {

        controladorCargando = ControllerFactory.getControladorCargando();
        controladorPrincipal = ControllerFactory.getControladorPrincipal();

        // A failure while building the stage is only logged, so the instance still exists, but
        // fields such as dialogo may remain null.
        try {
            cargandoDialgo();
        } catch (ExceptionFuncionalidad ex) {
            LOGGER.error("INICIALIZANDO DIALOGO CARGANDO :: FALLIDO:" + Util.getStackTraceFromException(ex));
        }

    }

    /**
     * Takes the root, scene and stage from three getInterfaz calls for the same view path, then
     * turns the stage into an undecorated, transparent, application-modal window. initStyle and
     * initModality are accepted only before a stage is first shown, which is why they are set once
     * here rather than on each opening. Any exception is wrapped in ExceptionFuncionalidad.
     */
    private void cargandoDialgo() throws ExceptionFuncionalidad {
        try {

            rootCargando = funcionesAuxilares.getInterfaz(RutasVistas.RUTA_VENTANA_CARGANDO).getRoot();
            rootCargando.setStyle("-fx-background-color: transparent;");
            escena = funcionesAuxilares.getInterfaz(RutasVistas.RUTA_VENTANA_CARGANDO).getScene();
            dialogo = funcionesAuxilares.getInterfaz(RutasVistas.RUTA_VENTANA_CARGANDO).getEscenario();
            dialogo.setScene(escena);
            dialogo.initStyle(StageStyle.TRANSPARENT);
            escena.setFill(Color.TRANSPARENT);
            // Consuming the close request keeps the user from closing the window through the
            // system controls; only cerrarDialogoCargando hides it.
            dialogo.setOnCloseRequest(event -> {
                event.consume();
            });
            dialogo.initModality(Modality.APPLICATION_MODAL);
            dialogo.getIcons().add(ConstantesImagenes.getImagenLogoSunat());

        } catch (Exception e) {
            throw new ExceptionFuncionalidad(e);

        }

    }

    @Override
    public void cerrarDialogoCargando() {
        try {
            getControladorPrincipal().cerrarModal();
            getDialogo().hide();
            getHiloCargando().cancel();
        } catch (Exception e) {
            try {
                getHiloCargando().cancel();
            } catch (Exception ex) {
            }
        }
    }

    @Override

    public void abrirDialogoCargando(String mensaje, String mensaje_post_cargando, FinalizacionCargando estadoCargando) throws ExceptionFuncionalidad {

        this.mensaje_post_cargando = mensaje_post_cargando;
        abrirDialogoCargando(mensaje, estadoCargando);
    }

    /**
     * Passes custom button labels and Callable actions to the loading controller.
     */
    public void setTextoBotones(String boton1, Callable evento1) {
        getControladorCargando().iniciarTextoBotones(boton1, evento1);
    }

    public void setTextoBotones(String boton1, String boton2, Callable evento1, Callable evento2) {
        getControladorCargando().iniciarTextoBotones(boton1, boton2, evento1, evento2);
    }

    @Override
    public void abrirDialogoCargando(String mensaje, FinalizacionCargando funcionFinal) throws ExceptionFuncionalidad {
        try {
            System.out.println("\n\nABRIR DIALOGO CARGANDO \n" + mensaje + " - " + funcionFinal + " \n\n");
            getControladorPrincipal().cerrarModal();
            getControladorPrincipal().verModal();
            this.funcionFinal = funcionFinal;
            getControladorCargando().iniciarTextoBotones();
            getControladorCargando().setTextoCargando(mensaje);
            getControladorCargando().getBtnCFlisto().setDisable(true);
            getControladorCargando().getBtnCFcancelar().setDisable(false);
            getControladorCargando().setTextoCargando(mensaje);

            getDialogo().show();
            // For the listed in-progress or silent states, both buttons are hidden while loading.
            // For example, EXPORTANDO_PDF_PROCESO gives ver = false, while SIN_EJECUTAR gives
            // true.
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
            getControladorCargando().getBtnCFcancelar().setVisible(ver);
            getControladorCargando().getBtnCFlisto().setVisible(ver);
            // Service.restart cancels any running task, resets the service and starts a new task
            // from 0. On the first call, getHiloCargando also binds the bar and label to the
            // service.
            getHiloCargando().restart();
        } catch (Exception e) {

            getControladorCargando().setMensajeYCancelar(MensajeInformacion.INSTALACION_FORMULARIO_ERROR_INSTALACION.getDescripcion().
                    replaceAll("\\[-\\]", getControladorPrincipal().getActual_formulario().getId() + " - " + getControladorPrincipal().getActual_formulario().getNombre()));
            throw new ExceptionFuncionalidad(e);
        }
    }

    /**
     * Lets other code move the running task to a new state, for example from a PROCESO state to
     * its TERMINO state; the loop picks up the change on its next step.
     */
    public void setFuncionFinal(FinalizacionCargando funcionFinal) {

        this.funcionFinal = funcionFinal;
    }

    /**
     * Shows the stored message at most once, then clears it so a later completion does not repeat
     * it.
     */
    public void escribirMensajePostCargando() {
        if (this.mensaje_post_cargando != null) {
            getControladorCargando().setTextoCargando(this.mensaje_post_cargando);
            this.mensaje_post_cargando = null;
        }

    }

    /**
     * Each restart calls createTask, so every opening gets a fresh Task; the tasks share state
     * only through the fields of this instance.
     */
    private Service<Integer> iniciarServicio() {
        return new Service<Integer>() {
            @Override
            protected Task<Integer> createTask() {
                return new Task<Integer>() {
                    @Override
                    protected void succeeded() {
                        try {
                            boolean muestra = true;

                            getControladorCargando().getBtnCFcancelar().setVisible(true);
                            getControladorCargando().getBtnCFlisto().setVisible(true);

                            // While the main stage is showing, DESCARGA_FORMULARIOS_FIN closes the
                            // dialog and starts the form installation.
                            // INSTALACION_NUEVOS_FORMULARIOS_FIN shows the follow-up text and
                            // leaves only an enabled Listo button. INFORMACION_FORMULARIO_FIN
                            // resets the state to SIN_EJECUTAR and closes. SIN_EJECUTAR also
                            // closes. Other states, such as EXPORTANDO_PDF_FIN, leave the dialog
                            // open with both buttons.
                            if (funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().isShowing()
                                    && funcionFinal != FinalizacionCargando.INICIALIZACION_SISTEMA_FIN
                                    && funcionFinal != FinalizacionCargando.NUEVOS_ELEMENTOS_PARA_DESCARGAR_FIN) {
                                if (getFuncionFinal() == FinalizacionCargando.DESCARGA_FORMULARIOS_FIN) {
                                    cerrarDialogoCargando();
                                    GeneradorCodigo.ejecutarInstalacionFormulario();
                                } else if (FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_FIN == getFuncionFinal()) {

                                    escribirMensajePostCargando();
                                    getControladorCargando().getBtnCFlisto().setVisible(true);
                                    getControladorCargando().getBtnCFlisto().setDisable(false);
                                    getControladorCargando().getBtnCFcancelar().setVisible(false);
                                } else if (getFuncionFinal() == FinalizacionCargando.INFORMACION_FORMULARIO_FIN) {
                                    setFuncionFinal(FinalizacionCargando.SIN_EJECUTAR);
                                    cerrarDialogoCargando();
                                } else if (getFuncionFinal() == FinalizacionCargando.SIN_EJECUTAR || getFuncionFinal() == FinalizacionCargando.INFORMACION_FORMULARIO_FIN) {
                                    cerrarDialogoCargando();
                                }
                            } else if (funcionesAuxilares.reiniciarSistema) {

                                getControladorCargando().mostrarMensaje(funcionesAuxilares.getTextoBundle("MENSAJE_NUEVA_ACTUALIZACION_SISTEMA2").replaceAll("<version>", funcionesAuxilares.versionIntegradorInstalado), funcionesAuxilares.getTextoBundle("ALERT_NUEVA_ACTUALIZACION"), IconoMensaje.INFO,
                                        () -> {
                                            funcionesAuxilares.reiniciarSistema();
                                            return null;
                                        });
                            } else if (DialogoCargando.this.funcionFinal == FinalizacionCargando.INICIALIZACION_SISTEMA_FIN) {
                                getControladorPrincipal().iniciarInterfazDespuesDeLogin();
                            }

                            // The connection status is refreshed on every completion path, after
                            // the branches above.
                            getControladorPrincipal().actualizarEstadoConexion();

                            // muestra is set to true above, so the bar is always set to full here,
                            // even when the loop ended early with the CANCELADO return.
                            if (muestra) {

                                updateProgress(100, 100);
                                updateMessage("100%");
                            }
                        } catch (Exception ex) {
                            LOGGER.error("PROBLEMAS AL INICIAR EL INTEGRADOR:" + Util.getStackTraceFromException(ex));
                        }
                    }

                    // Picks black text for values below 51 and white from 51 upward; for example,
                    // 50 gives black and 51 gives white. The change is posted with runLater
                    // because this method is called from the background thread, and node styles
                    // must be changed on the FX thread.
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
                            } catch (Exception ex) {
                                LOGGER.error(Util.getStackTraceFromException(ex));
                            }
                        });

                    }

                    @Override
                    protected Integer call() throws Exception {

                        // El avance de la barra depende del estado de la operación en curso
                        int i = 0;
                        while (i <= 99) {
                            cambiarColor(i);
                            updateProgress(i, 100);
                            updateMessage(i + "%");
                            if (!finalizar_forzado) {
                                switch (funcionFinal) {
                                    // Each TERMINO case switches to its FIN state, jumps to 97 and
                                    // pauses 500 ms. For example, a TERMINO state seen at 40 shows
                                    // 40%, then 97%, 98% and 99% as the FIN case adds 1 per step;
                                    // on reaching 100 it pauses 1000 ms and leaves the loop.
                                    case EXPORTANDO_PDF_TERMINO:
                                        funcionFinal = FinalizacionCargando.EXPORTANDO_PDF_FIN;
                                        i = 97;
                                        funcionesAuxilares.stopThread(500);
                                        break;
                                    case ENVIANDO_EMAIL_TERMINO:
                                        funcionFinal = FinalizacionCargando.ENVIANDO_EMAIL_FIN;
                                        i = 97;
                                        funcionesAuxilares.stopThread(500);
                                        break;
                                    case IMPRIMIENDO_IMG_TERMINO:
                                        funcionFinal = FinalizacionCargando.IMPRIMIENDO_IMG_FIN;
                                        i = 97;
                                        funcionesAuxilares.stopThread(500);
                                        break;
                                    case DESCARGA_FORMULARIOS_TERMINO:
                                        funcionFinal = FinalizacionCargando.DESCARGA_FORMULARIOS_FIN;
                                        i = 97;
                                        funcionesAuxilares.stopThread(500);
                                        break;
                                    // This TERMINO maps to NUEVOS_PARAMETROS instead of FIN. The
                                    // next case keeps resetting the value to 97 every 500 ms, so
                                    // the bar holds at 97% until another caller changes
                                    // funcionFinal.
                                    case INSTALACION_NUEVOS_FORMULARIOS_TERMINO:
                                        funcionFinal = FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_NUEVOS_PARAMETROS;
                                        i = 97;
                                        funcionesAuxilares.stopThread(500);
                                        break;
                                    case INSTALACION_NUEVOS_FORMULARIOS_NUEVOS_PARAMETROS:
                                        i = 97;
                                        funcionesAuxilares.stopThread(500);
                                        break;
                                    case GENERACION_COPIA_SEGURIDAD_TERMINO:
                                        funcionFinal = FinalizacionCargando.GENERACION_COPIA_SEGURIDAD_FIN;
                                        i = 97;
                                        funcionesAuxilares.stopThread(500);
                                        break;
                                    case RESTAURACION_COPIA_SEGURIDAD_TERMINO:
                                        funcionFinal = FinalizacionCargando.RESTAURACION_COPIA_SEGURIDAD_FIN;
                                        i = 97;
                                        funcionesAuxilares.stopThread(500);
                                        break;
                                    case NUEVOS_ELEMENTOS_PARA_DESCARGAR_TERMINO:
                                        funcionFinal = FinalizacionCargando.NUEVOS_ELEMENTOS_PARA_DESCARGAR_FIN;
                                        i = 97;
                                        funcionesAuxilares.stopThread(500);
                                        break;
                                    case PRESENTE_PAGUE_TERMINO:
                                        funcionFinal = FinalizacionCargando.PRESENTE_PAGUE_FIN;
                                        i = 97;
                                        funcionesAuxilares.stopThread(500);
                                        break;
                                    case INICIALIZACION_SISTEMA_TERMINO:
                                        funcionFinal = FinalizacionCargando.INICIALIZACION_SISTEMA_FIN;
                                        i = 97;
                                        funcionesAuxilares.stopThread(500);
                                        break;
                                    case INFORMACION_FORMULARIO_TERMINO:
                                        funcionFinal = FinalizacionCargando.INFORMACION_FORMULARIO_FIN;
                                        i = 97;
                                        funcionesAuxilares.stopThread(500);
                                        break;

                                    // FIN states advance 1 per step without pausing. The extra
                                    // 1000 ms pause on reaching 100 is skipped only for
                                    // PRESENTE_PAGUE_FIN.
                                    case EXPORTANDO_PDF_FIN:
                                    case ENVIANDO_EMAIL_FIN:
                                    case IMPRIMIENDO_IMG_FIN:
                                    case DESCARGA_FORMULARIOS_FIN:
                                    case INSTALACION_NUEVOS_FORMULARIOS_FIN:
                                    case GENERACION_COPIA_SEGURIDAD_FIN:
                                    case RESTAURACION_COPIA_SEGURIDAD_FIN:
                                    case PRESENTE_PAGUE_FIN:
                                    case INFORMACION_FORMULARIO_FIN:
                                    case INICIALIZACION_SISTEMA_FIN:
                                        i += 1;
                                        if (i == 100 && funcionFinal != FinalizacionCargando.PRESENTE_PAGUE_FIN) {
                                            funcionesAuxilares.stopThread(1000);
                                        }
                                        break;

                                    // Ends the loop at once by setting the value to 100.
                                    case NUEVOS_ELEMENTOS_PARA_DESCARGAR_FIN:
                                        i = 100;
                                        cambiarColor(i);
                                        break;

                                    // PROCESO states creep forward 1 step every 800 ms up to 90
                                    // and then hold at 90 until the state changes. Starting from
                                    // 0, reaching 90 takes about 72 seconds.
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
                                    case INFORMACION_FORMULARIO_PROCESO:

                                        if (i < 90) {
                                            i += 1;
                                        }
                                        funcionesAuxilares.stopThread(800);
                                        break;
                                    // Ends the loop at once by setting the value to 100.
                                    case SIN_EJECUTAR:
                                        i = 100;
                                        break;
                                    // Returns the current value immediately and skips the button
                                    // handling after the loop; the task still completes normally,
                                    // so succeeded runs.
                                    case CANCELADO:
                                        return i;
                                    // Any other state, such as
                                    // INSTALACION_NUEVOS_FORMULARIOS_CANCELADO, advances 1 per
                                    // step with 10 ms pauses, plus 800 ms pauses at 35 and 55. A
                                    // full run of 100 steps therefore takes about 98 × 10 + 2 ×
                                    // 800 = 2580 ms.
                                    default:
                                        switch (i) {
                                            case 35:
                                            case 55:
                                                funcionesAuxilares.stopThread(800);
                                                break;
                                            default:
                                                funcionesAuxilares.stopThread(10);
                                                break;
                                        }
                                        i += 1;
                                        break;
                                }

                            } else {
                                // A forced finish clears its own flag and sets the value to 80
                                // without evaluating the state on that step.
                                finalizar_forzado = false;
                                i = 80;
                            }

                        }
                        // After the loop, installation and download states hide both buttons, and
                        // INSTALACION_NUEVOS_FORMULARIOS_CANCELADO shows only an enabled Listo.
                        // These changes are posted with runLater because this code still runs on
                        // the background thread.
                        if (funcionFinal == FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_FIN
                                || funcionFinal == FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_NUEVOS_PARAMETROS
                                || funcionFinal == FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_PROCESO
                                || funcionFinal == FinalizacionCargando.DESCARGA_FORMULARIOS_TERMINO
                                || funcionFinal == FinalizacionCargando.DESCARGA_FORMULARIOS_FIN
                                || funcionFinal == FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_TERMINO) {
                            Platform.runLater(() -> {
                                getControladorCargando().getBtnCFcancelar().setVisible(false);
                                getControladorCargando().getBtnCFlisto().setVisible(false);
                            });
                        } else if (funcionFinal == FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_CANCELADO) {
                            Platform.runLater(() -> {
                                getControladorCargando().getBtnCFcancelar().setVisible(false);
                                getControladorCargando().getBtnCFlisto().setVisible(true);
                                getControladorCargando().getBtnCFlisto().setDisable(false);
                            });
                        }

                        // When the loop has run to its end, the value here is always 100, because
                        // it only moves by single steps or is set to 80, 97 or 100.
                        return i;
                    }

                };
            }

        };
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
     * Logs each access at info level and fetches the controller from the factory again if it is
     * still null.
     */
    public ControladorCargando getControladorCargando() {

        LOGGER.info("***controladorCargando................!" + controladorCargando);

        if (controladorCargando == null) {
            LOGGER.info("***ControllerFactory................!" + ControllerFactory.getControladorCargando());
            controladorCargando = ControllerFactory.getControladorCargando();
        }
        LOGGER.info("***S controladorCargando................!" + controladorCargando);
        return controladorCargando;
    }

    public ControladorPrincipal getControladorPrincipal() {
        if (controladorPrincipal == null) {
            controladorPrincipal = ControllerFactory.getControladorPrincipal();
        }
        return controladorPrincipal;
    }

    public static DialogoCargando getInstancia() {
        return instancia;
    }

    public static void setInstancia(DialogoCargando instancia) {
        DialogoCargando.instancia = instancia;
    }

    /**
     * Creates the service on first use and binds the bar's progress and the label's text to it.
     * Because the binding happens only on this null branch, a service installed through
     * setHiloCargando is not bound.
     */
    public Service getHiloCargando() {
        if (hiloCargando == null) {
            hiloCargando = iniciarServicio();
            getControladorCargando().getBarraCargando().progressProperty().bind(getHiloCargando().progressProperty());
            getControladorCargando().getProgresBarCargando().textProperty().bind(getHiloCargando().messageProperty());
        }
        return hiloCargando;
    }

    public void setHiloCargando(Service hiloCargando) {
        this.hiloCargando = hiloCargando;
    }

    /**
     * Read by succeeded to choose what follows completion; the task may have rewritten it from a
     * TERMINO state into a FIN state.
     */
    public FinalizacionCargando getFuncionFinal() {
        return funcionFinal;
    }

}
