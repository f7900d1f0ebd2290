package pe.gob.sellarel.contribuyente3.registro.ses.servidor.cliente;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.HttpMethods;

/**
 * Binds one URL and one HTTP method. All instances share one Client built by the static field
 * initializer.
 */
public class RestCliente {	

		
	
    private String url;
    private static final Client cliente = initClient();
    private HttpMethods method;
    
    /**
     * Constructor
     * @param url
     * @param method type of http method  POST, GET etc
     * Instantiates a new rest connector.
     */
    public RestCliente(String url, HttpMethods method) {
        this.url = url;
        this.method = method;
    }
       
    
    /* 
     * Inicializamos el cliente para conectarse con el servidor de ses
     * usando los certificados de confianza por defecto.
     */
    static Client initClient() {
        try {
            SSLContext ctx = SSLContext.getInstance("SSL");
            ctx.init(null, null, new SecureRandom());
            return ClientBuilder.newBuilder().sslContext(ctx).build();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            return ClientBuilder.newClient();
        }
    }
    
	/**
	 * mt is null here, so use this only with GET. A POST would call mt.equals and throw
	 * NullPointerException.
	 */
	public Response getResponse(Object entity, Map<String, String> headers ) {
		return getResponse( entity, headers, null);
	}
	
	
	/**
	 * Sends no entity, so it only suits GET.
	 */
	public Response getResponse(Map<String, String> headers ) {
		return getResponse( null, headers, null);
	}
	
	/**
	 * Method to return response according to object type and http method
	 * @param entity
	 * @param headers
	 * @param mt Media Type json ...
	 * @return response
	 * Obtenemos la respuesta del objeto sea a través de post o get..
	 */
	public Response getResponse(Object entity, Map<String, String> headers, MediaType mt) {
		WebTarget target = cliente.target(url);	
		Invocation.Builder invocationBuilder = target.request();
		 
    	// headers must not be null. An empty map adds no headers.
    	for(Map.Entry<String, String> entHed : headers.entrySet()){    		
    		invocationBuilder.header(entHed.getKey(), entHed.getValue());
    	}
    	
    	 
    	switch (method) {
		case GET:
			return invocationBuilder.get();
		case POST:		
			// For POST, mt must be non-null. Anything other than JSON requires the entity to be a
			// Form, or the cast fails.
			if(mt.equals(MediaType.APPLICATION_JSON_TYPE)) 
				return invocationBuilder.post(Entity.entity(entity, mt));			
			return invocationBuilder.post(Entity.form((Form) entity));
		case PUT:
			return invocationBuilder.put(Entity.entity(entity, mt));			
		default:
			return invocationBuilder.get();
		}
	}
    	
}
