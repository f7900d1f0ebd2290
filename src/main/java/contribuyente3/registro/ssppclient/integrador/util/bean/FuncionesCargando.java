/*
 * Contract for opening and closing a loading dialog, where opening takes a FinalizacionCargando
 * with or without a title and each call may throw ExceptionFuncionalidad.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.util.FinalizacionCargando;

public interface FuncionesCargando {
	
	public void cerrarDialogoCargando() throws ExceptionFuncionalidad;
	
	public void abrirDialogoCargando(String mensaje,String titulo,
		FinalizacionCargando fin) throws ExceptionFuncionalidad;
	
	public void abrirDialogoCargando(String mensaje,FinalizacionCargando fin) throws ExceptionFuncionalidad;
	
}
