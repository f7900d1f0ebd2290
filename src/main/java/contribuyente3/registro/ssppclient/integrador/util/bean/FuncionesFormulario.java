/*
 * Form contract that adds to the Funciones hooks: setup receives two dialogs, the shared
 * FuncionesGenerales, a new-form flag, the WS_Formulario and a language code.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.bean.WS_Formulario;

public interface FuncionesFormulario extends Funciones{
	
	public void setInformacionPrincipal(FXMLDialogo dialogoPrincipal,FXMLDialogo dialogoSecundario,
		FuncionesGenerales funcioneProducto,boolean isNuevo,WS_Formulario formulario,String idiomaSeleccionado);
	
	public void eliminarInterfaces();

	public void cambiarIdioma(String idiomaSeleccionado);
	
}
