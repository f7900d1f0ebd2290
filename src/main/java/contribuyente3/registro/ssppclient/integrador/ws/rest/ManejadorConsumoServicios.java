/*
 * Static helpers call a ConsumidorServicios or ConsumidorUrl, turn the reply into text with
 * toString, and parse it with Constantes.MANEJADOR_JSON into a Class or TypeToken target. Every
 * ConsumidorServicios overload that parses goes through getServicioRespuestaToJSON. A null body
 * selects getJson(parametros) and a non-null body selects getJson(body, parametros).
 * UniformInterfaceException passes through unchanged, and other request failures are wrapped in
 * ExceptionFuncionalidad. The login path reads the access servlet reply, takes the user data out
 * of the JWT access token, and on a parse failure rebuilds the JSON and tries once more.
 */
package contribuyente3.registro.ssppclient.integrador.ws.rest;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;

import contribuyente3.registro.ssppclient.integrador.bean.RespuestaServletAcceso;
import contribuyente3.registro.ssppclient.integrador.bean.UsuarioBean;
import contribuyente3.registro.ssppclient.integrador.bean.WSParametro;
import contribuyente3.registro.ssppclient.integrador.bean.WSUsuario;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionFuncionalidad;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;

import java.lang.reflect.Type;
import java.util.Map;

import org.apache.log4j.Logger;

public class ManejadorConsumoServicios<T> {

	private static final Logger LOGGER = Logger.getLogger(ManejadorConsumoServicios.class);

	/**
	 * Passes a null body, so the request goes through consumidor.getJson(parametros).
	 */
	public static <T> T getServicioRespuesta(ConsumidorServicios consumidor, Class<T> tipoRespuesta,
			WSParametro... parametros) throws ExceptionFuncionalidad {
		return getServicioRespuesta(consumidor, null, tipoRespuesta, parametros);
	}

	public static <T> T getServicioRespuesta(ConsumidorServicios consumidor, TypeToken tipoRespuesta,
			WSParametro... parametros) throws ExceptionFuncionalidad {
		return getServicioRespuesta(consumidor, null, tipoRespuesta, parametros);
	}

	/**
	 * A JsonSyntaxException from parsing reaches the caller as is, unlike the Class overload,
	 * which returns null on a parse failure.
	 */
	public static <T> T getServicioRespuesta(ConsumidorServicios consumidor, Object body, TypeToken tipoRespuesta,
											 WSParametro... parametros) throws ExceptionFuncionalidad {
		try {
			return Constantes.MANEJADOR_JSON.fromJson(getServicioRespuestaToJSON(consumidor, body, parametros),
					tipoRespuesta.getType());

		} catch (UniformInterfaceException | JsonSyntaxException | ExceptionFuncionalidad e) {

			throw e;
		}
	}
	
	/**
	 * Only request failures are wrapped. A JsonSyntaxException while parsing is unchecked and
	 * reaches the caller unchanged.
	 */
	public static <T> T getServicioRespuesta(ConsumidorUrl consumidorUrl, TypeToken<T> tipoRespuesta ) throws ExceptionFuncionalidad {
		try {
			return Constantes.MANEJADOR_JSON.fromJson(getServicioRespuestaUrl(consumidorUrl), tipoRespuesta.getType());
		} catch (ExceptionFuncionalidad e) {
			throw e;
		}
	}

	/**
	 * The request runs outside the try, so its errors propagate. A malformed reply is only logged,
	 * and null is returned, so callers must check for null.
	 */
	public static <T> T getServicioRespuesta(ConsumidorServicios consumidor, Object body, Class<T> tipoRespuesta,
			WSParametro... parametros) throws ExceptionFuncionalidad {

		String rpta = getServicioRespuestaToJSON(consumidor, body, parametros);

		try {
			return Constantes.MANEJADOR_JSON.fromJson(rpta, tipoRespuesta);
		} catch (UniformInterfaceException | JsonSyntaxException e) {
			LOGGER.error(Util.getStackTraceFromException(e));
			return null;
		}
	}

