package contribuyente3.registro.ssppclient.integrador.dao.implement;

import contribuyente3.registro.ssppclient.integrador.bean.WSUsuario;
import contribuyente3.registro.ssppclient.integrador.dao.IAutenticadorDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.AutenticadorDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.Autenticador;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

/**
 * Clase para implementacion de BD Autenticador
 *
 */
public class AutenticadorImplement implements IAutenticadorDAO, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every instance shares AutenticadorDAO.INSTANCE.
     */
    private final AutenticadorDAO autenticadorDAO = AutenticadorDAO.INSTANCE;

    /**
     * Agregar en la base de datos un Autenticador
     *
     * @param autenticador Objeto Autenticador
     * @return Autenticador
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee permisos
     */
    @Override
    public Autenticador agregarAutenticador(Autenticador autenticador) throws ExceptionBD, ExceptionSinPermiso {
        // Null makes the two-argument form obtain its own connection, keyed by Autenticador.class.
        return agregarAutenticador(autenticador, null);
    }

    /**
     * Agregar en la base de datos un Autenticador usando una conexion existente
     *
     * @param autenticador Objeto Autenticador
     * @param conexion Conexion Usuario
     * @return Autenticador
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee permisos
     */
    @Override
    public Autenticador agregarAutenticador(Autenticador autenticador, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            // A supplied connection is used as-is and not closed here. Otherwise one is requested
            // from ManejadorConexion.
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Autenticador.class);
            }
            autenticadorDAO.insertar(autenticador, conexion);
            // The returned Autenticador is read back with getMaxIdAutenticador on the same
            // connection after the insert. It is not the argument object.
            return autenticadorDAO.getMaxIdAutenticador(conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Actualizar una Autenticador en la base de datos
     *
     * @param autenticador Objeto Autenticador
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    @Override
    public void actualizarAutenticador(Autenticador autenticador) throws ExceptionBD, ExceptionSinPermiso {
        actualizarAutenticador(autenticador, null);
    }

    /**
     * Actualizar una Autenticador en la base de datos usando una conexion
     * existente
     *
     * @param autenticador Objeto Autenticador
     * @param conexion Conexion Usuario
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    @Override
    public void actualizarAutenticador(Autenticador autenticador, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Autenticador.class);
            }
            autenticadorDAO.actualizar(autenticador, conexion);
        } catch (Exception e) {
            // Catches Exception, so any failure of the update, including unchecked ones, reaches
            // the caller as ExceptionBD.
            throw new ExceptionBD(e);
        }
    }

    /**
     * Verificar por medio del usuario la existencia de un Autenticador
     *
     * @param usuarioServicio usuario y clave del servicio
     * @return Autenticador encontrado
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public Autenticador existeAutenticador(WSUsuario usuarioServicio) throws ExceptionBD, ExceptionSinPermiso {
        return existeAutenticador(usuarioServicio, null);
    }

    /**
     * Verificar por medio del usuario la existencia de un Autenticador usando
     * una conexion existente
     *
     * @param usuarioServicio usuario y clave de servicio
     * @param conexion
     * @return Autenticador encontrado
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public Autenticador existeAutenticador(WSUsuario usuarioServicio, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Autenticador.class);
            }
            // Matching is not done in SQL. All authenticators are loaded first, and
            // existAutenticador then searches that list for the user and key in usuarioServicio.
            List<Autenticador> listAutenticador = autenticadorDAO.extraerTodo(conexion);
            // A null list returns null without calling existAutenticador. An empty list is still
            // passed on to it.
            if (listAutenticador == null) {
                return null;
            }
            return autenticadorDAO.existAutenticador(listAutenticador, usuarioServicio, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Obtenemos todas las Autenticadores de la base de datos
     *
     * @return Lista de Autenticadores
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public List<Autenticador> extraerTodosAutenticador() throws ExceptionBD, ExceptionSinPermiso {
        return extraerTodosAutenticador(null);
    }

    /**
     * Obtenemos todas las Autenticadores de la base de datos usando una
     * conexion existente
     *
     * @param conexion
     * @return Lista de Autenticadores
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    @Override
    public List<Autenticador> extraerTodosAutenticador(Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Autenticador.class);
            }
            // Returns the DAO result unchanged. ExceptionArchivos from obtaining the connection is
            // wrapped as ExceptionBD.
            return autenticadorDAO.extraerTodo(conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }
}
