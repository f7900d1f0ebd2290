/*
 * Checked exception for web connection failures; the message-and-cause constructor logs at error
 * level, the others do not.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class ExceptionConexionWeb extends Exception implements Serializable {
	private static final Logger log = Logger.getLogger(ExceptionConexionWeb.class);
	
	public ExceptionConexionWeb(){
		// Resolves to the Throwable constructor, so message and cause both end up null.
		this(null);
	}
	
	public ExceptionConexionWeb(Throwable e){
		super(e);
	}
	
	public ExceptionConexionWeb(String mensaje,Throwable e){
		super(mensaje,e);
		log.error(mensaje,e);
	}	
}
