/*
 * Checked exception for file handling; the message-and-cause constructor also logs both at error
 * level.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class ExceptionArchivos extends Exception implements Serializable{

	public static final Logger LOGGER = Logger.getLogger(ExceptionArchivos.class);
	private static final long serialVersionUID = 1L;

	public ExceptionArchivos(){
		// Routes through the message-and-cause constructor, so this form also logs, with a fixed
		// message and a null cause.
		this("Error No Identificado",null);
	}
	
	public ExceptionArchivos(Throwable cause){
		super(cause);
	}
	
	public ExceptionArchivos(String message, Throwable cause){
		super(message,cause);
		LOGGER.error(message, cause);
	}

}
