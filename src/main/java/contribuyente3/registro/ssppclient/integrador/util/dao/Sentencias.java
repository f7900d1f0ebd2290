/*
 * Base for table-specific DAOs. It builds SQL text for insert, update, delete and select from
 * table names, column lists and SentenciaSet and SentenciaWhere fragments, and it formats log
 * messages tagged with the entity's table. Insert values and condition operands that are left out
 * become ? placeholders, so the caller prepares the text and binds values in the same order.
 * Subclasses implement the five abstract operations on a supplied Connection. Keywords are padded
 * with spaces so that plain concatenation keeps words apart.
 */
package contribuyente3.registro.ssppclient.integrador.util.dao;

import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;

import java.sql.Connection;
import java.util.List;

public abstract class Sentencias<T extends Entidad> {

	/**
	 * Used only for its table name in log messages; the SQL builders take the table as a
	 * parameter.
	 */
	private final T elementoEntidad;

	public Sentencias(T elementoEntidad) {
		this.elementoEntidad = elementoEntidad;
	}

	private final String insert = " insert into ";
	private final String where = " where ";
	private final String delete = " delete ";
	private final String update = " update ";
	private final String select = " select ";
	private final String set = " set ";
	private final String values = " values ";
	private final String from = " from ";
	private final String order_by = " order by ";
	private final String limit = " limit ";
	private final String group_by = " group by ";
	private final String count = " count ";
	private final String max = " max ";

	public String getMax(String columna) {
		return getMax(columna, null);
	}

	public String getMax(String columna, String alias) {
		if (alias != null) {
			// For example, getMax("id", "m") yields " max  ( id ) as m".
			return max + " ( " + columna + " ) as " + alias;
		} else {
			return max + " ( " + columna + " ) ";
		}
	}

	public String getCount() {
		return getCount("*", null);
	}

	public String getCount(boolean todo, String sentencia) {
		if (todo) {
			return getCount(sentencia);
		} else {
			return getCount(sentencia, null);
		}
	}

	public String getCount(String alias) {
		return getCount("*", alias);
	}

	public String getCount(String columna, String alias) {
		if (alias != null) {
			return count + " ( " + columna + " ) as " + alias;
		} else {
			return count + " ( " + columna + " ) ";
		}
	}

	/**
	 * The comma counter places a separator after every column except the last, so ("t", "a", "b")
	 * yields insert into t ( a, b ) values ( ?, ? ), with extra spaces. With no columns, both
	 * lists stay a single space.
	 */
	public String getSentenceInsert(String tabla, String... columnas) {
		StringBuilder listaColumna = new StringBuilder(" ");
		StringBuilder listaEntradas = new StringBuilder(" ");
		if (columnas != null && columnas.length > 0) {
			listaColumna.append(" ( ");
			listaEntradas.append(" ( ");
			int coma = 0;
			for (String par : columnas) {
				listaColumna.append(par);
				listaEntradas.append("?");
				coma++;
				if (coma < columnas.length) {
					listaColumna.append(", ");
					listaEntradas.append(", ");
				}
			}
			listaColumna.append(" ) ");
			listaEntradas.append(" ) ");
		}
		return insert + tabla + listaColumna.toString() + values
				+ listaEntradas.toString();
	}

	/**
	 * setters is iterated without a null check, so it must not be null. Assignments are
	 * comma-separated, while conditions are joined by only a space, so each condition but the last
	 * needs an AND or OR connector.
	 */
	public String getSentenceUpdate(String tabla, SentenciaSet[] setters,
			SentenciaWhere... condiciones) {
		StringBuilder listaSet = new StringBuilder(" ");
		int coma = 0;
		for (SentenciaComparador sent : setters) {
			listaSet.append(sent.getComparacion());
			coma++;
			if (coma < setters.length) {
				listaSet.append(", ");
			}
		}
		StringBuilder listaCondiciones = new StringBuilder(" ");
		if (condiciones != null && condiciones.length > 0) {
			listaCondiciones.append(where);
			for (SentenciaComparador sent : condiciones) {
				listaCondiciones.append(sent.getComparacion()).append(" ");
			}
		}
		return update + tabla + set + listaSet.toString()
				+ listaCondiciones.toString();
	}

	/**
	 * With no conditions, the statement has no where clause and so applies to the whole table.
	 */
	public String getSentenceDelete(String tabla, SentenciaWhere... condiciones) {
		StringBuilder listaCondiciones = new StringBuilder(" ");
		if (condiciones != null && condiciones.length > 0) {
			listaCondiciones.append(where);
			for (SentenciaComparador condicion : condiciones) {
				listaCondiciones.append(condicion.getComparacion()).append(" ");
			}
		}
		return delete + from + tabla + listaCondiciones.toString();
	}

