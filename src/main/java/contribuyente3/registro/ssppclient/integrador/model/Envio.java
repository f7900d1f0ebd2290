package contribuyente3.registro.ssppclient.integrador.model;

import contribuyente3.registro.ssppclient.integrador.util.dao.Entidad;

import java.io.Serializable;
import java.util.Date;

/**
 * Row of the "envio" table. num_archivo and hashArchivo use the same column names as in Archivo.
 */
public class Envio extends Entidad implements Serializable {

	/**
	 * Define serialVersionUID
	 */
	private static final long serialVersionUID = 2263275476270765826L;

	/**
	 * Define NOMBRE_TABLA
	 */
	public static final String NOMBRE_TABLA = "envio";

	/**
	 * Define NUM_ENVIO
	 */
	public static final String NUM_ENVIO = "num_envio";

	/**
	 * Define NUM_ARCHIVO
	 */
	public static final String NUM_ARCHIVO = "num_archivo";

	/**
	 * Define FEC_ENVIO
	 */
	public static final String FEC_ENVIO = "fec_envio";

	/**
	 * Define FEC_RECIBIDO
	 */
	public static final String FEC_RECIBIDO = "fec_recibido";

	/**
	 * Define HASH_ARCHIVO
	 */
	public static final String HASH_ARCHIVO = "hashArchivo";

	/**
	 * Define IND_ESTADO
	 */
	public static final String IND_ESTADO = "ind_estado";

	/**
	 * Define NUMERO_TICKET
	 */
	public static final String NUMERO_TICKET = "numero_ticket";

	/**
	 * Define num_envio
	 */
	private Integer num_envio;

	/**
	 * Define num_archivo
	 */
	private Integer num_archivo;

	/**
	 * Define fec_envio
	 */
	private Date fec_envio;

	/**
	 * Define fec_Recibido
	 */
	private Date fec_Recibido;

	/**
	 * Define hashArchivo
	 */
	private String hashArchivo;

	/**
	 * Define ind_estado
	 */
	private Integer ind_estado;

	/**
	 * Define numero_ticket
	 */
	private String numero_ticket;

	// ===========================Constructores==================================

	/**
	 * Constructor
	 *
	 * @param num_envio
	 *            para el num envio
	 * @param num_archivo
	 *            para el num de archivo
	 * @param fec_envio
	 *            para la fecha de envio
	 * @param fec_Recibido
	 *            para la fecha de recibido
	 * @param hashArchivo
	 *            para el hash del arch
	 * @param ind_estado
	 *            para el estado
	 * @param numero_ticket
	 *            para el num de ticket
	 */
	public Envio(Integer num_envio, Integer num_archivo, Date fec_envio,
			Date fec_Recibido, String hashArchivo, Integer ind_estado,
			String numero_ticket) {
		// ind_estado is an Integer here, unlike the char state in Archivo, so it can be null.
		super(NOMBRE_TABLA);
		this.num_envio = num_envio;
		this.num_archivo = num_archivo;
		this.fec_envio = fec_envio;
		this.fec_Recibido = fec_Recibido;
		this.hashArchivo = hashArchivo;
		this.ind_estado = ind_estado;
		this.numero_ticket = numero_ticket;
	}

	/**
	 * Constructor
	 *
	 * @param num_archivo
	 *            para el num del arch
	 */
	public Envio(Integer num_archivo) {
		// The single argument is num_archivo, not num_envio. num_envio stays null.
		super(NOMBRE_TABLA);
		this.num_archivo = num_archivo;
	}

	/**
	 * Constructor
	 *
	 * @param num_envio
	 * @param num_archivo
	 */
	public Envio(Integer num_envio, Integer num_archivo) {
		// The order is num_envio then num_archivo, and both are Integer. Swapped arguments still
		// compile.
		super(NOMBRE_TABLA);
		this.num_envio = num_envio;
		this.num_archivo = num_archivo;
	}

	/**
	 * @param num_envio
	 * @param num_archivo
	 * @param ind_estado
	 */
	public Envio(Integer num_envio, Integer num_archivo, Integer ind_estado) {
		// The state is the third Integer. The dates, hash and ticket stay null.
		super(NOMBRE_TABLA);
		this.num_envio = num_envio;
		this.num_archivo = num_archivo;
		this.ind_estado = ind_estado;
	}

	/**
	 * @param num_archivo
	 * @param num_envio
	 * @param num_ticket
	 */
	public Envio(Integer num_archivo, Integer num_envio, String num_ticket) {
		// The order is num_archivo first, then num_envio, the reverse of the other constructors. A
		// null literal third argument will not compile, because it also matches the (Integer,
		// Integer, Integer) constructor.
		super(NOMBRE_TABLA);
		this.num_archivo = num_archivo;
		this.num_envio = num_envio;
		this.numero_ticket = num_ticket;
	}

	public Integer getNum_envio() {
		return num_envio;
	}

	public void setNum_envio(Integer num_envio) {
		this.num_envio = num_envio;
	}

	public Integer getNum_archivo() {
		return num_archivo;
	}

	public void setNum_archivo(Integer num_archivo) {
		this.num_archivo = num_archivo;
	}

	public Date getFec_envio() {
		return fec_envio;
	}

	public void setFec_envio(Date fec_envio) {
		this.fec_envio = fec_envio;
	}

	public Date getFec_Recibido() {
		return fec_Recibido;
	}

	public void setFec_Recibido(Date fec_Recibido) {
		this.fec_Recibido = fec_Recibido;
	}

	public String getHashArchivo() {
		return hashArchivo;
	}

	public void setHashArchivo(String hashArchivo) {
		this.hashArchivo = hashArchivo;
	}

	public Integer getInd_estado() {
		return ind_estado;
	}

	public void setInd_estado(Integer ind_estado) {
		this.ind_estado = ind_estado;
	}

	/**
	 * The accessor is named NumeroTicket, not Numero_ticket like the field and NUMERO_TICKET
	 * column.
	 */
	public String getNumeroTicket() {
		return numero_ticket;
	}

	public void setNumeroTicket(String numero_ticket) {
		this.numero_ticket = numero_ticket;
	}
}
