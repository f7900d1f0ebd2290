/*
 * Shows a dialog for desktop mode in two states. mensaje1 asks yes/no, and mensaje2 reports that
 * the mode is active with a lone accept button. The yes button switches the application from the
 * login window to a new main window, turns the server off through the login controller, and
 * updates the modeServer and modeWindow toggles of the activation controller. That controller is
 * looked up through openM.getController with the activation view path. The close handlers set
 * modeWindow as they close: cerrar sets false, cerrarAceptar sets true, and cerrarPopUp1 depends
 * on which state is showing.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.ConstantesImagenes;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.OpenModal;
import contribuyente3.registro.ssppclient.integrador.util.RutasVistas;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionFuncionalidad;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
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
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

import org.apache.log4j.Logger;

public class ControladorModoEscritorio extends Controlador {

    private Stage stage;
    private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
    private static final Logger LOGGER = Logger.getLogger(ControladorModoEscritorio.class);
    private ControladorLogin controladorLogin;

    @FXML
    private FontAwesomeIcon lblIcono;
    @FXML
    private Button botonNo;
    @FXML
    private Button botonSi;
    @FXML
    private Button botonAceptar;
    @FXML
    private HBox contenedorTitulo;
    @FXML
    private Label lblMensaje;

    /**
     * Used both to close the stage of an event source and to look up other views' controllers by
     * view path.
     */
    OpenModal openM = new OpenModal();

    /**
     * Only botonSi's action is wired here; the message and captions come from mensaje1, mensaje2
     * or setMensajeDefault.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        inicializarEventos();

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
     * The title row is cleared before the reused label is added, so repeated calls show one title.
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
    public void cerrar(Event event) {
        LOGGER.info("cerrar Modo Escritorio");
        // The dialog closes before the toggle changes, so modeWindow is turned off after the
        // window is gone.
        openM.closeStage(event);
        ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory.getControladorActivarModoServidor();
        // The activation controller whose modeWindow changes is the one openM.getController
        // returns for the activation view path.
        controladorActivarModoServidor = (ControladorActivarModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
        controladorActivarModoServidor.modeWindow.setState(false);
        
    }

    @FXML
    public void aceptar(Event event) {
        openM.closeStage(event);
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


     /**
      * Opens the desktop-mode view as a modal, anchored on the event that triggered it.
      */
     public void iniciarPrincipal(Event event) {

        iniciarInterfaz(event);

    }
     private void iniciarInterfaz(Event event) {
        openM.openModal(event, RutasVistas.RUTA_VENTANA_MODE_WINDOW);
    }
    
    @FXML
    void cerrarPopUp1(Event event) {

        ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory.getControladorActivarModoServidor();
        controladorActivarModoServidor = (ControladorActivarModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
        // botonAceptar is visible only in the mensaje2 state. Closing from the "active" message
        // keeps modeWindow true; closing from the yes/no prompt sets it false.
        controladorActivarModoServidor.modeWindow.setState(botonAceptar.isVisible());

        LOGGER.info("botonAceptar.isVisible(): " + botonAceptar.isVisible());
       
        openM.closeStage(event);
    }

    /**
     * The source must be a Node in a scene whose window is a Stage; the handlers here use
     * openM.closeStage instead.
     */
    public void closeStage(Event event) {
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }

    private void inicializarEventos() {
        // Order matters: openModalModeServerEscritorio only queues the window switch on the JavaFX
        // thread, so the server shutdown and the toggle updates below run before the new main
        // stage is built. An ExceptionFuncionalidad from that call skips all of them.
        botonSi.setOnAction((ActionEvent event) -> {
            try {
               
               ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory.getControladorActivarModoServidor();
                controladorActivarModoServidor = (ControladorActivarModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
                
                openModalModeServerEscritorio(event);
                                
                ControllerFactory.getControladorLogin().apagarServidor();
                controladorActivarModoServidor.modeServer.setState(false);                 
                controladorActivarModoServidor.modeWindow.setState(true);
                controladorActivarModoServidor.esPrimero();

                System.out.println("Pruengagaggagaga---" + ControllerFactory.getControladorLogin().getModeServer().getState());
            } catch (ExceptionFuncionalidad e) {

                e.printStackTrace();
            }

        });

    }
    
    /**
     * Passes a task that calls stopThread(800) to hiloEjecutar, then queues the window switch. A
     * failure while queuing is wrapped in ExceptionFuncionalidad.
     */
    private void openModalModeServerEscritorio(Event event) throws ExceptionFuncionalidad {
        try {            

            final ControladorPrincipal controladorPrincipal = ControllerFactory.getControladorPrincipal();

            /* thread */
            funcionesAuxilares.hiloEjecutar(() -> {
                funcionesAuxilares.stopThread(800);
                return null;
            });

            // Builds a fresh main Stage on the JavaFX thread. It clears entroComoRUC, calls
            // iniciarPrincipal, and sets the title, the scene of the main view and the icon. It
            // then closes the login stage and finally this dialog.
            Platform.runLater(() -> {
                FuncionesAuxilares.INSTANCIA.entroComoRUC = false;
                controladorPrincipal.iniciarPrincipal();    
                funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL
                        .setEscenario_principal(new Stage());
                funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal()
                        .setTitle(funcionesAuxilares.getTextoBundle("PRINCIPAL_NOMBRE_SISTEMA"));
                funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal()
                        .setScene(funcionesAuxilares.getInterfaz(RutasVistas.RUTA_VENTANA_PRINCIPAL).getScene());
                funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().setOnCloseRequest(
                        (WindowEvent windowEvent) -> {                            
                            // Closing the main window ends the whole JVM.
                            System.exit(0);
                        });

                // initStyle is allowed here because the new Stage has not been shown. The second
                // call replaces the first, so TRANSPARENT is the style that takes effect.
                funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().initStyle(StageStyle.UNDECORATED);
                funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().initStyle(StageStyle.TRANSPARENT);
                // Logo
                funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().getIcons()
                        .add(ConstantesImagenes.getImagenLogoSunat());
                funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().close();
               
                // The event comes from botonSi, so this closes the desktop-mode dialog itself.
                openM.closeStage(event);

            });

        } catch (Exception e) {
            // Only exceptions raised while queuing reach this catch. An error inside the runLater
            // block occurs later on the JavaFX thread and is not wrapped.
            throw new ExceptionFuncionalidad("Error Mostrar Ventana Principal", e);
        }

    }

    /**
     * "Active" state: only the accept button shows. The change is queued with runLater, so any
     * thread may call this, and the UI updates afterwards.
     */
    public void mensaje2() {

        Platform.runLater(() -> {
            lblMensaje.setText(funcionesAuxilares.getTextoBundle("MENSAJE_MODO_ESCRITORIO_ACTIVO"));
            botonAceptar.setText(funcionesAuxilares.getTextoBundle("BOTON_ACEPTAR"));
            botonSi.setVisible(false);
            botonNo.setVisible(false);
            botonAceptar.setVisible(true);
        });
    }

    /**
     * "Inactive" state: yes/no with bundle captions and accept hidden. It is queued with runLater
     * like mensaje2.
     */
    public void mensaje1() {

        Platform.runLater(() -> {
            lblMensaje.setText(funcionesAuxilares.getTextoBundle("MENSAJE_MENU_ESCRITORIO_INACTIVO"));
            botonSi.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_SI"));
            botonNo.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_NO"));
            botonAceptar.setVisible(false);
            botonSi.setVisible(true);
            botonNo.setVisible(true);
        });
    }

    /**
     * Closes first, then sets the activation controller's modeWindow to true.
     */
    @FXML
    public void cerrarAceptar(Event event) {
        openM.closeStage(event);

        ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory.getControladorActivarModoServidor();
        controladorActivarModoServidor = (ControladorActivarModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
        controladorActivarModoServidor.modeWindow.setState(true);
    }

}
