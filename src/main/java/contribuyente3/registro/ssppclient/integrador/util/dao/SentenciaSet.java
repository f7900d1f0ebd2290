/*
 * Builds assignments for an update's set clause and accepts only ComparadorSet comparators. The
 * constructors are private, so instances come from getNew. The connector is always VACIO, because
 * Sentencias separates assignments with commas.
 */
package contribuyente3.registro.ssppclient.integrador.util.dao;

public class SentenciaSet extends SentenciaComparador {
	public static SentenciaSet getNew(String elementoIzquierda,
			ComparadorSet elementoComparador, String elementoDerecha) {
		return new SentenciaSet(elementoIzquierda, elementoComparador,
				elementoDerecha);
	}

	public static SentenciaSet getNew(String elementoIzquierda,
			ComparadorSet elementoComparador) {
		return new SentenciaSet(elementoIzquierda, elementoComparador);
	}

	private SentenciaSet(String elementoIzquierda,
			ComparadorSet elementoComparador, String elementoDerecha) {
		super(elementoIzquierda, elementoComparador.getComparador(),
				elementoDerecha);
	}

	private SentenciaSet(String elementoIzquierda,
			ComparadorSet elementoComparador) {
		super(elementoIzquierda, elementoComparador.getComparador());
	}
}
