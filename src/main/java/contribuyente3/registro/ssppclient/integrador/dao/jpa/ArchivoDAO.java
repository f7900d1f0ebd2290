/*
 * Persists and queries rows of the archivo table as Archivo objects through one shared instance,
 * building each SQL string with the Sentencias helpers and running it on a Connection the caller
 * supplies. Text columns num_ruc, desc_nombre_archivo, tip_archivo and hashArchivo are written as
 * Util.Encriptar output and read back through Util.Desencriptar, so every filter on tip_archivo or
 * desc_nombre_archivo passes its search value through Util.Encriptar to match what insertar
 * stored. Dates travel as text through one FechasConversor pattern in both directions, and
 * ind_estado is stored as a one-character string and rebuilt with charAt(0). Each method closes
 * only its own statement and result set, leaving the connection and any transaction to the caller.
 */
package contribuyente3.registro.ssppclient.integrador.dao.jpa;

import contribuyente3.registro.ssppclient.integrador.model.Archivo;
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
 * Holds no per-call state of its own, so the single INSTANCE can be shared by every caller; all
 * data arrives through the Archivo and Connection arguments.
 */
public class ArchivoDAO extends Sentencias<Archivo> implements Serializable{

    private static final long serialVersionUID = -8998695700650564273L;
    /**
     * Written to only by buscarPorId and the three existence checks, and only while
     * FuncionesGenerales.isDebug is true.
     */
    private static final Logger LOGGER = Logger.getLogger(ArchivoDAO.class);    
    
    /**
     * The constructor is private, so this is the only instance and callers reach every method
     * through it.
     */
    public static final ArchivoDAO INSTANCE =new ArchivoDAO();    
    
    /**
     * Hands the base class an Archivo built from 0 and "01"; what Sentencias does with it is
     * decided there.
     */
    private ArchivoDAO() {
        super(new Archivo(0,"01"));        
    }    

    
    /**
     * Adds one row from elemento; num_archivo is not among the columns written, so any value the
     * caller set on it is ignored and the row keeps whatever number the table gives it.
     */
    @Override
    public void insertar(Archivo elemento, Connection conexion) throws ExceptionBD {
        try {
            String sentencia="";
            // The column order listed here fixes the parameter indexes used below, so adding or
            // reordering a column means renumbering every setter.
            sentencia = getSentenceInsert("archivo","num_ruc","desc_nombre_archivo","tip_archivo","hashArchivo","cant_lineas","fec_emision","fec_registro","ind_estado");
            if(FuncionesGenerales.isDebug) {}
            try (PreparedStatement st = conexion.prepareStatement(sentencia)) {
                // Stores the Util.Encriptar form, which is why the lookups below encrypt their
                // search values before comparing.
                st.setString(1, Util.Encriptar(elemento.getNum_ruc()));
                st.setString(2, Util.Encriptar(elemento.getDesc_nombre_archivo()));
                st.setString(3, Util.Encriptar(elemento.getTip_archivo()));
                st.setString(4, Util.Encriptar(elemento.getHashArchivo()));
                st.setInt(5, elemento.getCant_lineas());
                // Written with the same FechasConversor pattern the readers use in
                // convertirFechaToDate, so a stored date round-trips only while both sides share
                // that pattern.
                st.setString(6, FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(elemento.getFec_Emision()));
                st.setString(7, FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(elemento.getFec_registro()));
                // Concatenating with an empty string turns the char state into a one-character
                // string; readers rebuild it with charAt(0).
                st.setString(8, elemento.getInd_estado() + "");
                st.execute();
            }
        } catch (Exception e) {
            // Any failure in the block, including one from encryption, date conversion or a null
            // getter, surfaces as ExceptionBD with the original exception as cause.
            throw new ExceptionBD(getLoggerFallido("Insertando datos en la tabla "), e);
        }
    }

