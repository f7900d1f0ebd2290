package pe.gob.sellarel.contribuyente3.registro.ses.servidor.app;

import contribuyente3.registro.ssppclient.integrador.dao.IArchivoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.ICtrlEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.CtrlEnvio;
import contribuyente3.registro.ssppclient.integrador.model.Envio;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.URLServicio;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.business.InformacionCatalogos;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.controler.rest.ServidorAppController;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.Estados;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.threads.ConsultarEnviosNoFinalizados;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.VariablesGlobalesServidor;

/**
 * Permite iniciar el servidor de aplicacion
 *
 */
public class ServidorAplicacion {

	private static final Logger LOGGER = Logger.getLogger(ServidorAplicacion.class);

	private Server server;
	private IEnvioDAO envioDAO;
	private IArchivoDAO archivoDAO;
	private ICtrlEnvioDAO ctrlEnvioDAO;
	
	/**
	 * Accesor del IEnvioDAO
	 * @return envioDAO
	 */
	public IEnvioDAO getEnvioDAO() {
	    if (envioDAO == null) {
	      envioDAO = PersistenciaFactory.crearEnvioDAO();
	    }
	    return envioDAO;
	  }
	
	/**
	 * Accesor del IArchivoDAO
	 * @return archivoDAO
	 */
	public IArchivoDAO getArchivoDAO() {
	    if (archivoDAO == null) {
	      archivoDAO =  PersistenciaFactory.crearArchivoDAO();
	    }
	    return archivoDAO;
	  }
	
	/**
	 * Accesor del ICtrlEnvioDAO
	 * @return ctrlEnvioDAO
	 */
	public ICtrlEnvioDAO getCtrlEnvioDAO() {
	    if (ctrlEnvioDAO == null) {
	      ctrlEnvioDAO =  PersistenciaFactory.crearCtrlEnvioDAO();
	    }
	    return ctrlEnvioDAO;
	  }

	public static void main(String[] args) {
	}

	/**
	 * Carga las URLs de los servicios y los datos del cliente
	 * 
	 * @param integradorDesktopApp
	 * @param infoCliente
	 */
	public ServidorAplicacion(Class<?> integradorDesktopApp, Map<String, String> infoCliente) {
		// Only ExceptionArchivos is caught, and it is rethrown so the object is not built without
		// its configuration. A missing key makes getProperty return null, and toString()
		// then throws NullPointerException out of the constructor.
		try {			
			VariablesGlobalesServidor.setIntegradorDesktopApp(integradorDesktopApp);
			
			VariablesGlobalesServidor.setUrlAutentificacion(Util
					.infoProperties("/configuracion/url.properties", URLServicio.class)
					.getProperty("url_autentificacion").toString());
			VariablesGlobalesServidor.setUrlSes(Util
					.infoProperties("/configuracion/url.properties", URLServicio.class)
					.getProperty("url_servicios_publicos").toString());
			VariablesGlobalesServidor.setUrlTust(
					Util.infoProperties("/configuracion/url.properties", URLServicio.class)
							.getProperty("url_servicios_publicos_tus").toString());

			VariablesGlobalesServidor.setGrantType(infoCliente.get("grant_type"));
			VariablesGlobalesServidor.setScope(infoCliente.get("scope"));
			VariablesGlobalesServidor.setClientId(infoCliente.get("client_id"));
			
			VariablesGlobalesServidor.setClientSecret(infoCliente.get("client_secret"));
		} catch (ExceptionArchivos e1) {
			LOGGER.error("ERROR AL CARGAR LA INFORMACION DESDE EL ENTORNO");
			throw new RuntimeException("ERROR AL CARGAR LA INFORMACION DESDE EL ENTORNO", e1);
		}
	}

	/**
	 * Inicia el servidor de aplicacion, actualiza los envios no finalizados y
	 * bloquea hasta que el servidor finalice
	 * 
	 * @param puerto
	 * @throws RuntimeException 
	 */
	public void startServer(final int puerto) throws RuntimeException {
		// The order matters. The server must be listening before the pending envios are resumed
		// and the control table is prepared. join() then blocks, so the finally block stops the
		// server only after it ends or a step fails.
		try {
			start(puerto);
			actualizarEnviosNoFinaalizados();
			crearTablaControlEnvio();
			join(); // bloquear el hilo hasta que el servidor finalice el stop()
		} catch(RuntimeException e) {
			throw new RuntimeException(e.getMessage(),e);
		} finally {
			stop();
		}
	}

	/**
	 * Detiene el servicio, tener en cuenta que se debe ejecutar desde otro hilo
	 */
	public void stop() {
		try {
			server.stop();
		} catch (Exception e) {
			throw new RuntimeException(" NO SE PUDO DETENER EL SERVIDOR",e);
		}
	}

	/**
	 * Método base para iniciar el servidor
	 * @param puerto Puerto donde se iniciara el servidor
	 * @throws RuntimeException
	 */
	private void start(final int puerto) throws RuntimeException {
		// Binding to localhost keeps the REST API reachable only from this machine.
		server = new Server(new InetSocketAddress("localhost", puerto));
		ServletContextHandler handler = new ServletContextHandler();
		
		ServletHolder restServlet = new ServletHolder(new ServletContainer(resourceConfig()));
		// All registered controllers are served under /v1/ssppclient/.
		handler.addServlet(restServlet, "/v1/ssppclient/*");
		server.setHandler(handler);

		try {
			server.start();
		} catch (Exception e) {
			throw new RuntimeException("NO SE PUDO INICIAR EL SERVIDOR", e);
		}

	}

