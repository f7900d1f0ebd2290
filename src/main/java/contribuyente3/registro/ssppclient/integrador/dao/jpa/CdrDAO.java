/*
 * Stores and reads rows of the cdr table as Cdr objects over a JDBC Connection that the caller
 * supplies, with the SQL text built by the inherited Sentencias helpers. Both date columns travel
 * as strings in one FechasConversor pattern. The archivo_cdr column goes through Util.Encriptar on
 * insert and through Util.Desencriptar on every read. Each method opens and closes its own
 * statement and result set and turns any failure into ExceptionBD, but never commits or closes the
 * connection. All four read paths build a Cdr from the same seven columns in the same order.
 */
package contribuyente3.registro.ssppclient.integrador.dao.jpa;

import contribuyente3.registro.ssppclient.integrador.model.Cdr;
import contribuyente3.registro.ssppclient.integrador.util.FechasConversor;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;
import contribuyente3.registro.ssppclient.integrador.util.dao.ComparadorSet;
import contribuyente3.registro.ssppclient.integrador.util.dao.ComparadorWhere;
import contribuyente3.registro.ssppclient.integrador.util.dao.Orden;
import contribuyente3.registro.ssppclient.integrador.util.dao.SentenciaSet;
import contribuyente3.registro.ssppclient.integrador.util.dao.SentenciaWhere;
import contribuyente3.registro.ssppclient.integrador.util.dao.Sentencias;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class CdrDAO extends Sentencias<Cdr> implements Serializable {
	private static final long serialVersionUID = -8863554887669140855L;
	/**
	 * Shared instance; the constructor stays public, so callers may still create their own.
	 */
	public static final CdrDAO INSTANCE = new CdrDAO();

	public CdrDAO() {
		super(new Cdr(0));
	}

	@Override
	public void insertar(Cdr elemento, Connection conexion) throws ExceptionBD {
		try {
			// num_cdr is not among these columns, so the insert leaves that key to the database;
			// parameter indices 1 to 6 below must follow exactly this column order.
			String sentencia = getSentenceInsert("cdr",
					"num_envio", "fec_fin_proceso", "fec_inicio_proceso", "cnt_errores",
					"cnt_aceptados", "archivo_cdr");
			if (FuncionesGenerales.isDebug) {
			}
			try (PreparedStatement st = conexion.prepareStatement(sentencia);) {
				st.setInt(1, elemento.getNum_envio());
				// Dates are bound as formatted strings, not as SQL timestamps, so the column
				// format must match the converter's pattern for later reads to parse back.
				st.setString(2, FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
						.convertirFechaToString(elemento.getFec_fin_proceso()));
				st.setString(3, FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
						.convertirFechaToString(elemento.getFec_inicio_proceso()));
				st.setInt(4, elemento.getCnt_errores());
				st.setInt(5, elemento.getCnt_aceptados());
				// The file content is stored encrypted; every read in this class decrypts it, so
				// rows written by other means would not read back correctly.
				st.setString(6, Util.Encriptar((elemento.getArchivoCdr())));
				
				st.execute();
			}
		} catch (Exception e) {
			// Any exception, including a conversion or encryption error, surfaces as ExceptionBD
			// with the original as cause.
			throw new ExceptionBD(getLoggerFallido("Insertando datos en la tabla "), e);
		}
	}

	@Override
	public void eliminar(Cdr elemento, Connection conexion) throws ExceptionBD {
		try {
			// The key is written into the SQL text through toString, so a null num_cdr throws
			// inside the try and ends as ExceptionBD.
			String sentencia = getSentenceDelete("cdr",
					SentenciaWhere.getNew("num_cdr", ComparadorWhere.IGUAL, elemento.getNum_cdr().toString()));
			if (FuncionesGenerales.isDebug) {
			}
			try (PreparedStatement ps = conexion.prepareStatement(sentencia);) {
				ps.execute();
			}
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Eliminando datos en la tabla "), e);
		}
	}

	@Override
	public void actualizar(Cdr elemento, Connection conexion) throws ExceptionBD {
		try {
			// Only four columns change; num_envio and archivo_cdr keep their stored values. Each
			// value is put into the SQL as a quoted literal, so a count of 3 becomes '3'.
			SentenciaSet sentenciaSets[] = { SentenciaSet.getNew("fec_fin_proceso", ComparadorSet.IGUAL,
					"'" + FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
							.convertirFechaToString(elemento.getFec_fin_proceso()) + "'"),
					SentenciaSet.getNew("fec_inicio_proceso", ComparadorSet.IGUAL,
							"'" + FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToString(elemento.getFec_inicio_proceso()) + "'"),
							SentenciaSet.getNew("cnt_errores", ComparadorSet.IGUAL,
									"'" + elemento.getCnt_errores() + "'"),
									SentenciaSet.getNew("cnt_aceptados", ComparadorSet.IGUAL,
											"'" + elemento.getCnt_aceptados() + "'"),
											

			};

			// The update targets the row by num_cdr; if no row matches, nothing changes and no
			// error is raised.
			String sentencia = getSentenceUpdate("cdr", sentenciaSets,
					SentenciaWhere.getNew("num_cdr", ComparadorWhere.IGUAL, elemento.getNum_cdr().toString()));
			if (FuncionesGenerales.isDebug) {
			}
			try (PreparedStatement ps = conexion.prepareStatement(sentencia);) {
				ps.execute();
			}
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
		}
	}

	@Override
	public List<Cdr> extraerTodo(Connection conexion) throws ExceptionBD {
		try {
			List<Cdr> listCdr = new ArrayList<>();
			String sentencia = getSentenceSelect("cdr");
			if (FuncionesGenerales.isDebug) {
			}
			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);) {
				try (ResultSet result = sqlQuery.executeQuery();) {
					while (result.next()) {
						// Columns are read by name, so the constructor's argument order, not the
						// table's column order, is what matters here.
						listCdr.add(new Cdr(
								result.getInt("num_cdr"),
								 result.getInt("num_envio"),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToDate(result.getString("fec_fin_proceso")),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToDate(result.getString("fec_inicio_proceso")),
								result.getInt("cnt_errores"),
								result.getInt("cnt_aceptados"),
								Util.Desencriptar(result.getString("archivo_cdr"))));
					}
				}
			}
			// An empty table gives null rather than an empty list, so callers must check for null
			// before iterating.
			return !listCdr.isEmpty() ? listCdr : null;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}
	}

	@Override
	public Cdr buscarPorId(Cdr elemento, Connection conexion) throws ExceptionBD {
		try {
			Cdr cdr = null;
			String sentencia = getSentenceSelect("cdr",
					SentenciaWhere.getNew("num_cdr", ComparadorWhere.IGUAL, elemento.getNum_cdr().toString()));
			if (FuncionesGenerales.isDebug) {
			}
			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);) {
				try (ResultSet result = sqlQuery.executeQuery();) {
					// Only the first row is read; num_cdr is expected to match at most one.
					if (result.next()) {
						cdr = new Cdr(
								result.getInt("num_cdr"),
								 result.getInt("num_envio"),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToDate(result.getString("fec_fin_proceso")),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToDate(result.getString("fec_inicio_proceso")),
								result.getInt("cnt_errores"),
								result.getInt("cnt_aceptados"),
								Util.Desencriptar(result.getString("archivo_cdr")));
					}
				}
			}
			return cdr;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}
	}
	/**
	 * Returns the row with the largest num_cdr, for example the row with key 12 when keys 5, 9 and
	 * 12 exist, or null when the table is empty.
	 */
	public Cdr getMaxIdAutenticador(Connection conexion) throws ExceptionBD {
		try {
			// No where condition, ordered by num_cdr descending and limited to one row, so the
			// query itself picks the highest key.
			String sentencia = getSentenceSelect("cdr", null, "num_cdr", Orden.DESCENDENTE, 1);
			if (FuncionesGenerales.isDebug) {
			}
			Cdr cdr = null;
			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);) {
				try (ResultSet result = sqlQuery.executeQuery();) {
					if (result.next()) {
						cdr = new Cdr(
								result.getInt("num_cdr"),
								result.getInt("num_envio"),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToDate(result.getString("fec_fin_proceso")),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToDate(result.getString("fec_inicio_proceso")),
								result.getInt("cnt_errores"),
								result.getInt("cnt_aceptados"),
								Util.Desencriptar(result.getString("archivo_cdr")));
					}
				}
			}
			return cdr;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}
	}
	/**
	 * Finds a row by num_envio instead of by key; a null num_envio throws while the SQL is built
	 * and ends as ExceptionBD.
	 */
	public Cdr buscarPorIdEnvio(Cdr elemento, Connection conexion) throws ExceptionBD {
		try {
			Cdr cdr = null;
			String sentencia = getSentenceSelect("cdr",
					SentenciaWhere.getNew("num_envio", ComparadorWhere.IGUAL, elemento.getNum_envio().toString()));
			if (FuncionesGenerales.isDebug) {
			}
			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);) {
				try (ResultSet result = sqlQuery.executeQuery();) {
					// No ordering is requested, so if several rows share the same num_envio,
					// whichever row the database returns first is the one used.
					if (result.next()) {
						cdr = new Cdr(
								result.getInt("num_cdr"),
								 result.getInt("num_envio"),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToDate(result.getString("fec_fin_proceso")),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToDate(result.getString("fec_inicio_proceso")),
								result.getInt("cnt_errores"),
								result.getInt("cnt_aceptados"),
								Util.Desencriptar(result.getString("archivo_cdr")));
					}
				}
			}
			// Null here means no row carries that num_envio.
			return cdr;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}
	}

}
