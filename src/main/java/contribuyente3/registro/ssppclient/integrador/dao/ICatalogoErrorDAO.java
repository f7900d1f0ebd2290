/*
 * Declares storage for CatalogoError records, written through one registrarActualizar entry point
 * and read back either as WSCatalogoError web-service beans or as CatalogoError models.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.bean.WSCatalogoError;
import contribuyente3.registro.ssppclient.integrador.model.CatalogoError;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;
import java.util.List;

public interface ICatalogoErrorDAO {

	/**
	 * One method covers both insert and update, so callers do not choose between them; which path
	 * runs is decided inside the implementation.
	 */
	public void registrarActualizar(CatalogoError catalogoRespuesta) throws ExceptionBD, ExceptionSinPermiso;

	public void registrarActualizar(CatalogoError catalogoRespuesta, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public List<WSCatalogoError> extraerCatalogoError() throws ExceptionBD, ExceptionSinPermiso;

	public List<WSCatalogoError> extraerCatalogoError(Connection connection) throws ExceptionBD, ExceptionSinPermiso;
	
	/**
	 * extraerCatalogoErrorTotal has only the Connection form, so callers must already hold a
	 * connection to use it.
	 */
	public List<WSCatalogoError> extraerCatalogoErrorTotal(Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public List<CatalogoError> extraerTodo() throws ExceptionBD, ExceptionSinPermiso;

	public List<CatalogoError> extraerTodo(Connection connection) throws ExceptionBD, ExceptionSinPermiso;

}
