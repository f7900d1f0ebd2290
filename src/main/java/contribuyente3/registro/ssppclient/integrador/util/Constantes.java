/*
 * Holds the configuration and database file names, two Gson instances, and two static
 * temporary-file paths. Callers store the paths with the setters; eliminarArchivosTemporales then
 * deletes each file and clears both fields.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Clase de constantes generales del sistema
 */
public class Constantes
{
	/* rutas de archivos de configuracion */
	public static final String RUTA_BUNDLE_CONFIG = "/configuracion/SqliteProperty.properties";
	/**
	 * Database file names, with bundled initial copies under /bdinicial; the BUNDLE_* values are
	 * keys looked up in the properties file.
	 */
	public static final String NOMBRE_BD_PUBLICA = "integrador.sqlite";
	public static final String NOMBRE_BD_USUARIO = "usuario.sqlite";
	public static final String RUTA_BD_INICIAL_USUARIO = "/bdinicial/usuario.sqlite";
	public static final String RUTA_BD_INICIAL_PUBLICA = "/bdinicial/integrador.sqlite";
	public static final String RUTA_URL = "/configuracion/url.properties";
	public static final String BUNDLE_BD_PUBLICA = "dataBaseName";
	public static final String BUNDLE_BD_USUARIO = "dataBaseNameUsuario";
	public static final String BUNDLE_BD_DRIVER = "driverDB";
	public static final String BUNDLE_BD_PREFIJO_CONEXION = "prefixConexion";
	public static final String NOMBRE_ARCHIVO_BACKUP_BD = "informacion.sqlite";
	/** Convertidor de JSON a objetos */
	public static final Gson MANEJADOR_JSON = new GsonBuilder().serializeNulls().create();
	/**
	 * Built exactly like MANEJADOR_JSON; serializeNulls makes null fields appear in the output
	 * JSON instead of being left out.
	 */
	public static final Gson CONVERT_JSON = new GsonBuilder().serializeNulls().create();

	/**
	 * Base unit that ConstantesHilos multiplies to build its intervals.
	 */
	public static final int UN_SEGUNDO = 1000;

	/**
	 * Paths stay null until set; the delete methods skip a null path.
	 */
	private static String archivoTemporalPrincipal;
	private static String archivoTemporalSecundario;
	private static final Logger LOGGER = Logger.getLogger(Constantes.class);

	public static void eliminarArchivosTemporales()
	{
		eliminarArchivoTemporalPrimario();
		eliminarArchivoTemporalSecundario();
		// Clearing comes after both deletes, because each delete reads its path through the
		// getter.
		setNullArchivosTemporales();
	}

	public static void setNullArchivosTemporales()
	{
		setArchivoTemporalPrincipal(null);
		setArchivoTemporalSecundario(null);
	}

	public static void eliminarArchivoTemporalPrimario()
	{
		// Prints the path even when it is null, before the null check.
		System.out.println("::::::::: eliminando primario: " + getArchivoTemporalPrincipal());
		if (getArchivoTemporalPrincipal() != null)
		{
			try
			{
				// File.delete reports failure by returning false, which is not checked here, so
				// the catch only sees thrown exceptions such as SecurityException.
				new File(getArchivoTemporalPrincipal()).delete();
			}
			catch (Exception e)
			{
				System.out.println("== no se pudo eliminar el archivo Primario");
				LOGGER.error(Util.getStackTraceFromException(e));
			}
		}
	}

	public static void eliminarArchivoTemporalSecundario()
	{
		System.out.println("::::::::: eliminando secundario: " + getArchivoTemporalSecundario());
		if (getArchivoTemporalSecundario() != null)
		{
			try
			{
				// Same handling as the primary file: the boolean result is ignored, and the path
				// is later cleared either way.
				new File(getArchivoTemporalSecundario()).delete();
			}
			catch (Exception e)
			{
				System.out.println("== no se pudo eliminar el archivo Secundario");
				LOGGER.error(Util.getStackTraceFromException(e));
			}
		}
	}

	public static String getArchivoTemporalPrincipal()
	{
		return archivoTemporalPrincipal;
	}

	public static String getArchivoTemporalSecundario()
	{
		return archivoTemporalSecundario;
	}

	public static void setArchivoTemporalPrincipal(String archivoPrincipal)
	{
		Constantes.archivoTemporalPrincipal = archivoPrincipal;
	}

	public static void setArchivoTemporalSecundario(String archivoSecundario)
	{
		Constantes.archivoTemporalSecundario = archivoSecundario;
	}
}
