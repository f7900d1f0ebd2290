/*
 * Routes Cdr records to the shared CdrDAO singleton, with every operation paired with an overload
 * that accepts a caller's Connection. The one-argument forms pass null, and a null connection is
 * replaced by the one ManejadorConexion holds for Cdr. Insertion returns a record read back from
 * the database rather than the argument. Lookups go through buscarPorId or buscarPorIdEnvio, and
 * ExceptionArchivos and ExceptionBD are wrapped in a new ExceptionBD.
 */
package contribuyente3.registro.ssppclient.integrador.dao.implement;

import contribuyente3.registro.ssppclient.integrador.dao.ICdrDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.CdrDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.Cdr;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

public class CdrImplement implements Serializable, ICdrDAO {
	private static final long serialVersionUID = 2937925612643999899L;
	
	/**
	 * The final field is set once in the constructor to the CdrDAO.INSTANCE singleton, which all
	 * instances of this class share.
	 */
	private final CdrDAO cdrDAO;
	
	public CdrImplement() {
		this.cdrDAO = CdrDAO.INSTANCE;
	}
	
	@Override
	public Cdr agregarCdr(Cdr cdr) throws ExceptionBD, ExceptionSinPermiso {
		return agregarCdr(cdr, null);
	}

	@Override
	public Cdr agregarCdr(Cdr cdr, Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(Cdr.class);
			}
			// The insert and the read-back run on the same connection, and the read happens only
			// after the insert returns.
			cdrDAO.insertar(cdr, conexion);
			// The returned Cdr is what getMaxIdAutenticador reads, not the object that was passed
			// in.
			return cdrDAO.getMaxIdAutenticador(conexion);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public void actualizarCdr(Cdr cdr) throws ExceptionBD, ExceptionSinPermiso {
		actualizarCdr(cdr, null);
	}

	@Override
	public void actualizarCdr(Cdr cdr, Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(Cdr.class);
			}
			cdrDAO.actualizar(cdr, conexion);
		} catch (Exception e) {
			// Catching Exception means a permission failure or a runtime error during the update
			// is also reported as ExceptionBD, unlike the other methods here.
			throw new ExceptionBD(e);
		}
	}

	@Override
	public Cdr existeCdr(Cdr cdr) throws ExceptionBD, ExceptionSinPermiso {
		return existeCdr(cdr, null);
	}

	@Override
	public Cdr existeCdr(Cdr cdr, Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(Cdr.class);
			}
			// The same Cdr argument is searched through buscarPorId here and through
			// buscarPorIdEnvio in existeCdrPorEnvio.
			return cdrDAO.buscarPorId(cdr, conexion);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public List<Cdr> extraerTodosCdr() throws ExceptionBD, ExceptionSinPermiso {
		return extraerTodosCdr(null);
	}

	@Override
	public List<Cdr> extraerTodosCdr(Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(Cdr.class);
			}
			return cdrDAO.extraerTodo(conexion);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}
	
	@Override
	public Cdr existeCdrPorEnvio(Cdr cdr) throws ExceptionBD, ExceptionSinPermiso {
		return existeCdrPorEnvio(cdr, null);
	}

	@Override
	public Cdr existeCdrPorEnvio(Cdr cdr, Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(Cdr.class);
			}
			return cdrDAO.buscarPorIdEnvio(cdr, conexion);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}
	
}
