/*
 * Reads and writes rows of the formulario table for Formulario objects, building each SQL string
 * with the inherited Sentencias helpers and running it on a Connection that the caller supplies
 * and keeps. Content and version columns pass through Util.Encriptar on the way in and
 * Util.Desencriptar on the way out. Both date columns are stored as text through
 * FechasConversor.DDMMYYYY_SLASH in both directions, so any new reader or writer must use the same
 * converter. Each method that touches the database wraps failures in ExceptionBD with a message
 * from getLoggerFallido, and callers share one instance through INSTANCE.
 */
package contribuyente3.registro.ssppclient.integrador.dao.jpa;

import com.google.gson.JsonSyntaxException;

import contribuyente3.registro.ssppclient.integrador.bean.WSFormularioContenido;
import contribuyente3.registro.ssppclient.integrador.model.Formulario;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FormularioDAO extends Sentencias<Formulario> implements Serializable
{
    /**
     * Single shared instance; the constructor is private, so this field is the only way to obtain
     * the DAO.
     */
    public static final FormularioDAO INSTANCE = new FormularioDAO();

    private static final Logger LOGGER         = Logger.getLogger( FormularioDAO.class );

    private FormularioDAO()
    {
        super( new Formulario(0) );
    }

    @Override
    public void insertar(Formulario formulario, Connection conexion ) throws ExceptionBD
    {
        try
        {
            // Columns are listed in the order the parameters are bound below; adding or moving a
            // column requires renumbering every setX index to match.
            String sentencia = getSentenceInsert("formulario", "num_formulario", 
                                                               "arc_contenido", 
                                                               "fec_registro", 
                                                               "fec_actualizacion", 
                                                               "ind_estado", 
                                                               "cod_tip_formulario", 
                                                               "ind_version");
            if(FuncionesGenerales.isDebug)
            {
            }
            
            try( PreparedStatement ps = conexion.prepareStatement(sentencia); )
            {
                ps.setInt(1, formulario.getNum_formulario());
                ps.setString(2, Util.Encriptar(formulario.getArc_contenido()));
                ps.setString(3, FechasConversor.DDMMYYYY_SLASH.convertirFechaToString(formulario.getFec_registro()));
                ps.setString(4, FechasConversor.DDMMYYYY_SLASH.convertirFechaToString(formulario.getFec_actualizacion()));
                // The state is a single char turned into a one-character string; readers recover
                // it with charAt(0).
                ps.setString(5, formulario.getInd_estado() + "");
                ps.setString(6, formulario.getCod_tip_formulario());
                ps.setString(7, Util.Encriptar(formulario.getInd_version()));
                ps.execute();
            }
        }
        catch (Exception e)
        {
            // Any failure, including a formatting or conversion error before the statement runs,
            // surfaces as ExceptionBD with the original exception as cause.
            throw new ExceptionBD( getLoggerFallido("Insertando datos en la tabla "), e);
        }
    }

    /**
     * Returns the row with the highest num_formulario that has a state value, or null when the
     * table is empty or no row has one. The query is built sorted by num_formulario descending
     * with the argument 1, and the loop below still skips rows whose ind_estado is null or empty,
     * because the constructor needs charAt(0) of it.
     */
    public Formulario maxFormulario(Connection conexion ) throws ExceptionBD
    {
        try
        {
            Formulario formulario = null;
            String sentencia = getSentenceSelect("formulario", null, "num_formulario", Orden.DESCENDENTE, 1);
            if(FuncionesGenerales.isDebug)
            {
            }

            try( PreparedStatement ps = conexion.prepareStatement(sentencia); ) 
            {
                try( ResultSet res = ps.executeQuery(); )
                {
                    // Takes the first row that has a non-empty state
                    while (res.next())
                        if( res.getString("ind_estado") != null && res.getString("ind_estado").length() > 0 )
                        {
                            formulario = new Formulario( res.getInt("num_formulario"), 
                                    Util.Desencriptar(res.getString("arc_contenido")), 
                                    FechasConversor.DDMMYYYY_SLASH.convertirFechaToDate( res.getString("fec_registro") ),
                                    FechasConversor.DDMMYYYY_SLASH.convertirFechaToDate( res.getString("fec_actualizacion") ),
                                    res.getString("ind_estado").charAt(0),
                                    res.getString("cod_tip_formulario"),
                                    Util.Desencriptar(res.getString("ind_version"))
                            );
                            // Stops at the first usable row, which under descending order has the
                            // highest number.
                            break;
                        }
                }
            }

            return formulario;
        }
        catch (Exception e)
        {
            throw new ExceptionBD( getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    /**
     * Sets ind_estado to '0' on every row whose fec_actualizacion text differs from the given
     * form's update date. The comparison is on the stored strings, so it only matches because
     * inserts write dates through the same DDMMYYYY_SLASH converter; rows carrying exactly that
     * date keep their state.
     */
    public void actualizarVigencia(Formulario formulario, Connection conexion ) throws ExceptionBD
    {
        try
        {
            String sentencia = getSentenceUpdate("formulario", 
                    new SentenciaSet[]
                    {
                        SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL, "'0'") 
                    },
                    SentenciaWhere.getNew("fec_actualizacion", ComparadorWhere.DIFERENTE)
            );
            if(FuncionesGenerales.isDebug)
            {
            }

            try( PreparedStatement stm = conexion.prepareStatement(sentencia); )
            {
                // The only bound parameter is the WHERE value; the SET value '0' is already a
                // literal in the SQL.
                stm.setString(1, FechasConversor.DDMMYYYY_SLASH.convertirFechaToString( formulario.getFec_actualizacion() ) );
                stm.execute();
            }
        }
        catch (Exception e)
        {
            throw new ExceptionBD( getLoggerFallido("Actualizando datos en la tabla "), e);
        }
    }

    @Override
    public void eliminar(Formulario elemento, Connection conexion) throws ExceptionBD
    {
    }

    @Override
    public void actualizar(Formulario elemento, Connection conexion) throws ExceptionBD
    {
    }

    /**
     * Loads every row regardless of state and returns null, not an empty list, when there are
     * none, so callers must check for null. A row with a null or empty ind_estado makes charAt(0)
     * throw, which the catch turns into ExceptionBD, aborting the whole load.
     */
    @Override
    public List<Formulario> extraerTodo(Connection conexion ) throws ExceptionBD
    {
        try
        {
            String sentencia = getSentenceSelect("formulario");
            if(FuncionesGenerales.isDebug)
            {
            }

            List<Formulario> listFormulario = new ArrayList<>();

            try( PreparedStatement sqlQuery = conexion.prepareStatement(sentencia); ) 
            {
                try( ResultSet result = sqlQuery.executeQuery(); )
                {
                    while (result.next())
                    {
                        listFormulario.add(new Formulario(result.getInt("num_formulario") , 
                                                Util.Desencriptar(result.getString("arc_contenido")), 
                                                FechasConversor.DDMMYYYY_SLASH.convertirFechaToDate( result.getString("fec_registro") ),
                                                FechasConversor.DDMMYYYY_SLASH.convertirFechaToDate( result.getString("fec_actualizacion") ),
                                                result.getString("ind_estado").charAt(0),
                                                result.getString("cod_tip_formulario"),
                                                Util.Desencriptar(result.getString("ind_version")) ) );
                    }
                }
            }
            if (!listFormulario.isEmpty())
            {
                return listFormulario;
            }
            return null;
        }
        catch (Exception e)
        {
            throw new ExceptionBD( getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    @Override
    public Formulario buscarPorId(Formulario Elemento, Connection conexion) throws ExceptionBD
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Finds the active form whose JSON content carries the given code, comparing codes ignoring
     * case, so idFormulario "abc" matches a getCodFor of "ABC". Only rows with ind_estado '1' are
     * read; each content is passed through Util.Desencriptar and parsed by
     * Constantes.MANEJADOR_JSON into WSFormularioContenido. The loop has no break, so when several
     * active rows match, the last one returned by the query wins; null means no match.
     */
    public Formulario findFormularioByID(String idFormulario, Connection conexion ) throws ExceptionBD
    {
        try
        {
            Formulario formulario = null;
            String sentencia = getSentenceSelect("formulario", SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL, "'1'") );
            if(FuncionesGenerales.isDebug)
            {
            }

            try( PreparedStatement sqlQuery = conexion.prepareStatement(sentencia); )
            {
                try( ResultSet result = sqlQuery.executeQuery(); ) 
                {
                    while (result.next())
                    {
                        String contenido = Util.Desencriptar(result.getString("arc_contenido"));
                        WSFormularioContenido wS_FormularioContenido = Constantes.MANEJADOR_JSON.fromJson(contenido, WSFormularioContenido.class);

                        if(idFormulario.compareToIgnoreCase( wS_FormularioContenido.getCodFor() )==0)
                        {
                            formulario = new Formulario(result.getInt("num_formulario") , 
                                            Util.Desencriptar(result.getString("arc_contenido")), 
                                            FechasConversor.DDMMYYYY_SLASH.convertirFechaToDate( result.getString("fec_registro") ),
                                            FechasConversor.DDMMYYYY_SLASH.convertirFechaToDate( result.getString("fec_actualizacion") ),
                                            result.getString("ind_estado").charAt(0),
                                            result.getString("cod_tip_formulario"),
                                            Util.Desencriptar(result.getString("ind_version")));
                        }
                    }
                }
            }

            return formulario;
        }
        catch (SQLException | JsonSyntaxException e)
        {
            // Only SQL and JSON syntax errors are wrapped here; any other runtime exception leaves
            // the method as it is.
            throw new ExceptionBD( getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }
}
