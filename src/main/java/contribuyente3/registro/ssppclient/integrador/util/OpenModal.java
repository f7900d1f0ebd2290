/*
 * Shows scenes built by FuncionesDialogoModal as application-modal windows owned by the window of
 * the node that triggered an event. Each open method fetches the scene for a Rutas path, passing
 * true only in the FromInjecContainer variants, and hands it to createModalStage, which blocks in
 * showAndWait while the owner's root is darkened.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;
import contribuyente3.registro.ssppclient.integrador.util.bean.Rutas;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.effect.ColorAdjust;
import javafx.scene.effect.DropShadow;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class OpenModal {

	private static final double SHADOW_BRIGHTNESS = -.32;

	public Controlador getControllerFromInjecContainer(Rutas path) {
		Controlador controller = FuncionesDialogoModal.INSTANCIA.getInterfaz(path, true).getController();
		return controller;
	}

	public Controlador getController(Rutas path) {
		Controlador controller = FuncionesDialogoModal.INSTANCIA.getInterfaz(path, false).getController();
		return controller;
	}

	public void openModal(Event event, Rutas path) {
		Scene scene = FuncionesDialogoModal.INSTANCIA.getInterfaz(path, false).getScene();
		Node source = (Node) event.getSource();

		createModalStage(scene, source);
	}
	
	public void openModalLogin(Event event, Rutas path) {
		Node source = (Node) event.getSource();
		this.openModal(source, path);
	}
	
	public void openModal(Node source, Rutas path) {
		Scene scene = FuncionesDialogoModal.INSTANCIA.getInterfaz(path, false).getScene();		
		createModalStage(scene, source);
	}

	public void openModalFromInjecContainer(Event event, Rutas path) {
		Scene scene = FuncionesDialogoModal.INSTANCIA.getInterfaz(path, true).getScene();
		Node source = (Node) event.getSource();

		createModalStage(scene, source);
	}

	public void createModalStage(Scene scene, Node source) {
		// The UTILITY style given here is replaced by TRANSPARENT below; initStyle may be called
		// again as long as the stage has not been shown.
		Stage stage = new Stage(StageStyle.UTILITY);
		stage.setScene(scene);
		stage.getIcons().add(ConstantesImagenes.getImagenLogoSunat());		
		// The source node must already sit in a scene attached to a window, or this line fails;
		// that window is also the one darkened.
		stage.initOwner(source.getScene().getWindow());
		stage.initModality(Modality.APPLICATION_MODAL);
		stage.initStyle(StageStyle.TRANSPARENT);
		ColorAdjust colorAdjust = new ColorAdjust();
		colorAdjust.setBrightness(SHADOW_BRIGHTNESS);
		stage.getScene().getRoot().setEffect(new DropShadow());
		// The listener has to be registered before showAndWait so it sees the stage switch to
		// showing.
		initParentEffects(source, stage);
		stage.showAndWait();
	}

	void initParentEffects(Node source, Stage stage) {
		ColorAdjust colorAdjust = new ColorAdjust();
		colorAdjust.setBrightness(SHADOW_BRIGHTNESS);

		// Oscurece la ventana padre mientras el modal esta visible
		stage.showingProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observableValue, Boolean wasShowing,
					Boolean isShowing) {
				// Overwrites any effect already set on the owner's root and clears it to null on
				// hide, so a previous effect there is not restored.
				source.getScene().getRoot().setEffect(isShowing ? colorAdjust : null);
			}
		});
	}

	public void closeStage(Event event) {
		Node source = (Node) event.getSource();
		Stage stage = (Stage) source.getScene().getWindow();
		stage.close();
	}
}
