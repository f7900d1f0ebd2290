/*
 * Forwards insert, update, delete and lookup calls for Error records to the single ErrorDAO
 * instance. Each one-argument method passes a null connection to its two-argument overload, which
 * then obtains a default connection. That default is requested from ManejadorConexion with
 * Archivo.class as the key, not Error.class, so Error operations share whatever connection is
 * registered for Archivo. Caught failures are rethrown as ExceptionBD.
 */
package contribuyente3.registro.ssppclient.integrador.dao.implement;

import contribuyente3.registro.ssppclient.integrador.dao.IErrorDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.ErrorDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Error;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

public class ErrorImplement implements Serializable, IErrorDAO {

    private static final long serialVersionUID = 1614389955566306967L;
    /**
     * Shared ErrorDAO singleton; every call below runs through it.
     */
    private final ErrorDAO errorDAO = ErrorDAO.INSTANCE;

    @Override
    public Error agregarError(Error err) throws ExceptionBD, ExceptionSinPermiso {
        return this.agregarError(err, null);
    }

    /**
     * Inserts err, then returns what getMaxIdAutenticador yields on the same connection. The two
     * calls must stay in this order and on one connection for the lookup to include the new row.
     */
    @Override
    public Error agregarError(Error err, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                // Keyed by Archivo.class; changing the key would move Error writes onto a
                // different connection from the one used for Archivo.
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            errorDAO.insertar(err, conexion);
            return errorDAO.getMaxIdAutenticador(conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            // Only ExceptionArchivos and ExceptionBD are wrapped; exceptions of other types leave
            // the method unchanged.
            throw new ExceptionBD(e);
        }
    }

    @Override
    public void actualizarError(Error err) throws ExceptionBD, ExceptionSinPermiso {
        this.actualizarError(err, null);
    }

    @Override
    public void actualizarError(Error err, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            errorDAO.actualizar(err, conexion);
        } catch (Exception e) {
            // Catches every Exception, so runtime failures from the DAO are also turned into
            // ExceptionBD.
            throw new ExceptionBD(e);
        }
    }

    @Override
    public void eliminar(Error err) throws ExceptionBD, ExceptionSinPermiso {
        this.eliminar(err, null);
    }

    @Override
    public void eliminar(Error err, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            errorDAO.eliminar(err, conexion);
        } catch (Exception e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Deletion is keyed on the envio number held in err. The matching lookup buscarPorNumEnvio
     * returns a List, so several rows can share that number.
     */
    @Override
    public void eliminarPorNumEnvio(Error err) throws ExceptionBD, ExceptionSinPermiso {
        this.eliminarPorNumEnvio(err, null);
    }

    @Override
    public void eliminarPorNumEnvio(Error err, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            errorDAO.eliminarPorNumEnvio(err, conexion);
        } catch (Exception e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public Error existeError(Error err) throws ExceptionBD, ExceptionSinPermiso {
        return this.existeError(err, null);
    }

    @Override
    public Error existeError(Error err, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            // Returns the DAO's buscarPorId result directly; how a missing record is reported is
            // up to the DAO.
            return errorDAO.buscarPorId(err, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public List<Error> extraerTodosError() throws ExceptionBD, ExceptionSinPermiso {
        return this.extraerTodosError(null);
    }

    @Override
    public List<Error> extraerTodosError(Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            return errorDAO.extraerTodo(conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public List<Error> buscarPorNumEnvio(Error err) throws ExceptionBD, ExceptionSinPermiso {
        return this.buscarPorNumEnvio(err, null);
    }

    /**
     * Returns every Error the DAO matches to the envio number in err; err only carries that key.
     */
    @Override
    public List<Error> buscarPorNumEnvio(Error err, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            return errorDAO.buscarPorNumEnvio(err, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

}
