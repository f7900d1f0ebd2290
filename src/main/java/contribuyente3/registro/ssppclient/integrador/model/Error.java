/*
 * Maps one row of the "error" table: the string constants name its columns, and the private fields
 * hold one row's values. Each constructor passes NOMBRE_TABLA to the Entidad constructor, so every
 * instance names its table. The constructors then fill a subset of fields, and the getters and
 * setters read and change them afterwards.
 */
package contribuyente3.registro.ssppclient.integrador.model;

import contribuyente3.registro.ssppclient.integrador.util.dao.Entidad;

import java.io.Serializable;
import java.util.Date;

/**
 * Clase Entidad de BD ERROR
 */
public class Error extends Entidad implements Serializable
{
	/**
	 * Fixed serial version, so serialized instances stay readable while this value is unchanged.
	 */
	private static final long serialVersionUID = 1110987287513079028L;

	/**
	 * Table name handed to Entidad by every constructor; the column constants below match the
	 * field names one to one.
	 */
	public static final String NOMBRE_TABLA = "error";
	public static final String NUM_ERROR = "num_error";
	public static final String NUM_ENVIO = "num_envio";
	public static final String ARC_CONTENIDO = "arc_contenido";
	public static final String FEC_ERROR = "fec_error";
	public static final String IND_ESTADO = "ind_estado";

	/* numero secuencial del error */
	private Integer num_error;
	/* numero del envio */
	private Integer num_envio;
	/* mensaje del error */
	private String arc_contenido;
	/* fecha que se genera el error */
	private Date fec_error;
	/* estado del registro */
	private Integer ind_estado;

	public Error(Integer num_error, Integer num_envio, String arc_contenido, Date fec_error, Integer ind_estado)
	{
		// The call to super must come first, so the table name is set before any field is
		// assigned.
		super(Error.NOMBRE_TABLA);
		this.num_error = num_error;
		this.num_envio = num_envio;
		this.arc_contenido = arc_contenido;
		this.fec_error = fec_error;
		this.ind_estado = ind_estado;
	}

	/**
	 * Only the key is set; num_envio, arc_contenido, fec_error and ind_estado stay null until
	 * their setters are called.
	 */
	public Error(Integer num_error)
	{
		super(Error.NOMBRE_TABLA);
		this.num_error = num_error;
	}

	/**
	 * Sets key and envio number; content, date and state stay null.
	 */
	public Error(Integer num_error, Integer num_envio)
	{
		super(Error.NOMBRE_TABLA);
		this.num_error = num_error;
		this.num_envio = num_envio;
	}

	/**
	 * Leaves arc_contenido and fec_error null, unlike the five-argument constructor.
	 */
	public Error(Integer num_error, Integer num_envio, Integer ind_estado)
	{
		super(Error.NOMBRE_TABLA);
		this.num_error = num_error;
		this.num_envio = num_envio;
		this.ind_estado = ind_estado;
	}

	public Integer getNum_error()
	{
		return num_error;
	}

	public void setNum_error(Integer num_error)
	{
		this.num_error = num_error;
	}

	public Integer getNum_envio()
	{
		return num_envio;
	}

	public void setNum_envio(Integer num_envio)
	{
		this.num_envio = num_envio;
	}

	public String getArc_contenido()
	{
		return arc_contenido;
	}

	public void setArc_contenido(String arc_contenido)
	{
		this.arc_contenido = arc_contenido;
	}

	public Date getFec_error()
	{
		return fec_error;
	}

	public void setFec_error(Date fec_error)
	{
		this.fec_error = fec_error;
	}

	public Integer getInd_estado()
	{
		return ind_estado;
	}

	public void setInd_estado(Integer ind_estado)
	{
		this.ind_estado = ind_estado;
	}

}
