/*
 * Loads one FXML view into a Scene with a transparent fill and keeps its root node and controller,
 * together with a Stage that getEscenario creates on first request. cargarFXML runs only from the
 * URL constructor; the no-argument constructor leaves every field null until the setters fill
 * them. setEstiloModal works on the stage field, so getEscenario or setEscenario must be called
 * before it.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import contribuyente3.registro.ssppclient.integrador.bus.IntegradorEventBus;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;
import contribuyente3.registro.ssppclient.integrador.util.bean.Rutas;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

import org.apache.log4j.Logger;

public class FXMLModalDialogo implements Serializable {
	private static final long serialVersionUID = 1L;
	private Scene scene;
	private Parent root;
	private Controlador controller;
	private final Rutas ruta_fxml = null;
	private Stage escenario;
	private FXMLLoader fxmlLoader;

	public Scene getScene() {
		return scene;
	}

	private static final Logger LOGGER = Logger.getLogger(FXMLModalDialogo.class);

	public FXMLModalDialogo() {
	}

	public FXMLModalDialogo(URL ruta,boolean addToWeldContainer) {
		cargarFXML(ruta,addToWeldContainer);
	}

	/**
	 * When addToWeldContainer is true, controllers come from the event bus through get instead of
	 * FXMLLoader's own instantiation. A load failure is logged and rethrown as an
	 * IllegalStateException.
	 */
	private void cargarFXML(URL ruta,boolean addToWeldContainer) {
		try {
			if (ruta != null) {
				fxmlLoader = new FXMLLoader(ruta);
			} else {
				fxmlLoader = new FXMLLoader(ruta_fxml.getRutaURL());
			}
			if(addToWeldContainer)
				fxmlLoader.setControllerFactory(this::get);
			// load creates the controller, so getController has a value only after this line.
			root = fxmlLoader.load();
			scene = new Scene(root, Color.TRANSPARENT);
			controller = fxmlLoader.getController();
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error(Util.getStackTraceFromException(e));
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Serves as the controller factory: each controller class that FXMLLoader asks for is passed
	 * to the event bus's fireListChange, and whatever it returns becomes the controller.
	 */
	public Object get(Class<?> c) {
		return IntegradorEventBus.getInstance().fireListChange(c, null);
	}

	public void setEstiloModal(Window estage) {
		try {
			// Modality, owner and style can only be set before the stage is first shown; once
			// APPLICATION_MODAL is set, later calls change nothing. A null escenario or an already
			// shown stage throws, and that is only logged.
			if (escenario.getModality() != null
					&& escenario.getModality() != Modality.APPLICATION_MODAL) {
				escenario.initModality(Modality.APPLICATION_MODAL);
				escenario.initOwner(estage);
				escenario.initStyle(StageStyle.UNDECORATED);
			}
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
	}

	public Stage getEscenario() {
		if (escenario == null) {
			escenario = new Stage();
		}
		return escenario;
	}

	public void setEscenario(Stage escenario) {
		this.escenario = escenario;
	}

	@SuppressWarnings("unchecked")
	public <T extends Parent> T getRoot() {
		return (T) root;
	}

	public void setRoot(Parent root) {
		this.root = root;
	}

	@SuppressWarnings("unchecked")
	public <T extends Controlador> T getController() {
		return (T) controller;
	}

	public void setController(Controlador controller) {
		this.controller = controller;
	}

}
