/*
 * Declares storage operations for ParametroUsuario records, each offered with and without a
 * caller-supplied java.sql.Connection. Writes take the ParametroUsuario model, while
 * obtenerParametroUsuarioContenido returns the WSParametroUsuario web-service bean.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.bean.WSParametroUsuario;
import contribuyente3.registro.ssppclient.integrador.model.ParametroUsuario;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;
import java.util.List;

public interface IParametroUsuarioDAO {

	/**
	 * obtenerParametroUsuarioContenido takes no filter and returns a single WSParametroUsuario,
	 * whereas encontrarTodoParametroUsuario returns a list of ParametroUsuario models.
	 */
	public WSParametroUsuario obtenerParametroUsuarioContenido() throws ExceptionBD, ExceptionSinPermiso;

	public WSParametroUsuario obtenerParametroUsuarioContenido(Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	public void agregarParametroUsuarioContenido(ParametroUsuario parametroUser) throws ExceptionBD, ExceptionSinPermiso;

	public void agregarParametroUsuarioContenido(ParametroUsuario parametroUser, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarParametroUsuario(ParametroUsuario parametroUser) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarParametroUsuario(ParametroUsuario parametroUser, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	public List<ParametroUsuario> encontrarTodoParametroUsuario() throws ExceptionBD, ExceptionSinPermiso;

	public List<ParametroUsuario> encontrarTodoParametroUsuario(Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	/**
	 * Registra o actualiza un registro de parametro de usuario
	 * @param parametroUser
	 * @param connection
	 * @throws ExceptionBD
	 * @throws ExceptionSinPermiso
	 */
	public void registrarActualizar(ParametroUsuario parametroUser, Connection connection) throws ExceptionBD, ExceptionSinPermiso;
	
	/**
	 * registrarActualizar overlaps agregarParametroUsuarioContenido and
	 * actualizarParametroUsuario, giving callers a single call when they do not know whether the
	 * record is already stored.
	 */
	public void registrarActualizar(ParametroUsuario parametroUser) throws ExceptionBD, ExceptionSinPermiso;
	
}
