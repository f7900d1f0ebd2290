package contribuyente3.registro.ssppclient.integrador.bean;

import contribuyente3.registro.ssppclient.integrador.util.FechasConversor;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang.SerializationUtils;

/**
 * Formulario o actualizacion del integrador que se puede descargar. Se escribe con
 * ObjectOutputStream en el config del formulario instalado.
 */
public class WS_Formulario implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String version;
	private String nombre;
	/**
	 * true: jar de formulario; false: actualizacion del integrador.
	 */
	private boolean formulario;
	private boolean instalado;
	private String contenedor;
	private String url_descarga;
	private String peso;
	/**
	 * Texto "dd/MM/yyyy hh:mm:ss a" o "dd/MM/yyyy".
	 */
	private String fecha_vigencia;

	public WS_Formulario() {
	}

	public static WS_Formulario toEmptyObject() {
		return new WS_Formulario();
	}

	/**
	 * Copia de este objeto.
	 */
	public WS_Formulario getObject() {
		return (WS_Formulario) SerializationUtils.clone(this);
	}

	public String getId() {
		return id;
	}

	public String getVersion() {
		return version;
	}

	public String getNombre() {
		return nombre;
	}

	public boolean isFormulario() {
		return formulario;
	}

	public boolean isInstalado() {
		return instalado;
	}

	public void setInstalado(boolean instalado) {
		this.instalado = instalado;
	}

	public String getContenedor() {
		return contenedor;
	}

	public String getUrl_descarga() {
		return url_descarga;
	}

	public String getPeso() {
		return peso;
	}

	public String getFecha_vigencia() {
		return fecha_vigencia;
	}

	/**
	 * Solo la fecha (dd/MM/yyyy) de la fecha de vigencia; "" si no hay fecha.
	 */
	public String getFecha_VigenciaToString() {
		if (fecha_vigencia == null || fecha_vigencia.isEmpty()) {
			return "";
		}
		FechasConversor conversor = fecha_vigencia.contains(":") ? FechasConversor.DDMMYYYY_SLASH_HHMMSS_DOSPUNTOS_12HORAS : FechasConversor.DDMMYYYY_SLASH;
		String fecha = FechasConversor.DDMMYYYY_SLASH.convertirFechaToString(conversor.convertirFechaToDate(fecha_vigencia));
		return fecha != null ? fecha : fecha_vigencia;
	}

	/**
	 * Igualdad por id, version y fecha de vigencia; el indicador de instalado no cuenta.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof WS_Formulario)) {
			return false;
		}
		WS_Formulario otro = (WS_Formulario) obj;
		return Objects.equals(id, otro.id) && Objects.equals(version, otro.version) && Objects.equals(fecha_vigencia, otro.fecha_vigencia);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, version, fecha_vigencia);
	}
}
