/*
 * Builds conditions for a where clause and accepts only ComparadorWhere comparators, converting
 * each to its Comparadores value before passing it to SentenciaComparador. The constructors are
 * private, so callers use one of the four getNew factories. These differ in whether a right
 * operand and a logical connector are given.
 */
package contribuyente3.registro.ssppclient.integrador.util.dao;

public class SentenciaWhere extends SentenciaComparador {

	public static SentenciaWhere getNew(String elementoIzquierda,
			ComparadorWhere elementoComparador, String elementoDerecha,
			OperadoresLogicos operadorLogico) {
		return new SentenciaWhere(elementoIzquierda, elementoComparador,
				elementoDerecha, operadorLogico);
	}
	
	/**
	 * No right operand is given, so the value is a ? placeholder followed by the given connector.
	 */
	public static SentenciaWhere getNew(String elementoIzquierda,
			ComparadorWhere elementoComparador, OperadoresLogicos operadorLogico) {
		return new SentenciaWhere(elementoIzquierda, elementoComparador, operadorLogico);
	}

	/**
	 * The connector is VACIO. Sentencias puts only a space between conditions, so a condition that
	 * has another after it needs the form that takes a connector.
	 */
	public static SentenciaWhere getNew(String elementoIzquierda,
			ComparadorWhere elementoComparador, String elementoDerecha) {
		return new SentenciaWhere(elementoIzquierda, elementoComparador,
				elementoDerecha);
	}

	/**
	 * Produces a ? placeholder with no connector, which suits a single or last condition whose
	 * value is bound later.
	 */
	public static SentenciaWhere getNew(String elementoIzquierda,
			ComparadorWhere elementoComparador) {
		return new SentenciaWhere(elementoIzquierda, elementoComparador);
	}

	private SentenciaWhere(String elementoIzquierda,
			ComparadorWhere elementoComparador, String elementoDerecha,
			OperadoresLogicos operadorLogico) {
		super(elementoIzquierda, elementoComparador.getComparador(),
				elementoDerecha, operadorLogico);
	}

	private SentenciaWhere(String elementoIzquierda,
			ComparadorWhere elementoComparador, String elementoDerecha) {
		super(elementoIzquierda, elementoComparador.getComparador(),
				elementoDerecha);
	}

	private SentenciaWhere(String elementoIzquierda,
			ComparadorWhere elementoComparador) {
		super(elementoIzquierda, elementoComparador.getComparador());
	}
	
	private SentenciaWhere(String elementoIzquierda,
			ComparadorWhere elementoComparador, OperadoresLogicos operadorLogico) {
		super(elementoIzquierda, elementoComparador.getComparador(), operadorLogico);
	}

}
