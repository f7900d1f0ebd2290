/*
 * Stores and queries DatoFormulario records through the shared DatoFormularioDAO singleton, and
 * adds two multi-step operations on top of single DAO calls. Some operations accept a caller's
 * Connection and fall back to ManejadorConexion's DatoFormulario connection when it is null, while
 * the rest always fetch that connection themselves. One operation reads a descending list and
 * deletes all but one entry, and another relabels autosaved entries as backups one row at a time.
 * File and database errors are rewrapped as ExceptionBD, and ExceptionSinPermiso propagates
 * unwrapped.
 */
package contribuyente3.registro.ssppclient.integrador.dao.implement;

import contribuyente3.registro.ssppclient.integrador.dao.IDatoFormularioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.DatoFormularioDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.DatoFormulario;
import contribuyente3.registro.ssppclient.integrador.model.Formulario;
import contribuyente3.registro.ssppclient.integrador.util.EstadoDatoFormulario;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

public class DatoFormularioImplement implements IDatoFormularioDAO, Serializable {
	
	/**
	 * The final DAO reference is the DatoFormularioDAO.INSTANCE singleton, so all instances of
	 * this class share it.
	 */
	private final DatoFormularioDAO datoFormularioDAO;
	
	public DatoFormularioImplement() {
		this.datoFormularioDAO = DatoFormularioDAO.INSTANCE;
	}
	
	@Override
	public void agregarDatoFormulario(DatoFormulario datoFormulario)
			throws ExceptionBD, ExceptionSinPermiso {
		agregarDatoFormulario(datoFormulario, null);
	}

