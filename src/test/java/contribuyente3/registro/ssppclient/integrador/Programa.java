package contribuyente3.registro.ssppclient.integrador;

import static org.junit.jupiter.api.Assertions.assertTrue;

import contribuyente3.registro.ssppclient.integrador.main.IntegradorDesktopApp;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.bean.URLServicio;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Labeled;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.eclipse.jetty.server.Server;

import stubs.remoto.ServidorRemoto;

/**
 * Test helper: starts the program through its own main (arguments: version, user, debug, errors,
 * application folder) against the stand-in of the remote services, started in this JVM on the
 * port that configuracion/url.properties names.
 */
public final class Programa {

	public static Path carpeta;
	public static Server remoto;

	private Programa() {
	}

	public static synchronized void iniciar() throws Exception {
		if (carpeta != null) {
			return;
		}
		carpeta = Files.createTempDirectory("integrador");
		iniciarRemoto();
		Thread hilo = new Thread(() -> IntegradorDesktopApp.main(new String[] { "1.7", "-", "false", "0", carpeta.toString() }));
		hilo.setDaemon(true);
		hilo.start();
		esperar(() -> FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL != null
				&& FuncionesAuxilares.INSTANCIA.CONS_INTEGRADOR_PRINCIPAL.getEscenario_loggin().isShowing());
	}

	public static void iniciarRemoto() throws Exception {
		int puerto = new URL(URLServicio.getruta("", "url_verificar_conexion")).getPort();
		remoto = ServidorRemoto.iniciar(puerto, carpeta.resolve("remoto").toFile());
	}

	public static void detenerRemoto() throws Exception {
		remoto.stop();
	}

	/** Runs on the JavaFX thread and waits for the result. */
	public static <T> T enFx(Callable<T> tarea) throws Exception {
		CompletableFuture<T> futuro = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				futuro.complete(tarea.call());
			} catch (Throwable e) {
				futuro.completeExceptionally(e);
			}
		});
		return futuro.get(30, TimeUnit.SECONDS);
	}

	public static void esperar(BooleanSupplier condicion) throws InterruptedException {
		long fin = System.currentTimeMillis() + 30000;
		while (!condicion.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < fin, "condition not reached in 30 s");
			Thread.sleep(100);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends Node> T nodo(Scene escena, String id) {
		return (T) escena.lookup("#" + id);
	}

	/** What a mouse click on the node does: its onMouseClicked handler runs on the JavaFX thread. */
	public static void clic(Scene escena, String id) throws Exception {
		enFx(() -> {
			nodo(escena, id).getOnMouseClicked().handle(null);
			return null;
		});
	}

	/** Every text shown in the scene, labels and texts alike. */
	public static String textos(Parent raiz) {
		StringBuilder sb = new StringBuilder();
		for (Node n : raiz.getChildrenUnmodifiable()) {
			if (n instanceof Labeled) {
				sb.append(((Labeled) n).getText()).append('\n');
			} else if (n instanceof Text) {
				sb.append(((Text) n).getText()).append('\n');
			}
			if (n instanceof Parent) {
				sb.append(textos((Parent) n));
			}
		}
		return sb.toString();
	}

	/** The modal windows showing now (messages and dialogs); call it on the JavaFX thread. */
	public static List<Stage> modales() {
		List<Stage> lista = new ArrayList<>();
		for (Window w : new ArrayList<>(Window.getWindows())) {
			if (w instanceof Stage && w.isShowing() && ((Stage) w).getModality() == Modality.APPLICATION_MODAL) {
				lista.add((Stage) w);
			}
		}
		return lista;
	}

	/** Waits for a modal window showing the given text, closes it and returns its texts. */
	public static String cerrarMensaje(String texto) throws Exception {
		esperar(() -> {
			try {
				return enFx(() -> modales().stream().anyMatch(m -> textos(m.getScene().getRoot()).contains(texto)));
			} catch (Exception e) {
				return false;
			}
		});
		return enFx(() -> {
			String todo = "";
			for (Stage m : modales()) {
				todo += textos(m.getScene().getRoot());
				m.close();
			}
			return todo;
		});
	}
}
