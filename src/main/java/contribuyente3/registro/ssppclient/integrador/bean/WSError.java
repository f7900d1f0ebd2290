/*
 * Serializable record of one reported error: its number, the envio number, a line number, a cpeId
 * and a message text.
 */
package contribuyente3.registro.ssppclient.integrador.bean;

import java.io.Serializable;

public class WSError implements Serializable {
    
    private int numError;
    private int numEnvio;
    private int numLinea;
    private String cpeId;
    private String mensaje;

    public WSError() {
    }

    /**
     * Parameter order is numEnvio then numError, the reverse of the field declarations, and the
     * three leading ints share a type, so a swapped call still compiles.
     */
    public WSError(int numEnvio, int numError, int numLinea, String cpeId, String mensaje) {
        this.numEnvio = numEnvio; 
        this.numError = numError;
        this.numLinea = numLinea; 
        this.cpeId = cpeId; 
        this.mensaje = mensaje; 
    }

    public int getNumError() {
        return numError;
    }

    public void setNumError(int numError) {
        this.numError = numError;
    }

    public int getNumEnvio() {
        return numEnvio;
    }

    public void setNumEnvio(int numEnvio) {
        this.numEnvio = numEnvio;
    }

    public int getNumLinea() {
        return numLinea;
    }

    public void setNumLinea(int numLinea) {
        this.numLinea = numLinea;
    }

    public String getCpeId() {
        return cpeId;
    }

    public void setCpeId(String cpeId) {
        this.cpeId = cpeId;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}
