/*
 * Holds one comparison as a left operand, a comparator and a right operand, plus the logical
 * connector that links it to the next comparison. getComparacion concatenates these parts into an
 * SQL fragment. The subclasses SentenciaSet and SentenciaWhere restrict which comparators may be
 * used.
 */
package contribuyente3.registro.ssppclient.integrador.util.dao;

public class SentenciaComparador {
	protected String elementoIzquierda;
    protected String elementoDerecha;
    protected Comparadores elementoComparador;
    protected OperadoresLogicos operadorLogico;
    
    protected SentenciaComparador(String elementoIzquierda, Comparadores   elementoComparador, String elementoDerecha, OperadoresLogicos operadorLogico) {
        this.elementoIzquierda = elementoIzquierda;
        this.elementoDerecha = elementoDerecha;
        this.elementoComparador = elementoComparador;
        this.operadorLogico=operadorLogico;
    }    
    /**
     * Defaults the connector to VACIO, so nothing follows the comparison.
     */
    protected SentenciaComparador(String elementoIzquierda, Comparadores   elementoComparador, String elementoDerecha) {
        this.elementoIzquierda = elementoIzquierda;
        this.elementoDerecha = elementoDerecha;
        this.elementoComparador = elementoComparador;
        this.operadorLogico=OperadoresLogicos.VACIO;
    }
    /**
     * Without a right operand, the value becomes a ? placeholder, to be bound as a statement
     * parameter.
     */
    protected SentenciaComparador(String elementoIzquierda, Comparadores   elementoComparador) {
        this.elementoIzquierda = elementoIzquierda;
        this.elementoDerecha = "? ";
        this.elementoComparador = elementoComparador;
        this.operadorLogico=OperadoresLogicos.VACIO;
    }
    protected SentenciaComparador(String elementoIzquierda, Comparadores   elementoComparador,OperadoresLogicos operadorLogico) {
        this.elementoIzquierda = elementoIzquierda;
        this.elementoDerecha = "? ";
        this.elementoComparador = elementoComparador;
        this.operadorLogico=operadorLogico;
    }    
    
    /**
     * Adds no separator between the operands and the comparator, so that spacing comes from their
     * own text; only a single space is put before the connector, e.g. the right operand "? " and
     * AND end in "?   and ".
     */
    protected String getComparacion(){
        return elementoIzquierda+elementoComparador.getComparador()+ elementoDerecha+" "+operadorLogico.getOperador();
    }

}
