/*
 * Copies the four local tables between the per-entity database connections from ManejadorConexion
 * and a separate connection opened on a backup file, in both directions. generarBackup reads each
 * table from the local connections and writes it into the file at
 * Constantes.getArchivoTemporalPrincipal(). restaurarBackup reads the same tables from a chosen
 * file and writes them locally, after checking the file's users against the logged-in one. Both
 * methods keep the order forms, authenticators, form data, user parameters, wrap failures in
 * ExceptionBD, and close the file connection through cerrar in finally.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import contribuyente3.registro.ssppclient.integrador.bean.WSUsuario;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorCargando;
import contribuyente3.registro.ssppclient.integrador.dao.IAutenticadorDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IDatoFormularioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.AutenticadorDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.FormularioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.ParametroUsuarioDAO;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.Autenticador;
import contribuyente3.registro.ssppclient.integrador.model.DatoFormulario;
import contribuyente3.registro.ssppclient.integrador.model.Formulario;
import contribuyente3.registro.ssppclient.integrador.model.ParametroUsuario;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionFuncionalidad;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Clase encargada de generar y restaurar las copias de seguridad de la base de datos
 *
 */
public class InstanceTables {
	
	public static final Logger LOGGER = Logger.getLogger(InstanceTables.class);

	/**
	 * Copies every table from the backup file into the local database in a fixed order: forms,
	 * authenticators, form data, then user parameters. The backup is accepted only if at least one
	 * authenticator in it parses to a user equal to VariablesGlobales.getDatosUsuario(), checked
	 * before anything is written. Any other failure is wrapped in ExceptionBD. If no connection to
	 * the file can be opened, this only logs an error and returns normally.
	 */
	public static void restaurarBackup( File archivoRestore ,ControladorCargando controladorCargando) throws ExceptionBD, ExceptionFuncionalidad{
		Connection conexionEterna = null;
		try{
			LOGGER.info("Iniciando Restauracion de Copia de Seguridad en la Base de Datos");
			ManejadorConexion conexion= ManejadorConexion.getInstance();
			conexionEterna = conexion.getConexionExterna(archivoRestore);
			if(conexionEterna!=null){
				//Insertando Usuario
				IAutenticadorDAO autenticadorDAO= PersistenciaFactory.crearAutenticadorDAO();
				// Read first because the user check below depends on it; a null list leaves igual
				// false, so the method throws before reaching the unguarded loop that re-inserts
				// these rows.
				List<Autenticador> lAutenticadors = autenticadorDAO.extraerTodosAutenticador(conexionEterna);
				boolean igual= false;
				WSUsuario usuarioServicio=  VariablesGlobales.getDatosUsuario();
				if(lAutenticadors!=null){
					// The loop does not stop on a match: every entry is parsed, so one entry whose
					// content fails to parse aborts the whole restore through the catch below even
					// when another entry matched.
					for(Autenticador aut: lAutenticadors){
						String desencriptado= aut.getArc_contenido();
						WSUsuario usu= Constantes.MANEJADOR_JSON.fromJson(desencriptado, WSUsuario.class);
						if(usu.equals(usuarioServicio)){
							igual= true;
						}
					}
				}
				// The cancel message is set on the loading controller before throwing, and the
				// exception text is a marker that the catch block looks for.
				if(!igual){
					controladorCargando.setMensajeCancelado(MensajeInformacion.BACKUP_RESTAURAR_USUARIOS_DIFERENTES.getDescripcion());
					throw new Exception("ERROR_RUC_DIFERENTE");
				}
				//Insertando Formulario
				FormularioDAO formularioDAO= FormularioDAO.INSTANCE;
				List<Formulario> lFormularios = formularioDAO.extraerTodo(conexionEterna);
				if(lFormularios!=null){
					for(Formulario f: lFormularios){
						// Rows come from the file connection but are written through the local
						// connection that ManejadorConexion hands out for each entity class.
						formularioDAO.insertar(f, conexion.getConexion(Formulario.class));
					}
				}
				for(Autenticador aut: lAutenticadors){
					// Uses the overload without a connection argument, whereas generarBackup
					// passes the file connection explicitly.
					autenticadorDAO.agregarAutenticador(aut);
				}
			
				//Insertando DatoFormulario
				IDatoFormularioDAO datoFormularioDAO = PersistenciaFactory.crearDatoFormularioDAO();
				List<DatoFormulario> lDatoFormularios = datoFormularioDAO.extraerTodoDatoFormulario(conexionEterna);
				if(lDatoFormularios!=null){
					for(DatoFormulario datfor: lDatoFormularios){
						datoFormularioDAO.agregarDatoFormulario(datfor);
					}
				}	
				
				//Insertando Parametro de Usuario
				ParametroUsuarioDAO parametroUsuarioDAO = ParametroUsuarioDAO.INSTANCIA;
				List<ParametroUsuario> lParametroUsuarios = parametroUsuarioDAO.extraerTodo(conexionEterna);
				if(lParametroUsuarios!=null){
					for(ParametroUsuario p: lParametroUsuarios){
						parametroUsuarioDAO.insertar(p, conexion.getConexion(ParametroUsuario.class));
					}
				}
				
				// Closed here and again in finally; closing an already closed JDBC connection does
				// nothing.
				conexionEterna.close();
				LOGGER.info("Restauracion de Base de Datos :: !Correcta\u00a1");
			}else{
				LOGGER.error("No se pudo Conectar con la Base de Datos");
				LOGGER.error("Restauracion de Copia de Seguridad de Base de Datos :: !Fallida\u00a1");
			}
		}catch(Exception e){
			LOGGER.error(Util.getStackTraceFromException(e));
			// The marked user mismatch is rethrown wrapping the original exception with no extra
			// message; every other failure gets the generic failure text.
			if(e!=null && e.getMessage()!=null && e.getMessage().contains("ERROR_RUC_DIFERENTE")){
				throw new ExceptionBD(e);
			}
			throw new ExceptionBD("Restauracion de Base de Datos :: !Fallida\u00a1", e);
		}finally{
			cerrar(conexionEterna);
		}
	}
	
