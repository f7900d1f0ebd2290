package contribuyente3.registro.ssppclient.integrador.bean;

import contribuyente3.registro.ssppclient.integrador.util.bean.URLServicio;

/**
 * Servicio registrado en FuncionesGenerales: su URLServicio, los reintentos y las cabeceras
 * opcionales (lo que recibe getServicio).
 */
public class WSUrlServicio {

	private final URLServicio url;
	private final Integer reintentos;
	private final WSHeader[] cabeceras;

	public WSUrlServicio(URLServicio url, Integer reintentos, WSHeader... cabeceras) {
		this.url = url;
		this.reintentos = reintentos;
		this.cabeceras = cabeceras;
	}

	public URLServicio getUrl() {
		return url;
	}

	public WSHeader[] getCabeceras() {
		return cabeceras;
	}
}
