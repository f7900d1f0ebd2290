/*
 * Holds one named parameter as three strings (name, type code, value) exposed through plain
 * getters and setters, with no checks or derived values, so Jackson can fill each field from the
 * matching JSON property.
 */
package contribuyente3.registro.ssppclient.integrador.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Parametro de WSActualizarCliente.lstParametros, leido con Jackson. Las propiedades que no estan
 * aqui se ignoran.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WSParametros {

	/**
	 * Each of the three fields stays null when the JSON lacks its property.
	 */
	private String nomParametro;
	private String codTipoParametro;
	private String valParametro;

	public String getNomParametro() {
		return nomParametro;
	}

	public void setNomParametro(String nomParametro) {
		this.nomParametro = nomParametro;
	}

	public String getCodTipoParametro() {
		return codTipoParametro;
	}

	public void setCodTipoParametro(String codTipoParametro) {
		this.codTipoParametro = codTipoParametro;
	}

	public String getValParametro() {
		return valParametro;
	}

	public void setValParametro(String valParametro) {
		this.valParametro = valParametro;
	}
}
