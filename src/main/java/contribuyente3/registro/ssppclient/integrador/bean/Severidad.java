package contribuyente3.registro.ssppclient.integrador.bean;

/**
 * Severidad de un registro de log (los mismos niveles que util.TipoLogger).
 */
public enum Severidad {

	INFO,ERROR,WARN

}
