/*
 * Stores and reads Validacion records in the validacion table over a JDBC Connection that the
 * caller supplies and owns; this class never closes it. Each method asks the inherited Sentencias
 * builders for SQL text, runs it through a PreparedStatement, and maps each result row back into a
 * Validacion from the same five columns. arc_contenido goes through Util.Encriptar on insert and
 * Util.Desencriptar whenever a row is mapped, and fec_valida travels as text in a single
 * FechasConversor format, so both directions must stay in step. Every method turns any exception,
 * including a null key, into ExceptionBD.
 */
package contribuyente3.registro.ssppclient.integrador.dao.jpa;

import contribuyente3.registro.ssppclient.integrador.model.Validacion;
import contribuyente3.registro.ssppclient.integrador.util.FechasConversor;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;
import contribuyente3.registro.ssppclient.integrador.util.dao.ComparadorSet;
import contribuyente3.registro.ssppclient.integrador.util.dao.ComparadorWhere;
import contribuyente3.registro.ssppclient.integrador.util.dao.OperadoresLogicos;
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

import org.apache.log4j.Logger;

public class ValidacionDAO extends Sentencias<Validacion> implements Serializable {

	private static final long serialVersionUID = -6098407756395627646L;
	private static final Logger LOGGER = Logger.getLogger(ValidacionDAO.class);
	/**
	 * Shared ready-made instance; the class adds no mutable fields of its own, so one object can
	 * serve every call.
	 */
	public static final ValidacionDAO INSTANCE = new ValidacionDAO();

	public ValidacionDAO() {
		super(new Validacion(0));
	}

	/**
	 * Binds the four values by position, in the same order as the column names given to
	 * getSentenceInsert. num_valida is left out of the insert, so the database fills it.
	 */
	@Override
	public void insertar(Validacion elemento, Connection conexion) throws ExceptionBD {
		try {
			// INSERT INTO <nombre_tabla> (campo1,campo2,...) VALUES ('dato_campo1','dato_campo2',...);
			String sentencia = getSentenceInsert("validacion", "num_archivo", "arc_contenido", "fec_valida",
					"ind_estado");
			if (FuncionesGenerales.isDebug) {
			}
			try (PreparedStatement st = conexion.prepareStatement(sentencia)) {

				st.setInt(1, elemento.getNum_archivo());
				// The content is encrypted here and decrypted in every reader below; changing one
				// side without the other leaves stored content unreadable.
				st.setString(2, Util.Encriptar(elemento.getArc_contenido()));
				// The date is stored as text in the YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
				// layout, and the readers parse it back with the same converter.
				st.setString(3, FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
						.convertirFechaToString(elemento.getFec_valida()));
				st.setInt(4, elemento.getInd_estado());
				st.execute();
			}
		} catch (Exception e) {
			// The cause is kept inside ExceptionBD, so callers handle only ExceptionBD and can
			// still reach the JDBC or conversion error.
			throw new ExceptionBD(getLoggerFallido("Insertando datos en la tabla "), e);
		}
	}

	/**
	 * Deletes by num_archivo, not num_valida, so one statement removes every validation row of
	 * that file. If getNum_archivo() is null, toString throws, and the catch below reports it as
	 * ExceptionBD.
	 */
	@Override
	public void eliminar(Validacion elemento, Connection conexion) throws ExceptionBD {
		try {
			// DELETE FROM <nombre_tabla> WHERE <campo> <COMPARADOR> 'dato_campo';
			String sentencia = getSentenceDelete("validacion", SentenciaWhere.getNew("num_archivo",
					ComparadorWhere.IGUAL, elemento.getNum_archivo().toString()));
			if (FuncionesGenerales.isDebug) {
			}
			try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {
				ps.execute();
			}
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Eliminando datos en la tabla "), e);
		}
	}

