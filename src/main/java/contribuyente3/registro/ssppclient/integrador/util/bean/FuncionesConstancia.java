/*
 * Contract for a view given an AnchorPane, with default print and export methods.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.Util;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import javafx.scene.layout.AnchorPane;

import org.apache.log4j.Logger;

public interface FuncionesConstancia {
	
	public static final Logger LOGGER=Logger.getLogger(FuncionesConstancia.class);

	public void setComponent(AnchorPane contenido);
	
	public void inicializarDatos() throws Exception;
	
	/**
	 * A caught ExceptionFuncionalidad is logged and turned into false, so callers cannot tell it
	 * apart from a false result of the helper.
	 */
	public default boolean imprimirPantalla(File anchorpane){
		try {
			return FuncionesAuxilares.INSTANCIA.imprimirImagen(anchorpane);
		} catch (ExceptionFuncionalidad ex) {
			LOGGER.error(Util.getStackTraceFromException(ex));
			return false;
		}
	}
	
	public default void exportarPDF(Object evento){
		// Callable or Map arguments return without doing anything; any other value, null included,
		// throws UnsupportedOperationException.
		if(evento instanceof Callable || evento instanceof Map)
			return;
		throw new UnsupportedOperationException("Funcion no implementada");
	}
	
}