	/**
	 * Obtiene la respuesta del servlet Acceso y lo transforma en un objeto de
	 * respuesta y un apartado para el bean WSUsuario
	 * 
	 * @param <T>
	 * @param consumidor
	 * @param map
	 * @param body
	 * @param tipoRespuesta
	 * @param parametros
	 * @return
	 * @throws ExceptionFuncionalidad
	 */
	public static <T> T getServicioRespuestaLogin(ConsumidorServicios consumidor, Map<String, Object> map, Object body,
			Class<T> tipoRespuesta, WSParametro... parametros) throws ExceptionFuncionalidad {

		T objetoRespuesta;

		String rpta = getServicioRespuestaToJSON(consumidor, body, parametros);

		if (FuncionesGenerales.isDebug)
			LOGGER.debug("Respuesta ServletAcceso:" + rpta);

		LOGGER.info("***getServicioRespuestaLogin**");

		try {

			// Replies under 20 characters count as no answer. ExceptionFuncionalidad is not among
			// the caught types, so it leaves the method directly and skips the fallback.
			if (rpta == null || rpta.length() < 20) {
				throw new ExceptionFuncionalidad("NO HAY RESPUESTA DEL SERVLET, DATOS INCORRECTOS");
			}
			objetoRespuesta = (T) castearJsonServletAcceso(rpta);
			return objetoRespuesta;
		} catch (UniformInterfaceException | JsonSyntaxException e) {
			LOGGER.error("Entidad - Se presento problemas al castear el Json de servletAcceso:"
					+ Util.getStackTraceFromException(e));

			String rpta2 = "";
			// If the first parse fails, the response is cut into four pieces by finding the keys
			// usuarioBean, recursos and mensaje, in that order. Each cut drops the two characters
			// just before the next key. If those keys are missing or not in that order, a
			// functional error is thrown.
			int indexUsuarioBean = rpta.indexOf("\"usuarioBean\":");
			int indexRecurso = rpta.indexOf("\"recursos\":");
			int indexMensaje = rpta.indexOf("\"mensaje\":");
			// This keeps every substring bound in range. For example, if "usuarioBean" is at 10,
			// "recursos" at 40 and "mensaje" at 60, then idCache is 0..8, usuarioBean is 10..38,
			// recursos is 40..58, and mensaje runs from 60 to the end.
			if (indexUsuarioBean < 2 || indexRecurso - 2 < indexUsuarioBean || indexMensaje - 2 < indexRecurso) {
				throw new ExceptionFuncionalidad(e);
			}
			String idCache = rpta.substring(0, indexUsuarioBean - 2);
			LOGGER.debug("idCache:" + idCache + ":");
			String usuarioBean = rpta.substring(indexUsuarioBean, indexRecurso - 2);
			// Turns each escaped quote into a plain quote, so the stored segment reads as JSON
			// text rather than an escaped string.
			usuarioBean = usuarioBean.replaceAll("\\\\\"", "\"");
			LOGGER.debug("usuarioBean:" + usuarioBean + ":");
			String recursos = rpta.substring(indexRecurso, indexMensaje - 2);
			LOGGER.debug("recursos:" + recursos + ":");
			String mensaje = rpta.substring(indexMensaje, rpta.length());
			LOGGER.debug("mensaje:" + mensaje + ":");

			// The segment still starts with its key, as in "usuarioBean":... . On this path map
			// must not be null, or put throws NullPointerException.
			map.put("usuarioBean", usuarioBean);
			// Replaces the user bean with an empty string, so the second parse does not have to
			// read the nested value that broke the first one.
			rpta2 = new StringBuilder(idCache).append(",").append("\"usuarioBean\":\"\"").append(",").append(recursos)
					.append(",").append(mensaje).toString();
			LOGGER.info("Nuevo JsonUsuario generado");

			try {
				objetoRespuesta = (T) castearJsonServletAcceso(rpta2);
				return objetoRespuesta;
			} catch (UniformInterfaceException | JsonSyntaxException ex) {
				LOGGER.error(Util.getStackTraceFromException(ex));
				// A second failure is final and is wrapped for the caller.
				throw new ExceptionFuncionalidad(ex);
			}

		}
	}

