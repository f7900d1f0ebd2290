/*
 * Runs server mode end to end on the shared program. Test 1 logs in with the server toggle on and
 * accepts port 8191. The later tests call the local REST server over java.net.http: validacion
 * takes a file name, its lines in Base64 and a module; envio sends a validated file by idArchivo;
 * estados/<numEnvio>/<ticket> reports its state. Tests run in order and pass results forward
 * through idSp, idBn and envioSp, and test 7 moves the base URL to port 8192 for test 8. Errors
 * come back as 422 with an errors list, reduced to its codError values; windows are found by
 * bundle text and their buttons fired through runLater.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor;

import static contribuyente3.registro.ssppclient.integrador.Programa.carpeta;
import static contribuyente3.registro.ssppclient.integrador.Programa.clic;
import static contribuyente3.registro.ssppclient.integrador.Programa.enFx;
import static contribuyente3.registro.ssppclient.integrador.Programa.esperar;
import static contribuyente3.registro.ssppclient.integrador.Programa.nodo;
import static contribuyente3.registro.ssppclient.integrador.Programa.textos;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import contribuyente3.registro.ssppclient.integrador.Programa;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorLogin;
import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Error;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;

import java.awt.CheckboxMenuItem;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Server mode from the desktop's start: log in with the "MODO SERVIDOR" toggle, accept the default
 * port, then the local REST server as ControladorLogin.iniciarServidorLocal starts it, against the
 * remote-services stand-in, and the tray menu. The tray needs a tray host on the display: if there
 * is none (plain Xvfb) the test starts Debian's trayer. The tests run in order on one program.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ModoServidorTest {

	private static final String RUC = "20123456786";
	/**
	 * Today in yyyyMMdd, because every file name sent carries the current date.
	 */
	private static final String HOY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
	private static final String SP = "14|S001|1|PEN|1|2025-01-01|2025-01-31|1|12345678|JUAN PEREZ|150101|AV LIMA 123|CLI001|0|SUM001|100.5|0.5||L01|2099-12-31|0.00|0.00|18.00||0.00|100.00|||||118.00|||";
	private static final String SP_NOTA = "88|S001|3|PEN|3|2025-01-01|2025-01-31|1|87654321|MARIA LOPEZ||CALLE 1|CLI003|1|TEL003|||||2099-12-31|0.00|0.00|1.80||0.00|10.00|||||11.80|14|S001|1";
	private static final String BN = "13|F001|1|PEN|2100|6|20100070970|CLIENTE FINANCIERO SAC|100.00|0.00|0.00|0.00|100.00|0.00|100.00||||2026-12-01|1000.00|CT0001|||||";
	private static final HttpClient HTTP = HttpClient.newHttpClient();
	private static final ObjectMapper JSON = new ObjectMapper();

	/**
	 * Not final: test 7 moves the server to port 8192 and rewrites this base.
	 */
	private static String local = "http://localhost:8191/v1/ssppclient/";
	private static Process bandeja;
	private static String idSp;
	private static String idBn;
	private static Map<String, Object> envioSp;

	@BeforeAll
	static void iniciar() throws Exception {
		Programa.iniciar();
		// Without a tray host, AWT reports no tray support, so trayer is started and the test
		// waits until support appears.
		if (!SystemTray.isSupported()) {
			bandeja = new ProcessBuilder("trayer").start();
			esperar(SystemTray::isSupported);
		}
	}

	@AfterAll
	static void detener() {
		if (bandeja != null) {
			bandeja.destroy();
		}
	}

	@Test
	@Order(1)
	void activarDesdeElLoginConElPuertoPorDefecto() throws Exception {
		Scene login = FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().getScene();
		escribir(login, "txtRuc", RUC);
		escribir(login, "txtUsuario", "MODDATOS");
		escribir(login, "txtPassword", "clave");
		// Through runLater because selecting the toggle opens a confirmation modal that waits.
		Platform.runLater(() -> ((ToggleButton) nodo(login, "toogleButton")).setSelected(true));
		pulsar(ventana(texto("MENSAJE_MODO_SERVIDOR")), "botonSi");
		pulsar(login, "botonIngresar");
		Scene activacion = ventana(texto("MESSAGE_CONTENT_TEXT"));
		// The activation dialog offers 8191 before anything is typed.
		assertEquals("8191", enFx(() -> ((TextField) nodo(activacion, "txtPuerto")).getText()));
		pulsar(activacion, "botonSi");

		// codigo returns -1 until the server listens; once started it answers 204 here.
		esperar(() -> codigo("estados/1/1") == 204);
		esperar(() -> SystemTray.getSystemTray().getTrayIcons().length == 1);
		PopupMenu menu = SystemTray.getSystemTray().getTrayIcons()[0].getPopupMenu();
		// Separators read as "-", so five items: the two mode checkboxes, their separators and the
		// exit entry last.
		assertEquals("Modo Servidor|-|Modo Escritorio|-|Salir del SEE-ES", etiquetas(menu));
		assertTrue(ControllerFactory.getControladorLogin().getModeServer().getState());
	}

	@Test
	@Order(2)
	void validarArchivosSpYBn() throws Exception {
		// Both files pass validation with 200; their ids are kept for the send in test 4.
		idSp = (String) json(validar(nombre("SP", 1), "SP", SP, SP_NOTA), 200).get("idArchivo");
		idBn = (String) json(validar(nombre("BN", 1), "BN", BN), 200).get("idArchivo");
	}

	@Test
	@Order(3)
	void validarRechazaConSusCodigos() throws Exception {
		// The amount changed from 118.00 to 200.00 plus one extra short line yields 8910 only; a
		// second file under test 2's name yields 8903.
		assertEquals("[8910]", errores(validar(nombre("SP", 2), "SP", SP.replace("118.00", "200.00"), "14|S001|6")));
		assertEquals("[8903]", errores(validar(nombre("SP", 1), "SP", SP, SP_NOTA)));

		// A folder in the way of the copy is a server error with its cause, not an 8910 on the lines.
		Path estorbo = Files.createDirectories(Paths.get("target", "validacion", nombre("SP", 3), "x"));
		HttpResponse<String> respuesta = validar(nombre("SP", 3), "SP", SP, SP_NOTA);
		// Deleted right after the call, so later validations of that name are not blocked.
		Files.delete(estorbo);
		assertEquals(500, respuesta.statusCode(), respuesta.body());
		// The error body names the file whose copy failed.
		assertTrue(respuesta.body().contains(nombre("SP", 3)), respuesta.body());
	}

	@Test
	@Order(4)
	void enviarUnArchivoValidado() throws Exception {
		// A send starts in state 98 with a ticket; envioSp is reused by tests 5, 6 and 8.
		envioSp = json(pedir("envio", "{\"idArchivo\":\"" + idSp + "\"}"), 200);
		assertEquals(98, envioSp.get("valEstado"));
		assertNotNull(envioSp.get("numTicket"));
		assertEquals(98, json(pedir("envio", "{\"idArchivo\":\"" + idBn + "\"}"), 200).get("valEstado"));

		// The file test 3 rejected is looked up by name to get its id, which envio refuses with
		// 8906.
		int idConErrores = PersistenciaFactory.crearArchivoDAO().existeArchivoPorNombre(new Archivo(nombre("SP", 2), "01")).getNum_archivo();
		assertEquals("[8906]", errores(pedir("envio", "{\"idArchivo\":\"" + idConErrores + "\"}")));
		assertEquals("[8901]", errores(pedir("envio", "{\"idArchivo\":\"\"}")));
		// An id with no stored file gets 204, not an error list.
		assertEquals(204, pedir("envio", "{\"idArchivo\":\"999\"}").statusCode());
	}

	@Test
	@Order(5)
	void estadoFinalConSuCdrYLasLineasRechazadas() throws Exception {
		Map<String, Object> estado = estadoFinal(envioSp);
		assertEquals(6, estado.get("codEstado"));
		assertNotNull(estado.get("fecFinaliza"));
		// An empty CDR entry means no line was rejected.
		assertEquals("", cdr(estado, nombre("SP", 1)));
		// Asked with a ticket other than its own, the same send answers 204.
		assertEquals(204, codigo("estados/" + envioSp.get("numEnvio") + "/1"));

		// The same receipts in another file: the stand-in rejects them as already received.
		String id = (String) json(validar(nombre("SP", 4), "SP", SP, SP_NOTA), 200).get("idArchivo");
		Map<String, Object> reenvio = json(pedir("envio", "{\"idArchivo\":\"" + id + "\"}"), 200);
		estado = estadoFinal(reenvio);
		// The repeated receipts end in state 8 instead of 6.
		assertEquals(8, estado.get("codEstado"));
		// The rejected lines are stored right after the final state.
		String[] rechazos = new String[1];
		esperar(() -> {
			try {
				// get(0) throws while no row is stored yet, and the catch turns that into "not
				// yet", so the wait retries.
				rechazos[0] = PersistenciaFactory.crearErrorDAO().buscarPorNumEnvio(new Error(null, (Integer) reenvio.get("numEnvio"), 1)).get(0).getArc_contenido();
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		assertTrue(rechazos[0].contains("\"cod_error\":\"2001\""), rechazos[0]);
	}

	@Test
	@Order(6)
	void alIniciarSeReanudaUnEnvioEnEstado98() throws Exception {
		// Puts the finished send back in state 98 directly in the database, so the server sees an
		// unfinished send.
		enEstado98(envioSp);
		assertEquals(98, json(pedir("estados/" + envioSp.get("numEnvio") + "/" + envioSp.get("numTicket"), null), 200).get("codEstado"));

		ControladorLogin login = ControllerFactory.getControladorLogin();
		login.apagarServidor();
		// On restart the server polls sends left in state 98 again, so this one reaches state 6
		// once more.
		login.iniciarServidorLocal(8191);
		assertEquals(6, estadoFinal(envioSp).get("codEstado"));
	}

	@Test
	@Order(7)
	void cambiarDeModoDesdeLaBandeja() throws Exception {
		ControladorLogin login = ControllerFactory.getControladorLogin();
		// Switching to desktop mode from the tray asks first; after Sí the main window shows and
		// the local server stops answering (-1).
		marcar(login::getModeWindow);
		pulsar(ventana(texto("MENSAJE_MENU_ESCRITORIO_INACTIVO")), "botonSi");
		esperar(() -> FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal() != null
				&& FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().isShowing());
		esperar(() -> codigo("estados/1/1") == -1);
		esperar(() -> !login.getModeServer().getState());
		esperar(() -> login.getModeWindow().getState());

		// Cerrar sesión and a new desktop login leave the tray with one icon.
		Stage principal = FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal();
		clic(principal.getScene(), "lblCerrarSession");
		esperar(() -> FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().isShowing());
		Scene ingreso = FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().getScene();
		escribir(ingreso, "txtRuc", RUC);
		escribir(ingreso, "txtUsuario", "MODDATOS");
		escribir(ingreso, "txtPassword", "clave");
		pulsar(ingreso, "botonIngresar");
		esperar(() -> FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().isShowing());
		// After logout and a new desktop login, the tray still holds one icon.
		esperar(() -> SystemTray.getSystemTray().getTrayIcons().length == 1);

		// Back to server mode on another port: out of 1024-59999 it is refused, else confirmed first.
		marcar(login::getModeServer);
		pulsar(ventana(texto("MENSAJE_MENU_SERVIDOR_INACTIVO")), "botonSi");
		Scene activacion = ventana(texto("MESSAGE_CONTENT_TEXT"));
		// 1023 and 60000 lie just outside 1024-59999, and each is refused with its own alert,
		// closed by hiding it.
		for (String[] puerto : new String[][] { { "1023", "ALERT_VALIDACION_PUERTO_MENOR" }, { "60000", "ALERT_VALIDACION_PUERTO_MAYOR" } }) {
			escribir(activacion, "txtPuerto", puerto[0]);
			pulsar(activacion, "botonSi");
			cerrar(ventana(texto(puerto[1])));
		}
		escribir(activacion, "txtPuerto", "8192");
		pulsar(activacion, "botonSi");
		// The confirmation text has the port in place of "[-]".
		pulsar(ventana(texto("MENSAJE_MODO_SERVIDOR_ACTIVAR").replace("[-]", "8192")), "botonSi");
		// From here codigo and every request go to the new port, so the wait below sees the
		// restarted server.
		local = local.replace("8191", "8192");
		esperar(() -> codigo("estados/1/1") == 204);
		// the window and the tray's check items are set on the FX and AWT threads after the server answers
		esperar(() -> !FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_principal().isShowing());
		esperar(() -> login.getModeServer().getState());
		esperar(() -> !login.getModeWindow().getState());

		// "Salir" asks first; its "Sí" ends the JVM, so here the question is only closed.
		esperar(() -> SystemTray.getSystemTray().getTrayIcons().length == 1);
		// Index 4 is the exit entry, after both checkboxes and both separators.
		MenuItem salir = SystemTray.getSystemTray().getTrayIcons()[0].getPopupMenu().getItem(4);
		EventQueue.invokeLater(() -> salir.getActionListeners()[0].actionPerformed(new ActionEvent(salir, ActionEvent.ACTION_PERFORMED, "")));
		cerrar(ventana(texto("MENSAJE_MODO_SALIR")));
	}

	@Test
	@Order(8)
	void sinElServicioRemotoOSinSuTicketElEnvioQuedaEnError() throws Exception {
		// Validated while the remote server is still up, so only the send meets the stopped
		// service.
		String id = (String) json(validar(nombre("SP", 5), "SP", SP, SP_NOTA), 200).get("idArchivo");
		Programa.detenerRemoto();
		try {
			// With the remote service down, envio fails with 9999.
			assertEquals("[9999]", errores(pedir("envio", "{\"idArchivo\":\"" + id + "\"}")));
		} finally {
			Programa.iniciarRemoto();
		}

		// The restarted stand-in no longer knows the ticket: its status answers 422 with code 0103.
		enEstado98(envioSp);
		ControladorLogin login = ControllerFactory.getControladorLogin();
		login.apagarServidor();
		// Restarted on 8192 because test 7 moved the server there.
		login.iniciarServidorLocal(8192);
		// The ticket is unknown to the restarted remote server, so the send ends in state 100 and
		// an error row with code 0103 is stored.
		assertEquals(100, estadoFinal(envioSp).get("codEstado"));
		List<Error> filas = PersistenciaFactory.crearErrorDAO().buscarPorNumEnvio(new Error(null, (Integer) envioSp.get("numEnvio"), 1));
		assertTrue(filas.stream().anyMatch(e -> e.getArc_contenido().contains("\"cod_error\":\"0103\"")));
	}

	/** As if the program had closed while the send was still being processed remotely. */
	private static void enEstado98(Map<String, Object> envio) throws Exception {
		// Writes the program's shared database at data/integrador.sqlite under the program folder.
		try (Connection bd = DriverManager.getConnection("jdbc:sqlite:" + carpeta.resolve("data/integrador.sqlite"));
				PreparedStatement sql = bd.prepareStatement("UPDATE envio SET ind_estado = ? WHERE num_envio = ?")) {
			sql.setInt(1, 98);
			sql.setInt(2, (Integer) envio.get("numEnvio"));
			sql.executeUpdate();
		}
	}

	private static String nombre(String tipo, int numero) {
		// For example nombre("SP", 1) gives "20123456786-SP-<today>-1.txt", so a new number makes
		// a new file name.
		return RUC + "-" + tipo + "-" + HOY + "-" + numero + ".txt";
	}

	private static HttpResponse<String> validar(String nombre, String modulo, String... lineas) throws Exception {
		// Lines are joined with "\n" plus a trailing newline, then encoded as UTF-8 and Base64;
		// the JSON is built by concatenation, so values must not contain quotes.
		String contenido = Base64.getEncoder().encodeToString((String.join("\n", lineas) + "\n").getBytes(StandardCharsets.UTF_8));
		return pedir("validacion", "{\"nomArc\":\"" + nombre + "\",\"contArc\":\"" + contenido + "\",\"nomMod\":\"" + modulo + "\"}");
	}

	private static HttpResponse<String> pedir(String ruta, String cuerpo) throws Exception {
		// A GET when cuerpo is null, otherwise a JSON POST; each request waits at most 30 s.
		HttpRequest.Builder peticion = HttpRequest.newBuilder(URI.create(local + ruta)).timeout(Duration.ofSeconds(30));
		if (cuerpo != null) {
			peticion.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(cuerpo));
		}
		return HTTP.send(peticion.build(), HttpResponse.BodyHandlers.ofString());
	}

	/** The HTTP status, or -1 when the local server does not answer. */
	private static int codigo(String ruta) {
		try {
			return pedir(ruta, null).statusCode();
		} catch (Exception e) {
			// Any failure, such as a refused connection while the server is down, counts as -1.
			return -1;
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> json(HttpResponse<String> respuesta, int estado) throws Exception {
		// Checks the status first, with the body as the failure message, before parsing.
		assertEquals(estado, respuesta.statusCode(), respuesta.body());
		return JSON.readValue(respuesta.body(), Map.class);
	}

	@SuppressWarnings("unchecked")
	private static String errores(HttpResponse<String> respuesta) throws Exception {
		List<Map<String, String>> errores = (List<Map<String, String>>) json(respuesta, 422).get("errors");
		// For example an error list with one codError 8910 gives "[8910]".
		return errores.stream().map(e -> e.get("codError")).collect(Collectors.toList()).toString();
	}

	/** Follows GET /estados until the polling thread has stored a final state. */
	private static Map<String, Object> estadoFinal(Map<String, Object> envio) throws Exception {
		String ruta = "estados/" + envio.get("numEnvio") + "/" + envio.get("numTicket");
		esperar(() -> {
			try {
				Map<String, Object> estado = json(pedir(ruta, null), 200);
				// Non-200 answers or parse failures throw inside json and count as "not yet"; a
				// state is final once a CDR is present and the state is no longer 98.
				return estado.get("cdr") != null && !Integer.valueOf(98).equals(estado.get("codEstado"));
			} catch (Exception e) {
				return false;
			}
		});
		// A fresh request, so the returned map is the final state.
		return json(pedir(ruta, null), 200);
	}

	/** The rejected lines in the CDR zip, whose only entry is R-<file name>. */
	private static String cdr(Map<String, Object> estado, String nombre) throws Exception {
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.getDecoder().decode((String) estado.get("cdr"))))) {
			ZipEntry entrada = zip.getNextEntry();
			assertEquals("R-" + nombre, entrada.getName());
			// Reads only the first entry's bytes, the rejected lines of that file.
			return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String etiquetas(PopupMenu menu) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < menu.getItemCount(); i++) {
			// No "|" before the first label, so the labels "a", "-" and "b" give "a|-|b".
			sb.append(i > 0 ? "|" : "").append(menu.getItem(i).getLabel());
		}
		return sb.toString();
	}

	/**
	 * What a click on a tray checkbox does: the item toggles and its listeners run on the AWT
	 * thread. The connection checker rebuilds the icon at each check, every 2 s for the first ones,
	 * and a rebuild during a click draws the new icon's items without it, so, as a user sees the
	 * icon before clicking, the item is taken once the icon has stayed the same for 3 s.
	 */
	private static void marcar(Supplier<CheckboxMenuItem> menu) throws InterruptedException {
		TrayIcon[] visto = {};
		long quieto = System.currentTimeMillis();
		// Starts with an empty array, so the first look at the icons restarts the 3 s count; each
		// change of icons restarts it too.
		while (System.currentTimeMillis() - quieto < 3000) {
			TrayIcon[] iconos = SystemTray.getSystemTray().getTrayIcons();
			if (!Arrays.equals(iconos, visto)) {
				visto = iconos;
				quieto = System.currentTimeMillis();
			}
			Thread.sleep(100);
		}
		CheckboxMenuItem item = menu.get();
		EventQueue.invokeLater(() -> {
			// The state is set before the listener runs, as a real toggle would leave it, and only
			// the first item listener is called.
			item.setState(true);
			ItemEvent evento = new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item.getLabel(), ItemEvent.SELECTED);
			item.getItemListeners()[0].itemStateChanged(evento);
		});
	}

	private static String texto(String clave) {
		return FuncionesAuxilares.INSTANCIA.getTextoBundle(clave);
	}

	/** Waits for a showing window with the given text. */
	private static Scene ventana(String texto) throws Exception {
		Scene[] hallada = new Scene[1];
		esperar(() -> {
			try {
				// Looks at every showing Stage, not only modal ones, and takes the first whose
				// texts include the given text.
				hallada[0] = enFx(() -> Window.getWindows().stream()
						.filter(w -> w instanceof Stage && w.isShowing() && textos(w.getScene().getRoot()).contains(texto))
						.map(Window::getScene).findFirst().orElse(null));
			} catch (Exception e) {
				// A failed or timed-out FX call counts as "not found yet", so the wait retries.
				return false;
			}
			return hallada[0] != null;
		});
		return hallada[0];
	}

	private static void escribir(Scene escena, String id, String texto) throws Exception {
		enFx(() -> {
			((TextField) nodo(escena, id)).setText(texto);
			return null;
		});
	}

	private static void cerrar(Scene escena) throws Exception {
		enFx(() -> {
			// Hidden instead of answered, so no button handler of the window runs.
			escena.getWindow().hide();
			return null;
		});
	}

	/** Buttons that open modal windows are fired through runLater, since those windows wait. */
	private static void pulsar(Scene escena, String id) {
		Platform.runLater(() -> ((Button) nodo(escena, id)).fire());
	}
}
