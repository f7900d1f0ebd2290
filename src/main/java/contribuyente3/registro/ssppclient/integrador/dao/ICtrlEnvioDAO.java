/*
 * Declares storage operations for CtrlEnvio records (add, update, lookup, listing and delete),
 * together with existeTabla and crearTabla. The boolean and void results of those two let a caller
 * test for the table and create it before the other calls.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.model.CtrlEnvio;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;
import java.util.List;

public interface ICtrlEnvioDAO {

	/**
	 * existeTabla and crearTabla declare no exceptions in their signatures, unlike every other
	 * method here.
	 */
	public boolean existeTabla();
	
	public boolean existeTabla(Connection connection);
	
	public void crearTabla();
	
	public void crearTabla(Connection connection);
	
	public CtrlEnvio agregarCtrlEnvio(CtrlEnvio ctrlEnvio) throws ExceptionBD, ExceptionSinPermiso;

	public CtrlEnvio agregarCtrlEnvio(CtrlEnvio ctrlEnvio, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarCtrlEnvio(CtrlEnvio ctrlEnvio) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarCtrlEnvio(CtrlEnvio ctrlEnvio, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public CtrlEnvio existeCtrlEnvio(CtrlEnvio ctrlEnvio) throws ExceptionBD, ExceptionSinPermiso;

	public CtrlEnvio existeCtrlEnvio(CtrlEnvio ctrlEnvio, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public List<CtrlEnvio> extraerTodosCtrlEnvio() throws ExceptionBD, ExceptionSinPermiso;
	
	/**
	 * extraerSinFecFincCtrlEnvio has no Connection overload, unlike extraerTodosCtrlEnvio, so it
	 * cannot be run on a connection the caller already holds.
	 */
	public List<CtrlEnvio> extraerSinFecFincCtrlEnvio() throws ExceptionBD, ExceptionSinPermiso;

	public List<CtrlEnvio> extraerTodosCtrlEnvio(Connection connection) throws ExceptionBD, ExceptionSinPermiso;
	
	public void eliminarCtrlEnvio(CtrlEnvio ctrlEnvio) throws ExceptionBD, ExceptionSinPermiso;
	
	public void eliminarCtrlEnvio(CtrlEnvio ctrlEnvio, Connection connection) throws ExceptionBD, ExceptionSinPermiso;
	
}
