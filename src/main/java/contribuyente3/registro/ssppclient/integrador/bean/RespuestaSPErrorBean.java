/*
 * Generic error reply carrying a numeric code, a message, exception text and a payload of
 * caller-chosen type T for the error details.
 */
package contribuyente3.registro.ssppclient.integrador.bean;

import java.io.Serializable;

public class RespuestaSPErrorBean <T> implements Serializable {

    private Integer cod;
    private String msg;
    private String exc;
    private T errors;

    /**
     * Accessor names (codigo, mensaje, excepcion) differ from the field names (cod, msg, exc), so
     * anything mapping by bean property sees the longer names and anything mapping by field sees
     * the short ones.
     */
    public Integer getCodigo() {
        return cod;
    }

    public void setCodigo(Integer codigo) {
        this.cod = codigo;
    }

    public String getMensaje() {
        return msg;
    }

    public void setMensaje(String mensaje) {
        this.msg = mensaje;
    }

    public String getExcepcion() {
        return exc;
    }

    public void setExcepcion(String excepcion) {
        this.exc = excepcion;
    }

    public T getErrors() {
        return errors;
    }

    public void setErrors(T errors) {
        this.errors = errors;
    }
    
}
