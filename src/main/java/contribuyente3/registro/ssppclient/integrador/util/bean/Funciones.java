/*
 * Four optional hooks, each an empty default, so implementers override only the ones they need.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

public interface Funciones {
	
	public default void inicializarHilo(){}
	
	public default void reiniciarData(){}
	
	public default void finalizarHilo(){}
	
	public default void clickSeleccione(){}
	
}
