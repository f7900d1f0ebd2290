/*
 * Declares a single operation, crearBaseDatosIntegrador, which unlike the other DAO contracts here
 * offers only the form taking a caller-supplied java.sql.Connection.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;

public interface IBaseDatosDAO {

	public void crearBaseDatosIntegrador(Connection connection) throws ExceptionBD, ExceptionSinPermiso;

}
