/*
 * Stores and reads rows of the error table for the Error model, building each SQL text through the
 * getSentence helpers inherited from Sentencias. Only insertar binds values as statement
 * parameters; the delete, update and select methods put the values straight into the generated SQL
 * text. Every read maps a row back to an Error with the same five-value constructor, passing
 * arc_contenido through Util.Desencriptar and parsing fec_error with the same date converter used
 * on write. The caller supplies the Connection, and any exception, including a null value met
 * while building the text, comes out as an ExceptionBD whose message is built by getLoggerFallido.
 */
package contribuyente3.registro.ssppclient.integrador.dao.jpa;

import contribuyente3.registro.ssppclient.integrador.model.Error;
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

public class ErrorDAO extends Sentencias<Error> implements Serializable {
    private static final long serialVersionUID = -4270443616726168492L;
    /**
     * Shared instance created when the class loads; the public constructor still lets callers
     * create their own.
     */
    public static final ErrorDAO INSTANCE=new ErrorDAO();
    public ErrorDAO() {
        // The parent is given an Error built from 0; no method in this class reads it back.
        super(new Error(0));
    }

    @Override
    public void insertar(Error elemento, Connection conexion) throws ExceptionBD {
        try{
            // num_error is not among the listed columns, so this method never sets the row's
            // identifier.
            String sentencia = getSentenceInsert("error", "num_envio"
                , "arc_contenido"
                , "fec_error"
                , "ind_estado"
                );
            if(FuncionesGenerales.isDebug){}
            try (PreparedStatement st = conexion.prepareStatement(sentencia)) {
                // The counter goes up after each use, so the binds must follow the column order
                // given above: 1 num_envio, 2 arc_contenido, 3 fec_error, 4 ind_estado.
                int columnaParametro=1;
                // A null num_envio or ind_estado fails on unboxing into setInt, and the catch
                // below turns that into an ExceptionBD.
                st.setInt(columnaParametro++, elemento.getNum_envio());
                // Content is stored as the output of Util.Encriptar, and every read runs it back
                // through Util.Desencriptar, so rows written by any other path will not read back
                // the same.
                st.setString(columnaParametro++, Util.Encriptar(elemento.getArc_contenido()));
                // The date is stored as text in this converter's format and the readers parse it
                // with the same converter, so changing the format on one side alone breaks
                // parsing.
                st.setString(columnaParametro++, FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(elemento.getFec_error()) );
                st.setInt(columnaParametro++, elemento.getInd_estado());
                st.execute();
            }
        } catch(Exception e){
            // Catching Exception also wraps runtime failures such as a NullPointerException, so
            // callers only ever see ExceptionBD.
            throw new ExceptionBD(getLoggerFallido("Insertando datos en la tabla "), e);
        }
    }

    public void eliminarPorNumEnvio(Error elemento, Connection conexion) throws ExceptionBD {
        try{

            // Removes every row with this num_envio, whatever its ind_estado; eliminar removes a
            // single row by num_error instead.
            String sentencia = getSentenceDelete("error", SentenciaWhere.getNew("num_envio"
                , ComparadorWhere.IGUAL, elemento.getNum_envio().toString()));

            if(FuncionesGenerales.isDebug){}
            // The statement text is already complete, so no parameters are bound.
            try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {
                ps.execute();
            }
        } catch(Exception e){
            throw new ExceptionBD(getLoggerFallido("Eliminando datos en la tabla "), e);
        }
    }

    @Override
    public void actualizar(Error elemento, Connection conexion) throws ExceptionBD {
        try{
            // Both values are wrapped in single quotes, so they go into the SQL as quoted
            // literals; for example an ind_estado of 2 is written as '2'.
            SentenciaSet[] sentenciaSets={SentenciaSet.getNew("fec_error"
                , ComparadorSet.IGUAL, "'"+FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(elemento.getFec_error())+"'")
                , SentenciaSet.getNew("ind_estado"
                , ComparadorSet.IGUAL, "'"+elemento.getInd_estado()+"'")
            };
            // Only fec_error and ind_estado change; num_envio and arc_contenido keep their stored
            // values, and the row is matched by num_error.
            String sentencia = getSentenceUpdate("error", sentenciaSets, SentenciaWhere.getNew("num_error"
                , ComparadorWhere.IGUAL, elemento.getNum_error().toString()));
            if(FuncionesGenerales.isDebug){}
            try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {
                ps.execute();
            }
        } catch(Exception e){
            throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
        }
    }

