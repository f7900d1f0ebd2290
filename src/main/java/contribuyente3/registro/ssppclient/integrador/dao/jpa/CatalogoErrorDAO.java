/*
 * Reads and writes rows of the catalogo_error table, keyed by the numeric num_catalogo_error,
 * using SQL text from the inherited Sentencias helpers. Insert binds parameters, while lookup and
 * update write the key as an unquoted number and the other columns as literals in the SQL text.
 * Content is stored unchanged, fec_registro goes through the FechasConversor DDMMYYYY_SLASH format
 * both ways, and ind_estado is kept as a one-character string. In the lookup, insert, update and
 * list methods any failure is wrapped in ExceptionBD, and the caller's Connection is used but not
 * closed.
 */
package contribuyente3.registro.ssppclient.integrador.dao.jpa;

import contribuyente3.registro.ssppclient.integrador.model.CatalogoError;
import contribuyente3.registro.ssppclient.integrador.util.FechasConversor;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.dao.ComparadorSet;
import contribuyente3.registro.ssppclient.integrador.util.dao.ComparadorWhere;
import contribuyente3.registro.ssppclient.integrador.util.dao.SentenciaSet;
import contribuyente3.registro.ssppclient.integrador.util.dao.SentenciaWhere;
import contribuyente3.registro.ssppclient.integrador.util.dao.Sentencias;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Objeto JPA para acceder a la tabla catalogo_error.
 */
public class CatalogoErrorDAO extends Sentencias<CatalogoError> implements Serializable {
	/**
	 * LOGGER de la clase.
	 */
	private static final Logger LOGGER = Logger.getLogger(CatalogoErrorDAO.class);
	/**
	 * Instancia singleton.
	 */
	public static final CatalogoErrorDAO INSTANCE = new CatalogoErrorDAO();

	/**
	 * Instancia del DAO para la tabla catalogo_error.
	 */
	private CatalogoErrorDAO() {
		// Because the enclosing constructor is private, INSTANCE is the only instance; the base
		// class receives a CatalogoError built with code 0.
		super(new CatalogoError(Integer.valueOf(0)));
	}

	/**
	 * Duplica las comillas simples para usar el valor dentro de un literal SQL.
	 */
	private static String escaparComillas(final Object valor) {
		return String.valueOf(valor).replace("'", "''");
	}

	@Override
	public CatalogoError buscarPorId(final CatalogoError numeroCodigoError, final Connection connection)
			throws ExceptionBD {
		try {
			CatalogoError entidadExistente = null;
			// The code is written as a bare number, so code 42 gives the condition
			// num_catalogo_error = 42; a null code fails at toString and surfaces as ExceptionBD.
			final String sentencia = this.getSentenceSelect("catalogo_error",
					SentenciaWhere.getNew("num_catalogo_error", ComparadorWhere.IGUAL, numeroCodigoError.getNum_codigo_error().toString()));
			try (PreparedStatement ps = connection.prepareStatement(sentencia)) {
				try (ResultSet rs = ps.executeQuery()) {
					if (rs.next()) {
						// ind_estado is read as its first character, so a NULL column or an empty
						// string throws here and is rethrown as ExceptionBD.
						entidadExistente = new CatalogoError(Integer.valueOf(rs.getInt("num_catalogo_error")), rs.getString("arc_contenido"),
								FechasConversor.DDMMYYYY_SLASH.convertirFechaToDate(rs.getString("fec_registro")),
								rs.getString("ind_estado").charAt(0));
					}
				}
			}

			return entidadExistente;
		} catch (Exception exception) {
			throw new ExceptionBD(this.getLoggerFallido("Buscando datos en la tabla "), exception);
		}
	}

	@Override
	public void insertar(final CatalogoError elemento, final Connection conexion) throws ExceptionBD {
		try {
			final String sentencia = this.getSentenceInsert("catalogo_error",
					"num_catalogo_error", "arc_contenido", "fec_registro", "ind_estado");
			try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {
				ps.setInt(1, elemento.getNum_codigo_error());
				ps.setString(2, elemento.getArc_contenido());
				ps.setString(3, FechasConversor.DDMMYYYY_SLASH.convertirFechaToString(elemento.getFec_registro()));
				// Appending an empty string turns the char into a one-character string, the form
				// that charAt(0) reads back.
				ps.setString(4, elemento.getInd_estado() + "");
				ps.execute();
			}
		} catch (Exception exception) {
			throw new ExceptionBD(this.getLoggerFallido("Insertando datos en la tabla "), exception);
		}
	}

	@Override
	public void eliminar(final CatalogoError elemento, final Connection conexion) throws ExceptionBD {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void actualizar(final CatalogoError catalogoError, final Connection conexion) throws ExceptionBD {
		try {
			// A null content is written as the SQL keyword NULL, because String.valueOf would
			// otherwise store the quoted text null; all three non-key columns, fec_registro
			// included, are overwritten.
			final SentenciaSet[] sentenciaSets = {
					SentenciaSet.getNew("arc_contenido", ComparadorSet.IGUAL, catalogoError.getArc_contenido() == null ? "NULL" : "'" + escaparComillas(catalogoError.getArc_contenido()) + "'"),
					SentenciaSet.getNew("fec_registro", ComparadorSet.IGUAL, "'" + FechasConversor.DDMMYYYY_SLASH.convertirFechaToString(catalogoError.getFec_registro()) + "'"),
					SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL, "'" + catalogoError.getInd_estado() + "'") };
			final String sentencia = this.getSentenceUpdate("catalogo_error", sentenciaSets,
					SentenciaWhere.getNew("num_catalogo_error", ComparadorWhere.IGUAL, catalogoError.getNum_codigo_error().toString()));
			try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {
				ps.execute();
			}
		} catch (Exception exception) {
			throw new ExceptionBD(this.getLoggerFallido("Actualizando datos en la tabla "), exception);
		}
	}

	@Override
	public List<CatalogoError> extraerTodo(final Connection conexion) throws ExceptionBD {
		try {
			final List<CatalogoError> listCatalogoError = new ArrayList<>();
			final String sentencia = this.getSentenceSelect("catalogo_error");
			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
				try (ResultSet result = sqlQuery.executeQuery()) {
					while (result.next()) {
						listCatalogoError.add(new CatalogoError(Integer.valueOf(result.getInt("num_catalogo_error")), result.getString("arc_contenido"),
								FechasConversor.DDMMYYYY_SLASH.convertirFechaToDate(result.getString("fec_registro")),
								result.getString("ind_estado").charAt(0)));
					}
				}
			}

			// When the table has no rows, the list stays empty and the method falls through to
			// return null rather than an empty list.
			if (!listCatalogoError.isEmpty()) {
				return listCatalogoError;
			}
		} catch (Exception exception) {
			throw new ExceptionBD(this.getLoggerFallido("Buscando datos en la tabla "), exception);
		}
		return null;
	}
}
