/*
 * Serializable record that locates an error code by file number, line number and column, together
 * with a text description.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.model;

import java.io.Serializable;

public class WSValidacion implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private int num_archivo;
	private int num_linea;
	private String cod_error;
	private String desc_comprobante;
	/**
	 * col_error is not a parameter of the four-argument constructor, so it stays 0 until
	 * setCol_error is called, and a reader cannot tell an unset column from one explicitly set to
	 * 0.
	 */
	private int col_error;
	/**
	 * The no-arg constructor leaves all three ints at 0 and both strings null.
	 */
	public WSValidacion(){
		
	}
	
	public WSValidacion(int num_archivo, int num_linea, String cod_error, String desc_comprobante){
		this.num_archivo=num_archivo;
		this.num_linea=num_linea;
		this.cod_error=cod_error;
		this.desc_comprobante=desc_comprobante;
	}

	public int getNum_archivo() {
		return num_archivo;
	}

	public void setNum_archivo(int num_archivo) {
		this.num_archivo = num_archivo;
	}

	public int getNum_linea() {
		return num_linea;
	}

	public void setNum_linea(int num_linea) {
		this.num_linea = num_linea;
	}

	public String getCod_error() {
		return cod_error;
	}

	public void setCod_error(String cod_error) {
		this.cod_error = cod_error;
	}

	public String getDesc_comprobante() {
		return desc_comprobante;
	}

	public void setDesc_comprobante(String desc_comprobante) {
		this.desc_comprobante = desc_comprobante;
	}
	public int getCol_error() {
		return col_error;
	}

	public void setCol_error(int col_error) {
		this.col_error = col_error;
	}
}
