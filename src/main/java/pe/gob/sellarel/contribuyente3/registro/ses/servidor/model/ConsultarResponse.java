/*
 * Mutable serializable holder that pairs a ticket number with an integer state code, two date
 * values kept as plain strings with no parsing or format check, and a cdr string.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.model;

import java.io.Serializable;

public class ConsultarResponse implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String numTicket;
	/**
	 * codEstado is a primitive int, so a response built with the implicit no-arg constructor reads
	 * state 0 until setCodEstado is called.
	 */
	private int codEstado;
	private String fecRecepcion;
	private String fecFinaliza;
	private String cdr;
	
	public String getNumTicket() {
		return numTicket;
	}
	public void setNumTicket(String numTicket) {
		this.numTicket = numTicket;
	}
	public int getCodEstado() {
		return codEstado;
	}
	public void setCodEstado(int codEstado) {
		this.codEstado = codEstado;
	}
	public String getFecRecepcion() {
		return fecRecepcion;
	}
	public void setFecRecepcion(String fecRecepcion) {
		this.fecRecepcion = fecRecepcion;
	}
	public String getFecFinaliza() {
		return fecFinaliza;
	}
	public void setFecFinaliza(String fecFinaliza) {
		this.fecFinaliza = fecFinaliza;
	}
	public String getCdr() {
		return cdr;
	}
	public void setCdr(String cdr) {
		this.cdr = cdr;
	}

}
