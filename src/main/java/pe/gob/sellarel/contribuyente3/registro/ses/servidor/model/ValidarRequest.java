/*
 * Mutable serializable request that holds a file name, the file's content as a single String and a
 * nomMod string, with no constructor besides the implicit no-arg one.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.model;

import java.io.Serializable;

public class ValidarRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String nomArc;
	private String contArc;
	
	private String nomMod;
	
	public String getNomMod() {
		return nomMod;
	}
	public void setNomMod(String nomMod) {
		this.nomMod = nomMod;
	}
	public String getNomArc() {
		return nomArc;
	}
	public void setNomArc(String nomArc) {
		this.nomArc = nomArc;
	}
	public String getContArc() {
		return contArc;
	}
	public void setContArc(String contArc) {
		this.contArc = contArc;
	}
	

}