    @Override
    public List<Error> extraerTodo(Connection conexion) throws ExceptionBD {
        try{
            List<Error> listError=new ArrayList<>();
            String sentencia = getSentenceSelect("error");
            if(FuncionesGenerales.isDebug){}
            try(PreparedStatement sqlQuery=conexion.prepareStatement(sentencia)){
                try(ResultSet result=sqlQuery.executeQuery()){
                    while (result.next()) {
                        listError.add(new Error(result.getInt("num_error")
                            , result.getInt("num_envio")
                            , Util.Desencriptar(result.getString("arc_contenido"))
                            , FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_error"))
                            , result.getInt("ind_estado")));
                    }
                }
            }
            // An empty result gives null rather than an empty list, so callers must check for null
            // before iterating.
            return !listError.isEmpty() ? listError : null;
        } catch(Exception e){
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    public List<Error> buscarPorNumEnvio(Error elemento, Connection conexion) throws ExceptionBD {
        try{
            List<Error> listError=new ArrayList<>();
            // The AND on the first condition joins it to the second; for num_envio 5 and
            // ind_estado 1 only rows matching both values are returned.
            String sentencia = getSentenceSelect("error", SentenciaWhere.getNew("num_envio"
                , ComparadorWhere.IGUAL, elemento.getNum_envio().toString(), OperadoresLogicos.AND)
                , SentenciaWhere.getNew("ind_estado"
                , ComparadorWhere.IGUAL, elemento.getInd_estado().toString()));
            if(FuncionesGenerales.isDebug){}
            try(PreparedStatement sqlQuery=conexion.prepareStatement(sentencia)){
                try (ResultSet result=sqlQuery.executeQuery()) {
                    while (result.next()) {
                        listError.add(new Error(result.getInt("num_error")
                            , result.getInt("num_envio")
                            , Util.Desencriptar(result.getString("arc_contenido"))
                            , FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_error"))
                            , result.getInt("ind_estado")));
                    }
                }
            }
            // As in extraerTodo, no matching rows gives null, not an empty list.
            return !listError.isEmpty() ? listError : null;
        } catch(Exception e){
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    @Override
    public Error buscarPorId(Error elemento, Connection conexion) throws ExceptionBD {
        try{
            Error error=null;
            String sentencia = getSentenceSelect("error", SentenciaWhere.getNew("num_error"
                , ComparadorWhere.IGUAL, elemento.getNum_error().toString()));
            if(FuncionesGenerales.isDebug){}
            try(PreparedStatement sqlQuery=conexion.prepareStatement(sentencia)){
                try(ResultSet result=sqlQuery.executeQuery()){
                    // Only the first row is read; any further rows with the same num_error are
                    // ignored.
                    if (result.next()) {
                        error=new Error(result.getInt("num_error")
                                            , result.getInt("num_envio")
                                            , Util.Desencriptar(result.getString("arc_contenido"))
                                            , FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_error"))
                                            , result.getInt("ind_estado"));
                    }
                }
            }
            return error;
        } catch(Exception e){
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    public Error getMaxIdAutenticador(Connection conexion) throws ExceptionBD {
        try{
            // No filter, ordered by num_error descending and limited to one row, so the result is
            // the row with the highest num_error, or null when the table is empty.
            String sentencia = getSentenceSelect("error", null, "num_error", Orden.DESCENDENTE, 1);
            if(FuncionesGenerales.isDebug){}
            Error error=null;
            try (PreparedStatement sqlQuery=conexion.prepareStatement(sentencia)) {
                try(ResultSet result=sqlQuery.executeQuery()){

                    if (result.next()) {
                        error=new Error(result.getInt("num_error")
                                            , result.getInt("num_envio")
                                            , Util.Desencriptar(result.getString("arc_contenido"))
                                            , FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fec_error"))
                                            , result.getInt("ind_estado"));
                    }
                }
            }
            return error;
        } catch(Exception e){
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    @Override
    public void eliminar(Error elemento, Connection conexion) throws ExceptionBD {
        try{
            // getNum_error must not be null, because toString is called on it while the text is
            // built.
            String sentencia = getSentenceDelete("error", SentenciaWhere.getNew("num_error"
                , ComparadorWhere.IGUAL, elemento.getNum_error().toString()));
            if(FuncionesGenerales.isDebug){}
            try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {
                ps.execute();
            }
        } catch(Exception e){
            throw new ExceptionBD(getLoggerFallido("Eliminando datos en la tabla "), e);
        }
    }
    
}
