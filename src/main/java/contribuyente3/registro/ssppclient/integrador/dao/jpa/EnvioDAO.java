/*
 * Stores and loads rows of the envio table as Envio objects over a JDBC Connection supplied by the
 * caller, building SQL text with the Sentencias base-class helpers and running each statement
 * inside try-with-resources. Dates are written as text through one FechasConversor pattern and
 * parsed back with the same pattern, while hashArchivo and numero_ticket go through Util.Encriptar
 * on write and Util.Desencriptar on read. Lookups key on num_envio, num_archivo, ind_estado or a
 * date range. The connection is never committed or closed here, so transaction control stays with
 * the caller. Every method wraps any Exception in ExceptionBD.
 */
package contribuyente3.registro.ssppclient.integrador.dao.jpa;

import contribuyente3.registro.ssppclient.integrador.model.Envio;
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

/**
 * The Class EnvioDAO.
 */
public class EnvioDAO extends Sentencias<Envio> implements Serializable{

	private static final long serialVersionUID = -6098407756395627646L;
	
	/** The Constant LOGGER. */
    private static final Logger LOGGER = Logger.getLogger(EnvioDAO.class);
    
    /** The Constant INSTANCE. */
    public static final EnvioDAO INSTANCE = new EnvioDAO();

	/**
	 * Instantiates a new envio DAO.
	 */
	public EnvioDAO() {
		super(new Envio(0));
	}
	
	@Override
	public void insertar(Envio elemento, Connection conexion) throws ExceptionBD {		
		try {
			// num_envio is not among the inserted columns, and the five setters below bind by
			// position, so they must follow this column order exactly.
			String sentencia = getSentenceInsert("envio", "num_archivo", "fec_envio", "fec_recibido","hashArchivo","ind_estado");
			
			if(FuncionesGenerales.isDebug) {
			}			
			try(PreparedStatement st = conexion.prepareStatement(sentencia);){
				st.setInt(1, elemento.getNum_archivo());
				// The same pattern is used by every reader to parse fec_envio and fec_recibido
				// back to dates, so changing it on one side breaks the round trip.
				st.setString(2, FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(elemento.getFec_envio()));
				st.setString(3, FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(elemento.getFec_Recibido()));
				// hashArchivo is stored only in its Util.Encriptar form, and each reader applies
				// Util.Desencriptar to it.
				st.setString(4, Util.Encriptar(elemento.getHashArchivo()));
				// Concatenating with an empty string turns ind_estado into text, for example 2
				// becomes "2", and a null value becomes the text "null".
				st.setString(5, elemento.getInd_estado() + "");
				st.execute();
			};	
		} catch (Exception e) {
			// Any failure, including a null getter inside the try, is rethrown as ExceptionBD with
			// the original exception as its cause.
			throw new ExceptionBD(getLoggerFallido("Insertando datos en la tabla "), e);
		}
	}

	@Override
	public void eliminar(Envio elemento, Connection conexion) throws ExceptionBD {
		try {
			// The key is put into the SQL text with toString, so a null num_envio throws
			// NullPointerException here, which the catch below turns into ExceptionBD.
			String sentencia = getSentenceDelete("envio", SentenciaWhere.getNew("num_envio", ComparadorWhere.IGUAL, elemento.getNum_envio().toString()));
			if(FuncionesGenerales.isDebug) {
			}
			try(PreparedStatement ps = conexion.prepareStatement(sentencia);){
				ps.execute();
			};			
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Eliminando datos en la tabla "), e);
		}	
	}
	
	/**
	 * Deletes the envio rows that belong to the element's num_archivo.
	 */
	public void eliminarNumArchivo(Envio elemento, Connection conexion) throws ExceptionBD {
		try {
			// Matches on num_archivo rather than num_envio, so every envio row sharing that file
			// number is removed, not just one.
			String sentencia = getSentenceDelete("envio", SentenciaWhere.getNew("num_archivo", ComparadorWhere.IGUAL, elemento.getNum_archivo().toString()));
			if(FuncionesGenerales.isDebug) {
			}
			try(PreparedStatement ps = conexion.prepareStatement(sentencia);){
				ps.execute();
			};			
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Eliminando datos en la tabla "), e);
		}	
	}

