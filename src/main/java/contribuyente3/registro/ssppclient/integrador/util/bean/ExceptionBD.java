/*
 * Checked exception for database errors; only the message-and-cause constructor writes an error
 * entry to the class logger.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class ExceptionBD extends Exception implements Serializable {
	
	public static final Logger log = Logger.getLogger(ExceptionBD.class);
	
 	/**
 	 * Leaves message and cause null and logs nothing.
 	 */
 	public ExceptionBD(){
		
	}
	
	public ExceptionBD(String message, Throwable cause){
		super(message,cause);
		ExceptionBD.log.error(message,cause);
	}

	public ExceptionBD(Throwable cause){
		super(cause);
	}
	
}
