/*
 * Configures Jersey at the root path: resources are scanned from the controller's package, and
 * Jackson's JAX-RS provider package handles JSON bodies.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.config;

import javax.ws.rs.ApplicationPath;

import org.glassfish.jersey.server.ResourceConfig;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.controler.rest.ServidorAppController;

@ApplicationPath("/")
public class ServidorConfigApp extends ResourceConfig{
	
	public ServidorConfigApp() {		
		packages(ServidorAppController.class.getPackage().getName());
		packages("com.fasterxml.jackson.jaxrs.json");
	}
	
}
