/*
 * Keeps track of send runs in the ctrlEnvio table. Each inserted row gets the current time as its
 * start and a null end. Updating a row sets its end time, and extraerTodo returns only the rows
 * whose end is still null. All SQL text is built by the inherited Sentencias helpers and run on a
 * Connection that the caller supplies and this class never closes. Row operations wrap any failure
 * in ExceptionBD. Table creation instead throws IllegalStateException.
 */
package contribuyente3.registro.ssppclient.integrador.dao.jpa;

import contribuyente3.registro.ssppclient.integrador.model.CtrlEnvio;
import contribuyente3.registro.ssppclient.integrador.util.FechasConversor;
import contribuyente3.registro.ssppclient.integrador.util.SentenciasBD;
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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class CtrlEnvioDAO extends Sentencias<CtrlEnvio> implements Serializable {

    private static final long serialVersionUID = 8607305557788564867L;
    public static final CtrlEnvioDAO INSTANCE = new CtrlEnvioDAO();
    private static final Logger LOGGER = Logger.getLogger(CtrlEnvioDAO.class);

    // La tabla existe si la consulta sobre ella se ejecuta sin SQLException
    public boolean existeTablaBD(Connection conexion) {
        boolean existe_tabla = true;
        try {
            // The rows are never read. All that matters is whether preparing and executing the
            // select succeeds.
            String sentencia = getSentenceSelect("ctrlEnvio", null,
                    "fecInic", Orden.DESCENDENTE, 0);
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                // The result set is opened only to force execution, then closed without being
                // read.
                try (ResultSet result = sqlQuery.executeQuery()) {
                }
            }
        } catch (SQLException ex) {
            // Any SQLException counts as a missing table, including one caused by a connection
            // problem.
            existe_tabla = false;
        }
        return existe_tabla;
    }

    /**
     * Failures are logged and rethrown unchecked, so the caller knows the table was not created.
     */
    public void crearTablaBD(Connection conexion) {
        // The DDL text is a fixed constant from SentenciasBD, so this method takes no table name
        // or schema.
        String sentencia = SentenciasBD.TABLA_CTRLENVIO;
        try {
            try (Statement st = conexion.createStatement()) {
                st.executeUpdate(sentencia);
            }
        } catch (Exception ex) {
            LOGGER.debug("ERROR" + ex.getMessage());
            LOGGER.error(Util.getStackTraceFromException(ex));
            throw new IllegalStateException(ex);
        }
    }

    public CtrlEnvioDAO() {
        super(new CtrlEnvio(0));
    }

    @Override
    public void insertar(CtrlEnvio elemento, Connection conexion) throws ExceptionBD {
        try {
            // numCorrel is not in the column list, so its value for the new row comes from the
            // table definition and not from this code.
            String sentencia = getSentenceInsert("ctrlEnvio", "fecInic", "fecFin");
            try (PreparedStatement st = conexion.prepareStatement(sentencia)) {
                // The fields of elemento are not used. The start time is always the current time,
                // stored as text formatted by FechasConversor.
                st.setString(1, FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(new Date()));
                // A null fecFin marks the run as still open, which is exactly what extraerTodo
                // filters on.
                st.setNull(2, java.sql.Types.DATE);
                st.execute();
            }
        } catch (Exception ex) {
            throw new ExceptionBD(getLoggerFallido("Insertando datos en la tabla "), ex);
        }
    }

    @Override
    public void eliminar(CtrlEnvio elemento, Connection conexion) throws ExceptionBD {
        try {
            String sentencia = "";
            // A non-null element deletes only its own row. A null element builds a delete with no
            // where clause, which removes every row in the table.
            if (elemento != null) {
                sentencia = getSentenceDelete("ctrlEnvio",
                        SentenciaWhere.getNew("numCorrel", ComparadorWhere.IGUAL, elemento.getNumCorrel().toString()));
            } else {
                sentencia = getSentenceDelete("ctrlEnvio");
            }
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {
                ps.execute();
            }
        } catch (Exception ex) {
            throw new ExceptionBD(getLoggerFallido("Eliminando datos en la tabla "), ex);
        }

    }

    @Override
    public void actualizar(CtrlEnvio elemento, Connection conexion) throws ExceptionBD {
        try {
            // The timestamp is wrapped in single quotes because the set value is placed into the
            // SQL text as written. The numCorrel value in the where clause is left unquoted.
            SentenciaSet[] sentenciaSets = {
                SentenciaSet.getNew("fecFin", ComparadorSet.IGUAL, "'" + FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToString(new Date()) + "'")
            };
            // Only the row with this numCorrel gets an end time. Once set, that row no longer
            // appears in extraerTodo. A null elemento throws here and is wrapped as ExceptionBD.
            String sentencia = getSentenceUpdate("ctrlEnvio", sentenciaSets,
                    SentenciaWhere.getNew("numCorrel", ComparadorWhere.IGUAL, elemento.getNumCorrel().toString()));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {
                ps.execute();
            }
        } catch (Exception ex) {
            throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), ex);
        }

    }

    @Override
    public List<CtrlEnvio> extraerTodo(Connection conexion) throws ExceptionBD {
        try {
            List<CtrlEnvio> listCtrlEnvio = new ArrayList<>();
            // Despite the method name, this selects only open runs, meaning rows with fecFin IS
            // NULL. Closed runs are never returned.
            String sentencia = getSentenceSelect("ctrlEnvio",
                    SentenciaWhere.getNew("fecFin", ComparadorWhere.IS, "NULL"));
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                try (ResultSet result = sqlQuery.executeQuery()) {
                    while (result.next()) {
                        // The same converter is used for reading and writing, so stored text
                        // round-trips to Date in the format written by insertar and actualizar.
                        listCtrlEnvio.add(new CtrlEnvio(result.getInt("numCorrel"),
                                FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fecInic")),
                                FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fecFin"))));
                    }
                }
            }
            // An empty result gives null rather than an empty list, so callers must check for null
            // before iterating.
            if (!listCtrlEnvio.isEmpty()) {
                return listCtrlEnvio;
            } else {
                return null;
            }
        } catch (Exception ex) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), ex);
        }
    }

    @Override
    public CtrlEnvio buscarPorId(CtrlEnvio elemento, Connection conexion) throws ExceptionBD {
        return null;
    }

    public CtrlEnvio getMaxIdAutenticador(Connection conexion) throws ExceptionBD {
        try {
            // Rows are sorted by numCorrel in descending order, and only the first row is read
            // below. That row holds the highest numCorrel.
            String sentencia = getSentenceSelect("ctrlEnvio", null,
                    "numCorrel", Orden.DESCENDENTE, 1);
            CtrlEnvio ctrlEnvio = null;
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                try (ResultSet result = sqlQuery.executeQuery()) {
                    // When the table has no rows, ctrlEnvio stays null and null is returned.
                    if (result.next()) {
                        ctrlEnvio = new CtrlEnvio(result.getInt("numCorrel"),
                                FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fecInic")),
                                FechasConversor.YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS.convertirFechaToDate(result.getString("fecFin")));
                    }
                }
            }
            return ctrlEnvio;
        } catch (Exception ex) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), ex);
        }
    }

}
