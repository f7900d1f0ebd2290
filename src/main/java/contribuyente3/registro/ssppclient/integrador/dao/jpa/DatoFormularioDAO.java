package contribuyente3.registro.ssppclient.integrador.dao.jpa;

import contribuyente3.registro.ssppclient.integrador.model.DatoFormulario;
import contribuyente3.registro.ssppclient.integrador.model.Formulario;
import contribuyente3.registro.ssppclient.integrador.util.EstadoDatoFormulario;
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
 * <b>DatoFormularioDAO provee los servicios e implementa el patron DAO
 * (INSTANCE)
 * para el acceso a datos del objeto DatoFormulario en la tabla dato_formulario y ejecuta, entre otras, las siguientes operaciones:
 * <ol>
 * <li>insertar(DatoFormulario objeto,Connection conn)</li>
 * <li>actualizar(DatoFormulario objeto,Connection conn)</li>
 * <li>eliminar(DatoFormulario objeto,Connection conn)</li>
 * <li>findDatoFormulario(DatoFormulario objeto,Connection conn)</li>
 * </ol></b>
 *
 * @see contribuyente3.registro.ssppclient.integrador.util.dao.Sentencias
 * @see java.io.Serializable
 * @see java.util.List
 */
public class DatoFormularioDAO extends Sentencias<DatoFormulario> implements Serializable {

    /**
     * The constructor is private, so every caller shares this single instance.
     */
    public static final DatoFormularioDAO INSTANCE = new DatoFormularioDAO();
    private static final Logger LOGGER = Logger.getLogger(DatoFormularioDAO.class);

    private DatoFormularioDAO() {
        super(new DatoFormulario(0));
    }

