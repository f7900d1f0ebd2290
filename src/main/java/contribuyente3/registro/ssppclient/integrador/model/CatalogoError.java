package contribuyente3.registro.ssppclient.integrador.model;

import contribuyente3.registro.ssppclient.integrador.util.dao.Entidad;

import java.io.Serializable;
import java.util.Date;

/**
 * Table entity.
 */
public class CatalogoError extends Entidad implements Serializable {

    /**
     * Define NOMBRE_TABLA.
     */
    public static final String NOMBRE_TABLA = "catalogo_error";
    /**
     * Define NUM_CATALOGO_ERROR_COL.
     */
    public static final String NUM_CATALOGO_ERROR_COL = "num_catalogo_error";
    /**
     * Define ARC_CONTENIDO_COL.
     */
    public static final String ARC_CONTENIDO_COL = "arc_contenido";
    /**
     * Define FEC_REGISTRO_COL.
     */
    public static final String FEC_REGISTRO_COL = "fec_registro";
    /**
     * Define IND_ESTADO_COL.
     */
    public static final String IND_ESTADO_COL = "ind_estado";

    /**
     * Define serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Define  num_catalogo_error.
     */
    private Integer num_catalogo_error;

    /**
    * Define  arc_contenido.
    */
    private String arc_contenido;

    /**
    * Define  fec_registro.
    */
    private Date fec_registro;

    /**
    * Define  ind_estado.
    */
    private char ind_estado;

// ===========================Constructores==================================
    /**
     * Constructor con todos los datos
     *
     * @param coderro_id para el ID
     * @param coderro_contenido para arch Contenido
     * @param coderro_fecha_registro para fecha de registro
     * @param coderro_estado para estado
     */
    public CatalogoError(Integer coderro_id, String coderro_contenido,
            Date coderro_fecha_registro, char coderro_estado) {
        // This is the only constructor that sets fec_registro and ind_estado.
        super(NOMBRE_TABLA);
        this.num_catalogo_error = coderro_id;
        this.arc_contenido = coderro_contenido;
        this.fec_registro = coderro_fecha_registro;
        this.ind_estado = coderro_estado;
    }

    /**
     * Constructor
     *
     * @param coderro_id para el ID
     */
    public CatalogoError(Integer coderro_id) {
        super(NOMBRE_TABLA);
        this.num_catalogo_error = coderro_id;
    }

    /**
     * Constructor con el id y el archivo contenido
     *
     * @param coderro_id para el id
     * @param coderro_contenido para el arch contenido
     */
    public CatalogoError(Integer coderro_id, String coderro_contenido) {
        super(NOMBRE_TABLA);
        this.num_catalogo_error = coderro_id;
        this.arc_contenido = coderro_contenido;
    }

    /**
     * These accessors are named num_codigo_error but read and write num_catalogo_error, the field
     * behind NUM_CATALOGO_ERROR_COL. No getNum_catalogo_error exists.
     */
    public Integer getNum_codigo_error() {
        return num_catalogo_error;
    }

    /**
     * The parameter name differs from the field, but the value is stored as num_catalogo_error.
     */
    public void setNum_codigo_error(Integer cod_error_tributo) {
        this.num_catalogo_error = cod_error_tributo;
    }

    public String getArc_contenido() {
        return arc_contenido;
    }

    public void setArc_contenido(String arc_contenido) {
        this.arc_contenido = arc_contenido;
    }

    public Date getFec_registro() {
        return fec_registro;
    }

    public void setFec_registro(Date fec_registro) {
        this.fec_registro = fec_registro;
    }

    public char getInd_estado() {
        return ind_estado;
    }

    public void setInd_estado(char ind_estado) {
        this.ind_estado = ind_estado;
    }

}
