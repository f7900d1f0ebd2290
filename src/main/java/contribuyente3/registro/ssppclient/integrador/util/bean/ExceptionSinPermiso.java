/*
 * Checked exception for a denied permission; the message-and-cause constructor records both at
 * error level, while the empty and cause-only constructors log nothing.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class ExceptionSinPermiso extends Exception implements Serializable{
	
	private static final long serialVersionUID = 1595196428787543514L;
	
	public static final Logger LOGGER = Logger.getLogger(ExceptionSinPermiso.class);

	public ExceptionSinPermiso(){
		
	}
	
	public ExceptionSinPermiso(String message, Throwable cause){
		super(message,cause);
		LOGGER.error(message, cause);
	}
	
	public ExceptionSinPermiso(Throwable cause){
		super(cause);
	}
	
}
