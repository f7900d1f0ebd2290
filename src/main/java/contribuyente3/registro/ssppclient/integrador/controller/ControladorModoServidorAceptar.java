/*
 * Controls the dialog that confirms starting the local server on a chosen port. Callers set the
 * port with setNumeroPuerto, and obtenerPuerto writes it into the message in place of every "[-]"
 * marker. aceptarCambiar later starts the server on that same port through the login controller
 * and refreshes the activation view's controller. The public esPrimero flag gates creation of the
 * server-mode icon. initialize sets it true, aceptarCambiar clears it after creating the icon, and
 * obtenerPuerto or esPrimero() can overwrite it.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.ClaveHilos;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.MensajeInformacion;
import contribuyente3.registro.ssppclient.integrador.util.OpenModal;
import contribuyente3.registro.ssppclient.integrador.util.RutasVistas;
import contribuyente3.registro.ssppclient.integrador.util.Util;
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
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

public class ControladorModoServidorAceptar extends Controlador {
    
    private Stage stage;
    
    
    private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;

    private static final Logger LOGGER = Logger.getLogger(ControladorModoServidorAceptar.class);

    @FXML
    private FontAwesomeIcon lblIcono;
    @FXML
    private Button botonNo;
    @FXML
    private Button botonSi;
    
    @FXML
    private Label lblMensaje;
    
    /**
     * Stays 0 until setNumeroPuerto is called. Both the message text and the server start read it.
     */
    private int numeroPuerto;
    
    public boolean esPrimero;
    
    
    
     OpenModal openM = new OpenModal();

    
    private Label elementoTitulo;
    
    private static Stage principalEscenario;

    public ControladorModoServidorAceptar(){
    
    }
    
    @Override
    public void initialize(URL urls, ResourceBundle rb) {
        
        botonSi.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_SI"));
       
        
       
        botonNo.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_NO"));
        
      // Every freshly loaded dialog starts out treating its next acceptance as the first.
      esPrimero = true;
        
    }
    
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
        
        botonesDefault();
        
    }
    
    private void botonesDefault(){
        
      
        botonSi.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_SI"));
       
        
       
        botonNo.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_NO"));

    }
    
    @FXML public void cerrar(Event event){
        
        openM.closeStage(event);
        
    }
      
    /**
     * Deferred to the FX thread, in order: close this dialog, start the local server on
     * numeroPuerto, run iniciarPrincipal on the activation controller from openM, then close that
     * controller's window.
     */
    @FXML public void aceptarCambiar(Event event){
        
        Platform.runLater(()->{
        
            openM.closeStage(event);
            ControllerFactory.getControladorLogin().iniciarServidorLocal(numeroPuerto);
            
            ControladorActivarModoServidor controladorActivarModoServidor = ControllerFactory.getControladorActivarModoServidor();
                controladorActivarModoServidor = (ControladorActivarModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER);
            
                controladorActivarModoServidor.iniciarPrincipal();
                
            // Example: on the first accept, esPrimero is true, so the icon is created and the flag
            // cleared. A second accept on the same instance skips the icon unless
            // obtenerPuerto(true) has set the flag again.
            if (esPrimero) {
                controladorActivarModoServidor.crearIconoModoServidor();
                esPrimero = false;

            }
            
            //Obtener stage actual y cerrar ventana
            try {                
                // The window is reached through botonSi's scene. Any failure here is only logged,
                // and it comes after the server start and icon steps have already run.
                Stage escena = (Stage) controladorActivarModoServidor.botonSi.getScene().getWindow();                
                escena.close();
            } catch (Exception e) {
                LOGGER.error(Util.getStackTraceFromException(e));
            }
        });
     
       
    }
    
    public void esPrimero(){
    
        // Makes the next aceptarCambiar skip creating the icon.
        esPrimero = false;
    }
    

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }
    
    
    /**
     * Opens this dialog, then starts the connection checker thread with a new ContenedorHilo
     * around the same singleton instance.
     */
    public void iniciarPrincipal(Event event) {

        iniciarInterfaz(event);

        funcionesAuxilares.iniciarHiloSistema(ClaveHilos.HILO_VERIFICADOR_CONEXION_INTERNET, new ContenedorHilo(HiloVerificadorConexionInternet.getINSTANCIA()));

    }
    
    private void iniciarInterfaz(Event event) {
        
        openM.openModal(event,RutasVistas.RUTA_VENTANA_MODO_SERVER_ACEPTAR);
        
        
    }

   public static Stage getPrincipalEscenario() {
       return principalEscenario;
   }

   public static void setPrincipalEscenario(Stage aPrincipalEscenario) {
       principalEscenario = aPrincipalEscenario;
   }
    
   @FXML void cerrarPopUp1(Event event) {
     
     openM.closeStage(event);
    
   }
   
    public void closeStage(Event event) {
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
        
    }

    

    /**
     * Stores primero as esPrimero, then builds the message from MENSAJE_MODO_SERVIDOR_ACEPTAR.
     * Example: with numeroPuerto 8080, the text "port [-]" becomes "port 8080".
     */
    public void obtenerPuerto(boolean primero) {
        
        
         esPrimero = primero;
         
         
         // Any exception, such as a null description, is printed and leaves lblMensaje unchanged.
         // esPrimero has already been updated by then.
         try {
             
           String puerto2 = String.valueOf(numeroPuerto);
           
           
            String mensajeAceptar = MensajeInformacion.MENSAJE_MODO_SERVIDOR_ACEPTAR.getDescripcion();
          
            // replaceAll takes a regular expression, so the brackets are escaped to match the
            // literal "[-]". The replacement is the port's decimal text, which holds no $ or
            // backslash.
            mensajeAceptar = mensajeAceptar.replaceAll("\\[-\\]", puerto2);
            
            
            lblMensaje.setText(mensajeAceptar);
             System.out.println("puerto" + puerto2);
            
        } catch (Exception e) {
            e.printStackTrace();
           
        }
        
    }
    
    public void setNumeroPuerto(int puerto){
    
        this.numeroPuerto = puerto;
    }
    
}
