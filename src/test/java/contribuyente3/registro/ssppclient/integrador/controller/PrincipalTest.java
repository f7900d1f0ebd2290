/*
 * Checks the main window after a plain login: catalog sync, opening the installed form, backup to
 * a zip and restore from it, logout, and a second user. Before the tests, a separate java process
 * runs stubs/formulario/InstalarFormulario.java on the program folder and must exit with 0. The
 * tests share the running program and run in order. Test 3 writes propio.zip, which test 4
 * restores. Test 5 writes otro.zip for another RUC, which test 6 must refuse. The dialog helpers
 * write the zip path into txtArchivo instead of going through a file chooser, and read results
 * from the loading dialogs' final state and texts.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import static contribuyente3.registro.ssppclient.integrador.Programa.*;
import static contribuyente3.registro.ssppclient.integrador.controller.LoginTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contribuyente3.registro.ssppclient.integrador.Programa;
import contribuyente3.registro.ssppclient.integrador.bean.WSCatalogo;
import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.model.Catalogo;
import contribuyente3.registro.ssppclient.integrador.util.FinalizacionCargando;
import contribuyente3.registro.ssppclient.integrador.util.MensajeInformacion;
import contribuyente3.registro.ssppclient.integrador.util.RutasVistas;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipFile;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The main window's jobs after a login with the toggle off, from the program's start, with the
 * stand-in form (stubs/formulario) installed the way the README says.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PrincipalTest {

	static final String OTRO_RUC = "20100000009";

	@BeforeAll
	static void arrancar() throws Exception {
		Programa.iniciar();
		// Uses the running JDK's launcher, which accepts a .java source file and runs it directly.
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// Under Maven Surefire the test class path is in its own property; otherwise the JVM's
		// class path is used.
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		// inheritIO puts the installer's output in the test log, and a non-zero exit fails the
		// whole class.
		assertEquals(0, new ProcessBuilder(java, "-cp", cp, "stubs/formulario/InstalarFormulario.java", carpeta.toString())
				.inheritIO().start().waitFor());
	}

	static Scene ventana() {
		return principal().getScene();
	}

	static <T extends Node> T buscar(Parent raiz, Class<T> tipo, String texto) {
		// Scans every node under raiz, first match or null; the cast to Labeled means tipo must be
		// a Labeled type.
		return raiz.lookupAll("*").stream().filter(n -> tipo.isInstance(n) && texto.equals(((Labeled) n).getText()))
				.map(tipo::cast).findFirst().orElse(null);
	}

	/** Fires an entry of the main window's Opciones menu. */
	static void menu(String texto) throws Exception {
		enFx(() -> {
			MenuBar barra = (MenuBar) ventana().lookup(".menu-bar");
			// Only the first menu of the first MenuBar is searched; an entry not found fires
			// nothing, and the caller's later wait then times out.
			barra.getMenus().get(0).getItems().stream().filter(i -> texto.equals(i.getText())).findFirst().ifPresent(MenuItem::fire);
			return null;
		});
	}

	/** A backup or restore dialog: its file (what the chooser would give) and its main button. */
	static void dialogo(RutasVistas ruta, String boton, File zip) throws Exception {
		// getInterfaz gives the dialog's scene even before it shows, so the wait is on its window
		// appearing.
		Scene escena = FA.getInterfaz(ruta).getScene();
		esperar(() -> escena.getWindow() != null && escena.getWindow().isShowing());
		enFx(() -> {
			((TextField) nodo(escena, "txtArchivo")).setText(zip.getAbsolutePath());
			Button b = nodo(escena, boton);
			// ButtonBase.fire does nothing while the button is disabled, so it is enabled before
			// firing.
			b.setDisable(false);
			b.fire();
			return null;
		});
	}

	static void entrar(String ruc, String usuario) throws Exception {
		ingresar(ruc, usuario, "clave1");
		// Waits for the user data too, then for the loading dialog to close, so later steps do not
		// race the startup load.
		esperar(() -> principal() != null && principal().isShowing() && VariablesGlobales.getDatosUsuario() != null);
		esperar(() -> !FA.CONS_DIALOGO_CARGANDO.getDialogo().isShowing());
	}

	static File respaldar(String nombre) throws Exception {
		File zip = carpeta.resolve(nombre).toFile();
		menu("Generar respaldo");
		dialogo(RutasVistas.RUTA_VENTANA_DIALOG_BACKUP, "botonRespaldar", zip);
		// The progress dialog's final function marks that the backup has finished; its Listo
		// button then closes the dialog.
		esperar(() -> FA.CONS_DIALOGO_PROGRESBAR.getFuncionFinal() == FinalizacionCargando.GENERACION_COPIA_SEGURIDAD_FIN);
		enFx(() -> {
			FA.CONS_DIALOGO_PROGRESBAR.getControladorCargando().getBtnCFlisto().fire();
			return null;
		});
		return zip;
	}

	/** Restores through the restore dialog, answers SI, and returns the loading dialog's texts at its end. */
	static String restaurar(File zip) throws Exception {
		// Cleared first so that a final state left from an earlier restore cannot end the wait
		// below at once.
		FA.CONS_DIALOGO_CARGANDO.setFuncionFinal(FinalizacionCargando.SIN_EJECUTAR);
		menu("Recuperar respaldo");
		dialogo(RutasVistas.RUTA_VENTANA_DIALOG_RECOVERY, "botonCargar", zip);
		Parent dialogo = FA.getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_RECOVERY).getRoot();
		// the question is laid out (shown) inside the dialog
		esperar(() -> buscar(dialogo, Button.class, "SI") != null && buscar(dialogo, Button.class, "SI").getWidth() > 0);
		enFx(() -> {
			// Fired inside enFx because the dialog is already showing; this button opens no
			// further window that waits.
			buscar(dialogo, Button.class, "SI").fire();
			return null;
		});
		Parent cargando = FA.getInterfaz(RutasVistas.RUTA_VENTANA_CARGANDO).getRoot();
		// Ends on either outcome: the finished state, or the different-users message that test 6
		// expects in the loading dialog.
		esperar(() -> FA.CONS_DIALOGO_CARGANDO.getFuncionFinal() == FinalizacionCargando.RESTAURACION_COPIA_SEGURIDAD_FIN
				|| textos(cargando).contains(MensajeInformacion.BACKUP_RESTAURAR_USUARIOS_DIFERENTES.getDescripcion()));
		return enFx(() -> {
			// Texts are read before the dialog is closed, while its nodes still hold the message.
			String t = textos(cargando);
			FA.CONS_DIALOGO_CARGANDO.cerrarDialogoCargando();
			return t;
		});
	}

	/**
	 * Opens the user's database file directly at data/usuario/<ruc>/usuario.sqlite, outside the
	 * program's DAOs.
	 */
	static int filas(String ruc, String sql) throws Exception {
		Path bd = carpeta.resolve("data/usuario/" + ruc + "/usuario.sqlite");
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + bd)) {
			if (sql.startsWith("delete")) {
				// Delete statements give the number of rows removed, for example 1 for the single
				// autenticador row.
				return c.createStatement().executeUpdate(sql);
			}
			ResultSet r = c.createStatement().executeQuery(sql);
			// Other statements give the int in the first column, as a count(*) query returns it.
			return r.getInt(1);
		}
	}

	@Test
	@Order(1)
	void alIniciarSincronizaCatalogosYMuestraFechaUsuarioYFormularios() throws Exception {
		entrar(RUC, "MODDATOS");
		for (WSCatalogo cat : ControllerFactory.getControladorPrincipal().catalogoConfing()) {
			esperar(() -> {
				try {
					// Exceptions from the DAO count as "not yet", so the wait simply retries until
					// each configured catalog is stored locally.
					return PersistenciaFactory.crearCatalogoDAO().existeCatalogo(new Catalogo(cat.getId())) != null;
				} catch (Exception e) {
					return false;
				}
			});
		}
		String hoy = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// The server date label is expected to begin with today's date in dd/MM/yyyy.
		esperar(() -> ((Label) nodo(ventana(), "lblFechaServidor")).getText().startsWith(hoy));
		String todo = enFx(() -> textos(ventana().getRoot()));
		assertTrue(todo.contains("MODDATOS"), todo);
		assertTrue(todo.contains(FA.getTextoBundle("CONEXION_SERVICIOS_CONECTADO")), todo);
		assertTrue(todo.contains("Declaraciones mensuales") && todo.contains("0621 Formulario v.1.0"), todo);
	}

	@Test
	@Order(2)
	void elFormularioInstaladoSeAbreEnLaVentana() throws Exception {
		enFx(() -> {
			Label entrada = buscar(ventana().getRoot(), Label.class, "0621 Formulario v.1.0");
			// The entry's click handler runs directly with a null event, as a click on the form's
			// label would.
			entrada.getOnMouseClicked().handle(null);
			return null;
		});
		// The form's root node, with id formulario0621, appears in the main window's scene once
		// the form is loaded.
		esperar(() -> ventana().lookup("#formulario0621") != null);
		esperar(() -> !FA.CONS_DIALOGO_CARGANDO.getDialogo().isShowing());
		assertTrue(enFx(() -> textos(ventana().getRoot())).contains("RUC " + RUC));
	}

	@Test
	@Order(3)
	void elRespaldoLlevaLasTablasDelUsuario() throws Exception {
		File zip = respaldar("propio.zip");
		File copia = carpeta.resolve("propio.sqlite").toFile();
		try (ZipFile z = new ZipFile(zip)) {
			// The entry is copied out to a file because JDBC opens SQLite databases only from a
			// path.
			java.nio.file.Files.copy(z.getInputStream(z.getEntry("informacion.sqlite")), copia.toPath());
		}
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + copia)) {
			// One autenticador row: the one the login stored.
			assertEquals(1, c.createStatement().executeQuery("select count(*) from autenticador").getInt(1));
		}
	}

	@Test
	@Order(4)
	void laRestauracionDevuelveLasFilasDelUsuario() throws Exception {
		// Exactly one row deleted, which proves the row existed before the restore.
		assertEquals(1, filas(RUC, "delete from autenticador"));
		String textos = restaurar(carpeta.resolve("propio.zip").toFile());
		assertTrue(textos.contains(MensajeInformacion.BACKUP_RESTAURAR_FINALIZADO.getDescripcion()), textos);
		assertEquals(1, filas(RUC, "select count(*) from autenticador"));
	}

	@Test
	@Order(5)
	void cerrarSesionVuelveAUnIngresoNuevoConLaBaseDeCadaUsuario() throws Exception {
		clic(ventana(), "lblCerrarSession");
		esperar(() -> !principal().isShowing() && FA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().isShowing());
		assertNull(VariablesGlobales.getDatosUsuario());
		// The connection icon is set again on the fresh login window, and the RUC field starts
		// empty.
		assertNotNull(enFx(() -> ((ImageView) nodo(login(), "imgConectadoservices")).getImage()));
		assertEquals("", enFx(() -> ((TextField) nodo(login(), "txtRuc")).getText()));
		entrar(OTRO_RUC, "OTRO");
		assertTrue(enFx(() -> textos(ventana().getRoot())).contains(OTRO_RUC + " USUARIO OTRO"));
		// The second user gets its own database with its own row, while the first RUC's database
		// keeps its single row.
		assertEquals(1, filas(OTRO_RUC, "select count(*) from autenticador"));
		assertEquals(1, filas(RUC, "select count(*) from autenticador"));
		// otro.zip holds the second RUC's data; test 6 tries to restore it under the first RUC.
		respaldar("otro.zip");
		cerrarSesion();
	}

	@Test
	@Order(6)
	void seRechazaElRespaldoDeOtroRuc() throws Exception {
		entrar(RUC, "MODDATOS");
		String textos = restaurar(carpeta.resolve("otro.zip").toFile());
		// Refused with the different-users message, never the finished one, and the row count
		// stays at 1.
		assertTrue(textos.contains(MensajeInformacion.BACKUP_RESTAURAR_USUARIOS_DIFERENTES.getDescripcion()), textos);
		assertFalse(textos.contains(MensajeInformacion.BACKUP_RESTAURAR_FINALIZADO.getDescripcion()), textos);
		assertEquals(1, filas(RUC, "select count(*) from autenticador"));
	}
}
