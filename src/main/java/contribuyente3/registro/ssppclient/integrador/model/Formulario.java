/*
 * Maps one row of the "formulario" table: the *_COL constants name its columns, and the fields
 * carry the row's values. Both constructors pass NOMBRE_TABLA to Entidad first, then set either
 * the key alone or every field. After that the accessors read or replace single fields.
 */
package contribuyente3.registro.ssppclient.integrador.model;

import contribuyente3.registro.ssppclient.integrador.util.dao.Entidad;

import java.io.Serializable;
import java.util.Date;

/**
 * Clase Entidad de BD FORMULARIO
 */
public class Formulario extends Entidad implements Serializable
{
	public static final String NOMBRE_TABLA = "formulario";
	public static final String NUM_FORMULARIO_COL = "num_formulario";
	public static final String ARC_CONTENIDO_COL = "arc_contenido";
	public static final String FEC_REGISTRO_COL = "fec_registro";
	public static final String IND_ESTADO_COL = "ind_estado";
	public static final String COD_TIP_FORMULARIO_COL = "cod_tip_formulario";
	public static final String FEC_ACTUALIZACION_COL = "fec_actualizacion";
	public static final String IND_VERSION_COL = "ind_version";
	/**
	 * Fixed serial version 1, so serialized forms stay compatible while it is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private Integer num_formulario;
	private String arc_contenido;
	private Date fec_registro;
	private char ind_estado;
	private String cod_tip_formulario;
	private Date fec_actualizacion;
	private String ind_version;

	public Formulario(Integer for_id)
	{
		super(Formulario.NOMBRE_TABLA);
		this.num_formulario = for_id;
	}

	/**
	 * The parameter order (registro date, actualizacion date, estado, tipo, version) differs from
	 * the field declaration order, so callers must pass the two Dates and the char in this order
	 * or the wrong column gets the value.
	 */
	public Formulario(Integer for_id, String for_contenido_formulario, Date for_fecha_registro, Date for_fecha_actualizacion, char for_estado, String for_tipo_formulario,
			String ind_version)
	{
		super(Formulario.NOMBRE_TABLA);
		this.num_formulario = for_id;
		this.arc_contenido = for_contenido_formulario;
		this.fec_registro = for_fecha_registro;
		this.fec_actualizacion = for_fecha_actualizacion;
		this.ind_estado = for_estado;
		this.cod_tip_formulario = for_tipo_formulario;
		this.ind_version = ind_version;
	}

	public Integer getNum_formulario()
	{
		return num_formulario;
	}

	public void setNum_formulario(Integer num_formulario)
	{
		this.num_formulario = num_formulario;
	}

	public String getArc_contenido()
	{
		return arc_contenido;
	}

	public void setArc_contenido(String arc_contenido)
	{
		this.arc_contenido = arc_contenido;
	}

	public Date getFec_registro()
	{
		return fec_registro;
	}

	public void setFec_registro(Date fec_registro)
	{
		this.fec_registro = fec_registro;
	}

	public char getInd_estado()
	{
		return ind_estado;
	}

	public void setInd_estado(char ind_estado)
	{
		this.ind_estado = ind_estado;
	}

	public String getCod_tip_formulario()
	{
		return cod_tip_formulario;
	}

	public void setCod_tip_formulario(String cod_tip_formulario)
	{
		this.cod_tip_formulario = cod_tip_formulario;
	}

	public Date getFec_actualizacion()
	{
		return fec_actualizacion;
	}

	public void setFec_actualizacion(Date fec_actualizacion)
	{
		this.fec_actualizacion = fec_actualizacion;
	}

	public String getInd_version()
	{
		return ind_version;
	}

	public void setInd_version(String ind_version)
	{
		this.ind_version = ind_version;
	}
}
