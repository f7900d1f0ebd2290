/*
 * Starts the desktop client as a JavaFX application. main reads up to six positional arguments
 * into static fields, points log4j at a rolling file and then calls launch. launch makes a new
 * instance and calls start, which can only see what main left in static state. start shows the
 * login window, prefills the user fields and registers this instance and the dialog singletons in
 * the shared FuncionesAuxilares. On macOS it also sets the dock icon and the global menu bar.
 */
package contribuyente3.registro.ssppclient.integrador.main;

import contribuyente3.registro.ssppclient.integrador.controller.ControladorLogin;
import contribuyente3.registro.ssppclient.integrador.util.ConstantesImagenes;
import contribuyente3.registro.ssppclient.integrador.util.DatosIntegrador;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.IconoMensaje;
import contribuyente3.registro.ssppclient.integrador.util.RutasVistas;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ContenedorIntegrador;
import contribuyente3.registro.ssppclient.integrador.util.bean.DialogoCargando;
import contribuyente3.registro.ssppclient.integrador.util.bean.DialogoProgresbar;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;

import de.codecentric.centerdevice.MenuToolkit;

import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.Properties;

import javafx.application.Application;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class IntegradorDesktopApp extends Application implements ContenedorIntegrador {

	private static final Logger LOGGER = Logger.getLogger(IntegradorDesktopApp.class);
	
	/**
	 * Both stages are exposed through the ContenedorIntegrador getters and setters. The login
	 * stage is the primary stage JavaFX passes to start.
	 */
	private Stage escenario_loggin, escenario_principal;
	private static boolean existeErrorInicio = false;

	/**
	 * These fields are static because launch runs start on a new instance, so only static fields
	 * carry data from main into start.
	 */
	private static String RucUsuario;
	public static boolean isDebug = false;
	
	public static String pathApp="";
	
	public static void main(String[] args) {
		
		try {
			
			// This loads the classpath log4j settings first, so errors before the argument loop
			// are still logged. inicializarLog replaces them later when arguments are present.
			PropertyConfigurator.configure(IntegradorDesktopApp.class.getResource("/log4j/Log4j.properties"));		
	
			FuncionesAuxilares.INSTANCIA.nombreTitulo = "Sistema Integrador ";
			FuncionesAuxilares.INSTANCIA.versionSistema ="v1" ;
			String version = "1.2.0";
			// This local string shadows the static isDebug, which is why the assignment below
			// qualifies the field with the class name.
			String isDebug ="";
			if (args != null && args.length > 0) {
				int index =0;
				int error=0;
				String versionSistema="";
				
				// Arguments are read by position: 0 system version, 1 user data, 2 debug flag, 3
				// start error code, 4 application path, 5 login mode. Anything after the sixth
				// argument is ignored.
				for (String arg : args) {
					switch (index) {	
					case 0:
						versionSistema= arg;
						break;
					case 1:
						RucUsuario = arg;
						break;
					case 2:
						isDebug = arg;
						// Boolean.valueOf gives true only for "true" in any case; any other text
						// means false.
						IntegradorDesktopApp.isDebug = Boolean.valueOf(isDebug);
						break;
					case 3:
					    String correcto = arg;
					    if(correcto!=null && 
					    		Util.esNumero(correcto)){
					    	error = Integer.parseInt(correcto);	
					    }
					    break;
					case 4:
						String pathApp = arg;
						IntegradorDesktopApp.pathApp =pathApp;
						break;											
					case 5:
						// Only the exact numeric value 1 turns entroComoRUC off. Other values
						// leave it as it was.
						if(Util.esNumero(arg) && Integer.parseInt(arg)==1){
							FuncionesAuxilares.INSTANCIA.entroComoRUC=false;
						}
						break;							
					default:
						break;
					}
					index++;
				}//END FOR
				
				//INICIALIZAMOS CONFIG DE LOG
				inicializarLog(pathApp);
				
				LOGGER.info("Inicio de Integrador Entorno Desktop Version:"+version );
				// Any error code above zero, for example 3, later makes start show the startup
				// message on the login window. Zero or a non-numeric argument leaves the flag
				// false.
				existeErrorInicio = (error>0)? true:false;
				FuncionesAuxilares.INSTANCIA.versionSistema = versionSistema;
				
				// If the bundle lookup throws, the title stays "Sistema Integrador " as set at the
				// top of main.
				try {
					//INICIALIZAMOS NOMBRE TITULO CON DATOS DE BUNDLE
					FuncionesAuxilares.INSTANCIA.nombreTitulo = FuncionesAuxilares.INSTANCIA.getTextoBundle("PRINCIPAL_NOMBRE_SISTEMA") 
							+" " +versionSistema;
				} catch (Exception e) {
					LOGGER.error(Util.getStackTraceFromException(e));
				}
				
			}
			// This blocks until the JavaFX application exits. An exception from it lands in the
			// outer catch and is only logged.
			launch(args);
			
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
	}

	@Override
	public void start(Stage stage) throws Exception {
		LOGGER.info("Iniciando Integrador Entorno Desktop Start...");
		try {
			ControladorLogin cont =null;
			FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
			escenario_loggin = stage;
			escenario_loggin.setTitle("Autenticación Sistema Integrador");
			escenario_loggin.setScene(funcionesAuxilares.getInterfaz(RutasVistas.RUTA_VENTANA_LOGIN).getScene());
			
			
			// The user data may be "id#text". split with limit -1 keeps a trailing empty part, so
			// "12345678901#" still yields two elements. Text without "#" is paired with "".
			if (RucUsuario != null && !RucUsuario.isEmpty()) {
				String[] datosUsuario;
				if(RucUsuario.contains("#")){
					datosUsuario= RucUsuario.split("#", -1);
				}else{
					datosUsuario = new String[] { RucUsuario, "" };
				}
				cont =(ControladorLogin) funcionesAuxilares.getInterfaz(RutasVistas.RUTA_VENTANA_LOGIN).getController();
				if (cont != null) {
					// Only a first part of exactly 11 characters is prefilled. Any other length
					// clears both fields.
					if(datosUsuario[0].length()==11){
						cont.setTexto(datosUsuario[0], datosUsuario[1]);
					}else{
						cont.setTexto("", "");
					}
				}
			}
			
			// Registering this instance and the dialog singletons lets code that reads the shared
			// helper reach the stages and dialogs set up here.
			funcionesAuxilares.CONS_INTEGRADOR_PRINCIPAL= this;
			FuncionesGenerales.IMPLEMENTACION = funcionesAuxilares;
			funcionesAuxilares.CONS_DIALOGO_CARGANDO = DialogoCargando.getInstancia();
			funcionesAuxilares.CONS_DIALOGO_PROGRESBAR = DialogoProgresbar.getInstancia();
			// Closing the login window ends the whole JVM instead of just hiding the stage.
			escenario_loggin.setOnCloseRequest((WindowEvent event) -> System.exit(0));
			escenario_loggin.getIcons().add(ConstantesImagenes.getImagenLogoSunat());
				System.out.println("SO: " + DatosIntegrador.INSTANCIA.getVersionSO().toLowerCase());
				if (DatosIntegrador.INSTANCIA.getVersionSO().toLowerCase().contains("mac")) {
					// The dock icon and the menu bar each have their own try block, so a failure
					// in one does not prevent the other.
					try {
						// fix para mac
						com.apple.eawt.Application application = com.apple.eawt.Application.getApplication();
				        URL u = IntegradorDesktopApp.class.getResource("/img/sunat.png");
				        Image image = new ImageIcon(u).getImage();
				        application.setDockIconImage(image);
					} catch (Exception e) {
						e.printStackTrace();
						LOGGER.warn("ICON PARA MAC NO CARGADO...."  +e.getMessage());
					}		
			        try{
						MenuToolkit tk = MenuToolkit.toolkit();
				        Menu defaultApplicationMenu = tk.createDefaultApplicationMenu("Mis Declaraciones");
				        tk.setApplicationMenu(defaultApplicationMenu);
				        MenuBar menuBar = new MenuBar();
				        menuBar.getMenus().add(defaultApplicationMenu);
				        tk.setGlobalMenuBar(menuBar);
				        defaultApplicationMenu.setText("Mis Declaraciones");
				        // Emptying the items leaves only the application menu title in the global
				        // bar.
				        defaultApplicationMenu.getItems().clear();	
	
			        }catch(Exception e){
			        	e.printStackTrace();
			        }
				}
			// JavaFX accepts initStyle only before the stage is first shown, so this must stay
			// above show.
			escenario_loggin.initStyle(StageStyle.UNDECORATED);
			stage.show();
			if (existeErrorInicio) {
				// cont is set only when user data was passed, so without it the startup error
				// message is never shown.
				if (cont != null) {
					cont.mostrarMensajeLogin("existeErrorInicio", null, IconoMensaje.INFO);
				}
			}
		} catch (Exception ex) {
			LOGGER.error(Util.getStackTraceFromException(ex));
		}
	}
	
	@Override
	public Stage getEscenario_loggin() {
		return this.escenario_loggin;
	}

	@Override
	public void setEscenario_loggin(Stage escenario_loggin) {
		this.escenario_loggin = escenario_loggin;
	}

	@Override
	public Stage getEscenario_principal() {
		return this.escenario_principal;
	}

	@Override
	public void setEscenario_principal(Stage escenario_principal) {
		this.escenario_principal = escenario_principal;
	}
	
	/**
	 * Replaces the whole log4j configuration. It sends every level to a rolling file
	 * inforSistema.log under pathApp, which is appended to and rolled at 10MB. For example, the
	 * path "/opt/app" gives "/opt/app/inforSistema.log".
	 */
	private static void inicializarLog(final String pathApp) {
		final String fileLog= pathApp +File.separator+ "inforSistema.log";    
		Properties props = new Properties();
		props.put("log4j.rootLogger", "ALL, Archivo");
	        
		//Configuracion Nombre del Achivo
		props.put("log4j.appender.Archivo", "org.apache.log4j.RollingFileAppender");
		props.put("log4j.appender.Archivo.File", fileLog);
        
		//Configuracion tamaño del achivo
		props.put("log4j.appender.Archivo.MaxFileSize", "10MB");
		props.put("log4j.appender.Archivo.append", "true");
        
		//Configuracion Formato del achivo
		props.put("log4j.appender.Archivo.layout", "org.apache.log4j.PatternLayout");
		props.put("log4j.appender.Archivo.layout.ConversionPattern","%d{dd MMM yyyy - HH:mm:ss} [%-5p] %C{2} - %m -  Linea: %L%n%n");
		PropertyConfigurator.configure(props);
	}	
}
