/*
 * Drives the dialog that asks whether to switch to server mode. iniciarPrincipal opens it through
 * OpenModal and starts the internet connection checker thread. mensaje1 gives it the
 * inactive-server face with Si and No buttons, and mensaje2 gives it the active-server face with a
 * single Aceptar button. Both run through Platform.runLater, so they can be called from threads
 * other than the JavaFX thread. The close and accept handlers fetch the
 * ControladorActivarModoServidor loaded for RUTA_VENTANA_ACTIVAR_MODE_SERVER and set its
 * modeServer or modeWindow state directly, so that view must already be loaded when they fire.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.ClaveHilos;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.OpenModal;
import contribuyente3.registro.ssppclient.integrador.util.RutasVistas;
import contribuyente3.registro.ssppclient.integrador.util.bean.ContenedorHilo;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;
import contribuyente3.registro.ssppclient.integrador.util.bean.HiloVerificadorConexionInternet;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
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

public class ControladorModoServidor extends Controlador {
    
    private Stage stage;
    
    
    private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;

    private static final Logger LOGGER = Logger.getLogger(ControladorModoServidor.class);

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
      * Each instance has its own OpenModal, and every handler here uses it to open modals, close
      * stages and look up the activation view's controller.
      */
     OpenModal openM = new OpenModal();

    
    /**
     * Created lazily by generarLabel and then reused, so later calls only change its text.
     */
    private Label elementoTitulo;
    
    /**
     * Static, so one value is shared by every instance and is reachable only through the static
     * accessors below.
     */
    private static Stage principalEscenario;

    
    @Override
    public void initialize(URL urls, ResourceBundle rb) {
        
        // botonSi's action is wired in code rather than in FXML, so this must run after injection,
        // which is why it is done in initialize.
        inicializarEventos();
        
    }
    
    /**
     * On the first call, builds a wrapping label with the bold and tam_14px style classes that
     * grows vertically inside a VBox. Every call then sets the title and returns that same label.
     */
    private Label generarLabel(String titulo){
        if(elementoTitulo==null){
            elementoTitulo = new Label();
            elementoTitulo.getStyleClass().add("bold");
            elementoTitulo.getStyleClass().add("tam_14px");
            elementoTitulo.setWrapText(true);
            VBox.setVgrow(elementoTitulo,Priority.ALWAYS);
        }
        elementoTitulo.setText(titulo);
        return elementoTitulo;
    }
    
    public void setMensajeDefault(){
        LOGGER.info("**Seteo Ventana Popup Respaldo:");
        
        // Clearing first matters because generarLabel returns the same Label each time, and JavaFX
        // rejects adding a node that is already a child of the HBox.
        contenedorTitulo.getChildren().clear();
        contenedorTitulo.setVisible(true);
        contenedorTitulo.getChildren().add(generarLabel("Modo Servidor"));
        botonesDefault();
        
    }
    
    private void botonesDefault(){
        
        botonSi.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_SI"));
       
        
       
        botonNo.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_NO"));

    }
    
    /**
     * Closes the dialog that fired the event, then sets modeServer to false on the activation
     * view's controller.
     */
    @FXML public void cerrar(Event event){
        
        openM.closeStage(event);
        
         ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory.getControladorActivarModoServidor();
        // The controller that openM returns for the activation view replaces the one from
        // ControllerFactory, so only openM's instance is changed.
        controladorActivarModoServidor = (ControladorActivarModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
        controladorActivarModoServidor.modeServer.setState(false);
        
        
    }
      
    /**
     * Same as cerrar, except that modeServer is set to true.
     */
    @FXML public void cerrarAceptar(Event event){
     openM.closeStage(event);
     ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory.getControladorActivarModoServidor();
     controladorActivarModoServidor = (ControladorActivarModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
     controladorActivarModoServidor.modeServer.setState(true);
    
    }
        
        
      
    /**
     * Deferred to the FX thread: it opens the activation view, closes the principal controller's
     * modal, then sets the login controller's modeServer to true and its modeWindow to false.
     */
    @FXML public void aceptarCambiar(Event event){
        
        Platform.runLater(()->{
        
            openM.openModal(event,RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
            ControllerFactory.getControladorPrincipal().cerrarModal();
           ControllerFactory.getControladorLogin().getModeServer().setState(true);
          ControllerFactory.getControladorLogin().getModeWindow().setState(false);
        });
     
       
    }
    
    

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }
    
    
    /**
     * Opens the dialog first, then hands a new ContenedorHilo, wrapping the
     * HiloVerificadorConexionInternet singleton, to iniciarHiloSistema under its ClaveHilos key.
     */
    public void iniciarPrincipal(Event event) {

        iniciarInterfaz(event);

        funcionesAuxilares.iniciarHiloSistema(ClaveHilos.HILO_VERIFICADOR_CONEXION_INTERNET, new ContenedorHilo(HiloVerificadorConexionInternet.getINSTANCIA()));

    }
    
    private void iniciarInterfaz(Event event) {
        
        openM.openModal(event,RutasVistas.RUTA_VENTANA_MODO_SERVER);
        
        
    }

   public static Stage getPrincipalEscenario() {
       return principalEscenario;
   }

   public static void setPrincipalEscenario(Stage aPrincipalEscenario) {
       principalEscenario = aPrincipalEscenario;
   }
    
   @FXML void cerrarPopUp1(Event event) {
      
       
    // Obtener el estado actual del botón de aceptar
    ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory.getControladorActivarModoServidor();
    controladorActivarModoServidor = (ControladorActivarModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
    // botonAceptar is visible only after mensaje2, so modeServer becomes true for the
    // active-server face and false after mensaje1. It is written before this stage closes.
    controladorActivarModoServidor.modeServer.setState(botonAceptar.isVisible());
    LOGGER.info("botonAceptar.isVisible(): " + botonAceptar.isVisible());
  
     
     openM.closeStage(event);
    
   }
   
    /**
     * The event source must be a Node inside a Stage, or one of the casts fails.
     */
    public void closeStage(Event event) {
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
        
    }
    
    private void inicializarEventos() {
         
         // BOTON SI SETEO PARA LANZAR VENTANA MODAL:  
         botonSi.setOnAction(event -> {
        
            
            // The main view's clickSalirTemporal runs before the activation controller is
            // prepared.
            ControllerFactory.getControladorPrincipal().clickSalirTemporal(event);
            
            
            ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory.getControladorActivarModoServidor();
        controladorActivarModoServidor = (ControladorActivarModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
        // Window mode is turned off and the default port loaded before iniciarPrincipal runs. Only
        // then is the activation view opened and this dialog closed.
        controladorActivarModoServidor.modeWindow.setState(false);
        controladorActivarModoServidor.setPuertoDefault();
        controladorActivarModoServidor.iniciarPrincipal();
        
        openM.openModal(event,RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
        openM.closeStage(event);
        
    });
      
        
    }
    
    public void mensaje2(){
        
        // Switches to the active-server face by hiding Si and No and showing only Aceptar with
        // bundle text.
        Platform.runLater(() -> {
         lblMensaje.setText(funcionesAuxilares.getTextoBundle("MENSAJE_MENU_SERVIDOR_ACTIVO"));
         
         botonAceptar.setText(funcionesAuxilares.getTextoBundle("BOTON_ACEPTAR"));
         botonSi.setVisible(false);
         botonNo.setVisible(false);
         botonAceptar.setVisible(true);
        });
        
     
    }
    
    public void mensaje1(){
        
        LOGGER.info("inicio mensaje1");
        
        // Restores the inactive-server face: it shows Si and No with their bundle texts and hides
        // Aceptar.
        Platform.runLater(() -> {
            
         lblMensaje.setText(funcionesAuxilares.getTextoBundle("MENSAJE_MENU_SERVIDOR_INACTIVO"));
         
         botonSi.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_SI"));
       
         botonNo.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_NO"));
         
         botonAceptar.setVisible(false);
         botonSi.setVisible(true);
         botonNo.setVisible(true);
        });
        
    }
    
}
