package contribuyente3.registro.ssppclient.integrador.util.fxml;

import javafx.scene.control.TextFormatter;
import javafx.scene.control.TextInputControl;

/**
 * Utilitarios de TextFormatter.
 */
public final class TextFormatters {

	private TextFormatters() {
	}

	/**
	 * Instala el formatter en el control; reemplaza al que tuviera antes.
	 */
	public static void setDynamicLimitFormatter(TextInputControl tf, TextFormatter<?> formatter) {
		tf.setTextFormatter(formatter);
	}
}
