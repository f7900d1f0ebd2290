/*
 * Drives the login window of the program that Programa.iniciar starts once for the whole JVM. Each
 * test fills the RUC, user and password fields on the JavaFX thread, fires Ingresar, then waits
 * either for a modal message or for the main window. All tests share that one program and its
 * databases, so their order matters. Test 3 stores the MODDATOS/clave1 login that test 4 needs
 * once the remote server is stopped. Every successful login ends with cerrarSesion so the next
 * test finds the login window again. PrincipalTest imports these helpers statically.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import static contribuyente3.registro.ssppclient.integrador.Programa.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contribuyente3.registro.ssppclient.integrador.Programa;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.Autenticador;
import contribuyente3.registro.ssppclient.integrador.util.EstadoConexionServicios;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.MensajeInformacion;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The login window's jobs, from the program's start, against the stand-in of the sign-in service. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginTest {

	/**
	 * Passes the login's RUC check; test 1 changes only the last digit to 7 and gets the
	 * invalid-RUC alert.
	 */
	static final String RUC = "20123456786";
	static final FuncionesAuxilares FA = FuncionesAuxilares.INSTANCIA;

	@BeforeAll
	static void arrancar() throws Exception {
		// Returns at once if another test class already started the program, so all classes share
		// one program and one folder.
		Programa.iniciar();
	}

	static Scene login() {
		return FA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().getScene();
	}

	/**
	 * Null until the first login builds the main stage, which is why waits test it for null before
	 * isShowing.
	 */
	static Stage principal() {
		return FA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal();
	}

	static void ingresar(String ruc, String usuario, String clave) throws Exception {
		enFx(() -> {
			((TextField) nodo(login(), "txtRuc")).setText(ruc);
			((TextField) nodo(login(), "txtUsuario")).setText(usuario);
			((TextField) nodo(login(), "txtPassword")).setText(clave);
			return null;
		});
		// Fired through runLater without waiting, since a click that opens a modal would block an
		// enFx task until the modal closes and make enFx time out.
		Platform.runLater(() -> ((Button) nodo(login(), "botonIngresar")).fire());
	}

	static void cerrarSesion() throws Exception {
		// After the restart the main stage is either never built or hidden, so both count as
		// closed before the wait for the login window.
		FA.reiniciarSistema();
		esperar(() -> principal() == null || !principal().isShowing());
		esperar(() -> FA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().isShowing());
	}

	@Test
	@Order(1)
	void cadaCampoTieneSuAlerta() throws Exception {
		// cerrarMensaje waits for a modal holding the alert's bundle text and closes every modal,
		// so the next ingresar starts with none open; "2012345678" has 10 digits and gets the size
		// alert.
		ingresar(RUC, "", "clave");
		cerrarMensaje(FA.getTextoBundle("ALERT_VALIDACION_VERIFICAR_USUARIO"));
		ingresar(RUC, "MODDATOS", "");
		cerrarMensaje(FA.getTextoBundle("ALERT_VALIDACION_VERIFIQUE_CONTRASENA"));
		ingresar("2012345678", "MODDATOS", "clave");
		cerrarMensaje(FA.getTextoBundle("ALERT_VALIDACION_TAMANO_RUC"));
		ingresar("20123456787", "MODDATOS", "clave");
		cerrarMensaje(FA.getTextoBundle("ALERT_VALIDACION_RUC_VALIDO"));
	}

	@Test
	@Order(2)
	void elIdiomaCambiaLosTextos() throws Exception {
		// The label read in the same FX task already shows English, so setting the combo relabels
		// the window synchronously.
		String usuarioEn = enFx(() -> {
			((ComboBox<String>) nodo(login(), "comboIdioma")).setValue("Inglés");
			return ((Label) nodo(login(), "lblLogginUsuario")).getText();
		});
		assertEquals("en", FA.lenguajeUbicacion);
		assertEquals("SOL user", usuarioEn);
		// Switched back to Spanish so later tests and classes find the Spanish menu and button
		// texts.
		String usuarioEs = enFx(() -> {
			((ComboBox<String>) nodo(login(), "comboIdioma")).setValue("Español");
			return ((Label) nodo(login(), "lblLogginUsuario")).getText();
		});
		assertEquals("Usuario SOL", usuarioEs);
	}

	@Test
	@Order(3)
	void ingresoEnLineaGuardaElUsuario() throws Exception {
		ingresar(RUC, "MODDATOS", "clave1");
		esperar(() -> principal() != null && principal().isShowing());
		assertTrue(VariablesGlobales.hayInternet());
		assertEquals("MODDATOS", VariablesGlobales.getDatosUsuario().getUsuarioSol());
		// Exactly one autenticador row in the RUC's own database; test 4 relies on it to log in
		// offline.
		assertEquals(1, PersistenciaFactory.crearAutenticadorDAO()
				.extraerTodosAutenticador(ManejadorConexion.getInstance().getConexion(Autenticador.class, RUC)).size());
		cerrarSesion();
	}

	@Test
	@Order(4)
	void sinConexionIngresaConElUsuarioGuardado() throws Exception {
		Programa.detenerRemoto();
		try {
			ingresar("20100000009", "MODDATOS", "clave1");
			// With the remote server down, an unknown RUC and a wrong password both end in the
			// same wrong-data message.
			cerrarMensaje(MensajeInformacion.LOGGIN_DATOS_INCORRECTOS.getDescripcion());
			ingresar(RUC, "MODDATOS", "otra");
			cerrarMensaje(MensajeInformacion.LOGGIN_DATOS_INCORRECTOS.getDescripcion());
			assertFalse(principal().isShowing());
			ingresar(RUC, "MODDATOS", "clave1");
			esperar(() -> principal().isShowing());
			// The stored clave1 lets the user in, and the connection value shows the services as
			// disconnected.
			assertEquals(EstadoConexionServicios.DESCONECTADO_SERVICIO.getDescripcion(), VariablesGlobales.getValorConexion());
			assertEquals("MODDATOS", VariablesGlobales.getDatosUsuario().getUsuarioSol());
			cerrarSesion();
		} finally {
			// Restarted in finally so later tests and classes find the remote server even when an
			// assertion fails.
			Programa.iniciarRemoto();
		}
	}

	@Test
	@Order(5)
	void ingresoConDni() throws Exception {
		// The label's click handler switches the window to DNI entry, where the user field stays
		// empty.
		clic(login(), "lblModoIngresoDNI");
		ingresar("12345678", "", "clave1");
		esperar(() -> principal() != null && principal().isShowing());
		assertFalse(FA.entroComoRUC);
		// In DNI mode the 8-digit number is stored as the user's RUC.
		assertEquals("12345678", VariablesGlobales.getDatosUsuario().getRUC());
		cerrarSesion();
	}
}
