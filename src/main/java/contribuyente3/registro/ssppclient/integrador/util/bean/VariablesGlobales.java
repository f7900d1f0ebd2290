package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.bean.WSUsuario;
import contribuyente3.registro.ssppclient.integrador.model.Autenticador;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.EstadoConexionServicios;
import contribuyente3.registro.ssppclient.integrador.util.Util;

import java.io.Serializable;
import java.util.Map;

import javafx.scene.image.Image;

import org.apache.log4j.Logger;

/**
* <b>Clase que permite compartir valores entre todas las Vistas y RestServices. Evitando duplicidad de operaciones</b>
* <p>Esta clase almacena el estado de la conectividad con el servicio, los datos del usuario y el autenticador de los WebServices,
* entre otros valores compartidos</p>
*/

public class VariablesGlobales implements Serializable{

	/**
	 * All state is static, so every view in the process shares one value. Static fields are not
	 * serialized, so a serialized instance carries none of it.
	 */
	private static Autenticador autenticador;
	private static WSUsuario datosUsuario;
	/** Variable para indicar el estado de conexion.*/
	private static EstadoConexionServicios estadoConexion;
	private static Image g_imgConexion;
	private static Integer cantidadDeclaraciones=0;
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(VariablesGlobales.class);
	private static Map<String, Object> mapIdioma;

	/**
	* Obtiene la bandera que identifica si hay una conexion.
	* 
	* @return resultado  verdadero o falso
	* */
	public static boolean hayInternet(){
		// No state set yet counts as no connection.
		boolean resultado=false;
		if(estadoConexion!=null){
			resultado=estadoConexion.equals(EstadoConexionServicios.CONECTADO_SERVICIO);
		}
		return resultado;
	}

	/**
	* Retorna la descripcion de conectividad con los RestServices
	* 
	* @return estadoConexion.getDescripcion
	* */
	public static String getValorConexion(){
		// Empty string until a connection state has been set.
		String resultado="";
		if(estadoConexion!=null){
			resultado=estadoConexion.getDescripcion();
		}
		return resultado;
	}

	/** Metodos get y set de la clase*/
	public static Integer getCantidadDeclaraciones() {
		return cantidadDeclaraciones;
	}

	public static void setCantidadDeclaraciones(Integer cantidadDeclaraciones) {
		VariablesGlobales.cantidadDeclaraciones = cantidadDeclaraciones;
	}
	public static Image getG_imgConexion() {
		return g_imgConexion;
	}
	public static void setG_imgConexion(Image g_imgConexion) {
		VariablesGlobales.g_imgConexion = g_imgConexion;
	}
	public static void setEstadoConexion(EstadoConexionServicios estadoConexion) {
		VariablesGlobales.estadoConexion = estadoConexion;
	}
	public static void setAutenticador(Autenticador autenticador) {
		VariablesGlobales.autenticador = autenticador;
	}
	public static void setDatosUsuario(WSUsuario datosUsuario) {
		VariablesGlobales.datosUsuario = datosUsuario;
	}
	/**
	 * On the first call, parses the user from the authenticator's JSON content and caches the
	 * result. If parsing fails, the error is logged and null is returned, and the next call tries
	 * again. setDatosUsuario(null) forces a new parse from the current autenticador.
	 */
	public static WSUsuario getDatosUsuario() {
		if(datosUsuario==null && autenticador!=null){
			if(FuncionesGenerales.isDebug)LOGGER.debug("Obtener los datos del usuario");
			try {
				datosUsuario=Constantes.MANEJADOR_JSON.fromJson(autenticador.getArc_contenido(), WSUsuario.class);
			} catch (Exception e) {
				LOGGER.error(Util.getStackTraceFromException(e));
			}
		}
		return datosUsuario;
	}

	public static Map<String, Object> getMapIdioma() {
		return mapIdioma;
	}
	
	public static void setMapIdioma(Map<String, Object> mapIdioma) {
		VariablesGlobales.mapIdioma = mapIdioma;
	}
}
