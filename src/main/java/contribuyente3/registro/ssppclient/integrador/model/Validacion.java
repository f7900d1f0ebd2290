/*
 * Maps one row of the "validacion" table, which links a validation message to an archivo id. The
 * string constants name its columns, and each constructor passes NOMBRE_TABLA to Entidad before
 * setting fields. The constructors differ only in how many fields they fill; the rest stay null
 * until set through the setters.
 */
package contribuyente3.registro.ssppclient.integrador.model;

import contribuyente3.registro.ssppclient.integrador.util.dao.Entidad;

import java.io.Serializable;
import java.util.Date;

/**
 * Clase Entidad de BD VALIDACION
 */
public class Validacion extends Entidad implements Serializable
{
	/**
	 * Fixed serial version 1, so serialized forms stay compatible while it is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public static final String NOMBRE_TABLA = "validacion";
	public static final String NUM_VALIDA = "num_valida";
	public static final String NUM_ARCHIVO = "num_archivo";
	public static final String ARC_CONTENIDO = "arc_contenido";
	public static final String FEC_VALIDA = "fec_valida";
	/**
	 * Unlike Formulario, this table's state is an Integer, so it can be null.
	 */
	public static final String IND_ESTADO = "ind_estado";
	
	/* numero de secuencial de validacion del archivo */
	private Integer num_valida;
	/* numero del id del archivo */
	private Integer num_archivo;
	/* mensaje de validacion del archivo */
	private String arc_contenido;
	/* fecha en que se valida el archivo */
	private Date fec_valida;
	/* estado del registro */
	private Integer ind_estado;

	/**
	 * Only the key is set; num_archivo, arc_contenido, fec_valida and ind_estado stay null.
	 */
	public Validacion(Integer num_valida)
	{
		super(Validacion.NOMBRE_TABLA);
		this.num_valida = num_valida;
	}

	/**
	 * Key and archivo id only; the message, date and state stay null.
	 */
	public Validacion(Integer num_valida, Integer num_archivo)
	{
		super(Validacion.NOMBRE_TABLA);
		this.num_valida = num_valida;
		this.num_archivo = num_archivo;
	}

	public Validacion(Integer num_valida, Integer num_archivo, String arc_contenido, Date fec_valida, Integer ind_estado)
	{
		super(Validacion.NOMBRE_TABLA);
		this.num_valida = num_valida;
		this.num_archivo = num_archivo;
		this.arc_contenido = arc_contenido;
		this.fec_valida = fec_valida;
		this.ind_estado = ind_estado;
	}

	public Integer getNum_valida()
	{
		return num_valida;
	}

	public void setNum_valida(Integer num_valida)
	{
		this.num_valida = num_valida;
	}

	public Integer getNum_archivo()
	{
		return num_archivo;
	}

	public void setNum_archivo(Integer num_archivo)
	{
		this.num_archivo = num_archivo;
	}

	public String getArc_contenido()
	{
		return arc_contenido;
	}

	public void setArc_contenido(String arc_contenido)
	{
		this.arc_contenido = arc_contenido;
	}

	public Date getFec_valida()
	{
		return fec_valida;
	}

	public void setFec_valida(Date fec_valida)
	{
		this.fec_valida = fec_valida;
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
