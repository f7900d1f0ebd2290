/*
 * Exposes insert, update, delete and lookup operations on Envio records by forwarding each call to
 * the shared EnvioDAO instance. Every operation comes as a pair: the one-argument form passes a
 * null connection to the two-argument form, which then asks ManejadorConexion for the connection
 * registered under Envio.class. Callers that pass their own connection keep several calls on that
 * same connection. Failures are rethrown as ExceptionBD wrapping the cause, and no method here
 * closes the connection it uses.
 */
package contribuyente3.registro.ssppclient.integrador.dao.implement;

import contribuyente3.registro.ssppclient.integrador.dao.IEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.EnvioDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.Envio;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

public class EnvioImplement implements Serializable, IEnvioDAO {

    private static final long serialVersionUID = -4862800183053334670L;
    /**
     * Points at EnvioDAO's single INSTANCE, so every EnvioImplement forwards to the same DAO
     * object.
     */
    private final EnvioDAO envioDAO = EnvioDAO.INSTANCE;

    @Override
    public Envio agregarEnvio(Envio objetoEnvio) throws ExceptionBD, ExceptionSinPermiso {
        // Passing null makes the overload below fetch the default Envio connection.
        return this.agregarEnvio(objetoEnvio, null);
    }

    /**
     * Returns the Envio that getMaxIdAutenticador yields after the insert, not the argument
     * itself. Both calls run on one connection so the lookup can include the row just inserted.
     */
    @Override
    public Envio agregarEnvio(Envio objetoEnvio, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            // Null selects the default connection. A caller-supplied connection is used as is,
            // which lets a caller group this insert with other work on one connection.
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Envio.class);
            }
            envioDAO.insertar(objetoEnvio, conexion);
            // Must run after insertar and on the same connection; swapping the two calls would
            // query before the new row exists.
            return envioDAO.getMaxIdAutenticador(conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            // Only ExceptionArchivos and ExceptionBD are caught here, and each is wrapped in a new
            // ExceptionBD; exceptions of any other type propagate unchanged.
            throw new ExceptionBD(e);
        }
    }

    @Override
    public void actualizarEnvio(Envio objetoEnvio) throws ExceptionBD, ExceptionSinPermiso {
        this.actualizarEnvio(objetoEnvio, null);
    }

    @Override
    public void actualizarEnvio(Envio objetoEnvio, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Envio.class);
            }
            envioDAO.actualizar(objetoEnvio, conexion);
        } catch (Exception e) {
            // Update and delete catch every Exception, unlike the insert and lookup methods.
            // Runtime exceptions raised in the DAO therefore also surface as ExceptionBD.
            throw new ExceptionBD(e);
        }
    }

    @Override
    public void eliminar(Envio objetoEnvio) throws ExceptionBD, ExceptionSinPermiso {
        this.eliminar(objetoEnvio, null);
    }

    @Override
    public void eliminar(Envio objetoEnvio, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Envio.class);
            }
            envioDAO.eliminar(objetoEnvio, conexion);
        } catch (Exception e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public void eliminarNumArchivo(Envio envio) throws ExceptionBD, ExceptionSinPermiso {
        this.eliminarNumArchivo(envio, null);
    }

    @Override
    public void eliminarNumArchivo(Envio envio, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Envio.class);
            }
            envioDAO.eliminarNumArchivo(envio, conexion);
        } catch (Exception e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public void actualizarEstadoEnvio(Envio objetoEnvio) throws ExceptionBD, ExceptionSinPermiso {
        this.actualizarEstadoEnvio(objetoEnvio, null);
    }

    @Override
    public void actualizarEstadoEnvio(Envio objetoEnvio, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Envio.class);
            }
            envioDAO.actualizarEstado(objetoEnvio, conexion);
        } catch (Exception e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public void actualizarEstadoNumTicket(Envio envio) throws ExceptionBD, ExceptionSinPermiso {
        this.actualizarEstadoNumTicket(envio, null);
    }

    @Override
    public void actualizarEstadoNumTicket(Envio envio, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Envio.class);
            }
            envioDAO.actualizarEstadoNumTicket(envio, conexion);
        } catch (Exception e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public Envio existeEnvio(Envio objetoEnvio) throws ExceptionBD, ExceptionSinPermiso {
        return this.existeEnvio(objetoEnvio, null);
    }

    @Override
    public Envio existeEnvio(Envio objetoEnvio, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Envio.class);
            }
            // The result comes straight from buscarPorId with no null check added here, so a
            // missing record yields whatever value the DAO gives for it.
            return envioDAO.buscarPorId(objetoEnvio, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public List<Envio> extraerTodosEnvio() throws ExceptionBD, ExceptionSinPermiso {
        return this.extraerTodosEnvio(null);
    }

    @Override
    public List<Envio> extraerTodosEnvio(Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Envio.class);
            }
            // Reads every Envio through the given or default connection; no filtering or paging
            // happens in this layer.
            return envioDAO.extraerTodo(conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public List<Envio> extraerTodosEstadoEnvio(Envio envio) throws ExceptionBD, ExceptionSinPermiso {
        return this.extraerTodosEstadoEnvio(envio, null);
    }

    @Override
    public List<Envio> extraerTodosEstadoEnvio(Envio envio, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Envio.class);
            }
            // The Envio argument only carries the filter for extraerTodosEstado; which of its
            // fields are read is decided by the DAO.
            return envioDAO.extraerTodosEstado(envio, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public List<Envio> extraerTodosFechEnvio(String fechaDesde, String fechaHasta) throws ExceptionBD, ExceptionSinPermiso {
        return this.extraerTodosFechEnvio(fechaDesde, fechaHasta, null);
    }

    @Override
    public List<Envio> extraerTodosFechEnvio(String fechaDesde, String fechaHasta, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Envio.class);
            }
            // fechaDesde and fechaHasta are forwarded as raw strings. Their format, and whether
            // the bounds are inclusive, depend on buscarPorFechaEnvio.
            return envioDAO.buscarPorFechaEnvio(fechaDesde, fechaHasta, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public Envio listarPorEstado(Envio env) throws ExceptionBD, ExceptionSinPermiso {
        return this.listarPorEstado(env, null);
    }

    @Override
    public Envio listarPorEstado(Envio env, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Envio.class);
            }
            // Yields one Envio rather than a list, taken from the DAO's listarPorEstado for env.
            return envioDAO.listarPorEstado(env, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }
}
