package contribuyente3.registro.ssppclient.integrador.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Elemento de WSCatalogos.contenido, leido con Jackson. Como los catalogos locales, tiene al menos
 * id; las demas propiedades se ignoran.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WSItemCatalogos {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
