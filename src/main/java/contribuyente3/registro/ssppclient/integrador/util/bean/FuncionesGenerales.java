/*
 * Declares the application-wide operations for messages, loading indicators, worker threads,
 * cached dialogs, REST consumers, log upload, language bundles, zip and backup handling, and
 * leaves each one to a subclass. One instance can be published through the static IMPLEMENTACION
 * field. It also holds mutable public state: per-instance fields for version, title, container and
 * chooser cache path, and static settings for debug mode, app path, version text and encryption.
 * Subclasses supply three keyed maps, for services, thread containers and labels, through
 * protected getters that sit behind the public lookup methods.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.bean.WSHeader;
import contribuyente3.registro.ssppclient.integrador.bean.WSUrlServicio;
import contribuyente3.registro.ssppclient.integrador.bean.WSUsuario;
import contribuyente3.registro.ssppclient.integrador.util.ClaveHilos;
import contribuyente3.registro.ssppclient.integrador.util.ConstanteIdioma;
import contribuyente3.registro.ssppclient.integrador.util.FinalizacionCargando;
import contribuyente3.registro.ssppclient.integrador.util.IconoMensaje;
import contribuyente3.registro.ssppclient.integrador.ws.rest.ClavesServicios;
import contribuyente3.registro.ssppclient.integrador.ws.rest.ConsumidorServicios;
import contribuyente3.registro.ssppclient.integrador.ws.rest.ConsumidorUrl;

import java.io.File;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.Callable;

import javafx.concurrent.Service;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.FileChooser;

public abstract class FuncionesGenerales{

	public String versionSistema;
	public String nombreTitulo;
	public ContenedorIntegrador CONS_INTEGRADOR_PRINCIPAL;
	
	/**
	 * Null until a subclass instance is stored here; being static and non-final, it is shared by
	 * all code and can be replaced at any time.
	 */
	public static FuncionesGenerales IMPLEMENTACION=null;
	
	public boolean entroComoRUC=true;
	
	public String URL_CACHE_CHOOSER=null;
	
	public static boolean isDebug=false;
	public static String pathApp="";//ruta por default del app
	/**
	 * Static and not final, so this default version text can be overwritten at run time and the
	 * change is seen everywhere.
	 */
	public static String version = "1.7";
	public static boolean ENCRIPTAR_SISTEMA=true;
	
	/**
	 * Constant 50; this class itself never reads it, so the limit holds only where callers apply
	 * it.
	 */
	public static final int MAXIMO_ELEMENTO_BANDEJA=50;
	public abstract void agregarNombreElementoDescargado(String nombre);
	public abstract String obtenerNombresElementosDescargados();
	public abstract ConstanteIdioma obtenerIdiomaSeleccionado();
	public abstract void cargarPathChooser(FileChooser chooser);
	public abstract void cerrarMensajeModal();
	/**
	 * Message overloads take button labels and a raw Callable varargs list, so callback results
	 * come back as unchecked Object.
	 */
	public abstract void mostrarMensajeModal(String contenido,IconoMensaje icono,String[] botones,Callable... metodos);
	public abstract void mostrarMensajeModal(String contenido,String[] botones,Callable... metodos);
	public abstract void mostrarMensajeOpen(Node invocador,String contenido,IconoMensaje icono,String[] botones,Callable... metodos);
	public abstract void mostrarMensajeOpen(Node invocador,String contenido,IconoMensaje icono,String[] botones,String logger,Callable... metodos);
	public abstract void mostrarMensajeBotonAceptar(String contenido,IconoMensaje icono,String[] botones,Callable... metodos);
	public abstract void mostrarMensajeBotonAceptar(String contenido,IconoMensaje icono,String[] botones,String logger,Callable... metodos);
	public abstract void mostrarMensajeAsincrono(String contenido,IconoMensaje icono,String[] botones,Callable... metodos);
	public abstract void mostrarMensajeOpen(Node invocador,String contenido,String[] botones,Callable... metodos);
	public abstract void mostrarMensajeOpen(Node invocador,String contenido,String[] botones,String logger,Callable... metodos);
	public abstract void mostrarMensaje(String contenido,IconoMensaje icono,int tiempo_segundos);
	public abstract void mostrarMensaje(String contenido,IconoMensaje icono,int tiempo_segundos,String scrollbar);
	public abstract void iniciarCargando(String texto, FinalizacionCargando finalizacion);
	public abstract void finalizarCargando(FinalizacionCargando finalizacion);
	public abstract void finalizarCargando(FinalizacionCargando finalizacion,boolean mostrarBarraCarga);
	public abstract WSUsuario obtenerUsuarioLogin(WSUsuario usuarioPrevio) throws Exception;
	/**
	 * Returns a raw Service, so the result type of the background work is not checked at compile
	 * time.
	 */
	public abstract Service hiloEjecutar(Callable metodo);
	public abstract void subirLogger(EnvioLogParametro obj);
	public abstract boolean isReiniciarSistema();
	public abstract void setReiniciarSistema(boolean reiniciarSistema);
	public abstract String getTextoBundle(String key);
	public abstract void restaurarBunde();
	public abstract ResourceBundle getBundleIdiomas();
	/**
	 * The LinkedHashMap parameter keeps label lists in key insertion order for whatever reads it.
	 */
	public abstract void lectorJarExternos(Node componentePadre,File initialFile,Set<String> rutasCache_o_RutasPublic_AMemorizar,
	LinkedHashMap<String,List<Label>> etiquetasFormularios_Para_Jars,int posicionPadre,String jarName);
	public abstract void stopThread(int milis) throws InterruptedException;
	public abstract void cancelarHilos_jarExternos(String jarName);
	public abstract void iniciarHilo_jarExternos(String jarName);
	public abstract void cancelarImpresionImagen();
	public abstract void imprimirImagen(Node contenido) throws ExceptionFuncionalidad;
	public abstract boolean imprimirImagen(File ruta) throws ExceptionFuncionalidad;
	public abstract void reiniciarSistema();
	public abstract Map<String,FXMLDialogo> getMapaDialogos();
	public abstract int getInterfaz();
	public abstract void eliminarInterfaz(String... keys);
	/**
	 * Differs from eliminarInterfaz only in letter case and takes a Rutas instead of string keys;
	 * Java treats the two as unrelated methods.
	 */
	public abstract void eliminarinterfaz(Rutas ruta);
	/**
	 * Shares its name with the no-argument getInterfaz, which returns an int, not a dialog.
	 */
	public abstract FXMLDialogo getInterfaz(Rutas ruta);
	public abstract void limpiarMapaServicios();
	/**
	 * Protected, like crearServicio and getMapaServicios, so only subclasses and classes in this
	 * package reach the raw service map; the retry count is a boxed Integer and may be null.
	 */
	protected abstract WSUrlServicio getServicio(ClavesServicios key, Integer reintentos,WSHeader... opcionales);
	public abstract ConsumidorServicios getConsumidorServicio(ClavesServicios clave,WSHeader... opcional);
	public abstract int getSizeServicios();
	protected abstract void crearServicio(ClavesServicios key,WSUrlServicio servicio);
	protected abstract Map<ClavesServicios,WSUrlServicio> getMapaServicios();
	/**
	 * One synthetic MOUSE_CLICKED event created when the class loads, with the primary button, all
	 * ten boolean flags true and no pick result, usable wherever getFormulario_Abrir needs an
	 * event but no real click exists.
	 */
	public static final MouseEvent EVENTO_ABRIR_FORMULARIO=new MouseEvent(MouseEvent.MOUSE_CLICKED,1,2,3,4,
		MouseButton.PRIMARY,5,true,true,true,true,true,true,true,true,true,true,null);
	public abstract void getFormulario_Abrir(String codigoFormulario,MouseEvent event);
	protected abstract Map<String, Label> getLabelEvents();
	/**
	 * Registers a ContenedorHilo under a key; the key-only overload below takes no container.
	 */
	public abstract void iniciarHiloSistema(ClaveHilos keyHilo, ContenedorHilo valor);
	public abstract void eliminarHiloSistema(ClaveHilos key);
	/**
	 * Generic return with no Class argument, so the caller's chosen T is not checked until the
	 * value is used.
	 */
	public abstract <T extends Funciones>T getImplementadorHilo(ClaveHilos key);
	public abstract void detenerHilo(ClaveHilos key);
	public abstract void iniciarHiloSistema(ClaveHilos key);
	protected abstract Map<ClaveHilos, ContenedorHilo> getHilosSistema();
	public abstract void detenerHilosSistema(ClaveHilos... claves);
	public abstract Date getFechaServidor();
	public abstract Date getFechaCompletaServidor();
	public abstract Image getLogoSunat();
	
	/**
	 * Both zip methods declare throws Exception, so callers must handle any checked failure.
	 */
	public abstract void zipearArchivo(File archivo,File carpetaTemp,String nombre) throws Exception;
	public abstract File[] descomprimirZIP(File origen) throws Exception;
	public abstract void mostrarMensajeToaster(String mensaje);
	public abstract ConsumidorUrl getConsumidorUrl(ClavesServicios clave);
	
	public abstract void mostrarMensaje(String contenido, IconoMensaje icono, String[] botones, Callable... metodos);
	public abstract void mostrarMensaje(String contenido, IconoMensaje icono, String[] botones, String logger, Callable... metodos);
	public abstract void mostrarMensaje(String contenido, String[] botones, Callable... metodos);
	public abstract void mostrarMensaje(String contenido, String[] botones, String logger, Callable... metodos);
	
	public abstract void guardarBackup() throws ExceptionFuncionalidad;
	public abstract void generarCopiaSeguridad(Controlador con) throws ExceptionFuncionalidad;
	public abstract void restaurarCopiaSeguridad(Controlador con,Controlador contOrigen)  throws ExceptionFuncionalidad;
	
}
