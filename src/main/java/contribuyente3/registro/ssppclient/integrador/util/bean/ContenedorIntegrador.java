/*
 * Contract for a holder of two JavaFX stages, the main one and the login one.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import javafx.stage.Stage;

public interface ContenedorIntegrador {

	public Stage getEscenario_principal();

	public void setEscenario_principal(Stage escenario_principal);

	public Stage getEscenario_loggin();

	public void setEscenario_loggin(Stage escenario_loggin);

}
