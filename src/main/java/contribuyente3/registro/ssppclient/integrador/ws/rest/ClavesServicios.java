/*
 * Maps each service key to a URLServicio that carries the HTTP method, media type and path or full
 * address. Callers take a constant's getUrl() and pass it to ConsumidorServicios, which builds one
 * Consumidor per address in its list. ConsumidorServicios also checks two constants directly. In
 * getJson it looks at the address lists of SERVICIO_VERIFICAR_CONEXION and
 * SERVICIO_AUTENTIFICACION_OAUTH to skip the 401 token refresh and the delayed retry. In
 * cargarHeaders it compares the verification URLServicio by reference to skip the token headers.
 */
package contribuyente3.registro.ssppclient.integrador.ws.rest;

import javax.ws.rs.core.MediaType;

import contribuyente3.registro.ssppclient.integrador.util.MetodoConsumo;
import contribuyente3.registro.ssppclient.integrador.util.bean.URLServicio;

/**
 * @see ConsumidorServicios
 */
public enum ClavesServicios {

    /**
     * The token request goes out as a JSON POST. A failure on this address never triggers the
     * token refresh in ConsumidorServicios.
     */
    SERVICIO_AUTENTIFICACION_OAUTH("SERVICIO_AUTENTIFICACION_OAUTH",
            new URLServicio(MetodoConsumo.POST, MediaType.APPLICATION_JSON,"/oauth2/token")),
    /**
     * Only a relative path is given here; the method and media type come from this URLServicio
     * constructor.
     */
    SERVICIO_ACTUALIZACION_CATALOGO("SERVICIO_ACTUALIZACION_CATALOGO",
            new URLServicio("/cpeses_conf.json")),
    SERVICIO_ACTUALIZACION_CATALOGO_CAT1("SERVICIO_ACTUALIZACION_CATALOGO_CAT1",
            new URLServicio("/cat_01.json")),
    SERVICIO_ACTUALIZACION_CATALOGO_CAT2("SERVICIO_ACTUALIZACION_CATALOGO_CAT2",
            new URLServicio("/cat_02.json")),
    SERVICIO_ACTUALIZACION_CATALOGO_CAT6("SERVICIO_ACTUALIZACION_CATALOGO_CAT6",
            new URLServicio("/cat_06.json")),
    SERVICIO_ACTUALIZACION_CATALOGO_CAT13("SERVICIO_ACTUALIZACION_CATALOGO_CAT13",
            new URLServicio("/cat_13.json")),
    SERVICIO_ACTUALIZACION_CATALOGO_CAT24("SERVICIO_ACTUALIZACION_CATALOGO_CAT24",
            new URLServicio("/cat_24.json")),
    SERVICIO_ACTUALIZACION_CATALOGO_CAT56("SERVICIO_ACTUALIZACION_CATALOGO_CAT56",
            new URLServicio("/cat_56.json")),
    SERVICIO_ACTUALIZACION_CATALOGO_CAT_ERROR("SERVICIO_ACTUALIZACION_CATALOGO_CAT_ERROR",
            new URLServicio("/cat_error.json")),
    SERVICIO_ACTUALIZACION_CATALOGO_PAR_USER("SERVICIO_ACTUALIZACION_CATALOGO_PAR_USER",
            new URLServicio("/par_user.json")),
    SERVICIO_ACTUALIZACION_CATALOGO_PAR_SUNAT("SERVICIO_ACTUALIZACION_CATALOGO_PAR_SUNAT",
            new URLServicio("/par_sunat.json")),

    /**
     * The three envio constants share one address built from protocol, host and root. The empty
     * string makes the first + a String concatenation, so each enum value contributes its
     * toString() text. These constants differ only in method: GET for name and status, POST for
     * data.
     */
    SERVICIO_ENVIO_COMPROBANTE_ENVIO_NOMBRE("SERVICIO_ENVIO_COMPROBANTE_ENVIO_NOMBRE",
            new URLServicio(MetodoConsumo.GET, MediaType.APPLICATION_JSON, EstaticosServicios.PROTOCOLO_SP_API_GATEWAY+""+EstaticosServicios.HOST_SP_API_GATEWAY+EstaticosServicios.RAIZ_SP)),
    SERVICIO_ENVIO_COMPROBANTE_ENVIO_DATOS("SERVICIO_ENVIO_COMPROBANTE_ENVIO_DATOS",
            new URLServicio(MetodoConsumo.POST, MediaType.APPLICATION_JSON, EstaticosServicios.PROTOCOLO_SP_API_GATEWAY+""+EstaticosServicios.HOST_SP_API_GATEWAY+EstaticosServicios.RAIZ_SP)),
    SERVICIO_ENVIO_COMPROBANTE_CONSULTA_ESTADOS("SERVICIO_ENVIO_COMPROBANTE_CONSULTA_ESTADOS",
            new URLServicio(MetodoConsumo.GET, MediaType.APPLICATION_JSON, EstaticosServicios.PROTOCOLO_SP_API_GATEWAY+""+ EstaticosServicios.HOST_SP_API_GATEWAY+EstaticosServicios.RAIZ_SP)),

    /**
     * ConsumidorServicios compares this instance by reference, so its requests never get token or
     * form headers.
     */
    SERVICIO_VERIFICAR_CONEXION("SERVICIO_VERIFICAR_CONEXION",
            new URLServicio(MetodoConsumo.GET, MediaType.APPLICATION_JSON,1,0, 1, new String[]{URLServicio.getruta("", "url_verificar_conexion")})),
    ;

    /**
     * Holds the string the constructor received, not name(). Renaming a constant leaves this key
     * unchanged.
     */
    private final String clave;
    private final URLServicio url;

    private ClavesServicios(String clave, URLServicio url) {
        this.clave = clave;
        this.url = url;
    }

    public String getClave() {
        return clave;
    }

    public URLServicio getUrl() {
        return url;
    }
}