    /**
     * Deletes every row whose num_archivo and encrypted tip_archivo both match; num_archivo goes
     * into the SQL unquoted through toString, so a null number fails and is reported as
     * ExceptionBD.
     */
    @Override
    public void eliminar(Archivo elemento, Connection conexion) throws ExceptionBD {
        try {
            String sentencia="";
            sentencia = getSentenceDelete("archivo",
                    SentenciaWhere.getNew("num_archivo", ComparadorWhere.IGUAL, elemento.getNum_archivo().toString(), OperadoresLogicos.AND),
                    SentenciaWhere.getNew("tip_archivo", ComparadorWhere.IGUAL,"'"+ Util.Encriptar(elemento.getTip_archivo())+"'"));                        
            if(FuncionesGenerales.isDebug) {}
            try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {                
                ps.execute();                
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Eliminando datos en la tabla "), e);
        }
    }
    
    /**
     * Removes all rows sharing the encrypted file name and type, which can be more than one, since
     * nothing here limits the match to a single num_archivo.
     */
    public void eliminarPorNombreArchivo(Archivo elemento, Connection conexion) throws ExceptionBD {
        try {
            String sentencia="";
            sentencia = getSentenceDelete("archivo",
                    SentenciaWhere.getNew("desc_nombre_archivo", ComparadorWhere.IGUAL,"'"+Util.Encriptar(elemento.getDesc_nombre_archivo())+"'", OperadoresLogicos.AND),
                    SentenciaWhere.getNew("tip_archivo", ComparadorWhere.IGUAL,"'"+Util.Encriptar(elemento.getTip_archivo())+"'")
                   );
            if(FuncionesGenerales.isDebug) {}
            try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {                
                ps.execute();                
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Eliminando datos en la tabla "), e);
        }
    }

    /**
     * Changes only ind_estado on the rows matching num_archivo and encrypted tip_archivo; the
     * other fields of elemento are not written back.
     */
    @Override
    public void actualizar(Archivo elemento, Connection conexion) throws ExceptionBD {
        try {
            String sentencia="";
            // The state is quoted as a text literal, matching the one-character string insertar
            // stores.
            SentenciaSet[] sentenciaSets={SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL, "'"+elemento.getInd_estado()+"'")};
            sentencia = getSentenceUpdate("archivo",sentenciaSets,
                    SentenciaWhere.getNew("num_archivo", ComparadorWhere.IGUAL, elemento.getNum_archivo().toString(), OperadoresLogicos.AND),
                    SentenciaWhere.getNew("tip_archivo", ComparadorWhere.IGUAL,"'"+ Util.Encriptar(elemento.getTip_archivo())+"'"));                        
            if(FuncionesGenerales.isDebug) {}
            try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {                
                ps.execute();                
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
        }
    }

    /**
     * Returns every row of the given type ordered by fec_registro newest first, or null rather
     * than an empty list when none match, so callers must check for null.
     */
    public List<Archivo> extraerTodo(Archivo elemento,Connection conexion) throws ExceptionBD {
        try {            
            List<Archivo> listArchivo = new ArrayList<>();
            String sentencia = getSentenceSelect("archivo",null,"fec_registro",Orden.DESCENDENTE, 0,
                    SentenciaWhere.getNew("tip_archivo", ComparadorWhere.IGUAL,"'"+ Util.Encriptar(elemento.getTip_archivo())+"'"));            
            if(FuncionesGenerales.isDebug) {}
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);
                    ResultSet result = sqlQuery.executeQuery();) {
                while (result.next()) {
                    // Each column that insertar encrypted is passed through Util.Desencriptar
                    // here; num_archivo and cant_lineas come back as plain integers, and an empty
                    // or null ind_estado would make charAt(0) fail.
                    listArchivo.add(new Archivo(result.getInt("num_archivo")
                            ,Util.Desencriptar(result.getString("num_ruc")) 
                            ,Util.Desencriptar(result.getString("desc_nombre_archivo"))
                            ,Util.Desencriptar(result.getString("tip_archivo"))
                            ,Util.Desencriptar(result.getString("hashArchivo"))
                            ,result.getInt("cant_lineas")
                            ,FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_emision"))
                            ,FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_registro"))
                            ,result.getString("ind_estado").charAt(0)
                    ));
                }
            }
            return !listArchivo.isEmpty() ? listArchivo : null;
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }
    
    @Override
    public List<Archivo> extraerTodo(Connection conexion) throws ExceptionBD {
        throw new UnsupportedOperationException("Not supported yet."); 
    }
    
    /**
     * Returns the first matching row or null; with type "00" the match ignores tip_archivo, so the
     * returned Archivo may carry any type.
     */
    @Override
    public Archivo buscarPorId(Archivo elemento,Connection conexion) throws ExceptionBD {
        try {            
            String sentencia = "";
            // Tipo "00": se busca solo por número de archivo, sin filtrar por tipo
            if (elemento.getTip_archivo().equals("00")) {
                sentencia = getSentenceSelect("archivo",
                        SentenciaWhere.getNew("num_archivo", ComparadorWhere.IGUAL, elemento.getNum_archivo().toString()));
            }else
                sentencia = getSentenceSelect("archivo",
                    SentenciaWhere.getNew("num_archivo", ComparadorWhere.IGUAL, elemento.getNum_archivo().toString(), OperadoresLogicos.AND),
                    SentenciaWhere.getNew("tip_archivo", ComparadorWhere.IGUAL,"'"+ Util.Encriptar(elemento.getTip_archivo())+"'"));
            
            Archivo archivo = null;
            // Without braces only the debug line is conditional; the statement runs either way.
            if(FuncionesGenerales.isDebug)
            LOGGER.debug("sentencia:"+ sentencia);
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);
                    ResultSet result = sqlQuery.executeQuery();) {
                // Reads at most one row even if several match.
                if (result.next()) {
                    archivo = new Archivo(result.getInt("num_archivo")
                            ,Util.Desencriptar(result.getString("num_ruc")) 
                            ,Util.Desencriptar(result.getString("desc_nombre_archivo"))
                            ,Util.Desencriptar(result.getString("tip_archivo"))
                            ,Util.Desencriptar(result.getString("hashArchivo"))
                            ,result.getInt("cant_lineas")
                            ,FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_emision"))
                            ,FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_registro"))
                            ,result.getString("ind_estado").charAt(0)
                    );

                }                
            }
            return archivo;
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }
    
