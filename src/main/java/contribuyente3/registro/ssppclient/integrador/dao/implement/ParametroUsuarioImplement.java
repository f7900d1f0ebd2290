/*
 * Reads and writes user parameter records through the shared ParametroUsuarioDAO singleton, and
 * turns the stored JSON content of the highest-numbered record into a WSParametroUsuario. Every
 * operation comes as a pair of overloads. The one without a Connection passes null to the other.
 * The one with a Connection gets a connection from ManejadorConexion, keyed by
 * ParametroUsuario.class, only when it receives null, and then calls the DAO. ExceptionArchivos
 * and ExceptionBD raised on the way are rewrapped in a new ExceptionBD, so callers only deal with
 * that type and ExceptionSinPermiso.
 */
package contribuyente3.registro.ssppclient.integrador.dao.implement;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import contribuyente3.registro.ssppclient.integrador.bean.WSParametroUsuario;
import contribuyente3.registro.ssppclient.integrador.dao.IParametroUsuarioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.ParametroUsuarioDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.ParametroUsuario;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implementador de ParametroUsuarioDAO.
 */
public class ParametroUsuarioImplement implements Serializable, IParametroUsuarioDAO {

    private static final Logger LOGGER = Logger.getLogger(ParametroUsuarioImplement.class);

    /**
     * Set once in the constructor to the DAO's INSTANCIA, so every instance of this class works
     * through the same DAO object.
     */
    private final ParametroUsuarioDAO parametroUsuarioDAO;

    public ParametroUsuarioImplement() {
        this.parametroUsuarioDAO = ParametroUsuarioDAO.INSTANCIA;
    }

    @Override
    public WSParametroUsuario obtenerParametroUsuarioContenido() throws ExceptionBD,ExceptionSinPermiso {
        // Passing null makes the two-argument version obtain its own connection.
        return obtenerParametroUsuarioContenido(null);
    }

    @Override
    public WSParametroUsuario obtenerParametroUsuarioContenido(Connection connection) throws ExceptionBD,ExceptionSinPermiso {
        try {
            // A connection supplied by the caller is used as is and only a null one is replaced,
            // which lets several calls run on one connection.
            if (connection == null)
                connection=ManejadorConexion.getInstance().getConexion(ParametroUsuario.class);
            List<ParametroUsuario> l = parametroUsuarioDAO.extraerTodo(connection);
            // No records, or a null list from the DAO, gives null rather than an exception, so
            // callers must check the result for null.
            if (l == null || l.isEmpty()) {
                return null;
            }
            // Se toma el registro con el mayor numero de parametro
            Integer id = 1;
            // Keeps the largest num_param_usuario seen, starting from 1: numbers 2, 5 and 3 give
            // 5, while a table whose numbers are all 1 or lower leaves 1.
            for (ParametroUsuario e : l) {
                if (e.getNum_param_usuario() > id) {
                    id = e.getNum_param_usuario();
                }
            }
            // Fetches the chosen record again by key, using a ParametroUsuario that carries only
            // the number; if this lookup finds nothing the method returns null.
            ParametroUsuario parametroUsuario = parametroUsuarioDAO.buscarPorId(new ParametroUsuario(id), connection);
            if (parametroUsuario == null) {
                return null;
            }
            // Parses arc_contenido as JSON with the shared Gson instance; malformed text throws
            // JsonSyntaxException, which the catch below turns into ExceptionBD.
            WSParametroUsuario wS_ParametroUsuarioContenido = Constantes.MANEJADOR_JSON.fromJson(parametroUsuario.getArc_contenido(), new TypeToken<WSParametroUsuario>() {
            }.getType());
            return wS_ParametroUsuarioContenido;
        } catch (ExceptionArchivos | ExceptionBD |JsonSyntaxException e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public void agregarParametroUsuarioContenido(ParametroUsuario parametria) throws ExceptionBD,ExceptionSinPermiso {
        agregarParametroUsuarioContenido(parametria,null);
    }

    @Override
    public void agregarParametroUsuarioContenido(ParametroUsuario parametria, Connection connection) throws ExceptionBD,ExceptionSinPermiso {
        try {
            if (connection == null)
                connection=ManejadorConexion.getInstance().getConexion(ParametroUsuario.class);
            // Inserts the object exactly as given; unlike registrarActualizar, no registration
            // date or state is filled in here.
            parametroUsuarioDAO.insertar(parametria, connection);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public List<ParametroUsuario> encontrarTodoParametroUsuario() throws ExceptionBD,ExceptionSinPermiso {
    return encontrarTodoParametroUsuario(null);
    }

    @Override
    public List<ParametroUsuario> encontrarTodoParametroUsuario(Connection connection) throws ExceptionBD,ExceptionSinPermiso {
        try {
            if (connection == null)
                connection=ManejadorConexion.getInstance().getConexion(ParametroUsuario.class);
            return parametroUsuarioDAO.extraerTodo(connection);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public void actualizarParametroUsuario(ParametroUsuario parametroUsuario) throws ExceptionBD, ExceptionSinPermiso {
       actualizarParametroUsuario(parametroUsuario,null);
    }

    @Override
    public void actualizarParametroUsuario(ParametroUsuario parametroUsuario, Connection connection) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (connection == null)
                connection=ManejadorConexion.getInstance().getConexion(ParametroUsuario.class);
            parametroUsuarioDAO.actualizar(parametroUsuario, connection);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public void registrarActualizar(ParametroUsuario parametroUsuario, Connection connection) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (connection == null)
                connection=ManejadorConexion.getInstance().getConexion(ParametroUsuario.class);
            // The key already set on the incoming object decides between insert and update.
            ParametroUsuario elementoExistente = parametroUsuarioDAO.buscarPorId(parametroUsuario,connection);
            if (elementoExistente == null) {
                // New record: the caller's own object is stamped with the current date and state
                // '1' and then inserted, so the caller sees those changes afterwards.
                elementoExistente = parametroUsuario;
                elementoExistente.setFec_registro(new Date());
                elementoExistente.setInd_estado('1');
                parametroUsuarioDAO.insertar(elementoExistente, connection);
            } else {
                // Existing record: only arc_contenido is copied from the incoming object, and the
                // stored registration date and state are kept.
                elementoExistente.setArc_contenido( parametroUsuario.getArc_contenido());
                parametroUsuarioDAO.actualizar(elementoExistente, connection);
            }
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public void registrarActualizar(ParametroUsuario parametroUsuario) throws ExceptionBD, ExceptionSinPermiso {
       registrarActualizar(parametroUsuario,null);
    }
}