	/**
	 * Hace el casting a bean del JSON proveniente del servlet acceso
	 * 
	 * @param respuesta
	 * @return
	 */
	private static WSUsuario castearJsonServletAcceso(String respuesta) {

		// Parses the outer reply, then reads the user data from the decoded payload of
		// access_token rather than from the reply body.
		RespuestaServletAcceso respuestaServletAcceso = Constantes.MANEJADOR_JSON.fromJson(
				respuesta,
				RespuestaServletAcceso.class);
		
		Constantes.CONVERT_JSON.toJson(respuestaServletAcceso);

		Type tokenObject = (Type) new TypeToken<Map<String, Object>>() {
		}.getType();

		// los datos del usuario vienen dentro del token JWT
		Map<String, Object> tokenResponse = Constantes.MANEJADOR_JSON.fromJson(Util.getDecodeJWT(respuestaServletAcceso.getAccess_token()), tokenObject);

		// The userdata entry comes back as generic maps from the Map<String, Object> parse.
		// Serializing it again lets Gson bind it to UsuarioBean.
		UsuarioBean usuarioBean = Constantes.MANEJADOR_JSON.fromJson(Constantes.CONVERT_JSON.toJson(tokenResponse.get("userdata")), UsuarioBean.class);
		
		// The first field is always empty here, and the access token is kept alongside the parsed
		// user.
		return new WSUsuario("", 
				respuestaServletAcceso.getAccess_token(),
				usuarioBean);
	}

	public static ClientResponse getServicioRespuestaToFile(ConsumidorServicios consumidor, WSParametro... parametros)
			throws ExceptionFuncionalidad {
		return getServicioRespuestaToFile(consumidor, null, parametros);
	}

	/**
	 * Returns the raw ClientResponse unparsed, so the caller reads the body itself.
	 * UniformInterfaceException is logged before being rethrown.
	 */
	public static ClientResponse getServicioRespuestaToFile(ConsumidorServicios consumidor, Object body,
			WSParametro... parametros) throws ExceptionFuncionalidad {
		try {
			if (body != null) {
				return (ClientResponse) consumidor.getJson(body, parametros);
			} else {
				return (ClientResponse) consumidor.getJson(parametros);
			}
		} catch (UniformInterfaceException e) {
			LOGGER.error(Util.getStackTraceFromException(e));
			throw e;
		} catch (Exception e) {
			throw new ExceptionFuncionalidad(e);
		}
	}

	public static String getServicioRespuestaToJSON(ConsumidorServicios consumidor, WSParametro... parametros)
			throws ExceptionFuncionalidad {
		return getServicioRespuestaToJSON(consumidor, null, parametros);
	}

	/**
	 * If getJson returns null, the toString call throws NullPointerException. This is caught by
	 * the general catch and reaches the caller as ExceptionFuncionalidad.
	 */
	public static String getServicioRespuestaToJSON(ConsumidorServicios consumidor, Object body,
			WSParametro... parametros) throws ExceptionFuncionalidad {
		try {
			if (body != null) {
				return consumidor.getJson(body, parametros).toString();
			} else {
				return consumidor.getJson(parametros).toString();
			}
		} catch (UniformInterfaceException e) {
			throw e;
		} catch (Exception e) {
			throw new ExceptionFuncionalidad(e);
		}
	}
	
	/**
	 * Same contract as getServicioRespuestaToJSON, but with no body and no parameters: the
	 * ConsumidorUrl alone decides the request.
	 */
	public static String getServicioRespuestaUrl(ConsumidorUrl consumidor) 
			throws  ExceptionFuncionalidad {
		
		try {
			return consumidor.getJson().toString();
		} catch (UniformInterfaceException e) {
			throw e;
		} catch (Exception e) {
			throw new ExceptionFuncionalidad(e);
		}
	}

}
