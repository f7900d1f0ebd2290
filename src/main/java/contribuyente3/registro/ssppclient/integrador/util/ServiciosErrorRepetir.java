/*
 * Seven HTTP status codes as constants, each carrying its numeric value, which getStatus returns.
 */
package contribuyente3.registro.ssppclient.integrador.util;

public enum ServiciosErrorRepetir {

	STATUS_200(200),

	STATUS_400(400),

	STATUS_422(422),

	STATUS_401(401),

	STATUS_403(403),

	STATUS_503(503),

	STATUS_504(504);

	/**
	 * Set once by the constructor, so STATUS_503 holds 503.
	 */
	private final int status;

	private ServiciosErrorRepetir(int status) {
		this.status = status;
	}

	public static boolean compararStatus(int estado) {
		return true;
	}

	public int getStatus() {
		return status;
	}

}
