/*
 * Maps ParametroUsuario objects to rows of the parametro_usuario table, using the inherited
 * Sentencias builders to produce SQL and a caller-owned Connection to run it. The content column
 * passes through Util.Encriptar when written and Util.Desencriptar when read. fec_registro is
 * stored as text through FechasConversor.YYYYMMDD_GUION, a different converter from the one used
 * for formulario dates. Failures are wrapped in ExceptionBD with a getLoggerFallido message.
 */
package contribuyente3.registro.ssppclient.integrador.dao.jpa;

import contribuyente3.registro.ssppclient.integrador.model.ParametroUsuario;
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
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class ParametroUsuarioDAO extends Sentencias<ParametroUsuario> implements Serializable
{
    public static final Logger LOGGER    = Logger.getLogger( ParametroUsuarioDAO.class );
    
    /**
     * Shared instance; the constructor is public too, so further instances can still be created.
     */
    public static final ParametroUsuarioDAO INSTANCIA = new ParametroUsuarioDAO();

    public ParametroUsuarioDAO()
    {
        super( new ParametroUsuario( 0 ) );
    }

    @Override
    public void insertar( ParametroUsuario elemento, Connection conexion ) throws ExceptionBD
    {
        try
        {
            // num_param_usuario is not among the inserted columns, so this code sets no value for
            // it; the three parameters below follow this column order.
            String sentencia = getSentenceInsert("parametro_usuario", "arc_contenido", "fec_registro", "ind_estado" );
            if(FuncionesGenerales.isDebug)
            {
            }
            
            try( PreparedStatement sqlQuery = conexion.prepareStatement(sentencia) ) 
            {
                sqlQuery.setString(1, Util.Encriptar( elemento.getArc_contenido() ) );
                sqlQuery.setString(2, FechasConversor.YYYYMMDD_GUION.convertirFechaToString( elemento.getFec_registro() ) );
                sqlQuery.setString(3, elemento.getInd_estado() + "" );
                sqlQuery.execute();
            }
        }
        catch (Exception e)
        {
            throw new ExceptionBD( getLoggerFallido("Insertando datos en la tabla "), e);
        }
    }
    @Override
    public void eliminar(ParametroUsuario elemento, Connection conexion) throws ExceptionBD
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    /**
     * Overwrites content, date and state of the row whose num_param_usuario equals the element's
     * id, which is written into the SQL text via toString rather than bound. fec_registro is set
     * to the current time, not to the element's own date, so the stored date reflects the last
     * update. A null id throws inside the try and surfaces as ExceptionBD.
     */
    @Override
    public void actualizar( ParametroUsuario elemento, Connection conexion ) throws ExceptionBD
    {
        try
        {
            String sentencia = getSentenceUpdate("parametro_usuario", 
            new SentenciaSet[]
            {
                SentenciaSet.getNew("arc_contenido", ComparadorSet.IGUAL), 
                SentenciaSet.getNew("fec_registro", ComparadorSet.IGUAL), 
                SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL) 
            },
            SentenciaWhere.getNew("num_param_usuario", ComparadorWhere.IGUAL, elemento.getNum_param_usuario().toString())
            );
            
            if(FuncionesGenerales.isDebug)
            {
            }

            try( PreparedStatement st = conexion.prepareStatement(sentencia) ) 
            {
                // Parameter indexes follow the order of the SentenciaSet array above.
                st.setString(1, Util.Encriptar( elemento.getArc_contenido() ) );
                st.setString(2, FechasConversor.YYYYMMDD_GUION.convertirFechaToString( new Date() ) );
                st.setString(3, elemento.getInd_estado() + "" );
                st.execute();
            }
        }
        catch (Exception e)
        {
            throw new ExceptionBD( getLoggerFallido("Actualizando datos en la tabla "), e);
        }
    }
    /**
     * Returns all rows, or null rather than an empty list when the table has none; a null or empty
     * ind_estado on any row makes charAt(0) fail and the whole call throw ExceptionBD.
     */
    @Override
    public List<ParametroUsuario> extraerTodo(Connection conexion ) throws ExceptionBD
    {
        try
        {
            List<ParametroUsuario> listParametroUsuario = new ArrayList<>();

            String sentencia = getSentenceSelect("parametro_usuario" );
            if(FuncionesGenerales.isDebug)
            {
            }
            
            try( PreparedStatement sqlQuery = conexion.prepareStatement(sentencia) ) 
            {
                try( ResultSet result = sqlQuery.executeQuery(); ) 
                {
                    while (result.next())
                    {
                        listParametroUsuario.add(new ParametroUsuario(result.getInt("num_param_usuario") , 
                                                Util.Desencriptar( result.getString("arc_contenido") ),
                                                FechasConversor.YYYYMMDD_GUION.convertirFechaToDate( result.getString("fec_registro") ),
                                                result.getString("ind_estado").charAt(0) ) );
                    }
                }
            }

            if (!listParametroUsuario.isEmpty())
            {
                return listParametroUsuario;
            }
            return null;
        }
        catch (Exception e)
        {
            throw new ExceptionBD( getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    /**
     * Looks up one row by the id of the given element and returns it, or null when none exists;
     * only the first row of the result is read, so duplicate ids would go unnoticed.
     */
    @Override
    public ParametroUsuario buscarPorId( ParametroUsuario parametroUsuario, Connection connection) throws ExceptionBD
    {
        try
        {
            ParametroUsuario elementoExistente = null;
            
            // The id goes into the WHERE clause as text through SentenciaWhere, and this statement
            // binds no parameters.
            String sentencia = getSentenceSelect("parametro_usuario", SentenciaWhere.getNew("num_param_usuario", ComparadorWhere.IGUAL, parametroUsuario.getNum_param_usuario().toString()) );
            if(FuncionesGenerales.isDebug)
            {
            }
            
            try( PreparedStatement ps = connection.prepareStatement( sentencia ) )
            {
                try( ResultSet rs = ps.executeQuery(); )
                {
                    if (rs.next())
                    {
                        elementoExistente = new ParametroUsuario(rs.getInt("num_param_usuario") , 
                                                Util.Desencriptar(rs.getString("arc_contenido")), 
                                                FechasConversor.YYYYMMDD_GUION.convertirFechaToDate( rs.getString("fec_registro") ),
                                                rs.getString("ind_estado").charAt(0) );
                    }
                }
            }
            return elementoExistente;
        }
        catch ( Exception e )
        {
            throw new ExceptionBD( getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }
}