	@Override
	public void agregarDatoFormulario(DatoFormulario datoFormulario,
			Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
		try {
			// A separate local takes the place of reassigning the parameter; the result matches
			// the other methods, using the caller's connection when given and the manager's
			// otherwise.
			Connection funcionBD;
			if (conexion == null) {
				funcionBD = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			} else {
				funcionBD = conexion;
			}
			datoFormularioDAO.insertar(datoFormulario, funcionBD);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public DatoFormulario encontrarDatoFormulario(DatoFormulario datoFormulario)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			// No overload takes a connection, so this lookup always runs on the connection from
			// ManejadorConexion and cannot join one a caller already holds.
			Connection funcionBD = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			return datoFormularioDAO.findDatoFormulario(datoFormulario, funcionBD);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public DatoFormulario extraerDatoFormularioEditando() throws ExceptionBD,
			ExceptionSinPermiso {
		return extraerDatoFormularioEditando(null);
	}

	@Override
	public DatoFormulario extraerDatoFormularioEditando(Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion == null) {
				conexion = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			}
			return datoFormularioDAO.getDatoFormularioEditando(conexion);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public void eliminarTodoAutoguardados(
			DatoFormulario datoFormulario_excluir) throws ExceptionBD,
			ExceptionSinPermiso {
		try {
			Connection funcionBD = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			// Both calls receive the same entry to exclude and share one connection, and the
			// removal runs before the update, so the update works on whatever rows the removal
			// left.
			datoFormularioDAO.removeAllAutoguardados(datoFormulario_excluir, funcionBD);
			datoFormularioDAO.updateAllAutoguardados(datoFormulario_excluir, funcionBD);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public void actualizarEstadoDatoFormulario(DatoFormulario datoFormulario)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			// Always uses the manager's connection, and
			// actualizarTodoAutoguardadosEnCopiaDeSeguridad calls this once per entry instead of
			// reusing the connection it read its list on.
			Connection funcionBD = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			datoFormularioDAO.changeEstadoDatoFormulario(datoFormulario, funcionBD);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public void actualizarDatoFormular(DatoFormulario datoFormulario)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			Connection funcionBD = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			datoFormularioDAO.actualizar(datoFormulario, funcionBD);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public DatoFormulario extraerDatoFormularioInactivo() throws ExceptionBD,
			ExceptionSinPermiso {
		try {
			Connection funcionBD = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			return datoFormularioDAO.getInactivoDatoFormulario(funcionBD);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public List<DatoFormulario> extraerDatoFormularioPorIdFormulario(
			Formulario formulario) throws ExceptionBD, ExceptionSinPermiso {
		try {
			Connection funcionBD = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			// The Formulario argument is only passed on as the filter, and the list returned is
			// the one the DAO builds.
			return datoFormularioDAO.findDatoFormularioByIdFormulario(formulario, funcionBD);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public void removerDatoFormulario(DatoFormulario datoFormulario)
			throws ExceptionBD, ExceptionSinPermiso {
		removerDatoFormulario(datoFormulario, null);
	}

	@Override
	public void removerDatoFormulario(DatoFormulario datoFormulario,
			Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion == null) {
				conexion = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			}
			datoFormularioDAO.eliminar(datoFormulario, conexion);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public List<DatoFormulario> extraerTodoDatoFormulario(Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			Connection funcionBD;
			if (conexion == null) {
				funcionBD = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			} else {
				funcionBD = conexion;
			}
			return datoFormularioDAO.extraerTodo(funcionBD);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}
	
	@Override
	public List<DatoFormulario> extraerTodoDatoFormularioPorPeriodo() throws ExceptionBD,
			ExceptionSinPermiso {
		return extraerTodoDatoFormularioPorPeriodo(null);
	}

	@Override
	public List<DatoFormulario> extraerTodoDatoFormularioPorPeriodo(Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			Connection funcionBD;
			if (conexion == null) {
				funcionBD = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			} else {
				funcionBD = conexion;
			}
			return  datoFormularioDAO.extraerTodoPorPerido(funcionBD);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public List<DatoFormulario> extraerTodoDatoFormulario() throws ExceptionBD, ExceptionSinPermiso{
		return extraerTodoDatoFormulario(null);
	}

	@Override
	public DatoFormulario extraerDatoFormularioPorPeriodoYEstado(
			DatoFormulario datoFormulario) throws ExceptionBD,
			ExceptionSinPermiso {
		try {
			Connection funcionBD = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			// The argument serves as a search template, and whatever single entry the DAO finds,
			// or its result if none, is returned unchanged.
			return datoFormularioDAO.findDatoFormularioByPeriodoEstado(datoFormulario, funcionBD);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public List<DatoFormulario> extraerPorEstadosPeridoOrderDesc(
			DatoFormulario datoFormulario) throws ExceptionBD,
			ExceptionSinPermiso {
		return extraerPorEstadosPeridoOrderDesc(datoFormulario, null);
	}

	@Override
	public List<DatoFormulario> extraerPorEstadosPeridoOrderDesc(
			DatoFormulario datoFormulario, Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion == null) {
				conexion = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			}
			return datoFormularioDAO.findByEstadosPeridoOrderDesc(datoFormulario, conexion);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public DatoFormulario extraerDatoFormularioPorEstadoPeriodo_RemoveAntiguos(
			DatoFormulario datoFormulario) throws ExceptionBD,
			ExceptionSinPermiso {
		try {
			Connection funcionBD = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			DatoFormulario elementoExistente = null;
			// Goes through the public two-argument overload with the connection fetched above, so
			// the read and every deletion in the loop run on that one connection.
			List<DatoFormulario> datoFormularios = extraerPorEstadosPeridoOrderDesc(datoFormulario, funcionBD);
			// A null or empty result returns null before anything is deleted.
			if (datoFormularios == null || datoFormularios.isEmpty()) {
				return null;
			}
			// keeps the newest entry with content and removes all the others
			for (DatoFormulario df : datoFormularios) {
				// An entry is kept only if none has been kept yet and its arc_contenido is
				// non-null and longer than ten characters; every other entry is removed, including
				// ones earlier in the list. For example, with content lengths 5, 200 and 300 in
				// list order, the first is removed, the second is kept and returned, and the third
				// is removed. If no entry exceeds ten characters, all are removed and null is
				// returned.
				if (elementoExistente == null && df.getArc_contenido()!=null && df.getArc_contenido().length()>10) {
					elementoExistente = df;
				} else {
					// A failing removal throws out of the loop, so the entries after it are
					// neither checked nor removed.
					removerDatoFormulario(df, funcionBD);
				}
			}
			return elementoExistente;
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public void actualizarTodoAutoguardadosEnCopiaDeSeguridad()
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			Connection funcionBD = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
			// Reads every record, not only autosaved ones; the filtering happens in the loop
			// below.
			List<DatoFormulario> listDatoFormularios = extraerTodoDatoFormulario(funcionBD);
			// A null list ends the method with no changes, and an empty list simply skips the
			// loop.
			if (listDatoFormularios == null) {
				return;
			}
			for (DatoFormulario l : listDatoFormularios) {
				// Entries in any state other than AUTOGUARDADO are left untouched in memory and in
				// the database.
				if (l.getInd_estado() == EstadoDatoFormulario.AUTOGUARDADO) {
					// aux is the same object as l, so the list entry itself is switched to
					// COPIA_SEGURIDAD in memory before it is written.
					DatoFormulario aux = l;
					aux.setInd_estado(EstadoDatoFormulario.COPIA_SEGURIDAD);
					// Each write fetches its own connection through
					// actualizarEstadoDatoFormulario. If one write fails, the loop stops, and the
					// entries after it are neither changed in memory nor written.
					this.actualizarEstadoDatoFormulario(aux);
				}
			}
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}
}