	/**
	 * Rewrites only fec_valida and ind_estado on the row matching num_valida; num_archivo and
	 * arc_contenido stay unchanged. The values are written into the SQL text itself, so the
	 * statement has no bound parameters.
	 */
	@Override
	public void actualizar(Validacion elemento, Connection conexion) throws ExceptionBD {
		try {
			// UPDATE TABLE <nombre_tabla> SET campo1=dato_campo1, campo2=dato_campo2,... WHERE
			// <campo><COMPARADOR>'<valor>';
			SentenciaSet sentenciaSets[] = {
					SentenciaSet.getNew("fec_valida", ComparadorSet.IGUAL,
							"'" + FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToString(elemento.getFec_valida()) + "'"),
					SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL, "'" + elemento.getInd_estado() + "'") };
			String sentencia = getSentenceUpdate("validacion", sentenciaSets,
					SentenciaWhere.getNew("num_valida", ComparadorWhere.IGUAL, elemento.getNum_valida().toString()));
			if (FuncionesGenerales.isDebug) {
			}
			try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {
				ps.execute();
			}
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
		}
	}

	/**
	 * Maps every row of the table. It returns null, not an empty list, when the table has no rows,
	 * so callers must check for null before iterating.
	 */
	@Override
	public List<Validacion> extraerTodo(Connection conexion) throws ExceptionBD {
		try {
			List<Validacion> listValida = new ArrayList<>();
			// SELECT * FROM <nombre_tabla>;
			String sentencia = getSentenceSelect("validacion");
			if (FuncionesGenerales.isDebug) {
			}
			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);
					ResultSet result = sqlQuery.executeQuery();) {
				while (result.next()) {
					listValida.add(new Validacion(result.getInt("num_valida"), result.getInt("num_archivo"),
							Util.Desencriptar(result.getString("arc_contenido")), FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToDate(result.getString("fec_valida")),
							result.getInt("ind_estado")));
				}
			}
			if (!listValida.isEmpty()) {
				return listValida;
			}
			return null;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}
	}

	/**
	 * Reads only num_valida from the given element and looks up that single row. It returns null
	 * when nothing matches; if several rows matched, only the first would be mapped.
	 */
	@Override
	public Validacion buscarPorId(Validacion elemento, Connection conexion) throws ExceptionBD {
		try {
			Validacion validacion = null;
			// SELECT * FROM <nombre_tabla>(lista_campos/*) WHERE <campo><COMPARADOR>'<valor>';
			String sentencia = getSentenceSelect("validacion", SentenciaWhere.getNew("num_valida",
					ComparadorWhere.IGUAL, elemento.getNum_valida().toString()));
			if (FuncionesGenerales.isDebug) {
			}
			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);
					ResultSet result = sqlQuery.executeQuery();) {
				if (result.next()) {
					validacion = new Validacion(result.getInt("num_valida"), result.getInt("num_archivo"),
							Util.Desencriptar(result.getString("arc_contenido")), FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToDate(result.getString("fec_valida")),
							result.getInt("ind_estado"));
				}
			}
			return validacion;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}
	}

	/**
	 * Sorts by num_valida in descending order with a limit of one, so it returns the row with the
	 * highest number. For example, with rows 3, 7 and 5 it returns row 7. It returns null when the
	 * table is empty.
	 */
	public Validacion getMaxIdAutenticador(Connection conexion) throws ExceptionBD {
		try {
			// SELECT * FROM <nombre_tabla>(lista_campos/*) ORDER BY <campo> <TIPO_ORDEN> LIMIT
			// <valor_inicio>,<cantidad_registros>;
			String sentencia = getSentenceSelect("validacion", null, "num_valida", Orden.DESCENDENTE, 1);
			if (FuncionesGenerales.isDebug) {
			}
			Validacion validacion = null;
			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);
					ResultSet result = sqlQuery.executeQuery();) {
				if (result.next()) {
					validacion = new Validacion(result.getInt("num_valida"), result.getInt("num_archivo"),
							Util.Desencriptar(result.getString("arc_contenido")), FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToDate(result.getString("fec_valida")),
							result.getInt("ind_estado"));
				}
			}
			return validacion;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}
	}

	/**
	 * Lists every row of one num_archivo, with the number quoted as a text literal in the WHERE
	 * clause. Like extraerTodo, it returns null rather than an empty list when nothing matches.
	 */
	public List<Validacion> listarPorCodArchivo(Validacion elemento, Connection conexion) throws ExceptionBD {
		try {
			List<Validacion> listValida = new ArrayList<>();
			// SELECT * FROM <nombre_tabla>(lista_campos/*) WHERE <campo><COMPARADOR>'<valor>';
			String sentencia = getSentenceSelect("validacion", SentenciaWhere.getNew("num_archivo",
					ComparadorWhere.IGUAL, "'" + elemento.getNum_archivo() + "'"));
			if (FuncionesGenerales.isDebug) {
			}
			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);
					ResultSet result = sqlQuery.executeQuery();) {
				while (result.next()) {
					listValida.add(new Validacion(result.getInt("num_valida"), result.getInt("num_archivo"),
							Util.Desencriptar(result.getString("arc_contenido")), FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS
									.convertirFechaToDate(result.getString("fec_valida")),
							result.getInt("ind_estado")));
				}
			}
			if (!listValida.isEmpty()) {
				return listValida;
			}
			return null;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}
	}

	/**
	 * Checks only whether a first row exists for the quoted num_archivo and never maps it. The
	 * OperadoresLogicos.AND argument is passed to SentenciaWhere along with the condition.
	 */
	public boolean existeValidacionDuplicadaBD(Validacion elemento, Connection conexion) throws ExceptionBD {
		try {
			boolean existe = false;
			// SELECT * FROM <nombre_tabla>(lista_campos/*) WHERE <campo><COMPARADOR>'<valor>';
			String sentencia = getSentenceSelect("validacion", SentenciaWhere.getNew("num_archivo",
					ComparadorWhere.IGUAL, "'" + elemento.getNum_archivo() + "' ", OperadoresLogicos.AND));
			if (FuncionesGenerales.isDebug) {
				LOGGER.debug("existeValidacionDuplicadaBD:" + sentencia);
			}
			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);
					ResultSet result = sqlQuery.executeQuery();) {
				// A single next() is enough to answer the question, so the remaining matching rows
				// are never read.
				if (result.next()) {
					existe = true;
				}
			}
			return existe;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}
	}

	/**
	 * Runs the same existence test on num_archivo, but passes the number unquoted and without a
	 * logical operator. It also answers false when the file has no validation rows.
	 */
	public boolean existeValidacionNumArchivo(Validacion elemento, Connection conexion) throws ExceptionBD {
		try {
			boolean existe = false;
			// SELECT * FROM <nombre_tabla>(lista_campos/*) WHERE <campo><COMPARADOR>'<valor>';
			String sentencia = getSentenceSelect("validacion", SentenciaWhere.getNew("num_archivo",
					ComparadorWhere.IGUAL, elemento.getNum_archivo().toString()));
			if (FuncionesGenerales.isDebug) {
				LOGGER.debug("existeValidacionDuplicadaBD:" + sentencia);
			}
			try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);
					ResultSet result = sqlQuery.executeQuery();) {
				if (result.next()) {
					existe = true;
				}
			}
			return existe;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}
	}
}
