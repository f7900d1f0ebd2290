package contribuyente3.registro.ssppclient.integrador.bean;

import java.util.Date;

/**
 * Fecha y hora del servidor. El constructor recibe milisegundos desde epoch como texto, por
 * ejemplo "1700000000000"; un texto que no es numero lanza NumberFormatException.
 */
public class WsFechaServidor {

	private final Date fecha_actual;
	private final Date hora_actual;

	public WsFechaServidor(String fecha_actual, String hora_actual) {
		this.fecha_actual = new Date(Long.parseLong(fecha_actual));
		this.hora_actual = new Date(Long.parseLong(hora_actual));
	}

	public Date getFecha_actual() {
		return fecha_actual;
	}

	public Date getHora_actual() {
		return hora_actual;
	}
}
