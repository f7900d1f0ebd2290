/*
 * Comparators allowed in a where condition, each wrapping the matching Comparadores value;
 * getComparadorToString returns that value's text for building SQL fragments.
 */
package contribuyente3.registro.ssppclient.integrador.util.dao;

public enum ComparadorWhere {
	IN(Comparadores.IN), IS(Comparadores.IS), IGUAL(Comparadores.IGUAL), MAYOR(Comparadores.MAYOR), MENOR(Comparadores.MENOR), MAYORIGUAL(Comparadores.MAYORIGUAL), MENORIGUAL(Comparadores.MENORIGUAL), DIFERENTE(Comparadores.DIFERENTE); 
	private final Comparadores comparador;

	private ComparadorWhere(Comparadores comparador) {
		this.comparador = comparador;
	}

	public Comparadores getComparador() {
		return comparador;
	}

	public String getComparadorToString() {
		return comparador.getComparador();
	}
}
