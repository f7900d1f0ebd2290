package pe.gob.sellarel.contribuyente3.registro.ses.servidor.controler.rest;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.factory.ServerPersistenceFactory;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ConsultarResponse;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.EnviarRequest;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.EnviarResponse;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.RespuestaError;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ValidarRequest;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ValidarResponse;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.ValidationException;

/**
 * With the application also mapped at the root, endpoints resolve directly as /validacion, /envio
 * and /estados/{numEnvio}/{numTicket}.
 */
@Path ("/")
public class ServidorAppController {
	

	// Every endpoint follows one pattern. The matching service from ServerPersistenceFactory first
	// checks the input, then builds the result, and errors go into a RespuestaError body. A
	// ValidationException becomes status 422 with the validation error list, and any other
	// exception becomes 500 with its message.
	@POST
	@Path("validacion")
	@Produces(MediaType.APPLICATION_JSON)
	public Response validar(ValidarRequest valRequest) {
		// Created up front but filled only in the catch branches.
		RespuestaError respError = new RespuestaError();
		try {
			// Validation runs before processing, so validar is never reached for a request that
			// fails the checks.
			ServerPersistenceFactory.validarService().ValidacionRequest(valRequest);
			ValidarResponse objResponse = ServerPersistenceFactory.validarService().validar(valRequest);
			// Validacion has no empty-result case: a successful call always answers 200 with the
			// service's object.
			return Response
				.status(Response.Status.OK)
				.entity(objResponse)
				.build();
		} catch (ValidationException vex) {
			// 422 is written as a literal both in the body code and in the HTTP status.
			respError.setCod(422);
			respError.setMsg("Unprocessable Entity - Se presentaron errores de validacion que impidieron completar el Request");
			respError.setErrors(vex.getErroresDeValidacion());
			return Response
					.status(422)
					.entity(respError)
					.build();
		} catch (Exception ex) {
			respError.setCod(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			respError.setMsg("Internal Server Error - Se presento una condicion inesperada que impidio completar el Request");
			// Only the exception text is returned, and it is null when the exception carries no
			// message.
			respError.setExc(ex.getMessage());
			return Response
				.status(Response.Status.INTERNAL_SERVER_ERROR)
				.entity(respError)
				.build();
		}
	}
	
	@POST
	@Path("envio")
	@Produces(MediaType.APPLICATION_JSON)
	public Response enviar(EnviarRequest envRequest) {
		RespuestaError respError = new RespuestaError();
		try {
			// Validation again precedes processing, so enviarResponse only sees requests that
			// passed the checks.
			ServerPersistenceFactory.enviarService().ValidacionRequest(envRequest);
			EnviarResponse objResponse = ServerPersistenceFactory.enviarService().enviarResponse(envRequest);
			// A null result is answered as 204 No Content. Anything else goes out as 200 with the
			// response object.
			return objResponse != null ? 
						Response
							.status(Response.Status.OK)  
							.entity(objResponse)
							.build() 
						: 
						Response
							.status(Response.Status.NO_CONTENT)  
							.entity(objResponse)
							.build();
		} catch (ValidationException vex) {
			respError.setCod(422);
			respError.setMsg("Unprocessable Entity - Se presentaron errores de validacion que impidieron completar el Request");
			respError.setErrors(vex.getErroresDeValidacion());
			return Response
					.status(422)
					.entity(respError)
					.build();
		} catch (Exception ex) {
			respError.setCod(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			respError.setMsg("Internal Server Error - Se presento una condicion inesperada que impidio completar el Request");
			respError.setExc(ex.getMessage());
			return Response
				.status(Response.Status.INTERNAL_SERVER_ERROR)
				.entity(respError)
				.build();
		}
	}
	
	// For example, GET /estados/E1/T9 binds numEnvio to E1 and numTicket to T9.
	@GET
	@Path("estados/{numEnvio}/{numTicket}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response consultar(
			@PathParam("numEnvio") String numEnvio, 
			@PathParam("numTicket") String numTicket) {
		RespuestaError respError = new RespuestaError();
		try {
			// Both path values are checked together before the lookup runs.
			ServerPersistenceFactory.consultarService().validar(numEnvio,numTicket);
			ConsultarResponse objResponse = ServerPersistenceFactory.consultarService().consultar(numEnvio,numTicket);
			// Follows the same rule as envio: null gives 204, otherwise 200 with the found state.
			return objResponse != null ? 
						Response
							.status(Response.Status.OK)  
							.entity(objResponse)
							.build() 
						: 
						Response
							.status(Response.Status.NO_CONTENT)  
							.entity(objResponse)
							.build();
		} catch (ValidationException vex) {
			respError.setCod(422);
			respError.setMsg("Unprocessable Entity - Se presentaron errores de validacion que impidieron completar el Request");
			respError.setErrors(vex.getErroresDeValidacion());
			return Response
					.status(422)
					.entity(respError)
					.build();
		} catch (Exception ex) {
			// Unexpected failures during the lookup share the same 500 body shape as the other
			// endpoints.
			respError.setCod(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			respError.setMsg("Internal Server Error - Se presento una condicion inesperada que impidio completar el Request");
			respError.setExc(ex.getMessage());
			return Response
				.status(Response.Status.INTERNAL_SERVER_ERROR)
				.entity(respError)
				.build();
		}
	}
}
