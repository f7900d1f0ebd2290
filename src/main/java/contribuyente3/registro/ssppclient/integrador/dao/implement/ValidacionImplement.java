/*
 * Carries out operations on validation records through the shared ValidacionDAO singleton, with
 * one pair of overloads per operation. The overload without a Connection passes null. The overload
 * with a Connection obtains one from ManejadorConexion when it receives null, calls the matching
 * DAO method and rewraps failures as ExceptionBD. After an insert, the add operation returns what
 * the DAO's getMaxIdAutenticador reads on the same connection, not the object it was given. The
 * lookups and duplicate checks are decided entirely by the DAO; this class only supplies the
 * connection and converts the exception types.
 */
package contribuyente3.registro.ssppclient.integrador.dao.implement;

import contribuyente3.registro.ssppclient.integrador.dao.IValidacionDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.ValidacionDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Validacion;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

public class ValidacionImplement implements Serializable, IValidacionDAO {

    /**
     * Fixed serialization version for this Serializable class; changing it stops previously
     * serialized instances from being read back.
     */
    private static final long serialVersionUID = -4862800183053334670L;

    /**
     * Bound to ValidacionDAO.INSTANCE in the constructor and never reassigned.
     */
    private final ValidacionDAO validacionDAO;

    public ValidacionImplement() {
        this.validacionDAO = ValidacionDAO.INSTANCE;
    }

    
    @Override
    public Validacion agregarValidacion(Validacion validacion)  throws ExceptionBD,ExceptionSinPermiso{
        return agregarValidacion(validacion,null);
    }

    @Override
    public Validacion agregarValidacion(Validacion validacion, Connection conexion) throws ExceptionBD,ExceptionSinPermiso{
        try {
            // Only a null connection is replaced, keyed by Validacion.class, so a caller can run
            // several calls on one connection.
            if (conexion == null)
                conexion=ManejadorConexion.getInstance().getConexion(Validacion.class);
            validacionDAO.insertar(validacion,conexion);
            // Runs on the connection used for the insert, and the Validacion returned is the
            // object read back from the database rather than the argument.
            return validacionDAO.getMaxIdAutenticador(conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
           throw new ExceptionBD(e);
        }
        
    }

    @Override
    public void actualizarValidacion(Validacion validacion) throws ExceptionBD,ExceptionSinPermiso{
        actualizarValidacion(validacion,null);
    }
    
    
    @Override
    public void actualizarValidacion(Validacion validacion, Connection conexion) throws ExceptionBD,ExceptionSinPermiso{
        try {
            if (conexion == null)
                conexion=ManejadorConexion.getInstance().getConexion(Validacion.class);
            validacionDAO.actualizar(validacion,conexion);
        } catch (Exception e) {
           throw new ExceptionBD(e);
        }
        
    }

    @Override
    public Validacion existeValidacion(Validacion validacion) throws ExceptionBD,ExceptionSinPermiso{
        return existeValidacion(validacion,null);
    }

    @Override
    public Validacion existeValidacion(Validacion validacion,Connection conexion) throws ExceptionBD,ExceptionSinPermiso{
        try {
            if (conexion == null)
                conexion=ManejadorConexion.getInstance().getConexion(Validacion.class);
            // Returns the stored record that buscarPorId finds for the argument's key, or whatever
            // the DAO gives when nothing matches, not a boolean.
            return validacionDAO.buscarPorId(validacion,conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
           throw new ExceptionBD(e);
        }
        
    }

    @Override
    public List<Validacion> extraerTodosValidacion() throws ExceptionBD,ExceptionSinPermiso{
        return extraerTodosValidacion(null);
    }

    @Override
    public List<Validacion> extraerTodosValidacion(Connection conexion) throws ExceptionBD,ExceptionSinPermiso{
        try {
            if (conexion == null)
                conexion=ManejadorConexion.getInstance().getConexion(Validacion.class);
            return validacionDAO.extraerTodo(conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
           throw new ExceptionBD(e);
        }
        
    }

    @Override
    public void eliminar(Validacion validacion) throws ExceptionBD,ExceptionSinPermiso{
        eliminar(validacion,null);
    }

    @Override
    public void eliminar(Validacion validacion, Connection conexion) throws ExceptionBD,ExceptionSinPermiso{
        try {
            if (conexion == null)
                conexion=ManejadorConexion.getInstance().getConexion(Archivo.class);
            validacionDAO.eliminar(validacion,conexion);
        } catch (Exception e) {
           throw new ExceptionBD(e);
        }
        
    }

    @Override
    public List<Validacion> extraerPorCodArchivo(Validacion validacion) throws ExceptionBD,ExceptionSinPermiso{
        return extraerPorCodArchivo(validacion,null);
    }

    @Override
    public List<Validacion> extraerPorCodArchivo(Validacion validacion,Connection conexion) throws ExceptionBD,ExceptionSinPermiso{
        try {
            if (conexion == null)
                conexion=ManejadorConexion.getInstance().getConexion(Validacion.class);
            return validacionDAO.listarPorCodArchivo(validacion,conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
           throw new ExceptionBD(e);
        }
        
    }

    @Override
    public boolean existeValidacionDuplicadaBD(Validacion validacion)  throws ExceptionBD,ExceptionSinPermiso{
        return existeValidacionDuplicadaBD(validacion,null);
    }

    @Override
    public boolean existeValidacionDuplicadaBD(Validacion validacion, Connection conexion)  throws ExceptionBD,ExceptionSinPermiso{
        try {
            if (conexion == null)
                conexion=ManejadorConexion.getInstance().getConexion(Archivo.class);
            return validacionDAO.existeValidacionDuplicadaBD(validacion,conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
        
    }

    @Override
    public boolean existeValidacionNumArchivo(Validacion validacion) throws  ExceptionBD,ExceptionSinPermiso {
        return existeValidacionNumArchivo(validacion,null);
    }

    @Override
    public boolean existeValidacionNumArchivo(Validacion validacion, Connection conexion) throws ExceptionBD,ExceptionSinPermiso{
        try {
            if (conexion == null)
                conexion=ManejadorConexion.getInstance().getConexion(Archivo.class);
            return validacionDAO.existeValidacionNumArchivo(validacion,conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
        
    }

   
}
