package contribuyente3.registro.ssppclient.integrador.dao.implement;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import contribuyente3.registro.ssppclient.integrador.bean.WSCatalogoError;
import contribuyente3.registro.ssppclient.integrador.dao.ICatalogoErrorDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.CatalogoErrorDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.CatalogoError;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;
import contribuyente3.registro.ssppclient.integrador.ws.rest.ConsumidorServicios;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.sql.Connection;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import org.apache.log4j.Logger;

/**
 * Implementacion de base de datos del catalogo de errores
 *
 */
public class CatalogoErrorImplement implements Serializable, ICatalogoErrorDAO {

    private static final Logger LOGGER = Logger.getLogger(ConsumidorServicios.class);
    private final CatalogoErrorDAO catalogoErrorDAO = CatalogoErrorDAO.INSTANCE;

    /**
     * Registra/actualiza una entidad <code>CatalogoError</code> en la base de
     * datos
     *
     * @param catalogoError entity with data
     * @throws ExceptionBD Error de base
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public void registrarActualizar(CatalogoError catalogoError) throws ExceptionBD, ExceptionSinPermiso {
        registrarActualizar(catalogoError, null);
    }

    /**
     * Registra/actualiza una entidad <code>CatalogoError</code> en la base de
     * datos
     *
     * @param catalogoError entity with data
     * @param connection connection object
     * @throws ExceptionBD Error de base
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public void registrarActualizar(CatalogoError catalogoError, Connection connection) throws ExceptionBD, ExceptionSinPermiso {
        // A supplied connection is used as-is and not closed here. Otherwise one is requested for
        // CatalogoError.class.
        try {
            if (connection == null) {
                connection = ManejadorConexion.getInstance().getConexion(CatalogoError.class);
            }

            // The lookup goes by id. The row found decides between insert and update.
            CatalogoError elementoExistente = catalogoErrorDAO.buscarPorId(catalogoError, connection);
            if (elementoExistente == null) {
                // When no row exists, the caller's own object is changed and inserted. After
                // return it carries the new fec_registro and ind_estado '1'.
                elementoExistente = catalogoError;
                elementoExistente.setFec_registro(new Date());
                elementoExistente.setInd_estado('1');
                catalogoErrorDAO.insertar(elementoExistente, connection);
            } else {
                // When a row exists, only arc_contenido is copied from the argument. Every other
                // field keeps its stored value.
                elementoExistente.setArc_contenido(catalogoError.getArc_contenido());
                catalogoErrorDAO.actualizar(elementoExistente, connection);
            }
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Extrae el catalogo de Error
     *
     * @return List<WSCatalogoError>
     * @throws ExceptionBD error
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public List<WSCatalogoError> extraerCatalogoError() throws ExceptionBD, ExceptionSinPermiso {
        return extraerCatalogoError(null);
    }

    /**
     * Extrae el catalogo de Error
     *
     * @param connection objeto Connection
     * @return List<WSCatalogoError>
     * @throws ExceptionBD error
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public List<WSCatalogoError> extraerCatalogoError(Connection connection) throws ExceptionBD, ExceptionSinPermiso {

        try {
            if (connection == null) {
                try {
                    // If this lookup fails with ExceptionArchivos, the error is logged and the
                    // connection stays null. extraerCatalogoErrorTotal then requests one again.
                    connection = ManejadorConexion.getInstance().getConexion(CatalogoError.class);
                } catch (ExceptionArchivos ex) {
                    java.util.logging.Logger.getLogger(CatalogoErrorImplement.class.getName()).log(Level.SEVERE, null, ex);
                    LOGGER.error(Util.getStackTraceFromException(ex));
                }
            }
            List<WSCatalogoError> entityCatalogoError = extraerCatalogoErrorTotal(connection);
            return entityCatalogoError;
        } catch (ExceptionBD | JsonSyntaxException e) {
            // JsonSyntaxException from parsing the stored catalog is also reported as ExceptionBD.
            throw new ExceptionBD(e);
        }
    }

    /**
     * Extrae el catalogo de Error desde el contenido JSON del primer registro
     *
     * @param conexion objeto de Connection
     * @return List<WSCatalogoError>
     * @throws ExceptionBD error
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public List<WSCatalogoError> extraerCatalogoErrorTotal(Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        LOGGER.error("===extraerCatalogoErrorTotal===");
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(CatalogoError.class);
            }
            LOGGER.error("===catalogoErrorDAO.extraerTodo(conexion)===" + catalogoErrorDAO.extraerTodo(conexion));
            List<CatalogoError> listCatalogoError = catalogoErrorDAO.extraerTodo(conexion);
            // No rows returns null, not an empty list. Callers must check for null.
            if (listCatalogoError == null || listCatalogoError.isEmpty()) {
                return null;
            }

            Type type = new TypeToken<List<WSCatalogoError>>() {
            }.getType();
            // Only the first row's arc_contenido is parsed, as a JSON array of WSCatalogoError.
            // Any further rows are ignored.
            List<WSCatalogoError> listCatError = Constantes.MANEJADOR_JSON.fromJson(listCatalogoError.get(0).getArc_contenido(), type);
            if (listCatError == null) {
                return null;
            }
            LOGGER.error("===listCatError.size()===" + listCatError.size());
            if (!listCatError.isEmpty()) {
                return listCatError;
            }
        } catch (ExceptionArchivos | ExceptionBD | JsonSyntaxException e) {
            throw new ExceptionBD(e);
        }
        // Reached when the parsed array is empty. That case also returns null instead of an empty
        // list.
        return null;
    }

    /**
     * Extrae el listado de todas las entidades
     *
     * @return List<CatalogoError>
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public List<CatalogoError> extraerTodo() throws ExceptionBD, ExceptionSinPermiso {
        return extraerTodo(null);
    }

    /**
     * Extrae el listado de todas las entidades
     *
     * @param conexion objeto de Connection
     * @return List<CatalogoError>
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public List<CatalogoError> extraerTodo(Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(CatalogoError.class);
            }
            // Returns the raw entities, JSON content still unparsed. ExceptionArchivos from
            // obtaining the connection is wrapped as ExceptionBD.
            return catalogoErrorDAO.extraerTodo(conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }
}
