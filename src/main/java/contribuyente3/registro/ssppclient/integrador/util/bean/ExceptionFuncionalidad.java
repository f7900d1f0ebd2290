/*
 * Checked exception for failed operations; of its four constructors, only the one taking a message
 * and a cause writes an error entry to the class logger.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class ExceptionFuncionalidad extends Exception implements Serializable {

	public static final Logger log = Logger.getLogger(ExceptionFuncionalidad.class);
	
	public ExceptionFuncionalidad() {
		super();
	}
	
	public ExceptionFuncionalidad(String msg) {
		super(msg);
	}
	
	public ExceptionFuncionalidad(String message, Throwable cause) {
		super(message,cause);
		ExceptionFuncionalidad.log.error(message,cause);
	}
	
	public ExceptionFuncionalidad(Throwable cause) {
		super(cause);
	}
	
}
