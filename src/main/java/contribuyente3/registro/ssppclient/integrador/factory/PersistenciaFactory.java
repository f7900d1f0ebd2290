/*
 * Creates the data-access objects of the client. Each static method hands back a fresh
 * implementation object typed as its DAO interface, so callers depend only on the interface.
 * Nothing is cached, so two calls give two separate objects that share only what the
 * implementations themselves share. The class keeps no fields, so its Serializable marker and
 * serialVersionUID carry no instance data.
 */
package contribuyente3.registro.ssppclient.integrador.factory;

import contribuyente3.registro.ssppclient.integrador.dao.IArchivoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IAutenticadorDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IBaseDatosDAO;
import contribuyente3.registro.ssppclient.integrador.dao.ICatalogoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.ICatalogoErrorDAO;
import contribuyente3.registro.ssppclient.integrador.dao.ICdrDAO;
import contribuyente3.registro.ssppclient.integrador.dao.ICtrlEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IDatoFormularioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IErrorDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IFormularioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IParametroUsuarioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IValidacionDAO;
import contribuyente3.registro.ssppclient.integrador.dao.implement.ArchivoImplement;
import contribuyente3.registro.ssppclient.integrador.dao.implement.AutenticadorImplement;
import contribuyente3.registro.ssppclient.integrador.dao.implement.BaseDatosImplement;
import contribuyente3.registro.ssppclient.integrador.dao.implement.CatalogoErrorImplement;
import contribuyente3.registro.ssppclient.integrador.dao.implement.CatalogoImplement;
import contribuyente3.registro.ssppclient.integrador.dao.implement.CdrImplement;
import contribuyente3.registro.ssppclient.integrador.dao.implement.CrtlEnvioImplement;
import contribuyente3.registro.ssppclient.integrador.dao.implement.DatoFormularioImplement;
import contribuyente3.registro.ssppclient.integrador.dao.implement.EnvioImplement;
import contribuyente3.registro.ssppclient.integrador.dao.implement.ErrorImplement;
import contribuyente3.registro.ssppclient.integrador.dao.implement.FormularioImplement;
import contribuyente3.registro.ssppclient.integrador.dao.implement.ParametroUsuarioImplement;
import contribuyente3.registro.ssppclient.integrador.dao.implement.ValidacionImplement;

import java.io.Serializable;

public class PersistenciaFactory implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Instances are not needed, since every factory method is static.
	 */
	public PersistenciaFactory() {
		
	}
	
	//DAO AUTENTICADOR
	public static IAutenticadorDAO crearAutenticadorDAO() {
		// A new authenticator is built on each call. Callers that need one instance across several
		// steps must keep the returned reference themselves.
		return new AutenticadorImplement();
	}	
	
	//DAO DATO FORMULARIO	
	public static IDatoFormularioDAO crearDatoFormularioDAO() {
		return new DatoFormularioImplement();
	}
	
	//DAO FORMULARIO	
	public static IFormularioDAO crearFormularioDAO() {
		return new FormularioImplement();
	}	
	
	//DAO PARAMETRO USUARIO	
	public static IParametroUsuarioDAO crearDAOParametroUsuarioDAO() {
		// The name repeats "DAO", but the method behaves like the other creators and returns a new
		// ParametroUsuarioImplement.
		return new ParametroUsuarioImplement();
	}
	
	//DAO DE BASE DE DATOS
	public static IBaseDatosDAO crearBaseDatosDao(){
		// The database DAO is also created anew per call. Any connection handling lives inside
		// BaseDatosImplement, not in this factory.
		return new BaseDatosImplement();
	}	
	
	//DAO CATALOGO ERROR
	public static ICatalogoErrorDAO crearCatalogoErrorDAO() {
		return new CatalogoErrorImplement();
	}
	
	
	//DAO ARCHIVO
	public static IArchivoDAO crearArchivoDAO() {
		return new ArchivoImplement();
	}		

	//DAO ENVIO
	public static IEnvioDAO crearEnvioDAO() {
		return new EnvioImplement();
	}	

	//DAO CDR
	public static ICdrDAO crearCdrDAO() {
		return new CdrImplement();
	}		

	//DAO ERROR
	public static IErrorDAO crearErrorDAO() {
		return new ErrorImplement();
	}		
	
	//DAO CATALOGO
	public static ICatalogoDAO crearCatalogoDAO() {
		return new CatalogoImplement();
	}
	
	//DAO VALIDACION
	public static IValidacionDAO crearValidacionDAO() {
		return new ValidacionImplement();
	}
	
	//DAO CONTROLADOR DE ENVIO
	public static ICtrlEnvioDAO crearCtrlEnvioDAO() {
		// Returns the implementation class spelled CrtlEnvioImplement behind the ICtrlEnvioDAO
		// interface. Both spellings must stay as they are for the import to resolve.
		return new CrtlEnvioImplement();
	}
	
}
