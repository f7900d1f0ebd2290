/*
 * Maps one row of the "parametro_usuario" table: the *_COL constants name its columns, and the
 * fields hold the row's key, content text, registration date and state. Each of the three
 * constructors passes NOMBRE_TABLA to Entidad and then fills progressively more fields. The
 * getters and setters read and replace them one at a time.
 */
package contribuyente3.registro.ssppclient.integrador.model;

import contribuyente3.registro.ssppclient.integrador.util.dao.Entidad;

import java.io.Serializable;
import java.util.Date;

/**
 * Clase Entidad de BD PARAMETRO_USUARIO
 */
public class ParametroUsuario extends Entidad implements Serializable
{
	public static final String NOMBRE_TABLA = "parametro_usuario";
	public static final String NUM_PARAM_USUARIO_COL = "num_param_usuario";
	public static final String ARC_CONTENIDO_COL = "arc_contenido";
	public static final String FEC_REGISTRO_COL = "fec_registro";
	public static final String IND_ESTADO_COL = "ind_estado";
	private static final long serialVersionUID = 1L;
	private Integer num_param_usuario;
	private String arc_contenido;
	private Date fec_registro;
	private char ind_estado;

	public ParametroUsuario(Integer parusu_id)
	{
		super(ParametroUsuario.NOMBRE_TABLA);
		this.num_param_usuario = parusu_id;
	}

	public ParametroUsuario(Integer cod_param_usuario, String val_contenido)
	{
		super(ParametroUsuario.NOMBRE_TABLA);
		this.num_param_usuario = cod_param_usuario;
		this.arc_contenido = val_contenido;
	}

	/**
	 * Although named num_estado, the char parameter is stored unchanged as ind_estado.
	 */
	public ParametroUsuario(Integer cod_param_usuario, String val_contenido, Date fec_registro, char num_estado)
	{
		super(ParametroUsuario.NOMBRE_TABLA);
		this.num_param_usuario = cod_param_usuario;
		this.arc_contenido = val_contenido;
		this.fec_registro = fec_registro;
		this.ind_estado = num_estado;
	}

	public Integer getNum_param_usuario()
	{
		return num_param_usuario;
	}

	public void setNum_param_usuario(Integer num_param_usuario)
	{
		this.num_param_usuario = num_param_usuario;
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
}
