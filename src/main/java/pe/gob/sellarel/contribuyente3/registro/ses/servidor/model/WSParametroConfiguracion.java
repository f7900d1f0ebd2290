package pe.gob.sellarel.contribuyente3.registro.ses.servidor.model;

/**
 * El mismo parametro {param, value} del cliente, con el nombre que importa el servidor.
 */
public class WSParametroConfiguracion extends contribuyente3.registro.ssppclient.integrador.util.bean.WSParametroConfiguracion{

}
