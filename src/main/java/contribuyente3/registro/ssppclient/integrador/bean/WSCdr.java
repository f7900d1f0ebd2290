/*
 * Serializable record tied to one envio number, holding process start and end times and counts of
 * errors and accepted items. The six-argument constructor fills every field. The no-argument one
 * leaves the ints at 0 and the dates null for the setters to fill.
 */
package contribuyente3.registro.ssppclient.integrador.bean;

import java.io.Serializable;
import java.util.Date;

public class WSCdr implements Serializable {
    
    private int numCdr;
    private int numEnvio;
    /**
     * Both Date fields are stored as given, not copied, so changes to the caller's objects show
     * through.
     */
    private Date fecFinProceso;
    private Date fecInicioProceso;
    private int cntErrores;
    private int cntAceptados;

    public WSCdr() {
    }

    /**
     * Parameter order puts fecFinProceso before fecInicioProceso, and both are Date, so swapping
     * them still compiles.
     */
    public WSCdr(int numCdr, int numEnvio, Date fecFinProceso, Date fecInicioProceso, int cntErrores, int cntAceptados) {
        this.numCdr = numCdr;
        this.numEnvio = numEnvio;
        this.fecFinProceso = fecFinProceso;
        this.fecInicioProceso = fecInicioProceso;
        this.cntErrores = cntErrores;
        this.cntAceptados = cntAceptados;
    }

    public int getNumCdr() {
        return numCdr;
    }

    public void setNumCdr(int numCdr) {
        this.numCdr = numCdr;
    }

    public int getNumEnvio() {
        return numEnvio;
    }

    public void setNumEnvio(int numEnvio) {
        this.numEnvio = numEnvio;
    }

    public Date getFecFinProceso() {
        return fecFinProceso;
    }

    public void setFecFinProceso(Date fecFinProceso) {
        this.fecFinProceso = fecFinProceso;
    }

    public Date getFecInicioProceso() {
        return fecInicioProceso;
    }

    public void setFecInicioProceso(Date fecInicioProceso) {
        this.fecInicioProceso = fecInicioProceso;
    }

    public int getCntErrores() {
        return cntErrores;
    }

    public void setCntErrores(int cntErrores) {
        this.cntErrores = cntErrores;
    } 

    public int getCntAceptados() {
        return cntAceptados;
    }

    public void setCntAceptados(int cntAceptados) {
        this.cntAceptados = cntAceptados;
    }  
}
