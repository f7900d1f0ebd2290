/*
 * Serializable record of one send: its number, the numArchivo it refers to, send and receipt
 * times, a hash string and a numeric state id.
 */
package contribuyente3.registro.ssppclient.integrador.bean;

import java.io.Serializable;
import java.util.Date;

public class WSEnvio implements Serializable {
    
    private int numEnvio;
    private int numArchivo;
    private Date fecEnvio;
    private Date fecRecibido;
    /**
     * Held as text exactly as set; this class neither computes nor checks the hash.
     */
    private String hashArchivo;
    /**
     * A primitive int, 0 when never set.
     */
    private int idEstado;

    public WSEnvio() {
    }

    /**
     * Fields are set in parameter order; both Dates are stored without copying, so later changes
     * to the caller's objects show through.
     */
    public WSEnvio(int numEnvio, int numArchivo, Date fecEnvio, Date fecRecibido, String hashArchivo, int idEstado) {
        this.numEnvio = numEnvio;
        this.numArchivo = numArchivo;
        this.fecEnvio = fecEnvio;
        this.fecRecibido = fecRecibido;
        this.hashArchivo = hashArchivo;
        this.idEstado = idEstado;
    }

    public int getNumEnvio() {
        return numEnvio;
    }

    public void setNumEnvio(int numEnvio) {
        this.numEnvio = numEnvio;
    }

    public int getNumArchivo() {
        return numArchivo;
    }

    public void setNumArchivo(int numArchivo) {
        this.numArchivo = numArchivo;
    }

    public Date getFecEnvio() {
        return fecEnvio;
    }

    public void setFecEnvio(Date fecEnvio) {
        this.fecEnvio = fecEnvio;
    }

    public Date getFecRecibido() {
        return fecRecibido;
    }

    public void setFecRecibido(Date fecRecibido) {
        this.fecRecibido = fecRecibido;
    }

    public String getHashArchivo() {
        return hashArchivo;
    }

    public void setHashArchivo(String hashArchivo) {
        this.hashArchivo = hashArchivo;
    }

    public int getIdEstado() {
        return idEstado;
    }

    public void setIdEstado(int idEstado) {
        this.idEstado = idEstado;
    }
}