	@Override
	public void actualizar(Envio elemento, Connection conexion) throws ExceptionBD {
		try {
			// Each value is wrapped in single quotes and placed in the SQL text. num_archivo and
			// numero_ticket are left untouched by this update.
			SentenciaSet[] sentenciaSets = new SentenciaSet[] { 
					SentenciaSet.getNew("fec_envio", ComparadorSet.IGUAL, "'" + FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(elemento.getFec_envio()) + "'"),
					SentenciaSet.getNew("fec_recibido", ComparadorSet.IGUAL, "'" + FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(elemento.getFec_Recibido()) + "'"),
					SentenciaSet.getNew("hashArchivo", ComparadorSet.IGUAL, "'" + Util.Encriptar(elemento.getHashArchivo()) + "'"),
					SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL, "'" + elemento.getInd_estado() + "'")
			};
			
			// Only the row whose num_envio equals the element's num_envio is changed. The key is
			// written unquoted, as a bare number.
			String sentencia = getSentenceUpdate("envio", sentenciaSets, SentenciaWhere.getNew("num_envio", ComparadorWhere.IGUAL, elemento.getNum_envio().toString()));
			
			if(FuncionesGenerales.isDebug) {
			}
			
			try(PreparedStatement ps = conexion.prepareStatement(sentencia);){
				ps.execute();
			};			
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
		}	
	}
	
	/**
	 * Updates only the ind_estado of the envio.
	 */
	public void actualizarEstado(Envio elemento, Connection conexion) throws ExceptionBD {
		try {
			// ind_estado is written without quotes here, for example 3, whereas actualizar and
			// listarPorEstado quote it as '3'.
			SentenciaSet[] sentenciaSets = new SentenciaSet[] { 
					SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL, elemento.getInd_estado().toString() )
			};
			
			String sentencia = getSentenceUpdate("envio", sentenciaSets, SentenciaWhere.getNew("num_envio", ComparadorWhere.IGUAL, elemento.getNum_envio().toString()));
			
			if(FuncionesGenerales.isDebug) {
			}
			try(PreparedStatement ps = conexion.prepareStatement(sentencia);){
				ps.execute();
			};			
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
		}	
	}
	
	/**
	 * Updates the ind_estado and the encrypted numero_ticket of the envio.
	 */
	public void actualizarEstadoNumTicket(Envio elemento, Connection conexion) throws ExceptionBD {
		try {
			SentenciaSet[] sentenciaSets = new SentenciaSet[] { 
					SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL, elemento.getInd_estado().toString() ),
					SentenciaSet.getNew("numero_ticket", ComparadorSet.IGUAL, "'" + Util.Encriptar(elemento.getNumeroTicket()) + "'" )
			};
			
			String sentencia = getSentenceUpdate("envio", sentenciaSets, SentenciaWhere.getNew("num_envio", ComparadorWhere.IGUAL, elemento.getNum_envio().toString()));
			
			if(FuncionesGenerales.isDebug) {
			}
			try(PreparedStatement ps = conexion.prepareStatement(sentencia);){
				ps.execute();
			};			
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
		}	
	}
	
	@Override
	public List<Envio> extraerTodo(Connection conexion) throws ExceptionBD {
		try {
			List<Envio> listEnvio = new ArrayList<>();
			
			// No WHERE condition is given, so every row is read, ordered by fec_envio with the
			// newest first.
			String sentencia = getSentenceSelect("envio", null, "fec_envio", Orden.DESCENDENTE,0);
			if(FuncionesGenerales.isDebug) {
			}
			try(PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);){
				try (ResultSet result = sqlQuery.executeQuery();) {
					while (result.next()) {					
						// Each row maps to a seven-value Envio: num_envio, num_archivo, both
						// parsed dates, the decrypted hashArchivo, ind_estado and the decrypted
						// numero_ticket. The same mapping is repeated in every reader below.
						listEnvio.add(new Envio(result.getInt("num_envio"), result.getInt("num_archivo"),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_envio")),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_recibido")),Util.Desencriptar(result.getString("hashArchivo")),result.getInt("ind_estado"),
								Util.Desencriptar(result.getString("numero_ticket")) ));
					}					
				}				
			};
			
						
			// An empty table yields null rather than an empty list, so callers must check for null
			// before iterating.
			if (!listEnvio.isEmpty()) {
				return listEnvio;
			}			
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}		
		return null;		
	}
	
	
	/**
	 * Lists the envios with the element's ind_estado, newest fec_envio first.
	 */
	public List<Envio> extraerTodosEstado(Envio elemento, Connection conexion) throws ExceptionBD {
		try {
			List<Envio> listEnvio = new ArrayList<>();
			
			// Adds an equality filter on ind_estado to the same descending fec_envio ordering used
			// by extraerTodo.
			String sentencia = getSentenceSelect("envio", null, "fec_envio", Orden.DESCENDENTE,0, SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL, elemento.getInd_estado().toString()));
			
			if(FuncionesGenerales.isDebug) {
				LOGGER.debug("sentencia:" + sentencia);
			}
			try(PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);){
				try (ResultSet result = sqlQuery.executeQuery();) {
					while (result.next()) {
						listEnvio.add(new Envio(result.getInt("num_envio"), result.getInt("num_archivo"),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_envio")),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_recibido")),Util.Desencriptar(result.getString("hashArchivo")),result.getInt("ind_estado"),
								Util.Desencriptar(result.getString("numero_ticket")) ));
					}					
				}				
			};			
						
			if (!listEnvio.isEmpty()) {
				return listEnvio;
			}			
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}		
		return null;		
	}

	@Override
	public Envio buscarPorId(Envio elemento, Connection conexion) throws ExceptionBD {
		try {
			Envio envio = null;
			String sentencia = "";
			// A nonzero num_archivo takes priority as the search key. For example, num_archivo 0
			// and num_envio 15 gives a query on num_envio = 15. A null num_archivo fails during
			// unboxing and surfaces as ExceptionBD.
			if (elemento.getNum_archivo() != 0) {
				sentencia = getSentenceSelect("envio", SentenciaWhere.getNew("num_archivo", ComparadorWhere.IGUAL, elemento.getNum_archivo().toString()));
			} else {
				sentencia = getSentenceSelect("envio", SentenciaWhere.getNew("num_envio", ComparadorWhere.IGUAL, elemento.getNum_envio().toString()));
			}

			LOGGER.debug("sentencia:" + sentencia);		
			try(PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);){
				try (ResultSet result = sqlQuery.executeQuery();) {
					// Only the first matching row is mapped. Further rows sharing the same
					// num_archivo are ignored, and no match leaves envio null.
					if (result.next()) {
						envio = new Envio(result.getInt("num_envio"), result.getInt("num_archivo"),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_envio")),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_recibido")),Util.Desencriptar(result.getString("hashArchivo")),result.getInt("ind_estado"),
								Util.Desencriptar(result.getString("numero_ticket")) );
					}					
				}				
			};			
		
			
			
			return envio;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}		
	}

	/**
	 * Gets the max id autenticador.
	 *
	 * @param conexion the conexion
	 * @return the max id autenticador
	 * @throws ExceptionBD the exception BD
	 */
	public Envio getMaxIdAutenticador(Connection conexion) throws ExceptionBD {
        try {
			// Rows are ordered by num_envio descending, so the single row read below carries the
			// highest num_envio, or the method returns null when the table is empty.
			String sentencia = getSentenceSelect("envio", null, "num_envio", Orden.DESCENDENTE,1);
			
			if(FuncionesGenerales.isDebug) {
			}
			Envio envio = null;		
			try(PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);){
				try (ResultSet result = sqlQuery.executeQuery();) {
					if (result.next()) {
						envio = new Envio(result.getInt("num_envio"), result.getInt("num_archivo"),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_envio")),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_recibido")),Util.Desencriptar(result.getString("hashArchivo")),result.getInt("ind_estado") ,
								Util.Desencriptar(result.getString("numero_ticket")) );
					}					
				}				
			};			
			return envio;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}		
	}
	
	
	/** 
	 * Búsqueda por rango de fechas de envío
	 * @param fechaEnvio fecha inicial del rango
	 * @param fechaFinEnvio fecha final del rango
	 * @param conexion La conexión a la base de datos
	 * @return La lista de envíos o null si no encuentra ninguno
	 * @throws ExceptionBD
	*/
	public List<Envio> buscarPorFechaEnvio(String fechaEnvio, String fechaFinEnvio, Connection conexion) throws ExceptionBD {
		try {
			List<Envio> listEnvio = new ArrayList<>();
					
			// Both ends are compared through date(), so the range is inclusive and ignores time of
			// day. A fec_envio late on the end day still matches.
			String sentencia = getSentenceSelect("envio" ,
					SentenciaWhere.getNew("date(fec_envio)", ComparadorWhere.MAYORIGUAL, "date(?)", OperadoresLogicos.AND),
					SentenciaWhere.getNew("date(fec_envio)", ComparadorWhere.MENORIGUAL, "date(?)") );
			
			if(FuncionesGenerales.isDebug) {
				LOGGER.debug("sentencia:" + sentencia);
			}
			
			
						
			try(PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);){		
				// the date range is bound as parameters instead of concatenated into the SQL
				sqlQuery.setString(1, String.valueOf(fechaEnvio));
				// String.valueOf turns a null bound into the text "null" instead of an SQL NULL.
				sqlQuery.setString(2, String.valueOf(fechaFinEnvio));
				try (ResultSet result = sqlQuery.executeQuery();) {			
					while (result.next()) {
						listEnvio.add(new Envio(result.getInt("num_envio"), result.getInt("num_archivo"),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_envio")),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_recibido")),Util.Desencriptar(result.getString("hashArchivo")),result.getInt("ind_estado"),
								Util.Desencriptar(result.getString("numero_ticket")) ));
					}					
				}				
			};					
						
			if (!listEnvio.isEmpty()) {
				return listEnvio;
			}						
			// Returns null, not an empty list, when no envio falls in the range.
			return null;
		} catch (Exception e) {
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		} 
	}
	
	/**
	 * Listar por estado.
	 *
	 * @param elemento the elemento
	 * @param conexion the conexion
	 * @return the envio
	 * @throws ExceptionBD the exception BD
	 */
	public Envio listarPorEstado(Envio elemento, Connection conexion) throws ExceptionBD {		
		try {
			List<Envio> listEnvio = new ArrayList<>();	
			
			// ind_estado is quoted here, as in actualizar, for example '2'.
			String sentencia = getSentenceSelect("envio", SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL, "'" + elemento.getInd_estado() + "'"));
			
			if(FuncionesGenerales.isDebug) {
				LOGGER.debug("sentencia:" + sentencia);
			}
			
			try(PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);){
				try (ResultSet result = sqlQuery.executeQuery();) {
					// All matching rows are loaded even though only one is returned. No ordering
					// is requested, so the first row is whichever row the database returns first.
					while (result.next()) {
						listEnvio.add(new Envio(result.getInt("num_envio"), result.getInt("num_archivo"),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_envio")),
								FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_recibido")),Util.Desencriptar(result.getString("hashArchivo")),
								result.getInt("ind_estado") , Util.Desencriptar(result.getString("numero_ticket")) ));
					}					
				}				
			};			
			
			/*
			 * si no encontro resultados, se retorna nulo
			 */
			if (listEnvio.isEmpty()) {
				return null;
			}			
			/*
			 * se retorna el primer registro.
			 */
			return listEnvio.get(0);
		} catch (Exception e) {
			// Failures while building, running or mapping the query all reach the caller as
			// ExceptionBD.
			throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
		}
	}
}
