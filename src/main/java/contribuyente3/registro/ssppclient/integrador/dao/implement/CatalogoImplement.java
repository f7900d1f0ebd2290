/*
 * Wraps the shared CatalogoDAO singleton behind the Catalogo data-access contract. Each operation
 * comes in a pair: the one-argument form passes a null connection to the two-argument form, which
 * then asks ManejadorConexion for the connection kept for Catalogo. Passing a connection lets a
 * caller run several operations on one connection it controls. ExceptionArchivos and ExceptionBD
 * are rewrapped as ExceptionBD, while ExceptionSinPermiso passes through unchanged except in the
 * update.
 */
package contribuyente3.registro.ssppclient.integrador.dao.implement;

import contribuyente3.registro.ssppclient.integrador.dao.ICatalogoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.CatalogoDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.Catalogo;
import contribuyente3.registro.ssppclient.integrador.model.Formulario;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

import org.apache.log4j.Logger;

public class CatalogoImplement implements Serializable, ICatalogoDAO {
	private static final long serialVersionUID = -1629820801880446919L;
	
	private static final Logger LOGGER = Logger.getLogger(CatalogoImplement.class);
	
	/**
	 * Every CatalogoImplement refers to the same CatalogoDAO.INSTANCE, so the DAO object is
	 * shared, and the final field is set only in the constructor.
	 */
	private final CatalogoDAO catalogoDAO;
	
	public CatalogoImplement() {
		this.catalogoDAO = CatalogoDAO.INSTANCE;
	}
	
	@Override
	public void agregarCatalogo(Catalogo catalogo) throws ExceptionBD, ExceptionSinPermiso {
		agregarCatalogo(catalogo, null);
	}

	@Override
	public void agregarCatalogo(Catalogo catalogo, Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			// A null connection means the caller has none to share, so one is looked up on each
			// call, keyed by the Catalogo class.
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(Catalogo.class);
			}
			catalogoDAO.insertar(catalogo, conexion);
		} catch (ExceptionArchivos | ExceptionBD e) {
			// Both caught types end up nested inside a new ExceptionBD, so a database error
			// reaches the caller one cause level deeper than the DAO threw it.
			throw new ExceptionBD(e);
		}
	}

	@Override
	public void actualizarCatalogo(Catalogo catalogo) throws ExceptionBD, ExceptionSinPermiso {
		actualizarCatalogo(catalogo, null);
	}

	@Override
	public void actualizarCatalogo(Catalogo catalogo, Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(Catalogo.class);
			}
			catalogoDAO.actualizar(catalogo, conexion);
		} catch (Exception e) {
			// The catch here is on Exception, so an ExceptionSinPermiso or any unchecked exception
			// from the lookup or the update also reaches the caller as ExceptionBD.
			throw new ExceptionBD(e);
		}
	}

	@Override
	public Catalogo existeCatalogo(Catalogo catalogo) throws ExceptionBD, ExceptionSinPermiso {
		return existeCatalogo(catalogo, null);
	}

	@Override
	public Catalogo existeCatalogo(Catalogo catalogo, Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(Catalogo.class);
			}
			// The argument serves only as search input, and the caller gets whatever object
			// buscarPorId returns.
			return catalogoDAO.buscarPorId(catalogo, conexion);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}

	@Override
	public List<Catalogo> extraerTodosCatalogo() throws ExceptionBD, ExceptionSinPermiso {
		return extraerTodosCatalogo(null);
	}

	@Override
	public List<Catalogo> extraerTodosCatalogo(Connection conexion)
			throws ExceptionBD, ExceptionSinPermiso {
		try {
			if (conexion==null) {
				conexion = ManejadorConexion.getInstance().getConexion(Catalogo.class);
			}
			return catalogoDAO.extraerTodo(conexion);
		} catch (ExceptionArchivos | ExceptionBD e) {
			throw new ExceptionBD(e);
		}
	}
	
}
