/*
 * Declares the same three loading-dialog signatures as FuncionesCargando, as a separate type that
 * a class can implement on its own.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.util.FinalizacionCargando;

public interface FuncionesProgresbar {
	
	public void cerrarDialogoCargando() throws ExceptionFuncionalidad;
	
	public void abrirDialogoCargando(String mensaje,String titulo,FinalizacionCargando fin) throws ExceptionFuncionalidad;
	
	public void abrirDialogoCargando(String mensaje,FinalizacionCargando fin) throws ExceptionFuncionalidad;
	
}
