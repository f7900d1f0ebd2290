/*
 * Connectors placed after a condition; and and or are space-padded, and VACIO adds nothing.
 */
package contribuyente3.registro.ssppclient.integrador.util.dao;

public enum OperadoresLogicos {
    AND(" and "),
    OR(" or "),
    VACIO("");

    String operador;

    private OperadoresLogicos(String operador) {
        this.operador = operador;
    }

    public String getOperador() {
        return operador;
    }

}