	public String getSentenceSelect(String tabla) {
		// The cast selects the overload that takes only conditions, since a bare null would also
		// match the column-array overload; the null array leaves out the where clause.
		return getSentenceSelect(tabla, (SentenciaWhere[]) null);
	}

	public String getSentenceSelect(String tabla, String[] columnas,
			SentenciaWhere... condiciones) {
		return getSentenceSelect(tabla, columnas, null, null, 0, null,
				condiciones);
	}

	public String getSentenceSelect(String tabla, SentenciaWhere... condiciones) {
		return getSentenceSelect(tabla, null, null, null, 0, null, condiciones);
	}

	public String getSentenceSelect(String tabla, String[] columnas,
			String columnaOrdenar, Orden orden, int limite,
			SentenciaWhere... condiciones) {
		return getSentenceSelect(tabla, columnas, columnaOrdenar, orden,
				limite, null, condiciones);
	}

	public String getSentenceSelect(String tabla, String[] columnas,
			String columnaOrdenar, Orden orden, int limite, String groupBy,
			SentenciaWhere... condiciones) {
		// A null columnas selects every column with *, while an empty array leaves the column list
		// blank.
		StringBuilder listaColumna = new StringBuilder(" ");
		if (columnas != null) {
			int coma = 0;
			for (String par : columnas) {
				listaColumna.append(par);
				coma++;
				if (coma < columnas.length) {
					listaColumna.append(", ");
				}
			}
		} else {
			listaColumna.append(" * ");
		}
		StringBuilder listaCondiciones = new StringBuilder(" ");
		if (condiciones != null && condiciones.length > 0) {
			listaCondiciones.append(where);
			for (SentenciaComparador condicion : condiciones) {
				listaCondiciones.append(condicion.getComparacion()).append(" ");
			}
		}
		String addOrden = "";
		if (columnaOrdenar != null) {
			// A missing direction defaults to ascending.
			if (orden == null) {
				orden = Orden.ASCENDENTE;
			}
			addOrden = order_by + columnaOrdenar + orden.getOrden();
		}
		String addLimite = "";
		// Zero or a negative value adds no limit clause; 10 gives " limit 10".
		if (limite > 0) {
			addLimite = limit + limite;
		}
		if (groupBy != null) {
			groupBy = group_by + groupBy;
		} else {
			groupBy = "";
		}
		// Parts are appended in the order where, group by, order by, limit, which is the order SQL
		// requires.
		return select + listaColumna + from + tabla
				+ listaCondiciones.toString() + groupBy + addOrden + addLimite;
	}

	/**
	 * Each operation uses the Connection the caller passes in, and reports failures as
	 * ExceptionBD.
	 */
	public abstract void insertar(T entidad, Connection conexion) throws ExceptionBD;
	public abstract void eliminar(T entidad, Connection conexion) throws ExceptionBD;
	public abstract void actualizar(T entidad, Connection conexion) throws ExceptionBD;
	public abstract List<T> extraerTodo(Connection conexion) throws ExceptionBD;
	public abstract T buscarPorId(T entidad, Connection conexion) throws ExceptionBD;

	private final String LOG_ESTADO_INICIANDO = "!INICIANDO¡";
	private final String LOG_ESTADO_CORRECTO = "!CORRECTO¡";
	private final String LOG_ESTADO_FALLIDO = "!FALLIDO¡";

	public final String LOG_FUNCION_INSERTAR = "Insertando datos en la tabla ";
	public final String LOG_FUNCION_ACTUALIZAR = "Actualizando datos en la tabla ";
	public final String LOG_FUNCION_ELIMINAR = "Eliminando datos en la tabla ";
	public final String LOG_FUNCION_BUSCANDO = "Buscando datos en la tabla ";
	public final String LOG_FUNCION_OTRO = "Transaccion de datos en la tabla ";

	/**
	 * For example, getLoggerCorrecto(LOG_FUNCION_INSERTAR) on table t yields "Insertando datos en
	 * la tabla t :: !CORRECTO¡".
	 */
	private String getLogger(String funcion, String estado) {
		return funcion + elementoEntidad.tabla + " :: " + estado;
	}

	public String getLoggerCorrecto(String funcion) {
		return getLogger(funcion, LOG_ESTADO_CORRECTO);
	}

	public String getLoggerIniciando(String funcion) {
		return getLogger(funcion, LOG_ESTADO_INICIANDO);
	}

	public String getLoggerFallido(String funcion) {
		return getLogger(funcion, LOG_ESTADO_FALLIDO);
	}
}
