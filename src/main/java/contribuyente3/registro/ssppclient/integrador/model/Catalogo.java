package contribuyente3.registro.ssppclient.integrador.model;

import contribuyente3.registro.ssppclient.integrador.util.dao.Entidad;

import java.io.Serializable;
import java.util.Date;

/**
 * Table entity.
 */
public class Catalogo extends Entidad implements Serializable {

	/**
	 * This is a fixed serialVersionUID. Changing it makes instances serialized under the current
	 * value unreadable.
	 */
	private static final long serialVersionUID = 883496193351179421L;
	
	/**
	 * Define NOMBRE_TABLA
	 */
	public static final String NOMBRE_TABLA = "catalogo";
	
	/**
	 * Define NUM_CATALOGO_COL
	 */
	public static final String NUM_CATALOGO_COL = "num_catalogo";
	
	/**
	 * Define ARC_CONTENIDO_COL
	 */
	public static final String ARC_CONTENIDO_COL = "arc_contenido";
	
	/**
	 * Define FEC_REGISTRO_COL
	 */
	public static final String FEC_REGISTRO_COL = "fec_registro";
	
	/**
	 * Define FEC_ACTUALIZAR_COL
	 */
	public static final String FEC_ACTUALIZAR_COL = "fec_actualizacion";

	/**
	 * Unlike the other entities, the key num_catalogo is a String rather than an Integer.
	 */
	private String num_catalogo;
	private String arc_contenido;
	private Date fec_registro;
	private Date fec_actualizacion;

// ===========================Constructores==================================
    /**
     * Constructor, para un objeto vacio.
     */
    public Catalogo() {
		// Empty instance. Only the table name is set and every field is null.
		super(NOMBRE_TABLA);
    }
    
    /**
     * Constructor
     *
     * @param num_catalogo para el id
     * @param arc_contenido para el archivo
     * @param fec_registro para la fecha de registro
     * @param fec_actualizacion para la fecha de actualizacion
     */public Catalogo(String num_catalogo, String arc_contenido,
			Date fec_registro, Date fec_actualizacion) {
		// Registration and update dates are passed separately. Neither is derived from the other.
		super(NOMBRE_TABLA);
		this.num_catalogo = num_catalogo;
		this.arc_contenido = arc_contenido;
		this.fec_registro = fec_registro;
		this.fec_actualizacion = fec_actualizacion;
	}
    
    /**
     * Constructor
     *
     * @param num_catalogo para el id
     */
    public Catalogo(String num_catalogo) {
		// Only the key is set. The content and both dates stay null.
		super(NOMBRE_TABLA);
		this.num_catalogo = num_catalogo;
	}


	public String getNum_catalogo() {
		return num_catalogo;
	}


	public void setNum_catalogo(String num_catalogo) {
		this.num_catalogo = num_catalogo;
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


	public Date getFec_actualizacion() {
		return fec_actualizacion;
	}


	public void setFec_actualizacion(Date fec_actualizacion) {
		this.fec_actualizacion = fec_actualizacion;
	}

}
