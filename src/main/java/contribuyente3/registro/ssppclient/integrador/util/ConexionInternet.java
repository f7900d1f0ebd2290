/*
 * Holds the date shared through the static fecha_servidor field and reports whether the
 * verification service answers. getUrlServicios builds that date from the local clock, and the
 * getFechaSistema thread calls it repeatedly until the date is present. getConnectionStatus calls
 * the SERVICIO_VERIFICAR_CONEXION service and turns the outcome into a boolean.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import com.sun.jersey.api.client.UniformInterfaceException;

import contribuyente3.registro.ssppclient.integrador.bean.WsFechaServidor;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;
import contribuyente3.registro.ssppclient.integrador.ws.rest.ClavesServicios;
import contribuyente3.registro.ssppclient.integrador.ws.rest.ConsumidorServicios;
import contribuyente3.registro.ssppclient.integrador.ws.rest.ManejadorConsumoServicios;

import java.io.Serializable;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Clase para verificar la conexion a Internet
 */
public class ConexionInternet implements Serializable
{
	/**
	 * Static state shared by getUrlServicios, which writes it, and by the getter and
	 * getFechaSistema thread, which read it.
	 */
	private static WsFechaServidor fecha_servidor;
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(ConexionInternet.class);

	public static WsFechaServidor getFecha_servidor()
	{
		return fecha_servidor;
	}

	/**
	 * Hilo que reintenta obtener la fecha hasta que este disponible
	 */
	public static Thread getFechaSistema = new Thread(() ->
	{
		// Repeats until both the object and its getFecha_actual value are non-null; after each
		// attempt it calls stopThread with 10000, and exceptions are logged without ending the
		// loop.
		while (getFecha_servidor() == null || getFecha_servidor().getFecha_actual() == null)
		{
			try
			{
				getUrlServicios();
				FuncionesGenerales.IMPLEMENTACION.stopThread(10000);
			}
			catch (Exception e)
			{
				LOGGER.error(Util.getStackTraceFromException(e));
			}

		}
	});

	public static WsFechaServidor getUrlServicios()
	{
		try
		{
			// Uses local epoch milliseconds, not a server call; both constructor arguments get the
			// same string, e.g. "1700000000000".
			long currentFecha = new Date().getTime();
			WsFechaServidor fecActual = new WsFechaServidor(Long.toString(currentFecha), Long.toString(currentFecha));
			fecha_servidor = fecActual;
		}
		catch (Exception e)
		{
			// Any exception from building the object leaves the shared field null, which keeps the
			// getFechaSistema loop going.
			fecha_servidor = null;
		}

		return fecha_servidor;
	}

	public static boolean getConnectionStatus()
	{
		try
		{
			// With no IMPLEMENTACION there is no way to reach the service, so the result is false.
			if (FuncionesGenerales.IMPLEMENTACION == null) return false;
			ConsumidorServicios consumidorServicios = FuncionesGenerales.IMPLEMENTACION.getConsumidorServicio(ClavesServicios.SERVICIO_VERIFICAR_CONEXION);
			ManejadorConsumoServicios.getServicioRespuestaToJSON(consumidorServicios);
		}
		catch (UniformInterfaceException e)
		{
			// An HTTP 401 counts as connected.
			if (e.getResponse().getStatus() == 401) return true;
			// el servidor respondio, aunque con error: hay conexion
			return e != null && e.getResponse() != null && (e.getResponse().getStatus() == 404 || e.getResponse().getStatus() >= 500);
		}
		catch (Exception e)
		{
			return false;
		}

		// Reached only when the call completed without an exception, which counts as connected.
		return true;
	}
}
