/*
 * Reads and writes rows of the catalogo table, keyed by num_catalogo, using SQL text built by the
 * inherited Sentencias helpers. Insert binds its four columns as statement parameters. Update and
 * key lookup instead embed values in the SQL as quoted literals passed through escaparComillas.
 * Content is stored as returned by Util.Encriptar and read back through Util.Desencriptar, and
 * both dates use the same FechasConversor format on write and read. Each method works on a
 * Connection supplied by the caller, which it does not close.
 */
package contribuyente3.registro.ssppclient.integrador.dao.jpa;

import contribuyente3.registro.ssppclient.integrador.model.Catalogo;
import contribuyente3.registro.ssppclient.integrador.util.FechasConversor;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;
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
 * Objeto JPA para acceder a la tabla catalogo.
 */
public class CatalogoDAO extends Sentencias<Catalogo> implements Serializable {
	private static final long serialVersionUID = 5473295932868332189L;
	/**
	 * LOGGER
	 */
	private static final Logger LOGGER = Logger.getLogger(CatalogoDAO.class);
	/**
	 * Instancia singleton.
	 */
	public static final CatalogoDAO INSTANCE = new CatalogoDAO();

	/**
	 * Instancia del DAO para la tabla catalogo.
	 */
	public CatalogoDAO() {
		super(new Catalogo(""));
	}

	/**
	 * Duplica las comillas simples para usar el valor dentro de un literal SQL.
	 */
	private static String escaparComillas(final Object valor) {
		// String.valueOf turns null into the text null rather than failing; each single quote is
		// doubled, so O'Neil becomes O''Neil, and callers add the surrounding quotes themselves.
		return String.valueOf(valor).replace("'", "''");
	}

	@Override
	public void insertar(final Catalogo elemento, final Connection conexion) throws ExceptionBD {
		try {
			// Parameters 1 to 4 are bound below in the same order as these column names, so
			// changing one list means changing the other.
			final String sentencia = this.getSentenceInsert("catalogo", "num_catalogo",
					"arc_contenido", "fec_registro", "fec_actualizacion");
			if (FuncionesGenerales.isDebug) {
			}

			// Try-with-resources closes only the statement; the connection stays open for the
			// caller.
			try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {
				ps.setString(1, elemento.getNum_catalogo());
				ps.setString(2, Util.Encriptar(elemento.getArc_contenido()));
				ps.setString(3,
						FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(
								elemento.getFec_registro()));
				ps.setString(4,
						FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(
								elemento.getFec_actualizacion()));
				ps.execute();
			}
		} catch (Exception exception) {
			// Any failure, including a NullPointerException when elemento is null, is rethrown as
			// ExceptionBD with the original exception as cause.
			throw new ExceptionBD(this.getLoggerFallido("Insertando datos en la tabla "), exception);
		}
	}

	@Override
	public void eliminar(final Catalogo elemento, final Connection conexion) throws ExceptionBD {
	}

	@Override
	public void actualizar(final Catalogo elemento, final Connection conexion) throws ExceptionBD {
		try {
			// Only the content and fec_actualizacion are set, so fec_registro keeps its stored
			// value; each value sits inside single quotes in the SQL text, the content after
			// encryption and quote doubling.
			final SentenciaSet[] sentenciaSets = {
					SentenciaSet.getNew("arc_contenido", ComparadorSet.IGUAL, "'" + escaparComillas(Util.Encriptar(elemento.getArc_contenido())) + "'"),
					SentenciaSet.getNew("fec_actualizacion", ComparadorSet.IGUAL, "'"	+ FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(elemento.getFec_actualizacion()) + "'") };
			// The key goes into the WHERE clause as a quoted literal; a null num_catalogo fails at
			// toString inside the try and surfaces as ExceptionBD.
			final String sentencia = this.getSentenceUpdate("catalogo", sentenciaSets,
					SentenciaWhere.getNew("num_catalogo", ComparadorWhere.IGUAL, "'"
							+ escaparComillas(elemento.getNum_catalogo().toString()) + "'"));
			if (FuncionesGenerales.isDebug) {
			}

			try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {
				ps.execute();
			}
		} catch (Exception exception) {
			throw new ExceptionBD(this.getLoggerFallido("Actualizando datos en la tabla "), exception);
		}
	}

	@Override
	public List<Catalogo> extraerTodo(Connection conexion) throws ExceptionBD {
		try {
			final List<Catalogo> listCatalogo = new ArrayList<>();
			final String sentencia = this.getSentenceSelect("catalogo");
			if (FuncionesGenerales.isDebug) {
			}

			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
				try (ResultSet result = sqlQuery.executeQuery()) {
					// Each row is rebuilt with the same decryption and date parsing as
					// buscarPorId, so a change to the stored format must be made in both readers.
					while (result.next()) {
						listCatalogo.add(
								new Catalogo(result.getString("num_catalogo"),
										Util.Desencriptar(result.getString("arc_contenido")),
										FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(
												result.getString("fec_registro")),
										FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(
												result.getString("fec_actualizacion"))));
					}
				}
			}

			// When the table has no rows the list stays empty, and the method falls through to
			// return null instead of an empty list, so callers must check for null.
			if (!listCatalogo.isEmpty()) {
				return listCatalogo;
			}
		} catch (Exception exception) {
			throw new ExceptionBD(this.getLoggerFallido("Buscando datos en la tabla "), exception);
		}
		return null;
	}

	@Override
	public Catalogo buscarPorId(final Catalogo elemento, final Connection conexion) throws ExceptionBD {
		try {
			Catalogo catalogo = null;
			final String sentencia = this.getSentenceSelect("catalogo", SentenciaWhere.getNew("num_catalogo", ComparadorWhere.IGUAL, "'" + escaparComillas(elemento.getNum_catalogo()) + "'"));
			if (FuncionesGenerales.isDebug) {
			}

			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
				try (ResultSet result = sqlQuery.executeQuery()) {
					// Rows are matched on num_catalogo by equality and only the first row is read;
					// when nothing matches, catalogo stays null and null is returned.
					if (result.next()) {
						catalogo = new Catalogo(result.getString("num_catalogo"),
								Util.Desencriptar(result.getString("arc_contenido")),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(
										result.getString("fec_registro")),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(
										result.getString("fec_actualizacion")));
					}
				}
			}
			return catalogo;
		} catch (Exception exception) {
			throw new ExceptionBD(this.getLoggerFallido("Buscando datos en la tabla "), exception);
		}
	}
}
