/*
 * Serializable request that describes one submitted file: its name, a send date kept as a string,
 * a ticket number, a line count and a hash value. It is built whole through the five-argument
 * constructor or field by field through setters.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.model;

import java.io.Serializable;

public class EnvioDatosComprobanteRequest implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String nombreArchivo;
	private String fechaEnvio;
	private String numTicket;
	/**
	 * cntLineas is a boxed Integer so it can be absent, but getCntLineas returns int and unboxes
	 * it. The getter therefore throws NullPointerException whenever the field is null, for example
	 * right after the no-arg constructor.
	 */
	private Integer cntLineas;
	private String valHash;
	
	public EnvioDatosComprobanteRequest(){
		
	}
	
	public EnvioDatosComprobanteRequest(String nombreArchivo, String fechaEnvio, String numTicket, Integer cntLineas, String valHash){
		this.nombreArchivo=nombreArchivo;
		this.fechaEnvio=fechaEnvio;
		this.numTicket=numTicket;
		this.cntLineas=cntLineas;
		this.valHash=valHash;
	}

	public String getNombreArchivo() {
		return nombreArchivo;
	}

	public void setNombreArchivo(String nombreArchivo) {
		this.nombreArchivo = nombreArchivo;
	}

	public String getFechaEnvio() {
		return fechaEnvio;
	}

	public void setFechaEnvio(String fechaEnvio) {
		this.fechaEnvio = fechaEnvio;
	}

	public String getNumTicket() {
		return numTicket;
	}

	public void setNumTicket(String numTicket) {
		this.numTicket = numTicket;
	}

	public int getCntLineas() {
		return cntLineas;
	}

	public void setCntLineas(Integer cntLineas) {
		this.cntLineas = cntLineas;
	}

	public String getValHash() {
		return valHash;
	}

	public void setValHash(String valHash) {
		this.valHash = valHash;
	}	
}
