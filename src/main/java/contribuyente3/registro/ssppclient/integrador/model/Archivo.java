package contribuyente3.registro.ssppclient.integrador.model;

import contribuyente3.registro.ssppclient.integrador.util.dao.Entidad;

import java.io.Serializable;
import java.util.Date;

public class Archivo extends Entidad implements Serializable {
	/**
	 * Define the NOMBRE_TABLA
	 */
	public static final String NOMBRE_TABLA = "archivo";
	/**
	 * Define the NUM_ARCHIVO
	 */
	public static final String NUM_ARCHIVO = "num_archivo";
	/**
	 * Define the NUM_RUC
	 */
	public static final String NUM_RUC = "num_ruc";
	/**
	 * Define the DESC_NOMBRE_ARCHIVO
	 */
	public static final String DESC_NOMBRE_ARCHIVO = "desc_nombre_archivo";
	/**
	 * Define the TIP_ARCHIVO
	 */
	public static final String TIP_ARCHIVO = "tip_archivo";
	/**
	 * Define the CANT_LINEAS
	 */
	public static final String CANT_LINEAS = "cant_lineas";
	/**
	 * Define the FEC_EMISION
	 */
	public static final String FEC_EMISION = "fec_emision";
	/**
	 * Define the FEC_REGISTRO
	 */
	public static final String FEC_REGISTRO = "fec_registro";
	/**
	 * Define the IND_ESTADO
	 */
	public static final String IND_ESTADO = "ind_estado";
	/**
	 * Unlike the snake-case constants above, this column name is camel case and matches the field
	 * name hashArchivo exactly.
	 */
	public static final String HASH_ARCHIVO = "hashArchivo";

	/**
	 * Fixed at 1L, so instances serialized earlier still deserialize as long as the value stays
	 * the same; changing it makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private Integer num_archivo;

	private String num_ruc;

	private String desc_nombre_archivo;

	private String tip_archivo;

	private String hashArchivo;

	private Integer cant_lineas;

	private Date fec_Emision;

	private Date fec_registro;

	private char ind_estado;

	/**
	 * Takes hashArchivo before cant_lineas, which is not the order of the column constants, so
	 * positional callers must follow this signature and not the constant list.
	 */
	public Archivo(Integer num_archivo, String num_ruc, String desc_nombre_archivo, String tip_archivo,
			String hashArchivo, Integer cant_lineas, Date fec_Emision, Date fec_registro, char ind_estado) {
		super(NOMBRE_TABLA);
		this.num_archivo = num_archivo;
		this.num_ruc = num_ruc;
		this.desc_nombre_archivo = desc_nombre_archivo;
		this.tip_archivo = tip_archivo;
		this.cant_lineas = cant_lineas;
		this.fec_Emision = fec_Emision;
		this.fec_registro = fec_registro;
		this.hashArchivo = hashArchivo;
		this.ind_estado = ind_estado;
		
	}

	/**
	 * Sets only the key and the type. num_ruc, desc_nombre_archivo, hashArchivo, cant_lineas and
	 * both dates remain null.
	 */
	public Archivo(Integer num_archivo, String tipArchivo) {
		super(NOMBRE_TABLA);
		this.num_archivo = num_archivo;
		this.tip_archivo = tipArchivo;
	}

	public Archivo(Integer num_archivo, char ind_estado, String tipArchivo) {
		super(NOMBRE_TABLA);
		this.num_archivo = num_archivo;
		this.ind_estado = ind_estado;
		this.tip_archivo = tipArchivo;
	}

	public Archivo(Integer num_archivo, String num_ruc, String tipArchivo) {
		super(NOMBRE_TABLA);
		this.num_archivo = num_archivo;
		this.num_ruc = num_ruc;
		this.tip_archivo = tipArchivo;
	}

	/**
	 * Sets no key, so num_archivo is null and the instance is identified only by its file name and
	 * type.
	 */
	public Archivo(String nomArch, String tipArchivo) {
		super(NOMBRE_TABLA);
		this.desc_nombre_archivo = nomArch;
		this.tip_archivo = tipArchivo;
	}

	public Integer getNum_archivo() {
		return num_archivo;
	}

	public void setNum_archivo(Integer num_archivo) {
		this.num_archivo = num_archivo;
	}

	public String getNum_ruc() {
		return num_ruc;
	}

	public void setNum_ruc(String num_ruc) {
		this.num_ruc = num_ruc;
	}

	public String getDesc_nombre_archivo() {
		return desc_nombre_archivo;
	}

	public void setDesc_nombre_archivo(String desc_nombre_archivo) {
		this.desc_nombre_archivo = desc_nombre_archivo;
	}

	public String getTip_archivo() {
		return tip_archivo;
	}

	public void setTip_archivo(String tip_archivo) {
		this.tip_archivo = tip_archivo;
	}

	public Integer getCant_lineas() {
		return cant_lineas;
	}

	public void setCant_lineas(Integer cant_lineas) {
		this.cant_lineas = cant_lineas;
	}

	public Date getFec_Emision() {
		return fec_Emision;
	}

	public void setFec_Emision(Date fec_Emision) {
		this.fec_Emision = fec_Emision;
	}

	public Date getFec_registro() {
		return fec_registro;
	}

	public void setFec_registro(Date fec_registro) {
		this.fec_registro = fec_registro;
	}

	public String getHashArchivo() {
		return hashArchivo;
	}

	public void setHashArchivo(String hashArchivo) {
		this.hashArchivo = hashArchivo;
	}

	public char getInd_estado() {
		return ind_estado;
	}

	public void setInd_estado(char ind_estado) {
		this.ind_estado = ind_estado;
	}

}
