/*
 * Declares storage operations for Error records, each with an overload that also takes a
 * caller-supplied java.sql.Connection. Error here is the imported model class, and the single-type
 * import shadows java.lang.Error throughout this file.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.model.Error;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;
import java.util.List;

public interface IErrorDAO {

	public Error agregarError(Error error) throws ExceptionBD, ExceptionSinPermiso;

	public Error agregarError(Error error, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarError(Error error) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarError(Error error, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public void eliminar(Error error) throws ExceptionBD, ExceptionSinPermiso;

	public void eliminar(Error error, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	/**
	 * eliminarPorNumEnvio and buscarPorNumEnvio take a full Error as input. buscarPorNumEnvio
	 * returns a List, while existeError returns a single Error.
	 */
	public void eliminarPorNumEnvio(Error error) throws ExceptionBD, ExceptionSinPermiso;

	public void eliminarPorNumEnvio(Error error, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public Error existeError(Error error) throws ExceptionBD, ExceptionSinPermiso;

	public Error existeError(Error error, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public List<Error> extraerTodosError() throws ExceptionBD, ExceptionSinPermiso;

	public List<Error> extraerTodosError(Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public List<Error> buscarPorNumEnvio(Error error) throws ExceptionBD, ExceptionSinPermiso;

	public List<Error> buscarPorNumEnvio(Error error, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

}
