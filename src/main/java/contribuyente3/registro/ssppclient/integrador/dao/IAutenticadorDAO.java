/*
 * Declares storage operations for Autenticador records, each in a pair whose second form also
 * takes a java.sql.Connection from the caller. Lookup takes a WSUsuario rather than an
 * Autenticador, so callers search with the web-service user bean and get back the stored model
 * type.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.bean.WSUsuario;
import contribuyente3.registro.ssppclient.integrador.model.Autenticador;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;
import java.util.List;

public interface IAutenticadorDAO {

	public Autenticador agregarAutenticador(Autenticador autenticador) throws ExceptionBD, ExceptionSinPermiso;

	public Autenticador agregarAutenticador(Autenticador autenticador, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarAutenticador(Autenticador autenticador) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarAutenticador(Autenticador autenticador, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public Autenticador existeAutenticador(WSUsuario objWs) throws ExceptionBD, ExceptionSinPermiso;

	public Autenticador existeAutenticador(WSUsuario objWs, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	/**
	 * extraerTodosAutenticador takes no filter argument at all, unlike existeAutenticador, so any
	 * selection is left to the implementation.
	 */
	public List<Autenticador> extraerTodosAutenticador() throws ExceptionBD, ExceptionSinPermiso;

	public List<Autenticador> extraerTodosAutenticador(Connection connection) throws ExceptionBD, ExceptionSinPermiso;
}
