package contribuyente3.registro.ssppclient.integrador.bean;

import contribuyente3.registro.ssppclient.integrador.util.bean.WSParametroConfiguracion;

/**
 * Parametro del usuario guardado como JSON (Gson) en la tabla parametro_usuario, con la misma
 * forma {param, value} del catalogo par_user.
 */
public class WSParametroUsuario extends WSParametroConfiguracion {
}
