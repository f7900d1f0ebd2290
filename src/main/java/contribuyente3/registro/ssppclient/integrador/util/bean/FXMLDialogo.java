/*
 * Holds one loaded FXML view for use as a dialog: building it with a Rutas or a URL loads the root
 * and controller at once, while the scene and stage are created lazily on first request and then
 * cached. setEstiloModal reads the escenario field directly, so getEscenario or setEscenario has
 * to run first; otherwise the resulting null access is caught and only logged.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.util.Util;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

import org.apache.log4j.Logger;

/**
 * Loads an FXML view and keeps its root, scene and controller. When loading fails the error is
 * logged and rethrown as an IllegalStateException.
 */
public class FXMLDialogo implements Serializable{

	private static final long serialVersionUID = 1L;
	private Scene scene;
	private Parent root;
	private Controlador controller;
	private final Rutas ruta_fxml;
	private Stage escenario;
	private FXMLLoader fxmlLoader;
	
	private static final Logger LOGGER=Logger.getLogger(FXMLDialogo.class);
	
	/**
	 * Loads nothing, so root, controller and scene stay null until set.
	 */
	public FXMLDialogo(){
		this.ruta_fxml=null;
	}
	
	public FXMLDialogo(Rutas ruta){
		ruta_fxml=ruta;
		cargarFXML(null);
	}
	
	public FXMLDialogo(URL ruta){
		ruta_fxml=null;
		cargarFXML(ruta);
	}
	
	/**
	 * A non-null URL takes priority over ruta_fxml; only IOException is caught, so a controller
	 * that is not a Controlador fails with ClassCastException instead.
	 */
	private void cargarFXML(URL ruta){
		try{
			if(ruta!=null){
				fxmlLoader = new FXMLLoader(ruta);
			}else{
				fxmlLoader = new FXMLLoader(ruta_fxml.getRutaURL());
			}
			root = fxmlLoader.load();
			//para todo los formularios
			controller = fxmlLoader.getController();
		}catch (IOException ex) {
			ex.printStackTrace();
			LOGGER.error(Util.getStackTraceFromException(ex));
			throw new IllegalStateException(ex);
		}
	}
	
	public void setEstiloModal(Window estage){
		try {
            // The first call on a fresh stage makes it application-modal, owned by estage and
            // undecorated; later calls see APPLICATION_MODAL and skip the block, and a call on an
            // already shown stage throws inside the try and is only logged.
            if ((escenario.getModality()!=null)&&(escenario.getModality()!=Modality.APPLICATION_MODAL)) {
            	escenario.initModality(Modality.APPLICATION_MODAL);
            	escenario.initOwner(estage);
            	escenario.initStyle(StageStyle.UNDECORATED);//UTILITY / UNDECORATED / TRANSPARENT /UNIFIED
            }
        } catch (Exception ex) {
            LOGGER.error(Util.getStackTraceFromException(ex));
        }
	}
	
	public Stage getEscenario(){
		if(escenario==null)
			escenario=new Stage();
		return escenario;
	}

	public void setEscenario(Stage escenario) {
		this.escenario = escenario;
	}

	public Scene getScene() {
		// Builds the Scene from root only once; after that, setRoot does not change what is
		// returned.
		if (scene == null && root != null) {
			scene = new Scene(root);
		}
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	@SuppressWarnings("unchecked")
	public <T extends Parent>T getRoot(){
		return (T) root;
	}
	
	public void setRoot(Parent root) {
		this.root = root;
	}

	@SuppressWarnings("unchecked")
	public <T extends Controlador>T getController() {
		return (T) controller;
	}

	public void setController(Controlador controller) {
		this.controller = controller;
	}

	public FXMLLoader getFxmlLoader() {
		return fxmlLoader;
	}

	public void setFxmlLoader(FXMLLoader fxmlLoader) {
		this.fxmlLoader = fxmlLoader;
	}
	
}
