package contribuyente3.registro.ssppclient.integrador.dao.implement;

import contribuyente3.registro.ssppclient.integrador.dao.IBaseDatosDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.io.Serializable;
import java.sql.Connection;

/**
 * Clase para implementacion de Acceso a implementacion de base de datos de la
 * base de datos
 *
 */
public class BaseDatosImplement implements IBaseDatosDAO, Serializable {

    private static final long serialVersionUID = -2332874176355275538L;

    /**
     * Obtiene la conexion a la base de datos del sistema si no se recibe una
     *
     * @param conexion objeto
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public void crearBaseDatosIntegrador(Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        // Catches Exception, so any failure while obtaining the system connection, checked or
        // unchecked, is rethrown as ExceptionBD. A supplied connection is left untouched.
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion();
            }
        } catch (Exception e) {
            throw new ExceptionBD(e);
        }
    }
}
