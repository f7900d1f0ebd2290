/*
 * Sort direction text for an order by clause, padded with spaces for concatenation.
 */
package contribuyente3.registro.ssppclient.integrador.util.dao;

public enum Orden {
	
    ASCENDENTE(" asc "),DESCENDENTE(" desc ");

    String orden;

    private Orden(String orden) {
        this.orden = orden;
    }

    public String getOrden() {
        return orden;
    }
}
