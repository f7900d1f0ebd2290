/*
 * Base class for FXML window controllers. Every method here, including initialize, is an empty
 * hook, so subclasses override only the ones they need and the rest do nothing when called.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.Initializable;
import javafx.scene.Node;

/*
Clase base de los controladores de ventanas fxml
*/

public abstract class Controlador implements Initializable {

	public void calcularPosicion() {

	}

	public void cerrarSession() {
	};

	public void mostrarPanel(Node panel) {

	};

	@Override
	public void initialize(URL location, ResourceBundle resources) {

	}

	public void restaturarVentana() {

	}

	public void setInformaciondeFormularioAIntegrador(
			String informacion) {

	}

}
