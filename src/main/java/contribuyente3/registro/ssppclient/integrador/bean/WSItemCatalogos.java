package contribuyente3.registro.ssppclient.integrador.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Elemento de WSCatalogos.contenido, leido con Jackson. Nada lee sus propiedades, que se ignoran.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WSItemCatalogos {
}
