/*
 * Serializable holder for a ticket number and two integer values, filled either through the
 * three-argument constructor or field by field through setters.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.model;

import java.io.Serializable;

public class EnviarResponse implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String numTicket;
	private int numEnvio;
	private int valEstado;

	/**
	 * The no-arg constructor leaves numTicket null and both ints at 0, and readers see those
	 * values until the setters run.
	 */
	public EnviarResponse(){
		
	}

	public EnviarResponse(String numTicket, int numEnvio, int valEstado){
		this.numTicket=numTicket;
		this.numEnvio=numEnvio;
		this. valEstado= valEstado;
	}
	
	public String getNumTicket() {
		return numTicket;
	}

	public void setNumTicket(String numTicket) {
		this.numTicket = numTicket;
	}

	public int getNumEnvio() {
		return numEnvio;
	}

	public void setNumEnvio(int numEnvio) {
		this.numEnvio = numEnvio;
	}

	public int getValEstado() {
		return valEstado;
	}

	public void setValEstado(int valEstado) {
		this.valEstado = valEstado;
	}	
	
}
