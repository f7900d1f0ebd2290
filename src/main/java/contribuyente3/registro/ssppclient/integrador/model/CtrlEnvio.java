package contribuyente3.registro.ssppclient.integrador.model;

import contribuyente3.registro.ssppclient.integrador.util.dao.Entidad;

import java.io.Serializable;
import java.util.Date;

/**
 * Control de Envios
 */
public class CtrlEnvio extends Entidad implements Serializable {

	/**
	 * Define NOMBRE_TABLA
	 */
	public static final String NOMBRE_TABLA = "ctrlEnvio";

	/**
	 * Define NUM_CORREL
	 */
	public static final String NUM_CORREL = "numCorrel";

	/**
	 * Define FEC_INIC
	 */
	public static final String FEC_INIC = "fecInic";

	/**
	 * Define FEC_FIN
	 */
	public static final String FEC_FIN = "fecFin";

	/**
	 * Define serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * num de correlacion
	 */
	private Integer numCorrel;

	/**
	 * fecha de inicio
	 */
	private Date fecInic;

	/**
	 * fecha de finalizacion
	 */
	private Date fecFin;

	/**
	 * Constructor
	 *
	 * @param numCorrel
	 *            para el num de correl
	 */
	public CtrlEnvio(Integer numCorrel) {
		// Only the correlative is set. fecInic and fecFin stay null.
		super(NOMBRE_TABLA);
		this.numCorrel = numCorrel;
	}

	/**
	 * Constructor
	 *
	 * @param numCorrel
	 *            para el num correl
	 * @param fecInic
	 *            para la fecha inicial
	 * @param fecFin
	 *            para la fecha final
	 */
	public CtrlEnvio(Integer numCorrel, Date fecInic, Date fecFin) {
		// The order here is start then end, the reverse of the Cdr constructor's date order.
		super(NOMBRE_TABLA);
		this.numCorrel = numCorrel;
		this.fecInic = fecInic;
		this.fecFin = fecFin;
	}

	public Integer getNumCorrel() {
		return numCorrel;
	}

	public void setNumCorrel(Integer numCorrel) {
		this.numCorrel = numCorrel;
	}

	public Date getFecInic() {
		return fecInic;
	}

	public void setFecInic(Date fecInic) {
		this.fecInic = fecInic;
	}

	public Date getFecFin() {
		return fecFin;
	}

	public void setFecFin(Date fecFin) {
		this.fecFin = fecFin;
	}

	/**
	 * Static accessor for the constant 1L. It is not an instance property and it is not stored in
	 * the table.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
