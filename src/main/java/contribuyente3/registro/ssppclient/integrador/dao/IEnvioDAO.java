/*
 * Declares storage operations for Envio records, each paired with a form that also takes a
 * caller-supplied java.sql.Connection. Besides a general actualizarEnvio, it declares narrower
 * updates and deletes whose names point at single fields. It also declares listings filtered
 * either by an Envio or by a date range given as Strings.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.model.Envio;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;
import java.util.List;

public interface IEnvioDAO {

	public Envio agregarEnvio(Envio envio) throws ExceptionBD, ExceptionSinPermiso;

	public Envio agregarEnvio(Envio envio, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	/**
	 * eliminar and eliminarNumArchivo both take a whole Envio, so the caller must set whichever
	 * field each implementation uses as the delete key.
	 */
	public void eliminar(Envio envio) throws ExceptionBD, ExceptionSinPermiso;

	public void eliminar(Envio envio, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public void eliminarNumArchivo(Envio envio) throws ExceptionBD, ExceptionSinPermiso;

	public void eliminarNumArchivo(Envio envio, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarEnvio(Envio envio) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarEnvio(Envio envio, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarEstadoEnvio(Envio envio) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarEstadoEnvio(Envio envio, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarEstadoNumTicket(Envio envio) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarEstadoNumTicket(Envio envio, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public Envio existeEnvio(Envio envio) throws ExceptionBD, ExceptionSinPermiso;

	public Envio existeEnvio(Envio envio, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public List<Envio> extraerTodosEnvio() throws ExceptionBD, ExceptionSinPermiso;

	public List<Envio> extraerTodosEnvio(Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public List<Envio> extraerTodosEstadoEnvio(Envio envio) throws ExceptionBD, ExceptionSinPermiso;

	public List<Envio> extraerTodosEstadoEnvio(Envio envio, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	/**
	 * The dates travel as Strings, so the start and end values must match the format the
	 * implementation expects; the signature neither parses nor orders them.
	 */
	public List<Envio> extraerTodosFechEnvio(String fecInicio, String fecFin)
			throws ExceptionBD, ExceptionSinPermiso;

	public List<Envio> extraerTodosFechEnvio(String fecInicio, String fecFin, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	/**
	 * listarPorEstado returns one Envio, not a List, unlike extraerTodosEstadoEnvio, which takes
	 * the same argument type.
	 */
	public Envio listarPorEstado(Envio envio) throws ExceptionBD, ExceptionSinPermiso;

	public Envio listarPorEstado(Envio envio, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

}
