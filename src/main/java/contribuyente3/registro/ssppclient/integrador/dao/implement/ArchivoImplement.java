package contribuyente3.registro.ssppclient.integrador.dao.implement;

import contribuyente3.registro.ssppclient.integrador.dao.IArchivoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.ArchivoDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Clase para implementacion de BD Archivo
 *
 */
public class ArchivoImplement implements Serializable, IArchivoDAO {

    private static final long serialVersionUID = -7935461255798395889L;
    private static final Logger LOGGER = Logger.getLogger(ArchivoImplement.class);

    /**
     * Every instance of this class delegates to the same ArchivoDAO.INSTANCE, so all of them share
     * one DAO.
     */
    private final ArchivoDAO archivoDAO = ArchivoDAO.INSTANCE;

    /**
     * Agregar en la base de datos un Archivo
     *
     * @param archivo Objeto
     * @return Archivo
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee permisos
     */
    @Override
    public Archivo agregarArchivo(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso {
        // Passing null makes the two-argument form fetch its own connection. Every one-argument
        // method in this class delegates the same way.
        return agregarArchivo(archivo, null);
    }

    /**
     * Agregar en la base de datos un Archivo
     *
     * @param archivo Objeto
     * @param conexion Conexion Usuario
     * @return Archivo
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee permisos
     */
    @Override
    public Archivo agregarArchivo(Archivo archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            // When a connection is supplied it is used as-is and not closed here, so the caller
            // keeps ownership. When none is supplied, one is requested from ManejadorConexion
            // keyed by Archivo.class.
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            archivoDAO.insertar(archivo, conexion);
            // The returned Archivo does not come from the argument. It is read back by a second
            // query, getMaxIdAutenticador, on the same connection after the insert.
            return archivoDAO.getMaxIdAutenticador(conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            // Only ExceptionArchivos and ExceptionBD are wrapped here. Unchecked exceptions leave
            // this method unwrapped.
            throw new ExceptionBD(e);
        }
    }

    /**
     * Actualizar una Archivo en la base de datos
     *
     * @param archivo Objeto Archivo
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    @Override
    public void actualizarArchivo(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso {
        actualizarArchivo(archivo, null);
    }

    /**
     * Actualizar una Archivo en la base de datos usando una conexion existente
     *
     * @param archivo Objeto Archivo
     * @param conexion Conexion Usuario
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    @Override
    public void actualizarArchivo(Archivo archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            archivoDAO.actualizar(archivo, conexion);
        } catch (Exception e) {
            // Unlike the insert and lookup methods, this catches Exception. Any failure, including
            // unchecked ones and ExceptionSinPermiso, reaches the caller as ExceptionBD.
            throw new ExceptionBD(e);
        }
    }

    /**
     * Obtener por id en la base de datos una Archivo
     *
     * @param archivo Objeto Archivo
     * @return Archivo
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    @Override
    public Archivo existeArchivo(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso {
        return existeArchivo(archivo, null);
    }

    /**
     * Obtener por id en la base de datos una Archivo usando una conexion
     * existente
     *
     * @param archivo Objeto Archivo
     * @param conexion Conexion Usuario
     * @return Archivo
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    @Override
    public Archivo existeArchivo(Archivo archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            // The result comes straight from buscarPorId, so the caller gets whatever that DAO
            // returns when no row matches the id.
            return archivoDAO.buscarPorId(archivo, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Obtenemos todas las Archivos de la base de datos
     *
     * @param archivo Objeto Archivo
     * @return Lista de Archivos
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public List<Archivo> extraerTodosArchivo(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso {
        return extraerTodosArchivo(archivo, null);
    }

    /**
     * Obtenemos todas las Archivos de la base de datos usando una conexion
     * existente
     *
     * @param archivo Objeto Archivo
     * @param conexion Conexion Usuario
     * @return Lista de Archivos
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public List<Archivo> extraerTodosArchivo(Archivo archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            // The Archivo argument is forwarded unchanged to extraerTodo along with the
            // connection.
            return archivoDAO.extraerTodo(archivo, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Verificar si existe un Archivo en la base de datos
     *
     * @param archivo objeto a validar
     * @return boolean
     * @throws ExceptionBD error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public boolean existeArchivoBD(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso {
        return existeArchivoBD(archivo, null);
    }

    /**
     * Verificar si existe un Archivo en la base de datos usando una conexion
     * existente
     *
     * @param archivo objeto a validar
     * @param conexion Conexion Usuario
     * @return boolean
     * @throws ExceptionBD error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public boolean existeArchivoBD(Archivo archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            // This checks existence only. Use existeArchivoBDValidados for the validated variant,
            // which goes to a separate DAO query.
            return archivoDAO.existeArchivoBD(archivo, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Verificar si existe un Archivo validado en la base de datos
     *
     * @param archivo objeto a validar
     * @return boolean
     * @throws ExceptionBD error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public boolean existeArchivoBDValidados(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso {
        return existeArchivoBDValidados(archivo, null);
    }

    /**
     * Verificar si existe un Archivo validado en la base de datos usando una
     * conexion existente
     *
     * @param archivo objeto a validar
     * @param conexion Conexion Usuario
     * @return boolean
     * @throws ExceptionBD error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public boolean existeArchivoBDValidados(Archivo archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            return archivoDAO.existeArchivoBDValidados(archivo, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Verificar si existe un archivo en validacion con el mismo numero de
     * archivo
     *
     * @param archivo
     * @return boolean
     * @throws ExceptionBD error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    @Override
    public boolean existeArchivoValidandoNumArchivoEstado(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso {
        return existeArchivoValidandoNumArchivoEstado(archivo, null);
    }

    /**
     * Verificar si existe un archivo en validacion con el mismo numero de
     * archivo usando una conexion existente
     *
     * @param archivo
     * @param conexion Conexion Usuario
     * @return boolean
     * @throws ExceptionBD error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    @Override
    public boolean existeArchivoValidandoNumArchivoEstado(Archivo archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            // The match is made on the file number and its estado by the DAO query. This method
            // adds no filtering of its own.
            return archivoDAO.existeArchivoValidandoNumArchivoEstado(archivo, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Ejecuta el query de la eliminacion de un objeto de Archivo
     *
     * @param archivo Objeto a eliminar
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public void eliminar(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso {
        eliminar(archivo, null);
    }

    /**
     * Ejecuta el query de la eliminacion de un objeto de Archivo
     *
     * @param archivo Objeto a eliminar
     * @param conexion Conexion Usuario
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public void eliminar(Archivo archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            archivoDAO.eliminar(archivo, conexion);
        } catch (Exception e) {
            // Catches Exception, so every failure during the delete, checked or not, is rethrown
            // as ExceptionBD.
            throw new ExceptionBD(e);
        }
    }

    /**
     * Ejecuta el query de la eliminacion de un objeto de Archivo por medio del
     * nombre del archivo
     *
     * @param archivo Objeto a eliminar
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public void eliminarPorNombreArchivo(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso {
        eliminarPorNombreArchivo(archivo, null);
    }

    /**
     * Ejecuta el query de la eliminacion de un objeto de Archivo por medio del
     * nombre del archivo
     *
     * @param archivo Objeto a eliminar
     * @param conexion Conexion Usuario
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public void eliminarPorNombreArchivo(Archivo archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            // The delete is keyed by the file name carried in the argument, not by its id. Every
            // failure is rethrown as ExceptionBD.
            archivoDAO.eliminarPorNombreArchivo(archivo, conexion);
        } catch (Exception e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Buscar por el estado un objeto de Archivo
     *
     * @param archivo Objeto base de filtro
     * @return Objeto posible de encontrar
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public Archivo listarPorEstado(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso {
        return listarPorEstado(archivo, null);
    }

    /**
     * Buscar por el estado un objeto de Archivo usando una conexion existente
     *
     * @param archivo Objeto base de filtro
     * @param conexion Conexion Usuario
     * @return Objeto posible de encontrar
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public Archivo listarPorEstado(Archivo archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            // Despite the name, this returns a single Archivo, not a list.
            return archivoDAO.listarPorEstado(archivo, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Descargar un listado de los archivos que se encuentran en un rango de
     * fechas de emision
     *
     * @param fecEmision
     * @param fecFinEmi
     * @param tipArchivo
     * @return List
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public List<Archivo> extraerArchivoFecEmi(String fecEmision, String fecFinEmi, String tipArchivo) throws ExceptionBD, ExceptionSinPermiso {
        return extraerArchivoFecEmi(fecEmision, fecFinEmi, tipArchivo, null);
    }

    /**
     * Descargar un listado de los archivos que se encuentran en un rango de
     * fechas de emision
     *
     * @param fecEmision
     * @param fecFinEmi
     * @param tipArchivo
     * @param conexion Conexion Usuario
     * @return List
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public List<Archivo> extraerArchivoFecEmi(String fecEmision, String fecFinEmi, String tipArchivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            // The date strings and tipArchivo reach extraerPorFecEmision unparsed and unchecked.
            // An empty or malformed value surfaces only as the DAO's error, wrapped in
            // ExceptionBD.
            return archivoDAO.extraerPorFecEmision(fecEmision, fecFinEmi, tipArchivo, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Verificar si existe el archivo por medio del nombre
     *
     * @param archivo
     * @return Archivo
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public Archivo existeArchivoPorNombre(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso {
        return existeArchivoPorNombre(archivo, null);
    }

    /**
     * Verificar si existe el archivo por medio del nombre usando una conexion
     * existente
     *
     * @param archivo
     * @param conexion Conexion Usuario
     * @return Archivo
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public Archivo existeArchivoPorNombre(Archivo archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
            }
            // The lookup goes by name. The result is the stored Archivo as returned by
            // buscarPorId's sibling, buscarPorNombre.
            return archivoDAO.buscarPorNombre(archivo, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }
}
