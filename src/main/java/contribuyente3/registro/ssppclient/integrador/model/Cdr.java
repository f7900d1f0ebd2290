/*
 * Holds one row of the "cdr" table as a Serializable entity. It links num_cdr to num_envio and
 * carries process start and end dates, error and accepted counts, and the archivo_cdr string. Each
 * of the five constructors calls the Entidad base with NOMBRE_TABLA first and then fills a
 * different subset of fields. Any field a constructor does not take stays null; the counts are
 * Integer, so they also stay null rather than zero. The getters and setters pass values straight
 * through.
 */
package contribuyente3.registro.ssppclient.integrador.model;

import contribuyente3.registro.ssppclient.integrador.util.dao.Entidad;

import java.io.Serializable;
import java.util.Date;

public class Cdr extends Entidad implements Serializable {

    /**
     * Explicit value, so serialized instances stay compatible only while this number is unchanged.
     */
    private static final long serialVersionUID = -6915080611564103028L;

    /**
     * Define NOMBRE_TABLA
     */
    public static final String NOMBRE_TABLA = "cdr";

    /**
     * Define NUM_CDR
     */
    public static final String NUM_CDR = "num_cdr";

    /**
     * Define NUM_ENVIO
     */
    public static final String NUM_ENVIO = "num_envio";

    /**
     * Define FEC_FIN_PROCESO
     */
    public static final String FEC_FIN_PROCESO = "fec_fin_proceso";

    /**
     * Define FEC_INICIO_PROCESO
     */
    public static final String FEC_INICIO_PROCESO = "fec_inicio_proceso";

    /**
     * Define CNT_ERRORES
     */
    public static final String CNT_ERRORES = "cnt_errores";

    /**
     * Define CNT_ACEPTADOS
     */
    public static final String CNT_ACEPTADOS = "cnt_aceptados";

    /**
     * Define ARCHIVO_CDR
     */
    public static final String ARCHIVO_CDR = "archivo_cdr";

    /**
     * Define num_cdr
     */
    private Integer num_cdr;

    /**
     * Define num_envio
     */
    private Integer num_envio;

    /**
     * Define fec_fin_proceso
     */
    private Date fec_fin_proceso;

    /**
     * Define fec_inicio_proceso
     */
    private Date fec_inicio_proceso;

    /**
     * Define cnt_errores
     */
    private Integer cnt_errores;

    /**
     * Define cnt_aceptados
     */
    private Integer cnt_aceptados;

    /**
     * Define archivo_cdr
     */
    private String archivo_cdr;

// ===========================Constructores==================================
    /**
     * @param num_cdr
     * @param num_envio
     * @param fec_fin_proceso
     * @param fec_inicio_proceso
     * @param cnt_errores
     * @param cnt_aceptados
     * @param archivo_cdr
     */
    public Cdr(Integer num_cdr, Integer num_envio, Date fec_fin_proceso,
            Date fec_inicio_proceso, Integer cnt_errores, Integer cnt_aceptados,
            String archivo_cdr) {
        // The end date comes before the start date in this signature. Passing (start, end) in
        // reading order would silently swap the two process dates.
        super(NOMBRE_TABLA);
        this.num_cdr = num_cdr;
        this.num_envio = num_envio;
        this.fec_fin_proceso = fec_fin_proceso;
        this.fec_inicio_proceso = fec_inicio_proceso;
        this.cnt_errores = cnt_errores;
        this.cnt_aceptados = cnt_aceptados;
        this.archivo_cdr = archivo_cdr;
    }

    /**
     * @param num_cdr
     * @param num_envio
     * @param fec_fin_proceso
     * @param fec_inicio_proceso
     * @param archivo_cdr
     */
    public Cdr(Integer num_cdr, Integer num_envio, Date fec_fin_proceso,
            Date fec_inicio_proceso, String archivo_cdr) {
        // Omits both counts, which stay null instead of 0. Code that unboxes getCnt_errores or
        // getCnt_aceptados into int would throw NullPointerException for instances built here.
        super(NOMBRE_TABLA);
        this.num_cdr = num_cdr;
        this.num_envio = num_envio;
        this.fec_fin_proceso = fec_fin_proceso;
        this.fec_inicio_proceso = fec_inicio_proceso;
        this.archivo_cdr = archivo_cdr;
    }

    /**
     * Constructor
     *
     * @param num_cdr
     */
    public Cdr(Integer num_cdr) {
        // Only num_cdr is set; num_envio, the dates, the counts and archivo_cdr are all null.
        super(NOMBRE_TABLA);
        this.num_cdr = num_cdr;
    }

    /**
     * Constructor
     *
     * @param num_cdr para el id
     * @param num_envio para el num envio
     */
    public Cdr(Integer num_cdr, Integer num_envio) {
        // Sets the key and the send number only; dates, counts and archivo_cdr stay null.
        super(NOMBRE_TABLA);
        this.num_cdr = num_cdr;
        this.num_envio = num_envio;
    }

    /**
     * @param num_cdr
     * @param num_envio
     * @param archivoCdr
     */
    public Cdr(Integer num_cdr, Integer num_envio, String archivoCdr) {
        // Adds the archivo_cdr content to the two numbers but leaves both dates and both counts
        // null.
        super(NOMBRE_TABLA);
        this.num_cdr = num_cdr;
        this.num_envio = num_envio;
        this.archivo_cdr = archivoCdr;
    }

    public Integer getNum_cdr() {
        return num_cdr;
    }

    public void setNum_cdr(Integer num_cdr) {
        this.num_cdr = num_cdr;
    }

    public Integer getNum_envio() {
        return num_envio;
    }

    public void setNum_envio(Integer num_envio) {
        this.num_envio = num_envio;
    }

    public Date getFec_fin_proceso() {
        return fec_fin_proceso;
    }

    public void setFec_fin_proceso(Date fec_fin_proceso) {
        this.fec_fin_proceso = fec_fin_proceso;
    }

    public Date getFec_inicio_proceso() {
        return fec_inicio_proceso;
    }

    public void setFec_inicio_proceso(Date fec_inicio_proceso) {
        this.fec_inicio_proceso = fec_inicio_proceso;
    }

    /**
     * Returns the boxed value as stored. It is null unless the seven-argument constructor or
     * setCnt_errores supplied one.
     */
    public Integer getCnt_errores() {
        return cnt_errores;
    }

    public void setCnt_errores(Integer cnt_errores) {
        this.cnt_errores = cnt_errores;
    }

    public Integer getCnt_aceptados() {
        return cnt_aceptados;
    }

    public void setCnt_aceptados(Integer cnt_aceptados) {
        this.cnt_aceptados = cnt_aceptados;
    }

    /**
     * The accessor is named in camel case, but it reads the archivo_cdr field, whose column name
     * is the ARCHIVO_CDR constant.
     */
    public String getArchivoCdr() {
        return archivo_cdr;
    }

    public void setArchivoCdr(String archivo_cdr) {
        this.archivo_cdr = archivo_cdr;
    }
}
