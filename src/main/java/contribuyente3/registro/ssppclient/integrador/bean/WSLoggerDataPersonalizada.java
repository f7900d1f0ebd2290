package contribuyente3.registro.ssppclient.integrador.bean;

/**
 * Dato adicional de un registro de log (EnvioLogParametro.dataPersonalizada); nada lo crea.
 */
public class WSLoggerDataPersonalizada {
}
