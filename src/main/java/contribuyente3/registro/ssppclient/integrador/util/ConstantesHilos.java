/*
 * Groups the polling intervals and tray menu labels used by the program's threads.
 */
package contribuyente3.registro.ssppclient.integrador.util;

/**
 * Clase de constantes para los hilos
 */
public class ConstantesHilos
{
	/**
	 * 60 * UN_SEGUNDO gives 60000, in the same unit as UN_SEGUNDO.
	 */
	public static final int TIEMPO_LECTOR_NUEVOS_FORMULARIOS = 60 * Constantes.UN_SEGUNDO;
	/**
	 * Written directly as 2000, equal to two UN_SEGUNDO.
	 */
	public static final int TIEMPO_CONEXION_INTERNET = 2000;
	public static final int TIEMPO_ACTUALIZAR_CATALOGO = 60 * Constantes.UN_SEGUNDO;
	public static final String MENU_ICON_MODE_SERVER = "Modo Servidor";
	public static final String MENU_ICON_MODE_DESKTOP = "Modo Escritorio";
	public static final String MENU_ICON_MODE_EXIT = "Salir del SEE-ES";
}
