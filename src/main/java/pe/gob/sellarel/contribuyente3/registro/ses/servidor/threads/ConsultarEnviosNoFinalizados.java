/*
 * Polls the send-status service for one Envio and Archivo pair as a Runnable, with an adaptive
 * interval. It waits two minutes between queries while today is the envio's send date, and ten
 * minutes on any other day. It stops when a query returns false, and logs and stops on any
 * exception.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.threads;

import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Envio;
import contribuyente3.registro.ssppclient.integrador.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.business.ConsultarEnvios;

public class ConsultarEnviosNoFinalizados implements Runnable  {
	
	private static final Logger LOGGER = Logger.getLogger(ConsultarEnviosNoFinalizados.class);

	private boolean bucle = true;
	 
	 
	 private Envio envio;
	 
	 private Archivo archivo;
	 
	
	 public ConsultarEnviosNoFinalizados(Envio envio, Archivo archivo) {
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
		 
		 try 
		 {
			 ConsultarEnvios conEnv = new ConsultarEnvios(getEnvio(), getArchivo());
			 
			 while (bucle) 
			 {
				 
				// Both dates are formatted as dd/MM/yyyy, so only the calendar day is compared and
				// the time of day is ignored. For example, a send at 23:50 checked at 00:05 the
				// next day already gets the ten-minute wait. Recomputing the dates on each pass
				// lets a long run switch intervals after midnight.
				SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
			    String fechaEnvioString = formato.format(getEnvio().getFec_envio());
			    String fechaActualString = formato.format(new Date());
				
			    //envia consulta a ssp
			    //si la fecha de hoy coincide con la fecha de envio, entonces colocar solo 2 min de espera si no colocar 10 min
			    if(fechaActualString.equals(fechaEnvioString))
				{
					// Both branches make the same query, and only the sleep length differs.
					bucle = conEnv.getServicioConsultaEstadoComprobanteSP();
					Thread.sleep(120000);//2 min
					
				}else
				{
					bucle = conEnv.getServicioConsultaEstadoComprobanteSP();
					Thread.sleep(600000);//10 min
				}
			 }
		
		}
		catch (Exception e) 
		{
			LOGGER.error("ERROR ConsultarEnviosNoFinalizados" + e.getMessage());
			LOGGER.error(Util.getStackTraceFromException(e));
		}
	 }
}
