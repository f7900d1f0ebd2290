/*
 * Comparators allowed in an update's set clause; IGUAL is the only one, and both getters delegate
 * to Comparadores.
 */
package contribuyente3.registro.ssppclient.integrador.util.dao;

public enum ComparadorSet {
	IGUAL(Comparadores.IGUAL); 
	private final Comparadores comparador;

	private ComparadorSet(Comparadores comparador) {
		this.comparador = comparador;
	}

	public Comparadores getComparador() {
		return comparador;
	}

	public String getComparadorToString() {
		return comparador.getComparador();
	}
}