	/**
	 * Writes a copy of the local data into the temporary backup file with no user check, reading
	 * each table from its local connection and inserting each non-null list row by row into the
	 * file connection. If the file connection cannot be opened it only logs and returns normally,
	 * so callers cannot tell that case from success by exceptions.
	 */
	public static void generarBackup() throws ExceptionBD {
		Connection conexionEterna = null;
		try{
			LOGGER.info("Inciando Generacion de Copia de Seguridad en la Base de Datos");
			ManejadorConexion conexion= ManejadorConexion.getInstance();
			// The target file path comes from Constantes, not from the caller.
			conexionEterna= conexion.getConexionExterna(new File(Constantes.getArchivoTemporalPrincipal()));
			if(conexionEterna!=null){
				//Insertando Formulario
				FormularioDAO formularioUsuarioDAO= FormularioDAO.INSTANCE;
				List<Formulario> formularios=formularioUsuarioDAO.extraerTodo(conexion.getConexion(Formulario.class));
				if(formularios!=null){
					for(Formulario formularioData: formularios){
						formularioUsuarioDAO.insertar(formularioData, conexionEterna);
					}				
				}

				//Insertando Autenticador ( USUARIO )
				AutenticadorDAO autenticadorDAO  = AutenticadorDAO.INSTANCE;
				List<Autenticador> lAutenticadors = autenticadorDAO.extraerTodo(conexion.getConexion(Autenticador.class));
				if(lAutenticadors!=null){
					for(Autenticador aut: lAutenticadors){
						autenticadorDAO.insertar(aut, conexionEterna);
					}
				}
				
				//Insertando DatoFormulario
				IDatoFormularioDAO datoFormularioDAO = PersistenciaFactory.crearDatoFormularioDAO();
				List<DatoFormulario> lDatoFormularios = datoFormularioDAO.extraerTodoDatoFormulario(conexion.getConexion(DatoFormulario.class));
				if(lDatoFormularios!=null){
					for(DatoFormulario datfor: lDatoFormularios){
						datoFormularioDAO.agregarDatoFormulario(datfor, conexionEterna);
					}
				}
				
				//Insertando Parametro de Usuario
				ParametroUsuarioDAO parametroUsuarioDAO = ParametroUsuarioDAO.INSTANCIA;
				List<ParametroUsuario> lParametroUsuarios = parametroUsuarioDAO.extraerTodo(conexion.getConexion(ParametroUsuario.class));
				if(lParametroUsuarios!=null){
					for(ParametroUsuario p: lParametroUsuarios){
						parametroUsuarioDAO.insertar(p, conexionEterna);
					}
				}
				
				conexionEterna.close();
				LOGGER.info("Generacion de Copia de Seguridad :: !Correcta\ufffd");
			}else{
				LOGGER.error("No se pudo Conectar con la Base de Datos");
				LOGGER.error("Generacion de Copia de Segurian de Base de Datos :: !Fallida\ufffd");
			}
		}catch(Exception e){
			// Any failure, including one partway through the tables, becomes a single ExceptionBD
			// carrying the cause.
			LOGGER.error(Util.getStackTraceFromException(e));
			throw new ExceptionBD("Generacion de Copia de Segurian de Base de Datos :: !Fallida\ufffd", e);
		}finally{
			cerrar(conexionEterna);
		}		
	}
	
	/** Closes the backup file's connection; a failed close is only logged. */
	private static void cerrar(Connection conexionEterna) {
		if(conexionEterna!=null){
			try{
				// Errors on close are logged and swallowed so they never replace an exception
				// already thrown from the try block.
				conexionEterna.close();
			}catch(Exception ex){
				LOGGER.error(Util.getStackTraceFromException(ex));
			}
		}
	}
}
