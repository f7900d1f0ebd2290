/*
 * Polls the send-status service for one Envio and Archivo pair on its own thread. It builds one
 * ConsultarEnvios and calls it every two minutes until the call returns false or throws. An
 * exception ends the loop and is logged with its stack trace.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.threads;

import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Envio;
import contribuyente3.registro.ssppclient.integrador.util.Util;

import org.apache.log4j.Logger;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.business.ConsultarEnvios;

public class ConsultarEnviarArchivoThread extends Thread{
	
	 private static final Logger LOGGER = Logger.getLogger(ConsultarEnviarArchivoThread.class);
		
	private boolean bucle = true;
	 
	 
	 private Envio envio;
	 
	 private Archivo archivo;
	 
	 public ConsultarEnviarArchivoThread(Envio envio, Archivo archivo) {
		 this.envio = envio;
		 this.archivo = archivo;
		 
	 }
	 

	 private Envio getEnvio() {
		 return envio;
	 }
		
	 private Archivo getArchivo() {
		 return archivo;
	 }
	
	 public void run(){
		 
		 	ConsultarEnvios conEnv = new ConsultarEnvios(getEnvio(), getArchivo());
		 
		 try {
			 
			while(bucle) {
				
				// The loop's only exit besides an exception: a false result stops polling after
				// the next sleep.
				bucle = conEnv.getServicioConsultaEstadoComprobanteSP();
				 
				// The sleep also runs after the final false result, so the thread ends two minutes
				// after polling stops.
				Thread.sleep(120000);//2 min
				
			}
			
			 
		 } catch (Exception e) {
			LOGGER.error(e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
		 }
		 
	 }

	
}
