/*
 * Caches loaded dialogs in a map keyed by view path and shares them through the INSTANCIA
 * singleton. getInterfaz loads a view on its first request and returns the same FXMLModalDialogo
 * afterwards; the removal methods drop entries, so the next request loads the view again.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import contribuyente3.registro.ssppclient.integrador.util.bean.Rutas;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class FuncionesDialogoModal {
	private static final Logger LOGGER = Logger.getLogger(FuncionesDialogoModal.class);
	private Map<String,FXMLModalDialogo> mapaDialogos;
	public static FuncionesDialogoModal INSTANCIA = new FuncionesDialogoModal();
	
	private FuncionesDialogoModal(){
		
	}

	public Map<String,FXMLModalDialogo> getMapaDialogos() {
		if (mapaDialogos == null) {
			mapaDialogos = new HashMap<String,FXMLModalDialogo>();
		}
		return mapaDialogos;
	}
	
	public int getInterfaz(){
		return getMapaDialogos().size();
	}
	
	public void eliminarInterfaz(String...ruta){
		if(ruta!=null && ruta.length>0){
			for(String r:ruta){
				getMapaDialogos().remove(r);
			}
		}
	}
	
	/**
	 * Keeps only the entry whose key equals ruta.getRuta() and removes all the others.
	 */
	public void eliminarinterfaz(Rutas rutaFXML){
		if(rutaFXML!=null){
			RutasVistas ruta = (RutasVistas) rutaFXML;
			Iterator<Map.Entry<String,FXMLModalDialogo>> it = getMapaDialogos().entrySet().iterator();
			while(it.hasNext()){
				Map.Entry<String,FXMLModalDialogo> entry = it.next();
				if(!entry.getKey().equals(ruta.getRuta())){
					it.remove();
				}
			}
		}
	}
	
	/**
	 * The resource path is resolved relative to this class, and addToWeldContainer matters only on
	 * the first load of a path. A failed load is logged, returns null and caches nothing, so the
	 * next call tries again.
	 */
	public FXMLModalDialogo getInterfaz(Rutas rutaFXML,boolean addToWeldContainer) {
		try {
			if (getMapaDialogos().get(rutaFXML.getRutaString()) == null) {
				getMapaDialogos().put(rutaFXML.getRutaString(),
						new FXMLModalDialogo(getClass().getResource(rutaFXML.getRutaString()),addToWeldContainer));
			}
			return getMapaDialogos().get(rutaFXML.getRutaString());
		} catch (Exception e) {
			LOGGER.error("NO SE PUDO EXTRAER LA INTERFAZ:"+Util.getStackTraceFromException(e));
		}
		return null;
	}
}
