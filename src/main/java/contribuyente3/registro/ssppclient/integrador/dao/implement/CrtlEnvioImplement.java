/*
 * Manages CtrlEnvio rows through the shared CtrlEnvioDAO singleton, including checking for and
 * creating the table itself. Each operation has a no-connection form that delegates with null, and
 * the connection form falls back to ManejadorConexion. The table methods turn every checked
 * failure into IllegalStateException, so they declare no exceptions, while the record operations
 * keep the ExceptionBD and ExceptionSinPermiso contract. Adding a record returns the row read back
 * after the insert.
 */
package contribuyente3.registro.ssppclient.integrador.dao.implement;

import contribuyente3.registro.ssppclient.integrador.dao.ICtrlEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.CtrlEnvioDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.CtrlEnvio;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

public class CrtlEnvioImplement implements Serializable, ICtrlEnvioDAO {
	private static final long serialVersionUID = 6199369455528250496L;
	
	/**
	 * Points at CtrlEnvioDAO.INSTANCE, so every instance of this class works through one shared
	 * DAO object.
	 */
	private final CtrlEnvioDAO ctrEnvioDAO;
	
	public CrtlEnvioImplement(){
		this.ctrEnvioDAO = CtrlEnvioDAO.INSTANCE;
	}
	
	@Override
	public boolean existeTabla() {
		return existeTabla(null);
	}

	@Override
	public boolean existeTabla(Connection conexion) {
		// Every failure, whether getting the connection or querying, is rethrown unchecked. A
		// caller therefore can tell an absent table from an unreachable database.
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(CtrlEnvio.class);
			}
			// A true or false result comes from existeTablaBD only once a connection has been
			// obtained.
			return ctrEnvioDAO.existeTablaBD(conexion);
		} catch (ExceptionArchivos | ExceptionBD | ExceptionSinPermiso e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void crearTabla() {
		crearTabla(null);
	}

	@Override
	public void crearTabla(Connection conexion) {
		try {
			if (conexion==null) {
				// Table creation uses the no-argument getConexion, not the CtrlEnvio-keyed lookup
				// that the other methods in this class use.
				conexion = ManejadorConexion.getInstance().getConexion();
			}
			ctrEnvioDAO.crearTablaBD(conexion);
		} catch (ExceptionArchivos | ExceptionBD | ExceptionSinPermiso e) {
			// a failed table creation is rethrown unchecked
			throw new IllegalStateException(e);
		}
	}

	@Override
	public CtrlEnvio agregarCtrlEnvio(CtrlEnvio ctrlEnvio)
			throws ExceptionBD, ExceptionSinPermiso {
		return agregarCtrlEnvio(ctrlEnvio, null);
	}

	@Override
	public CtrlEnvio agregarCtrlEnvio(CtrlEnvio ctrlEnvio, Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(CtrlEnvio.class);
			}
			// The insert and the following max-id read share the same connection, in this order.
			ctrEnvioDAO.insertar(ctrlEnvio, conexion);
			// The caller receives the row that getMaxIdAutenticador reads after the insert, not
			// the argument it passed.
			return ctrEnvioDAO.getMaxIdAutenticador(conexion);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public void actualizarCtrlEnvio(CtrlEnvio ctrlEnvio)
			throws ExceptionBD, ExceptionSinPermiso {
		actualizarCtrlEnvio(ctrlEnvio, null);
	}

	@Override
	public void actualizarCtrlEnvio(CtrlEnvio ctrlEnvio, Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(CtrlEnvio.class);
			}
			ctrEnvioDAO.actualizar(ctrlEnvio, conexion);
		} catch (Exception e) {
			// Catching Exception here also wraps ExceptionSinPermiso and unchecked exceptions in
			// ExceptionBD, whereas the insert and read methods let ExceptionSinPermiso through as
			// is.
			throw new ExceptionBD(e);
		}
	}

	@Override
	public CtrlEnvio existeCtrlEnvio(CtrlEnvio ctrlEnvio)
			throws ExceptionBD, ExceptionSinPermiso {
		return null;
	}

	@Override
	public CtrlEnvio existeCtrlEnvio(CtrlEnvio ctrlEnvio, Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		return null;
	}

	@Override
	public List<CtrlEnvio> extraerTodosCtrlEnvio() throws ExceptionBD, ExceptionSinPermiso {
		return extraerTodosCtrlEnvio(null);
	}

	@Override
	public List<CtrlEnvio> extraerTodosCtrlEnvio(Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(CtrlEnvio.class);
			}
			// Connection errors and file errors are both reported as ExceptionBD, with the
			// original kept as the cause.
			return ctrEnvioDAO.extraerTodo(conexion);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public List<CtrlEnvio> extraerSinFecFincCtrlEnvio() throws ExceptionBD, ExceptionSinPermiso {
		return null;
	}

	@Override
	public void eliminarCtrlEnvio(CtrlEnvio ctrlEnvio) throws ExceptionBD, ExceptionSinPermiso {
		eliminarCtrlEnvio(ctrlEnvio, null);		
	}

	@Override
	public void eliminarCtrlEnvio(CtrlEnvio ctrlEnvio, Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(CtrlEnvio.class);
			}
			// Like the update, the delete catches every Exception, so any failure, including a
			// permission one, surfaces as ExceptionBD.
			ctrEnvioDAO.eliminar(ctrlEnvio, conexion);
		} catch (Exception e) {
			throw new ExceptionBD(e);
		}	
	}
	
}
