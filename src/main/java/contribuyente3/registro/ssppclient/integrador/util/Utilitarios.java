/*
 * Static helpers for the JavaFX client: accent-entity clean-up, ordering of forms, listing of
 * installed versions and controls for input fields. Ordering works as a chain:
 * ordenarFormulariosMayorMenor compares the validity date first, then falls back to
 * compararVersiones, which pads the shorter version with autocompletarVersion, and finally to the
 * form id. The field helpers attach listeners, handlers or a TextFormatter to the given control,
 * so they act on later user input rather than on the current text; only the tooltip helper also
 * shows something at once.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import contribuyente3.registro.ssppclient.integrador.bean.WS_Formulario;
import contribuyente3.registro.ssppclient.integrador.util.fxml.TextFormatters;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;

import org.apache.log4j.Logger;

public class Utilitarios {

	private final static Logger LOGGER = Logger.getLogger(Utilitarios.class);

	private final static String URL_SUNAT = "https://www.portal-tributario.example";

	private static int veces_mensaje = 0;

	/**
	 * Reemnplaza los codigos html que puedan contener los textos por caracteres
	 * castellanos
	 */
	public static String replaceAcutesHTML(String str) {
		// The patterns have no regex metacharacters, so they match literally. Other entities, such
		// as &amp;, pass through unchanged.
		str = str.replaceAll("&aacute;", "á");
		str = str.replaceAll("&eacute;", "é");
		str = str.replaceAll("&iacute;", "í");
		str = str.replaceAll("&oacute;", "ó");
		str = str.replaceAll("&uacute;", "ú");

		str = str.replaceAll("&Aacute;", "Á");
		str = str.replaceAll("&Eacute;", "É");
		str = str.replaceAll("&Iacute;", "Í");
		str = str.replaceAll("&Oacute;", "Ó");
		str = str.replaceAll("&Uacute;", "Ú");

		str = str.replaceAll("&ntilde;", "ñ");
		str = str.replaceAll("&Ntilde;", "Ñ");

		return str;

	}

	/**
	 * Compara las fechas de vigencia de dos formularios
	 */
	public static int compararFechasFormulario(WS_Formulario o1, WS_Formulario o2) {

		Date d1;
		Date d2;

		// A date that contains ":" is parsed with the 12-hour date-and-time format; otherwise it
		// is parsed as a plain day/month/year date.
		if (o1.getFecha_vigencia().contains(":")) {
			d1 = FechasConversor.DDMMYYYY_SLASH_HHMMSS_DOSPUNTOS_12HORAS.convertirFechaToDate(o1.getFecha_vigencia());
		} else {
			d1 = FechasConversor.DDMMYYYY_SLASH.convertirFechaToDate(o1.getFecha_vigencia());
		}

		if (o2.getFecha_vigencia().contains(":")) {
			d2 = FechasConversor.DDMMYYYY_SLASH_HHMMSS_DOSPUNTOS_12HORAS.convertirFechaToDate(o2.getFecha_vigencia());
		} else {
			d2 = FechasConversor.DDMMYYYY_SLASH.convertirFechaToDate(o2.getFecha_vigencia());
		}

		// Returns exactly 0, -1 or 1, with the earlier date giving -1.
		return d1.equals(d2) ? 0 : d1.before(d2) ? -1 : 1;

	}

	private static String autocompletarVersion(String cadena, int limite) {
		for (int c = 0; c < limite; c++) {
			cadena += ".0";
		}
		return cadena;
	}

	/**
	 * Compara dos versiones separadas por puntos, completando con ".0" la mas
	 * corta
	 */
	public static int compararVersiones(String v1, String v2) {

		// Padding to the same segment count makes "1.2" compare equal to "1.2.0": for "1.2"
		// against "1.2.3", v1 becomes "1.2.0".
		int puntos1 = v1.split("\\.").length;
		int puntos2 = v2.split("\\.").length;

		if (puntos1 > puntos2) {
			v2 = autocompletarVersion(v2, puntos1 - puntos2);
		} else if (puntos2 > puntos1) {
			v1 = autocompletarVersion(v1, puntos2 - puntos1);
		}

		String[] a1 = v1.split("\\.");
		String[] a2 = v2.split("\\.");
		int res = 0;

		for (int c = 0; c < a1.length; c++) {
			if (c <= a2.length - 1) {
				// Segments are compared as numbers, not text: "1.10" against "1.9" gives 10 - 9 =
				// 1, so the result is 1. A non-numeric segment makes parseInt throw
				// NumberFormatException.
				res = Integer.parseInt(a1[c]) - Integer.parseInt(a2[c]);
				if (res != 0) {
					return res > 0 ? 1 : -1;
				}
			}
		}
		// Reached only when every compared segment is equal, so the result is 0.
		return res;
	}

	/**
	 * Ordena los formularios por fecha de vigencia, version e id
	 */
	public static Set<WS_Formulario> ordenarFormulariosMayorMenor(Set<WS_Formulario> mapa) {
		// The comparator sorts descending: latest vigencia first, then the highest version, then
		// id. LinkedHashSet keeps that order.
		return mapa.stream().sorted((o1, o2) -> {
			int res = compararFechasFormulario(o1, o2);
			if (res == 0) {
				res = compararVersiones(o1.getVersion(), o2.getVersion());
				if (res == 0) {
					// The id comparison is the last tie-breaker, so forms with the same date and
					// version still get a stable order.
					res = o1.getId().compareTo(o2.getId());
				}
			}
			return -res;
		}).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	/**
	 * Collects the names of the entries directly inside the versions folder. If the folder is
	 * missing or cannot be read, listFiles returns null and the list comes back empty.
	 */
	public static List<String> getVersionesIntegrador() {
		File ver = new File(Util.getRutaVersionesSistema());
		List<String> versiones = new ArrayList<>();

		if (ver.listFiles() != null) {
			for (File fil : ver.listFiles()) {
				versiones.add(fil.getName());
			}
		}

		return versiones;
	}

	/**
	 * On mouse entry the tooltip opens just under the node, and on exit it closes. If it is not
	 * already visible, it is also shown at once at the given screen point (x, y).
	 */
	public static void agregarToolTip(Node node, Tooltip tooltip, double x, double y) {

		node.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				Bounds boundsInScreen = node.localToScreen(node.getBoundsInLocal());
				// The x position is shifted left by a twentieth of the node's screen x: a node
				// whose left edge is at 400 shows the tooltip at 380.
				tooltip.show(node, boundsInScreen.getMinX() - boundsInScreen.getMinX() / 20, boundsInScreen.getMaxY());
			}
		});

		node.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				tooltip.hide();
			}
		});

		if (!tooltip.isShowing()) {
			tooltip.show(node, x, y);
		}

	}

	/**
	 * Each edit is checked against the whole resulting text. Returning null rejects the edit and
	 * keeps the previous text. Numeric mode allows only digits; the other mode allows only ASCII
	 * letters and digits. In both modes the text may hold at most maxLength characters.
	 */
	public static void addTextLimiterEntero(final TextInputControl tf, final int maxLength, boolean numeric) {

		final UnaryOperator<TextFormatter.Change> limiteCaracteres;

		if (numeric) {

			limiteCaracteres = change -> {
				String newText = change.getControlNewText();
				// With maxLength 3, "123" passes and "1234" or "12a" is rejected. The empty string
				// matches, so the field can still be cleared.
				if (newText.matches("\\d{0," + maxLength + "}$")) {
					newText = newText.isEmpty() ? "" : newText;
					change.setText(change.getText());
					return change;
				}
				return null;
			};

		} else {

			limiteCaracteres = change -> {
				String newText = change.getControlNewText();
				if (newText.matches("^[a-zA-Z0-9]{0," + maxLength + "}$")) {
					// Typed letters are upper-cased before insertion, so typing "ab" shows "AB".
					change.setText(change.getText().toUpperCase());
					return change;
				}
				return null;
			};

		}

		TextFormatters.setDynamicLimitFormatter(tf, new TextFormatter<>(limiteCaracteres));
	}

	private static class ParametroValidacion {

		String periodo;
		String tipoDeclaracion;
		String valor188;
		String numeroOrden;
		String datosPeriodo;

		public ParametroValidacion(String periodo, String tipoDeclaracion, String valor188, String numeroOrden,
				String datosPeriodo) {
			this.periodo = periodo;
			this.tipoDeclaracion = tipoDeclaracion;
			this.valor188 = valor188;
			this.numeroOrden = numeroOrden;
			this.datosPeriodo = datosPeriodo;
		}

	}

	/**
	 * Verifica que las casillas de formularios no contengan cero a la izquierda y
	 * si fuera el caso se los borra
	 */
	public static void validarCasillaSinCeroIzquierda(TextField txtCasilla) {
		// The listener runs on both focus gain and focus loss, so the text is trimmed whenever
		// focus changes.
		txtCasilla.focusedProperty().addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				// An empty field is left alone.
				if (!txtCasilla.getText().isEmpty()) {
					// The lookahead keeps one zero when the text is all zeros: "007" becomes "7",
					// "000" becomes "0", and "0" stays unchanged.
					String casilla = txtCasilla.getText().replaceFirst("^0+(?!$)", "");
					txtCasilla.setText(casilla);
				}
			}
		});
	}

}
