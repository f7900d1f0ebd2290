package contribuyente3.registro.ssppclient.integrador.bean;

/**
 * Elemento de un catalogo en JSON (Gson): en cpeses_conf es {id, version}; en los catalogos de
 * detalle solo se lee id.
 */
public class WSCatalogo {

	private String id;
	private String version;

	public String getId() {
		return id;
	}

	public String getVersion() {
		return version;
	}
}
