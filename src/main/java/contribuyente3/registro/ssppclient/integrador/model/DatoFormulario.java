package contribuyente3.registro.ssppclient.integrador.model;

import contribuyente3.registro.ssppclient.integrador.util.EstadoDatoFormulario;
import contribuyente3.registro.ssppclient.integrador.util.dao.Entidad;

import java.io.Serializable;
import java.util.Date;

/**
 * Table entity.
 */
public class DatoFormulario extends Entidad implements Serializable {

	/**
	 * Define NOMBRE_TABLA
	 */
	public static final String NOMBRE_TABLA = "dato_formulario";

	/**
	 * Define NUM_DAT_FORMULARIO_COL
	 */
	public static final String NUM_DAT_FORMULARIO_COL = "num_dat_formulario";

	/**
	 * Define ARC_CONTENIDO_COL
	 */
	public static final String ARC_CONTENIDO_COL = "arc_contenido";

	/**
	 * Define FEC_ACTUALIZACION_COL
	 */
	public static final String FEC_ACTUALIZACION_COL = "fec_actualizacion";

	/**
	 * Define IND_VERSION_COL
	 */
	public static final String IND_VERSION_COL = "ind_version";

	/**
	 * Define NUM_FORMULARIO_COL
	 */
	public static final String NUM_FORMULARIO_COL = "num_formulario";

	/**
	 * Define PER_TRIBUTARIO_COL
	 */
	public static final String PER_TRIBUTARIO_COL = "per_tributario";

	/**
	 * Define FEC_REGISTRO_COL
	 */
	public static final String FEC_REGISTRO_COL = "fec_registro";

	/**
	 * Define IND_ESTADO_COL
	 */
	public static final String IND_ESTADO_COL = "ind_estado";

	/**
	 * Define serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Define num_dat_formulario
	 */
	private Integer num_dat_formulario;

	/**
	 * Define arc_contenido
	 */
	private String arc_contenido;

	/**
	 * Define ind_estado
	 */
	private EstadoDatoFormulario ind_estado;

	/**
	 * Define fec_actualizacion
	 */
	private Date fec_actualizacion;

	/**
	 * Define ind_version
	 */
	private String ind_version;

	/**
	 * Define num_formulario
	 */
	private Integer num_formulario;

	/**
	 * Define per_tributario
	 */
	private String per_tributario;

	/**
	 * Define fec_registro
	 */
	private Date fec_registro;

	/**
	 * Constructor
	 *
	 * @param cod_dat_formulario
	 */
	public DatoFormulario(Integer cod_dat_formulario) {
		// Only the id is set. ind_estado is an object type here, so it stays null rather than a
		// char default.
		super(NOMBRE_TABLA);
		this.num_dat_formulario = cod_dat_formulario;
	}

	/**
	 * Constructor con todos los datos
	 *
	 * @param cod_dat_formulario
	 *            para id
	 * @param val_contenido
	 *            para el arch contenido
	 * @param num_estado
	 *            para el estado
	 * @param fec_actualizacion
	 *            para la fecha de actualizacion
	 * @param ind_version
	 *            para el ind verision
	 * @param cod_formulario
	 *            para el formulario
	 * @param per_tributario
	 *            para el per tributario
	 * @param fecha_registro
	 *            para la fecha de registro
	 */
	public DatoFormulario(Integer cod_dat_formulario, String val_contenido,
			EstadoDatoFormulario num_estado, Date fec_actualizacion,
			String ind_version, Integer cod_formulario,
			String per_tributario, Date fecha_registro) {
		// num_estado carries an EstadoDatoFormulario value, not a number. The argument order does
		// not follow the column constants: the state comes third and the registration date last.
		super(NOMBRE_TABLA);
		this.num_dat_formulario = cod_dat_formulario;
		this.arc_contenido = val_contenido;
		this.ind_estado = num_estado;
		this.fec_actualizacion = fec_actualizacion;
		this.ind_version = ind_version;
		// num_formulario is an Integer while ind_version and per_tributario are Strings. Passing
		// them in the wrong slot fails at compile time only for the Integer one.
		this.num_formulario = cod_formulario;
		this.per_tributario = per_tributario;
		this.fec_registro = fecha_registro;
	}

	public Integer getNum_dat_formulario() {
		return num_dat_formulario;
	}

	public void setNum_dat_formulario(Integer num_dat_formulario) {
		this.num_dat_formulario = num_dat_formulario;
	}

	public String getArc_contenido() {
		return arc_contenido;
	}

	public void setArc_contenido(String arc_contenido) {
		this.arc_contenido = arc_contenido;
	}

	/**
	 * Unlike the char state of the other entities, this one is an EstadoDatoFormulario. It is null
	 * unless the full constructor or the setter provided one.
	 */
	public EstadoDatoFormulario getInd_estado() {
		return ind_estado;
	}

	public void setInd_estado(EstadoDatoFormulario ind_estado) {
		this.ind_estado = ind_estado;
	}

	public Date getFec_actualizacion() {
		return fec_actualizacion;
	}

	public void setFec_actualizacion(Date fec_actualizacion) {
		this.fec_actualizacion = fec_actualizacion;
	}

	public String getInd_version() {
		return ind_version;
	}

	public void setInd_version(String ind_version) {
		this.ind_version = ind_version;
	}

	public Integer getNum_formulario() {
		return num_formulario;
	}

	public void setNum_formulario(Integer num_formulario) {
		this.num_formulario = num_formulario;
	}

	public String getPer_tributario() {
		return per_tributario;
	}

	public void setPer_tributario(String per_tributario) {
		this.per_tributario = per_tributario;
	}

	public Date getFec_registro() {
		return fec_registro;
	}

	public void setFec_registro(Date fec_registro) {
		this.fec_registro = fec_registro;
	}

}
