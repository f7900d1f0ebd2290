package contribuyente3.registro.ssppclient.integrador.util.dao;

/**
 * Comparadores SQL. Cada texto lleva sus espacios, porque SentenciaComparador lo concatena sin
 * agregar espacios: "fecFin" + IS + "NULL" da "fecFin IS NULL".
 */
public enum Comparadores {
	IN(" IN "), IS(" IS "), IGUAL(" = "), MAYOR(" > "), MENOR(" < "), MAYORIGUAL(" >= "), MENORIGUAL(" <= "), DIFERENTE(" <> ");

	private final String comparador;

	private Comparadores(String comparador) {
		this.comparador = comparador;
	}

	public String getComparador() {
		return comparador;
	}
}
