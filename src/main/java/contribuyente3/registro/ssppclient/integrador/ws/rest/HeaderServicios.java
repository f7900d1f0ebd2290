package contribuyente3.registro.ssppclient.integrador.ws.rest;

import contribuyente3.registro.ssppclient.integrador.bean.WSHeader;

/**
 * Cabeceras a ser usadas
 * 
 * @see WSHeader
 * @see ClavesServicios
 */
public enum HeaderServicios {

    /**
     * The header name must stay equal, ignoring case, to this constant's name, because
     * noTieneHeadersIdCache compares against name().
     */
    TOKEN("token"),
    COD_USUARIO("codUsuario"),
    NUM_RUC("numRuc"),
    IDFORMULARIO("IdFormulario"),
    CONTENT_TYPE("Content-Type"),
    USUARIOBEAN("UsuarioBean"),
    LENGUAJE("Lang"),
    USER_AGENT("user-agent"),
    ACCEPT_ENCODING("Accept-Encoding"),
    ;
    private final String header;

    private HeaderServicios(String header) {
        this.header = header;
    }

    /**
     * Convierte este objeto a una cabecera
     * @param valor Valor a ser asignado para esta cabecera
     * @return Un bean con el nombre y valor de la cabecera
     */
    public WSHeader toHeader(String valor) {
        // The header name sent is the string given to the constant, not name().
        return new WSHeader(getValor(), valor);
    }

    /**
     * @return Clave
     */
    public String getValor() {
        return header;
    }

}
