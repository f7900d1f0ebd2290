/*
 * Calls the remote SES REST service for the logged-in user. One method gets an OAuth2 access token
 * with a password grant. The others send that token as a Bearer header, along with the user's RUC,
 * to register a file's data, look up a file by name and hash, and query a ticket's states. Each
 * call builds a fresh RestCliente bound to one URL and HTTP method, reading URLs, credentials and
 * user data from the static VariablesGlobalesServidor and VariablesGlobales holders, which must be
 * filled first. The service methods return the raw Response, leaving status checks and body
 * reading to the caller.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.cliente;

import com.google.gson.reflect.TypeToken;

import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Envio;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.FechasConversor;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.HttpMethods;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.EnvioDatosComprobanteRequest;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.VariablesGlobalesServidor;

public class ConsumirServicios {

	private static final Logger LOGGER = Logger.getLogger(ConsumirServicios.class);
	
	
	/**
	 * Se obtiene el token de autentificación y autorización
	 * @return token
	 */
	public String getObtenerTokenAutenticacion() {
		// Stays empty unless the server answers 200, so a failed authentication yields an empty
		// string rather than null.
		String token = "";
		
		// These fields travel as an application/x-www-form-urlencoded body.
		Form f = new Form();
		f.param("grant_type", VariablesGlobalesServidor.getGrantType());
		f.param("scope", VariablesGlobalesServidor.getScope());
		f.param("client_id", VariablesGlobalesServidor.getClientId());
		f.param("client_secret", VariablesGlobalesServidor.getClientSecret());
		f.param("username", VariablesGlobales.getDatosUsuario().getUsuarioSol());
		f.param("password", VariablesGlobales.getDatosUsuario().getPassword());
	
    	// The token endpoint is the authentication base URL with /oauth2/token appended.
    	RestCliente restClient = new RestCliente(VariablesGlobalesServidor.getUrlAutentificacion()+"/oauth2/token", HttpMethods.POST);
    	// No extra headers are sent. Because the media type is not JSON, RestCliente's POST branch
    	// casts the entity to Form and sends it as a form.
    	Response response = restClient.getResponse(f, new HashMap<>(), MediaType.APPLICATION_FORM_URLENCODED_TYPE);
		Map<String, String> resultMap = new HashMap<String, String>();
    	
    	if( response.getStatus() == 200 ){
    		// The JSON body is parsed by Gson into a flat string map, and the token is its
    		// access_token entry.
    		resultMap = Constantes.MANEJADOR_JSON.fromJson(response.readEntity(String.class), new TypeToken<Map<String, String>>(){}.getType());
    		token = resultMap.get("access_token").toString();
    		return token;
    	}
    	// Reached only for statuses other than 200; the body is discarded and the empty token is
    	// returned.
    	response.close();
    	return token;		
	}

	
	/**
	 * Servicio rest estado comprobante (envio, num_ticket, token)
	 * @param env
	 * @param access_token
	 * @param numeroTicket (num_ticket)
     * @return response
	 */
	public Response consultarEstadoComprobante(Envio env, String access_token, String numeroTicket) {					
		// The ticket goes in the path, so ticket 123 gives <urlSes>/123/estados. The headers-only
		// overload passes no entity and takes RestCliente's GET branch.
		RestCliente restClient = new RestCliente(VariablesGlobalesServidor.getUrlSes() + "/" + numeroTicket + "/estados", HttpMethods.GET);
		Map<String, String> mapH = new HashMap<String, String>();
		// Every SES call identifies the taxpayer through the numRuc header next to the bearer
		// token.
		mapH.put("numRuc", VariablesGlobales.getDatosUsuario().getRUC());
		mapH.put("Authorization", "Bearer " + access_token );		
		return restClient.getResponse(mapH);		
	}

	
	/**
	 * Se consulta nombre de comprobante (arch, token)
	 * @param env
	 * @param arch
	 * @param access_token
	 * @return response
	 */
	public Response consultaNombresComprobante(Envio env, Archivo arch , String access_token) {
		// The query is built by concatenation with the file name URL-encoded, e.g. ?nombreArchivo=F1.txt&valHash=abc.
		RestCliente restClient = new RestCliente(VariablesGlobalesServidor.getUrlSes()+"?nombreArchivo="+URLEncoder.encode(String.valueOf(arch.getDesc_nombre_archivo()), StandardCharsets.UTF_8)+"&valHash="+env.getHashArchivo() , HttpMethods.GET);		
		// Logs the name before encoding, so the logged URL differs from the one sent when the name
		// holds spaces or reserved characters.
		LOGGER.debug(" url " + VariablesGlobalesServidor.getUrlSes()+"?nombreArchivo="+arch.getDesc_nombre_archivo()+"&valHash="+env.getHashArchivo());
		Map<String, String> mapH = new HashMap<String, String>();
		mapH.put("numRuc", VariablesGlobales.getDatosUsuario().getRUC());
		mapH.put("Authorization", "Bearer " + access_token );		
		// The method is GET, so RestCliente sends no body and env only contributes the hash in the
		// query.
		return restClient.getResponse(env, mapH);	
	}
	
	
	/**
	 * Servicio  Envio de datos del comprobante ( ruc, usuario, nombre_arch, cant_lineas, hash, token, num_ticket)
	 * @param env
	 * @param arc
	 * @param access_token
	 * @return response
	 */
	public Response envioDatosComprobante(Envio env, Archivo arc, String access_token) {
		// Posts to the bare SES base URL; the JSON body, not the path, carries the ticket and file
		// data.
		RestCliente restClient = new RestCliente(VariablesGlobalesServidor.getUrlSes(), HttpMethods.POST);
		Map<String, String> mapH = new HashMap<String, String>();
		mapH.put("numRuc", VariablesGlobales.getDatosUsuario().getRUC());
		// Unlike the lookups, this call also sends the SOL user as codUsuario.
		mapH.put("codUsuario", VariablesGlobales.getDatosUsuario().getUsuarioSol());
		mapH.put("Authorization", "Bearer " + access_token);		

		EnvioDatosComprobanteRequest envDatReque = new EnvioDatosComprobanteRequest();
		envDatReque.setNombreArchivo(arc.getDesc_nombre_archivo());
		// The send date is the current time at request building, not a value taken from the Envio.
		envDatReque.setFechaEnvio(FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(new Date()));
		envDatReque.setNumTicket(env.getNumeroTicket());
		envDatReque.setCntLineas(arc.getCant_lineas());
		envDatReque.setValHash(env.getHashArchivo());
		// Passing APPLICATION_JSON_TYPE makes RestCliente send the request object as a JSON entity
		// instead of casting it to Form.
		return restClient.getResponse(envDatReque,mapH,MediaType.APPLICATION_JSON_TYPE);		
	}	
}
