package stubs.formulario;

import contribuyente3.registro.ssppclient.integrador.bean.WS_Formulario;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;
import contribuyente3.registro.ssppclient.integrador.util.bean.FXMLDialogo;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesFormulario;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;

/**
 * Stand-in for a tax form plug-in (a form JAR the tax authority publishes and the program downloads
 * into formularios/). It only shows which form was opened, for whom, inside the main window, laid
 * out as the print screen expects (AnchorPane, ScrollPane, AnchorPane).
 */
public class Formulario0621 implements FuncionesFormulario {

	@Override
	public void setInformacionPrincipal(FXMLDialogo dialogoPrincipal, FXMLDialogo dialogoSecundario, FuncionesGenerales funcioneProducto,
			boolean isNuevo, WS_Formulario formulario, String idiomaSeleccionado) {
		VBox datos = new VBox(8, new Label("Formulario " + formulario.getId() + " " + formulario.getNombre() + " v." + formulario.getVersion()),
				new Label("RUC " + VariablesGlobales.getDatosUsuario().getRUC()),
				new Label((isNuevo ? "Declaración nueva" : "Declaración guardada") + " (" + idiomaSeleccionado + ")"));
		datos.setId("formulario" + formulario.getId());
		AnchorPane hoja = new AnchorPane(datos);
		AnchorPane.setTopAnchor(datos, 20.0);
		AnchorPane.setLeftAnchor(datos, 20.0);
		ScrollPane desplazable = new ScrollPane(hoja);
		AnchorPane raiz = dialogoSecundario.getRoot();
		raiz.getChildren().setAll(desplazable);
		llenar(desplazable);
		llenar(raiz);
		Controlador principal = dialogoPrincipal.getController();
		principal.mostrarPanel(raiz);
	}

	private static void llenar(Node nodo) {
		AnchorPane.setTopAnchor(nodo, 0.0);
		AnchorPane.setRightAnchor(nodo, 0.0);
		AnchorPane.setBottomAnchor(nodo, 0.0);
		AnchorPane.setLeftAnchor(nodo, 0.0);
	}

	@Override
	public void eliminarInterfaces() {
	}

	@Override
	public void cambiarIdioma(String idiomaSeleccionado) {
	}
}