	/**
	 * Contruye los controladores disponibles
	 * @return configuracion de los controladores disponibles
	 */
	private ResourceConfig resourceConfig() {
		return new ResourceConfig().register(new ServidorAppController()); // registro los controladores de la API rest que vamos a usar
	}

	/**
	 * bloquear el hilo hasta que el servidor finalice el stop()
	 * @throws RuntimeException
	 */
	private void join() {
		try {
			server.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(" NO SE PUDO ARRANCAR EL SERVIDOR",e);
		}		
		
	}
	
	/**
	 * Metodo para verificar si el servidor se encuentra aun iniciado
	 * @return true si el servidor ha sido iniciado
	 */
	public boolean estaIniciado() {
		// This needs start() to have created the server first.
		return server.isStarted();
	}
/**
 * Crear tabla ctrl_envio
 */
private void crearTablaControlEnvio() {
	// An existing table is kept, and eliminarCtrlEnvio is called with null instead of recreating
	// it. Errors in that call are only logged, and startup goes on.
	if(getCtrlEnvioDAO().existeTabla()) {
		eliminarControlenvios(null);
	}else {
		getCtrlEnvioDAO().crearTabla();
	}	
}
/**
 * Eliminar control de envios
 * @param objCtrlEnv
 */
private void eliminarControlenvios(CtrlEnvio objCtrlEnv) {
	try {
		getCtrlEnvioDAO().eliminarCtrlEnvio(objCtrlEnv);
	} catch (Exception e) {
		LOGGER.error("ERROR ELIMINAR CONTROL ENVIOS " + e.getMessage());
		LOGGER.error(Util.getStackTraceFromException(e));
	}
}
/**
 * Instanciar clase ConsultarEnviosNoFinalizados e inicar los subprocesos de hilos
 */
public void actualizarEnviosNoFinaalizados() {
	InformacionCatalogos infoCat = new InformacionCatalogos();
	// The pool size comes from the numEnvio catalog parameter. A non-numeric value throws
	// NumberFormatException, and a value of 0 or less makes newFixedThreadPool throw
	// IllegalArgumentException. Either one ends startServer.
	int numHilos = Integer.parseInt((String) infoCat.listCatalogoParametroConfiguracion("par_user").get("numEnvio"));//Captura el número de envíos
	ExecutorService servicioHiloEnviar = Executors.newFixedThreadPool(numHilos);//Utilizar subprocesos de hilos
	// A failed query yields null, which is treated as no envios. When the first query returns a
	// list, the envios are queried a second time.
	List<Envio> listArchivoEnvio = obtenerEnvios() == null ? new ArrayList<Envio>() : obtenerEnvios();
	List<Envio> listaFinalEnvio = new ArrayList<Envio>();
	for(Envio env: listArchivoEnvio) {
		Archivo archiv = obtenerArchivo(env.getNum_archivo());
		// Only envios still in the validating state whose file name matches the user's RUC are
		// resumed. The RUC is the part before the first '-', so "20123456789-01-x" gives
		// "20123456789". VariablesGlobales.getDatosUsuario() must already be set.
		if(archiv != null && env.getInd_estado() == Integer.parseInt(Estados.ESTADO_ENVIO_VALIDANDO_SUNAT.getValor()) && 
				archiv.getDesc_nombre_archivo().split("\\-")[0].equals(VariablesGlobales.getDatosUsuario().getRUC())) {
			listaFinalEnvio.add(new Envio(env.getNum_envio(), env.getNum_archivo(), env.getFec_envio(), 
					env.getFec_envio(), env.getHashArchivo(), env.getInd_estado(), env.getNumeroTicket()));
		}
	}
	for (Envio envioFinal: listaFinalEnvio) {
		Archivo archiv = obtenerArchivo(envioFinal.getNum_archivo());		
		servicioHiloEnviar.submit(new ConsultarEnviosNoFinalizados(envioFinal, archiv));
	}
	// Este método no bloquea pero se recomienda "parada" para liberar el hilo
	servicioHiloEnviar.shutdown();
}
/**
 * Obtener archivo
 * @param numArchivo
 * @return
 */
private Archivo obtenerArchivo(int numArchivo) {
	try {
		// Any lookup error returns null, and the caller skips that envio.
		return getArchivoDAO().existeArchivo(new Archivo(Integer.valueOf(numArchivo),"00"));
	} catch (Exception e){
		LOGGER.error("ERROR OBTENER ARCHIVO " + e.getMessage());
		LOGGER.error(Util.getStackTraceFromException(e));
	}
	return null;
}
/**
 * Obtener envios
 * @return
 */
private List<Envio> obtenerEnvios() {
	try {
		return getEnvioDAO().extraerTodosEnvio();
	} catch (Exception e){
		LOGGER.error("ERROR OBTENER ENVIOS " + e.getMessage());
		LOGGER.error(Util.getStackTraceFromException(e));
	}
	return null;
}
}
