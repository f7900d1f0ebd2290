/*
 * Runs insert, update and read statements on the autenticador table, built with the inherited
 * Sentencias helpers, and matches a user returned by the services against the stored users.
 * arc_contenido goes through Util.Encriptar on the way in and Util.Desencriptar on the way out, so
 * each Autenticador this class returns carries plain content. fec_registro is stored as text in
 * one FechasConversor format and parsed back with the same one, and ind_estado is stored as a
 * one-character string. The usual flow is extraerTodo to get the decrypted rows, then
 * existAutenticador to find the matching user among them. Deleting does nothing, and buscarPorId
 * throws UnsupportedOperationException.
 */
package contribuyente3.registro.ssppclient.integrador.dao.jpa;

import contribuyente3.registro.ssppclient.integrador.bean.WSUsuario;
import contribuyente3.registro.ssppclient.integrador.model.Autenticador;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 *  La clase encargada de realizar el CRUD de Autenticador del Sistema
 * **/
public class AutenticadorDAO extends Sentencias<Autenticador> implements Serializable {

    /**
     * Eager singleton; the constructor is private, so callers must go through this instance.
     */
    public static final  AutenticadorDAO INSTANCE = new AutenticadorDAO();

    private final static Logger LOGGER = Logger.getLogger(AutenticadorDAO.class);

    private AutenticadorDAO(){
        super(new Autenticador(0));
    }

    /**
     * Inserts one row with three bound parameters; num_autenticador is not written here.
     */
    @Override
    public  void  insertar(Autenticador autenticador,Connection conexion) throws ExceptionBD {
        try {
            // Es importante poner en orden los valores
            final String sentencia = getSentenceInsert("autenticador",
                    "arc_contenido",
                    "fec_registro",
                    "ind_estado"
            );
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement st = conexion.prepareStatement(sentencia);) {
                // Es importante poner en orden los valores
                st.setString(1, Util.Encriptar(autenticador.getArc_contenido()));
                // The date is stored as formatted text; extraerTodo and getMaxIdAutenticador parse
                // it with this same formatter, so changing only one side breaks parsing of the
                // rows.
                st.setString(2, FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToString(autenticador.getFec_registro()));
                // Concatenation turns the char into a one-character string, which the readers
                // convert back with charAt(0).
                st.setString(3, autenticador.getInd_estado()+"");
                st.execute();
            }
        } catch (Exception e) {
            // Any failure, including one from encryption or date formatting, reaches the caller as
            // ExceptionBD.
            throw new ExceptionBD(getLoggerFallido("Insertando datos en la tabla "), e);
        }
    }

    @Override
    public void eliminar(Autenticador elemento, Connection conexion) throws ExceptionBD {
        // no se eliminara datos de la tabla autenticador
    }

    @Override
    public void actualizar(Autenticador elemento,Connection conexion) throws ExceptionBD {
        try {
           // The values are written into the statement text as single-quoted literals, not as
           // bound parameters, so the prepared statement below runs with no parameters set.
           SentenciaSet[] sentenciaSets = new SentenciaSet[]{
                    SentenciaSet.getNew("arc_contenido", ComparadorSet.IGUAL, "'" +Util.Encriptar( elemento.getArc_contenido())+"'"),
                    SentenciaSet.getNew("fec_registro", ComparadorSet.IGUAL, "'" + FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToString(elemento.getFec_registro()) +"'"),
                    SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL, "'" + elemento.getInd_estado() +"'")
            };
            // The WHERE clause matches num_autenticador; a null number throws inside the try and
            // is rewrapped as ExceptionBD.
            String sentencia = getSentenceUpdate("autenticador",
                    sentenciaSets,
                    SentenciaWhere.getNew("num_autenticador", ComparadorWhere.IGUAL,elemento.getNum_autenticador().toString()));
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
    public List<Autenticador> extraerTodo(Connection conexion) throws ExceptionBD {
        try {
            List<Autenticador> listAutenticador = new ArrayList<>();
            String sentencia = getSentenceSelect("autenticador");
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                try (ResultSet result = sqlQuery.executeQuery()) {
                    while (result.next()) {
                        // Each column is decrypted or parsed before the Autenticador is built, so
                        // callers never get the stored encrypted text.
                        listAutenticador.add(new Autenticador(
                                result.getInt("num_autenticador"),
                                Util.Desencriptar(result.getString("arc_contenido")),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_registro")),
                                result.getString("ind_estado").charAt(0)
                        ));
                    }
                }
            }
            // An empty table gives null, not an empty list; existAutenticador loops over its list
            // directly, so passing that null there ends in ExceptionBD.
            if (listAutenticador.isEmpty()) {
                return null;
            } else {
                return listAutenticador;
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    public Autenticador getMaxIdAutenticador(Connection conexion) throws ExceptionBD {
        try {
            // Ordered by num_autenticador descending and limited to one row, so ids 4, 7 and 5
            // give the row with 7.
            String sentencia = getSentenceSelect("autenticador", null, "num_autenticador", Orden.DESCENDENTE, 1);
            if (FuncionesGenerales.isDebug) {
            }
            // Stays null when the table has no rows.
            Autenticador autenticador = null;
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                try (ResultSet result = sqlQuery.executeQuery()) {
                    if (result.next()) {
                        autenticador = new Autenticador(result.getInt("num_autenticador"),
                                Util.Desencriptar(result.getString("arc_contenido")),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_registro")),
                                result.getString("ind_estado").charAt(0));
                    }
                }
            }
            return autenticador;
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }


    /**
     * Metodo que compara el usuario recibido de los servicios
     * con todos los usuarios registrados en la BD y verifica si existe
     *
     * @param listAutenticador Lista de Usuarios registrados y encriptados en la BD
     * @param usuarioServicio Usuario traido de los servicios
     * @param conexion Conexion a BD
     * @return Retorna el autenticador que tiene el usuario que coincide con el recibido de los servicios
     */
    public Autenticador existAutenticador(List<Autenticador> listAutenticador, WSUsuario usuarioServicio,Connection conexion) throws ExceptionBD {
        try{
            // Returns the first matching entry in list order, or null when no entry matches.
            Autenticador autenticador = null;
            for (Autenticador au : listAutenticador) {
                // The content is already plain text here because extraerTodo decrypted it; it is
                // parsed as a WSUsuario JSON object.
                String desencriptado = au.getArc_contenido();
                WSUsuario usu = Constantes.MANEJADOR_JSON.fromJson(desencriptado, WSUsuario.class);
                // With a non-empty usuarioSOL, the whole WSUsuario is compared through its equals;
                // otherwise only the password and getNumRUC values must match, compared
                // null-safely with Objects.equals.
                if (usuarioServicio.getUsuarioBeanObjeto().getUsuarioSOL() != null && !usuarioServicio.getUsuarioBeanObjeto().getUsuarioSOL().isEmpty()) {
                    if (usu.equals(usuarioServicio)) {
                        autenticador = au;
                        break;
                    }
                } else if (Objects.equals(usu.getPassword(), usuarioServicio.getPassword()) && Objects.equals(usu.getUsuarioBeanObjeto().getNumRUC(), usuarioServicio.getUsuarioBeanObjeto().getNumRUC())) {
                    autenticador = au;
                    break;
                }
            }
            return autenticador;
        } catch (Exception e) {
            // Any failure, such as malformed JSON or a null list, is rewrapped as ExceptionBD.
            throw new ExceptionBD(getLoggerFallido("Transaccion de datos en la tabla "),e);
        }
    }

    @Override
    public Autenticador buscarPorId(Autenticador Elemento,Connection conexion) throws ExceptionBD {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