    /**
     * Orders every row by num_archivo descending and keeps only the first one read, so the result
     * is the row with the highest number of any type, or null on an empty table.
     */
    public Archivo getMaxIdAutenticador(Connection conexion) throws ExceptionBD{
        try {
            String sentencia = getSentenceSelect("archivo",null,"num_archivo",Orden.DESCENDENTE, 1); 
            if(FuncionesGenerales.isDebug) {}
            Archivo archivo = null;
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);
                 ResultSet result = sqlQuery.executeQuery();) {
                if (result.next()) {
                    archivo = new Archivo(result.getInt("num_archivo")
                            ,Util.Desencriptar(result.getString("num_ruc")) 
                            ,Util.Desencriptar(result.getString("desc_nombre_archivo"))
                            ,Util.Desencriptar(result.getString("tip_archivo"))
                            ,Util.Desencriptar(result.getString("hashArchivo"))
                            ,result.getInt("cant_lineas")
                            ,FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_emision"))
                            ,FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_registro"))
                            ,result.getString("ind_estado").charAt(0)
                    );
                }
            }
            return archivo;
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
   } 
   
   /**
    * True when at least one row has this encrypted file name and type and a state of '0', '1' or
    * '2'; rows in any other state, such as '3', are not counted.
    */
   public boolean existeArchivoBD(Archivo elemento,Connection conexion) throws ExceptionBD{
        try {
            boolean existe = false;
            // Only the presence of a first row is checked, so the selected columns and any
            // duplicates make no difference to the result.
            String sentencia = getSentenceSelect("archivo",                    
                    SentenciaWhere.getNew("desc_nombre_archivo", ComparadorWhere.IGUAL,"'"+ Util.Encriptar(elemento.getDesc_nombre_archivo())+"' ", OperadoresLogicos.AND),
                    SentenciaWhere.getNew(" ind_estado", ComparadorWhere.IN, " ('0','1','2')", OperadoresLogicos.AND),
                    SentenciaWhere.getNew("tip_archivo", ComparadorWhere.IGUAL,"'"+ Util.Encriptar(elemento.getTip_archivo())+"'"));                                                
            if(FuncionesGenerales.isDebug)
            LOGGER.debug("existeArchivoBD:"+ sentencia);            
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
   
   /**
    * Same lookup as existeArchivoBD but counting only rows whose state is '3'; the two checks
    * never match the same row.
    */
   public boolean existeArchivoBDValidados(Archivo elemento,Connection conexion) throws ExceptionBD{
        try {
            boolean existe = false;
            String sentencia = getSentenceSelect("archivo",                    
                    SentenciaWhere.getNew("desc_nombre_archivo", ComparadorWhere.IGUAL,"'"+ Util.Encriptar(elemento.getDesc_nombre_archivo())+"' ", OperadoresLogicos.AND),
                    SentenciaWhere.getNew(" ind_estado", ComparadorWhere.IN, " ('3')", OperadoresLogicos.AND),
                    SentenciaWhere.getNew("tip_archivo", ComparadorWhere.IGUAL,"'"+ Util.Encriptar(elemento.getTip_archivo())+"'"));                                                
            if(FuncionesGenerales.isDebug)
            LOGGER.debug("existeArchivoBD:"+ sentencia);            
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
   
   /**
    * True when a row has exactly this num_archivo, state and type; a null num_archivo fails in
    * toString and surfaces as ExceptionBD.
    */
   public boolean existeArchivoValidandoNumArchivoEstado(Archivo elemento,Connection conexion) throws ExceptionBD{
        try {
            boolean existe = false;
            String sentencia = getSentenceSelect("archivo",
                    SentenciaWhere.getNew("num_archivo", ComparadorWhere.IGUAL,elemento.getNum_archivo().toString(), OperadoresLogicos.AND),
                    SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL,"'"+elemento.getInd_estado()+"'", OperadoresLogicos.AND),
                    SentenciaWhere.getNew("tip_archivo", ComparadorWhere.IGUAL,"'"+ Util.Encriptar(elemento.getTip_archivo())+"'"));                                                
            if(FuncionesGenerales.isDebug)
            LOGGER.debug("existeArchivoBD:"+ sentencia);            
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
    
    /**
     * Reads every row with the given state and type but returns only the first one read, or null
     * when none match; no ordering is requested, so which row comes first is left to the database.
     */
    public Archivo listarPorEstado(Archivo elemento,Connection conexion) throws ExceptionBD
    {
        try {            
              List<Archivo> listArchivo = new ArrayList<>();
              String sentencia = getSentenceSelect("archivo",
                    SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL,"'"+elemento.getInd_estado()+"'", OperadoresLogicos.AND),
                    SentenciaWhere.getNew("tip_archivo", ComparadorWhere.IGUAL,"'"+ Util.Encriptar(elemento.getTip_archivo())+"'"));                                   
              if(FuncionesGenerales.isDebug) {}
              try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);
              ResultSet result = sqlQuery.executeQuery();) {
              while (result.next()) {                    
                    listArchivo.add(new Archivo(result.getInt("num_archivo")
                            ,Util.Desencriptar(result.getString("num_ruc")) 
                            ,Util.Desencriptar(result.getString("desc_nombre_archivo"))
                            ,Util.Desencriptar(result.getString("tip_archivo"))
                            ,Util.Desencriptar(result.getString("hashArchivo"))
                            ,result.getInt("cant_lineas")
                            ,FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_emision"))
                            ,FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_registro"))
                            ,result.getString("ind_estado").charAt(0)
                    ));
                }
              }
              return (listArchivo.isEmpty())?null:listArchivo.get(0);               
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }
    
   /**
    * Returns rows of the given type whose fec_emision day falls between the two bounds, both
    * inclusive, or null when none do.
    */
   public List<Archivo> extraerPorFecEmision(String fecEnvIni, String fecFinEnv, String tipArchivo,Connection conexion) throws ExceptionBD{
        try {            
            List<Archivo> listArchivo = new ArrayList<>();
            // Both sides go through the SQL date function so the time of day is dropped before
            // comparing; single quotes in the bound are doubled, so a'b becomes a''b, and a null
            // bound becomes the text null through String.valueOf.
            String sentencia = getSentenceSelect("archivo",
                    SentenciaWhere.getNew("date(fec_emision)", ComparadorWhere.MAYORIGUAL,"date('"+String.valueOf(fecEnvIni).replace("'", "''")+"')", OperadoresLogicos.AND),
                    SentenciaWhere.getNew("date(fec_emision)", ComparadorWhere.MENORIGUAL,"date('"+String.valueOf(fecFinEnv).replace("'", "''")+"')", OperadoresLogicos.AND),
                    SentenciaWhere.getNew("tip_archivo", ComparadorWhere.IGUAL,"'"+ Util.Encriptar(tipArchivo)+"'"));            
            if(FuncionesGenerales.isDebug) {}
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);
                    ResultSet result = sqlQuery.executeQuery();) {
                while (result.next()) {
                    listArchivo.add(new Archivo(result.getInt("num_archivo")
                            ,Util.Desencriptar(result.getString("num_ruc")) 
                            ,Util.Desencriptar(result.getString("desc_nombre_archivo"))
                            ,Util.Desencriptar(result.getString("tip_archivo"))
                            ,Util.Desencriptar(result.getString("hashArchivo"))
                            ,result.getInt("cant_lineas")
                            ,FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_emision"))
                            ,FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_registro"))
                            ,result.getString("ind_estado").charAt(0)
                    ));
                }
            }
            // As in extraerTodo, an empty result is reported as null rather than an empty list.
            return (!listArchivo.isEmpty())?listArchivo:null;
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }
   
   /**
    * Looks up by encrypted file name and type regardless of state and returns the first row read,
    * or null; eliminarPorNombreArchivo removes by the same pair.
    */
   public Archivo buscarPorNombre(Archivo elemento,Connection conexion) throws ExceptionBD{
        try {
            Archivo archivo = null;
            String sentencia = getSentenceSelect("archivo",
                    SentenciaWhere.getNew("desc_nombre_archivo", ComparadorWhere.IGUAL,"'"+Util.Encriptar(elemento.getDesc_nombre_archivo())+"'", OperadoresLogicos.AND),
                    SentenciaWhere.getNew("tip_archivo", ComparadorWhere.IGUAL,"'"+ Util.Encriptar(elemento.getTip_archivo())+"'"));                                                
            if(FuncionesGenerales.isDebug) {}
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia);
            ResultSet result = sqlQuery.executeQuery();) {
            if (result.next()) 
                {                                        
                archivo = new Archivo(result.getInt("num_archivo")
                            ,Util.Desencriptar(result.getString("num_ruc")) 
                            ,Util.Desencriptar(result.getString("desc_nombre_archivo"))
                            ,Util.Desencriptar(result.getString("tip_archivo"))
                            ,Util.Desencriptar(result.getString("hashArchivo"))
                            ,result.getInt("cant_lineas")
                            ,FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_emision"))
                            ,FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_registro"))
                            ,result.getString("ind_estado").charAt(0)
                    );
                }
            }
            return archivo;
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }
   
    
}
