package contribuyente3.registro.ssppclient.integrador.model;

import contribuyente3.registro.ssppclient.integrador.util.dao.Entidad;

import java.io.Serializable;
import java.util.Date;

/**
 * Table entity.
 */
public class Autenticador extends Entidad implements Serializable {

	/**
	 * Define the NOMBRE_TABLA
	 */
	public static final String NOMBRE_TABLA = "autenticador";

	/**
	 * Define the NUM_AUTENTICADOR_COL
	 */
	public static final String NUM_AUTENTICADOR_COL = "num_autenticador";

	/**
	 * Define the ARC_CONTENIDO_COL
	 */
	public static final String ARC_CONTENIDO_COL = "arc_contenido";

	/**
	 * Define the FEC_REGISTRO_COL
	 */
	public static final String FEC_REGISTRO_COL = "fec_registro";

	/**
	 * Define the IND_ESTADO_COL
	 */
	public static final String IND_ESTADO_COL = "ind_estado";

	/**
	 * Define serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Define num_autenticador
	 */
	private Integer num_autenticador;

	/**
	 * Define arc_contenido
	 */
	private String arc_contenido;

	/**
	 * Define fec_registro
	 */
	private Date fec_registro;

	/**
	 * Define ind_estado
	 */
	private char ind_estado;

	// ===========================Constructores==================================

	/**
	 * Constructor con id
	 *
	 * @param aut_id
	 *            para el id
	 */
	public Autenticador(Integer aut_id) {
		super(NOMBRE_TABLA);
		this.num_autenticador = aut_id;
	}

	/**
	 * quitar el id
	 *
	 * @param val_contenido
	 *            para el arch
	 * @param fec_registro
	 *            para obtener la fec de registro
	 * @param num_estado
	 *            para el numero de estado
	 */
	public Autenticador(String val_contenido, Date fec_registro, char num_estado) {
		// No id is given, so num_autenticador stays null.
		super(NOMBRE_TABLA);
		this.arc_contenido = val_contenido;
		this.fec_registro = fec_registro;
		this.ind_estado = num_estado;
	}

	/**
	 * Constructor
	 *
	 * @param cod_autenticador
	 *            para el id de la auntenticacion
	 * @param val_contenido
	 *            para para el arch contenido
	 */
	public Autenticador(Integer cod_autenticador, String val_contenido) {
		super(NOMBRE_TABLA);
		this.num_autenticador = cod_autenticador;
		this.arc_contenido = val_contenido;
	}

	/**
	 * Constructor
	 *
	 * @param cod_autenticador
	 *            para el id
	 * @param val_contenido
	 *            para el arch contenido
	 * @param fec_registro
	 *            para la fecha de registro
	 * @param numestado
	 *            para el estado
	 */
	public Autenticador(Integer cod_autenticador, String val_contenido,
			Date fec_registro, char numestado) {
		// This constructor sets all four columns, with the state as a char.
		super(NOMBRE_TABLA);
		this.num_autenticador = cod_autenticador;
		this.arc_contenido = val_contenido;
		this.fec_registro = fec_registro;
		this.ind_estado = numestado;
	}

	/**
	 * Constructor
	 *
	 * @param val_contenido
	 *            para el arch
	 */
	public Autenticador(String val_contenido) {
		super(NOMBRE_TABLA);
		this.arc_contenido = val_contenido;
	}

	public Integer getNum_autenticador() {
		return num_autenticador;
	}

	public void setNum_autenticador(Integer num_autenticador) {
		this.num_autenticador = num_autenticador;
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