    /**
     * <b>Este metodo inserta un objeto DatoFormulario
     * en la entidad dato_formulario.</b>
     *
     * @param datoFormulario Es el objeto que contiene la informacion a persistir en la entidad dato_formulario.
     * @param conexion Es la conexion abierta a la base de datos donde se insertará el objeto DatoFormulario.
     * @throws ExceptionBD Cuando surge algun error al ejecutar la operacion de insertar el objeto DatoFormulario.
     */
    @Override
    public void insertar(DatoFormulario datoFormulario, Connection conexion) throws ExceptionBD {
        // The connection is neither committed nor closed here. The caller owns it and decides when
        // the change becomes permanent. Any failure, including a null field or an encryption
        // error, is wrapped in ExceptionBD after try-with-resources has closed the statement.
        try {
            // The placeholders follow this column order, so setString 1 to 7 below must stay
            // aligned with it. num_dat_formulario is not listed, so this insert never sets the
            // key.
            String sentencia = getSentenceInsert("dato_formulario", "arc_contenido", "ind_estado", "fec_actualizacion", "ind_version", "num_formulario", "per_tributario", "fec_registro");
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement st = conexion.prepareStatement(sentencia)) {
                // arc_contenido and ind_version are stored encrypted, and every read here passes
                // them through Desencriptar. Any new write path for either column must encrypt as
                // well, or later reads will decrypt values that were never encrypted.
                st.setString(1, Util.Encriptar(datoFormulario.getArc_contenido()));
                // The state is stored as the string form of its id. Every read rebuilds it from
                // charAt(0) of ind_estado, so only ids whose string form is one character come
                // back unchanged after a round trip.
                st.setString(2, datoFormulario.getInd_estado().getIdEstadoBandeja().toString());
                // Both dates are stored as text in the same FechasConversor format that every read
                // here parses. Changing the format on the write side alone leaves writes and reads
                // disagreeing.
                st.setString(3, FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToString(datoFormulario.getFec_actualizacion()));
                st.setString(4, Util.Encriptar(datoFormulario.getInd_version()));
                st.setInt(5, datoFormulario.getNum_formulario());
                st.setString(6, datoFormulario.getPer_tributario());
                st.setString(7, FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToString(datoFormulario.getFec_registro()));
                st.execute();
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Insertando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo buscar un objeto DatoFormulario por ID
     * en la entidad dato_formulario.</b>
     *
     * @param datoFormulario Objeto que contiene el número de identificación del registro de la entidad dato_formulario.
     * @param conexion Es la conexion abierta a la base de datos.
     * @return Objeto pertenece a la entidad DatoFormulario.
     * @throws contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD
     */
    public DatoFormulario findDatoFormulario(DatoFormulario datoFormulario, Connection conexion) throws ExceptionBD {
        try {
            DatoFormulario df = null;
            // The key is written into the statement text, so the prepared statement has no
            // parameters to bind. A null key throws in toString and reaches the caller as
            // ExceptionBD.
            String sentencia = getSentenceSelect("dato_formulario", SentenciaWhere.getNew("num_dat_formulario", ComparadorWhere.IGUAL, datoFormulario.getNum_dat_formulario().toString()));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                try (ResultSet result = sqlQuery.executeQuery()) {
                    // Only the first row is used, and null is returned when nothing matches.
                    if (result.next()) {

                        // ind_estado is read with charAt(0). A NULL column throws
                        // NullPointerException and an empty one throws
                        // StringIndexOutOfBoundsException, and both reach the caller as
                        // ExceptionBD. A NULL num_formulario comes back as 0, because getInt
                        // returns 0 for SQL NULL.
                        df = new DatoFormulario(
                                result.getInt("num_dat_formulario"),
                                Util.Desencriptar(result.getString("arc_contenido")),
                                EstadoDatoFormulario.toEstadoDatoFormulario(result.getString("ind_estado").charAt(0)),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_actualizacion")),
                                Util.Desencriptar(result.getString("ind_version")),
                                result.getInt("num_formulario"),
                                result.getString("per_tributario"),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_registro"))
                        );
                    }
                }
            }
            return df;
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo busca el objeto DatoFormulario en estado editando
     * en la entidad dato_formulario.</b>
     *
     * @param conexion Es la conexion abierta a la base de datos.
     * @return Objeto pertenece a la entidad DatoFormulario.
     * @throws contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD
     */
    public DatoFormulario getDatoFormularioEditando(Connection conexion) throws ExceptionBD {
        try {
            DatoFormulario resultado = null;
            // Returns only the first row in EDITANDO state, or null when no row is editing.
            String sentencia = getSentenceSelect("dato_formulario", SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL, "'" + EstadoDatoFormulario.EDITANDO.getIdEstadoBandeja() + "'"));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                try (ResultSet result = sqlQuery.executeQuery()) {
                    if (result.next()) {
                        resultado = new DatoFormulario(result.getInt("num_dat_formulario"),
                                Util.Desencriptar(result.getString("arc_contenido")),
                                EstadoDatoFormulario.toEstadoDatoFormulario(result.getString("ind_estado").charAt(0)),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_actualizacion")),
                                Util.Desencriptar(result.getString("ind_version")),
                                result.getInt("num_formulario"),
                                result.getString("per_tributario"),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_registro"))
                        );
                    }
                }
            }
            return resultado;
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo busca el objeto DatoFormulario en estado eliminado
     * en la entidad dato_formulario.</b>
     *
     * @param conexion Es la conexion abierta a la base de datos.
     * @return Objeto pertenece a la entidad DatoFormulario.
     * @throws contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD
     */
    public DatoFormulario getDatoFormularioEliminado(Connection conexion) throws ExceptionBD {
        try {
            DatoFormulario resultado = null;
            // Same lookup as getDatoFormularioEditando, but for rows in ELIMINADO state: first
            // match or null.
            String sentencia = getSentenceSelect("dato_formulario", SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL, "'" + EstadoDatoFormulario.ELIMINADO.getIdEstadoBandeja() + "'"));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                try (ResultSet result = sqlQuery.executeQuery()) {
                    if (result.next()) {
                        resultado = new DatoFormulario(result.getInt("num_dat_formulario"),
                                Util.Desencriptar(result.getString("arc_contenido")),
                                EstadoDatoFormulario.toEstadoDatoFormulario(result.getString("ind_estado").charAt(0)),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_actualizacion")),
                                Util.Desencriptar(result.getString("ind_version")),
                                result.getInt("num_formulario"),
                                result.getString("per_tributario"),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_registro"))
                        );
                    }
                }
            }
            return resultado;
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo elimina todos los registros con estado '0',
     * salvo el indicado, en la entidad dato_formulario.</b>
     *
     * @param datoFormulario_excluir Objeto cuyo registro de la entidad dato_formulario no se elimina.
     * @param conexion Es la conexion abierta a la base de datos.
     * @throws contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD
     */
    public void removeAllAutoguardados(DatoFormulario datoFormulario_excluir, Connection conexion) throws ExceptionBD {
        try {
            // Deletes every row with ind_estado '0' except the one whose key is given. A null key
            // throws in toString before the statement is built, so nothing is deleted and the
            // caller gets ExceptionBD.
            String sentencia = getSentenceDelete("dato_formulario", SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL, "'0'", OperadoresLogicos.AND), SentenciaWhere.getNew("num_dat_formulario", ComparadorWhere.DIFERENTE, datoFormulario_excluir.getNum_dat_formulario().toString()));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement st = conexion.prepareStatement(sentencia)) {
                st.execute();
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Eliminando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo cambia el estado '3' a '1' en todos los registros,
     * salvo el indicado, de la entidad dato_formulario.</b>
     *
     * @param datoFormulario_excluir Objeto cuyo registro de la entidad dato_formulario no se actualiza.
     * @param conexion Es la conexion abierta a la base de datos.
     * @throws contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD
     */
    public void updateAllAutoguardados(DatoFormulario datoFormulario_excluir, Connection conexion) throws ExceptionBD {
        try {
            // Moves every row from '3' to '1' except the given one. A null key fails before the
            // update runs, exactly as in removeAllAutoguardados.
            String sentencia = getSentenceUpdate("dato_formulario", new SentenciaSet[]{
                SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL, "'1'")
            }, SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL, "'3'", OperadoresLogicos.AND), SentenciaWhere.getNew("num_dat_formulario", ComparadorWhere.DIFERENTE, datoFormulario_excluir.getNum_dat_formulario().toString()));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement st = conexion.prepareStatement(sentencia)) {
                st.execute();
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo actualiza el estado de un registro de la tabla dato_formulario.</b>
     *
     * @param datoFormulario Es el objeto que contiene la informacion a actualizar en la entidad dato_formulario.
     * @param conexion Es la conexion abierta a la base de datos.
     * @throws ExceptionBD Cuando surge algun error al ejecutar la operacion de actualizar mediante el objeto DatoFormulario.
     */
    public void changeEstadoDatoFormulario(DatoFormulario datoFormulario, Connection conexion) throws ExceptionBD {
        try {
            // Only ind_estado changes; fec_actualizacion and arc_contenido keep their stored
            // values. The new state and the key are both written into the statement text, so there
            // is nothing to bind.
            String sentencia = getSentenceUpdate("dato_formulario", new SentenciaSet[]{
                SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL, "'" + datoFormulario.getInd_estado().getIdEstadoBandeja().toString() + "'")
            }, SentenciaWhere.getNew("num_dat_formulario", ComparadorWhere.IGUAL, datoFormulario.getNum_dat_formulario().toString()));
            try (PreparedStatement st = conexion.prepareStatement(sentencia)) {
                st.execute();
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo actualiza el estado y el contenido de un registro de la tabla dato_formulario.</b>
     *
     * @param datoFormulario Es el objeto que contiene la informacion a actualizar en la entidad dato_formulario.
     * @param conexion Es la conexion abierta a la base de datos.
     * @throws ExceptionBD Cuando surge algun error al ejecutar la operacion de actualizar mediante el objeto DatoFormulario.
     */
    public void changeEstadoContenidoDatoFormulario(DatoFormulario datoFormulario, Connection conexion) throws ExceptionBD {
        try {
            // State and content change in one UPDATE, so they are applied together. The content is
            // encrypted first, matching how insertar stores it and how every read decrypts it.
            String sentencia = getSentenceUpdate("dato_formulario", new SentenciaSet[]{
                SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL, "'" + datoFormulario.getInd_estado().getIdEstadoBandeja().toString() + "'"),
                SentenciaSet.getNew("arc_contenido", ComparadorSet.IGUAL, "'" + Util.Encriptar(datoFormulario.getArc_contenido()) + "'")
            }, SentenciaWhere.getNew("num_dat_formulario", ComparadorWhere.IGUAL, datoFormulario.getNum_dat_formulario().toString()));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement st = conexion.prepareStatement(sentencia)) {
                st.execute();
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
        }
    }

    /**
     * Every row currently in EDITANDO is moved to the given state, not a single record. When no
     * row is editing, the update changes nothing.
     */
    public void cambiarEstadoEditando(EstadoDatoFormulario estado, Connection conexion) throws ExceptionBD {
        try {
            String sentencia = getSentenceUpdate("dato_formulario", new SentenciaSet[]{
                SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL, "'" + estado.getIdEstadoBandeja().toString() + "'")
            }, SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL, "'" + EstadoDatoFormulario.EDITANDO.getIdEstadoBandeja().toString() + "'"));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement st = conexion.prepareStatement(sentencia)) {
                st.execute();
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo actualiza los campos de un registro de la tabla dato_formulario.</b>
     *
     * @param datoFormulario Es el objeto que contiene la informacion a actualizar en la entidad dato_formulario.
     * @param conexion Es la conexion abierta a la base de datos.
     * @throws ExceptionBD Cuando surge algun error al ejecutar la operacion de actualizar mediante el objeto DatoFormulario.
     */
    @Override
    public void actualizar(DatoFormulario datoFormulario, Connection conexion) throws ExceptionBD {
        try {
            // The five SET entries carry no value, so they become placeholders bound below in this
            // same order. ind_version and num_formulario are left as stored. The key is written
            // into the statement text rather than bound.
            String sentencia = getSentenceUpdate("dato_formulario", new SentenciaSet[]{
                SentenciaSet.getNew("arc_contenido", ComparadorSet.IGUAL),
                SentenciaSet.getNew("ind_estado", ComparadorSet.IGUAL),
                SentenciaSet.getNew("fec_actualizacion", ComparadorSet.IGUAL),
                SentenciaSet.getNew("per_tributario", ComparadorSet.IGUAL),
                SentenciaSet.getNew("fec_registro", ComparadorSet.IGUAL)
            }, SentenciaWhere.getNew("num_dat_formulario", ComparadorWhere.IGUAL, datoFormulario.getNum_dat_formulario().toString()));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement st = conexion.prepareStatement(sentencia)) {
                st.setString(1, Util.Encriptar(datoFormulario.getArc_contenido()));
                st.setString(2, datoFormulario.getInd_estado().getIdEstadoBandeja().toString());
                st.setString(3, FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToString(datoFormulario.getFec_actualizacion()));
                st.setString(4, datoFormulario.getPer_tributario());
                st.setString(5, FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToString(datoFormulario.getFec_registro()));
                st.execute();
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo busca el primer registro con estado '0' de la tabla dato_formulario.</b>
     *
     * @param conexion Es la conexion abierta a la base de datos.
     * @return Objeto pertenece a la entidad DatoFormulario.
     * @throws contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD
     */
    public DatoFormulario getInactivoDatoFormulario(Connection conexion) throws ExceptionBD {
        try {
            DatoFormulario datoFormulario = null;
            // Returns the first row with ind_estado '0', or null when there is none.
            String sentencia = getSentenceSelect("dato_formulario", SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL, "'0'"));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                try (ResultSet result = sqlQuery.executeQuery()) {
                    if (result.next()) {
                        datoFormulario = new DatoFormulario(result.getInt("num_dat_formulario"),
                                Util.Desencriptar(result.getString("arc_contenido")),
                                EstadoDatoFormulario.toEstadoDatoFormulario(result.getString("ind_estado").charAt(0)),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_actualizacion")),
                                Util.Desencriptar(result.getString("ind_version")),
                                result.getInt("num_formulario"),
                                result.getString("per_tributario"),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_registro"))
                        );
                    }
                }
            }
            return datoFormulario;
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo busca los objetos DatoFormulario con estado '1' del tipo de formulario indicado
     * en la entidad dato_formulario.</b>
     *
     * @param formulario Formulario cuyo tipo se busca.
     * @param conexion Es la conexion abierta a la base de datos.
     * @return Objetos pertenecen a la entidad DatoFormulario, o null si no hay ninguno.
     * @throws contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD
     */
    public List<DatoFormulario> findDatoFormularioByIdFormulario(Formulario formulario, Connection conexion) throws ExceptionBD {
        try {
            List<DatoFormulario> datoFormularios = new ArrayList<>();
            // num_formulario is compared with the form's cod_tip_formulario, and only rows with
            // ind_estado '1' are returned.
            String sentencia = getSentenceSelect("dato_formulario", SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL, "'1'", OperadoresLogicos.AND), SentenciaWhere.getNew("num_formulario", ComparadorWhere.IGUAL, formulario.getCod_tip_formulario()));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                try (ResultSet result = sqlQuery.executeQuery()) {
                    while (result.next()) {
                        datoFormularios.add(new DatoFormulario(
                                result.getInt("num_dat_formulario"),
                                Util.Desencriptar(result.getString("arc_contenido")),
                                EstadoDatoFormulario.toEstadoDatoFormulario(result.getString("ind_estado").charAt(0)),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_actualizacion")),
                                Util.Desencriptar(result.getString("ind_version")),
                                result.getInt("num_formulario"),
                                result.getString("per_tributario"),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_registro"))
                        ));
                    }
                }
            }
            // An empty result yields null, not an empty list, so callers must check for null
            // before iterating. extraerTodo, findByEstadosPeridoOrderDesc and extraerTodoPorPerido
            // follow the same rule.
            if (!datoFormularios.isEmpty()) {
                return datoFormularios;
            } else {
                return null;
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo elimina un objeto DatoFormulario
     * en la entidad dato_formulario.</b>
     *
     * @param datoFormulario Objeto que contiene el número de identificación del registro de la entidad dato_formulario.
     * @param conexion Es la conexion abierta a la base de datos.
     * @throws ExceptionBD Cuando surge algun error al ejecutar la operacion para eliminar el objeto DatoFormulario.
     */
    @Override
    public void eliminar(DatoFormulario datoFormulario, Connection conexion) throws ExceptionBD {
        try {
            // Here the key is a placeholder, unlike most statements in this class, and it is bound
            // as parameter 1 below. A null key fails when unboxed for setInt.
            String sentencia = getSentenceDelete("dato_formulario", SentenciaWhere.getNew("num_dat_formulario", ComparadorWhere.IGUAL));
            LOGGER.debug("sentencia:" + sentencia);
            try (PreparedStatement st = conexion.prepareStatement(sentencia)) {
                st.setInt(1, datoFormulario.getNum_dat_formulario());
                st.execute();
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Eliminando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo extrae todos los registros de la tabla dato_formulario.</b>
     *
     * @param conexion Es la conexion abierta a la base de datos.
     * @return Objetos pertenecen a la entidad DatoFormulario, o null si no hay ninguno.
     * @throws ExceptionBD Cuando surge algun error al ejecutar la consulta.
     */
    @Override
    public List<DatoFormulario> extraerTodo(Connection conexion) throws ExceptionBD {
        try {
            List<DatoFormulario> listDatoFormulario = new ArrayList<>();
            // No filter: every row in dato_formulario is read and decrypted, so the cost grows
            // with the table.
            String sentencia = getSentenceSelect("dato_formulario");
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                try (ResultSet result = sqlQuery.executeQuery()) {
                    while (result.next()) {
                        listDatoFormulario.add(new DatoFormulario(
                                result.getInt("num_dat_formulario"),
                                Util.Desencriptar(result.getString("arc_contenido")),
                                EstadoDatoFormulario.toEstadoDatoFormulario(result.getString("ind_estado").charAt(0)),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_actualizacion")),
                                Util.Desencriptar(result.getString("ind_version")),
                                result.getInt("num_formulario"),
                                result.getString("per_tributario"),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_registro"))
                        ));
                    }
                }
            }
            if (!listDatoFormulario.isEmpty()) {
                return listDatoFormulario;
            } else {
                return null;
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo busca en la entidad dato_formulario y devuelve el primer objeto
     * DatoFormulario con el estado y el periodo indicados.</b>
     *
     * @param datoFormulario Objeto que contiene el estado y el periodo tributario a buscar.
     * @param conexion Es la conexion abierta a la base de datos.
     * @return Objeto pertenece a la entidad DatoFormulario.
     * @throws ExceptionBD Cuando surge algun error al ejecutar la consulta.
     */
    public DatoFormulario findDatoFormularioByPeriodoEstado(DatoFormulario datoFormulario, Connection conexion) throws ExceptionBD {
        try {
            DatoFormulario df = null;
            // Only per_tributario is a placeholder, because the state is written into the
            // statement text. Parameter 1 is therefore the period.
            String sentencia = getSentenceSelect("dato_formulario", SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL, "'" + datoFormulario.getInd_estado().getIdEstadoBandeja().toString() + "'", OperadoresLogicos.AND), SentenciaWhere.getNew("per_tributario", ComparadorWhere.IGUAL));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                sqlQuery.setString(1, datoFormulario.getPer_tributario());
                try (ResultSet result = sqlQuery.executeQuery()) {
                    if (result.next()) {
                        df = new DatoFormulario(
                                result.getInt("num_dat_formulario"),
                                Util.Desencriptar(result.getString("arc_contenido")),
                                EstadoDatoFormulario.toEstadoDatoFormulario(result.getString("ind_estado").charAt(0)),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_actualizacion")),
                                Util.Desencriptar(result.getString("ind_version")),
                                result.getInt("num_formulario"),
                                result.getString("per_tributario"),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_registro"))
                        );
                    }
                }
            }
            return df;
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo extrae los registros con el estado y el periodo indicados,
     * ordenados de forma descendente por num_dat_formulario.</b>
     *
     * @param datoFormulario Objeto que contiene el estado y el periodo tributario a buscar.
     * @param conexion Es la conexion abierta a la base de datos.
     * @return Lista de objetos del tipo DatoFormulario, o null si no hay ninguno.
     * @throws contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD
     */
    public List<DatoFormulario> findByEstadosPeridoOrderDesc(DatoFormulario datoFormulario, Connection conexion) throws ExceptionBD {
        try {
            List<DatoFormulario> listDatoFormulario = new ArrayList<>();
            // Rows come back ordered by num_dat_formulario descending, so index 0 of the list
            // holds the highest key among the matches. As in the single-row lookup, the state is
            // in the statement text and the period is bound as parameter 1.
            String sentencia = getSentenceSelect("dato_formulario", null, "num_dat_formulario", Orden.DESCENDENTE,0, SentenciaWhere.getNew("ind_estado", ComparadorWhere.IGUAL, "'" + datoFormulario.getInd_estado().getIdEstadoBandeja().toString() + "'", OperadoresLogicos.AND), SentenciaWhere.getNew("per_tributario", ComparadorWhere.IGUAL));
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                sqlQuery.setString(1, datoFormulario.getPer_tributario());
                try (ResultSet result = sqlQuery.executeQuery()) {
                    while (result.next()) {
                        listDatoFormulario.add(new DatoFormulario(
                                result.getInt("num_dat_formulario"),
                                Util.Desencriptar(result.getString("arc_contenido")),
                                EstadoDatoFormulario.toEstadoDatoFormulario(result.getString("ind_estado").charAt(0)),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_actualizacion")),
                                Util.Desencriptar(result.getString("ind_version")),
                                result.getInt("num_formulario"),
                                result.getString("per_tributario"),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_registro"))
                        ));
                    }
                }
            }
            if (!listDatoFormulario.isEmpty()) {
                return listDatoFormulario;
            } else {
                return null;
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    /**
     * <b>Este metodo extrae todos los registros ordenados de forma ascendente por num_dat_formulario.</b>
     *
     * @param conexion Es la conexion abierta a la base de datos.
     * @return Lista de objetos del tipo DatoFormulario, o null si no hay ninguno.
     * @throws contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD
     */
    public List<DatoFormulario> extraerTodoPorPerido(Connection conexion) throws ExceptionBD {
        try {
            List<DatoFormulario> listDatoFormulario = new ArrayList<>();
            // There is no filter on per_tributario. Every row is returned, ordered by
            // num_dat_formulario ascending.
            String sentencia = getSentenceSelect("dato_formulario", null, "num_dat_formulario", Orden.ASCENDENTE, 0);
            // The full statement text is logged at info level on every call.
            LOGGER.info("sentencia List<DatoFormulario> extraerTodoPorPerido:");
            LOGGER.info(sentencia);
            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement sqlQuery = conexion.prepareStatement(sentencia)) {
                try (ResultSet result = sqlQuery.executeQuery()) {
                    while (result.next()) {
                        listDatoFormulario.add(new DatoFormulario(
                                result.getInt("num_dat_formulario"),
                                Util.Desencriptar(result.getString("arc_contenido")),
                                EstadoDatoFormulario.toEstadoDatoFormulario(result.getString("ind_estado").charAt(0)),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_actualizacion")),
                                Util.Desencriptar(result.getString("ind_version")),
                                result.getInt("num_formulario"),
                                result.getString("per_tributario"),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_registro"))
                        ));
                    }
                }
            }
            if (!listDatoFormulario.isEmpty()) {
                return listDatoFormulario;
            } else {
                return null;
            }
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Buscando datos en la tabla "), e);
        }
    }

    @Override
    public DatoFormulario buscarPorId(DatoFormulario elemento, Connection conexion) throws ExceptionBD {
        // Same lookup as findDatoFormulario: the first row with the given key, or null when none
        // exists.
        try {
            DatoFormulario entidadExistente = null;

            String sentencia = getSentenceSelect("dato_formulario", SentenciaWhere.getNew("num_dat_formulario", ComparadorWhere.IGUAL, elemento.getNum_dat_formulario().toString()));

            if (FuncionesGenerales.isDebug) {
            }
            try (PreparedStatement ps = conexion.prepareStatement(sentencia)) {
                try (ResultSet result = ps.executeQuery()) {
                    if (result.next()) {
                        entidadExistente = new DatoFormulario(
                                result.getInt("num_dat_formulario"),
                                Util.Desencriptar(result.getString("arc_contenido")),
                                EstadoDatoFormulario.toEstadoDatoFormulario(result.getString("ind_estado").charAt(0)),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_actualizacion")),
                                Util.Desencriptar(result.getString("ind_version")),
                                result.getInt("num_formulario"),
                                result.getString("per_tributario"),
                                FechasConversor.DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS.convertirFechaToDate(result.getString("fec_registro"))
                        );
                    }
                }
            }
            return entidadExistente;
        } catch (Exception e) {
            throw new ExceptionBD(getLoggerFallido("Actualizando datos en la tabla "), e);
        }
    }

}
