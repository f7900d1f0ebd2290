/*
 * Maps each message-dialog kind to the FontAwesome glyph that dialog shows. The constant fixes its
 * glyph once, and getIcono hands it out.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconName;

/**
 * Icono que muestran los dialogos de mensaje (FontAwesomeIcon.setIcon).
 */
public enum IconoMensaje {

	INFO(FontAwesomeIconName.INFO_CIRCLE),
	ERROR(FontAwesomeIconName.TIMES_CIRCLE),
	PREGUNTA(FontAwesomeIconName.QUESTION_CIRCLE);

	private final FontAwesomeIconName icono;

	private IconoMensaje(FontAwesomeIconName icono) {
		this.icono = icono;
	}

	public FontAwesomeIconName getIcono() {
		return icono;
	}
}
