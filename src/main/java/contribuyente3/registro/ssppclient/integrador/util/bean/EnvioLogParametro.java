/*
 * Gathers everything one log upload needs into a single mutable object: how the entry is written,
 * the form version code, the exception, the integrator version, a list of custom data entries, the
 * severity and the log4j Logger to use. FuncionesGenerales.subirLogger takes one of these as its
 * only argument, so callers build it through the constructor and may adjust fields with the
 * setters before that call.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.bean.Severidad;
import contribuyente3.registro.ssppclient.integrador.bean.WSLoggerDataPersonalizada;
import contribuyente3.registro.ssppclient.integrador.util.TipoEscrituraLog;

import java.util.List;

import org.apache.log4j.Logger;

public class EnvioLogParametro {

    private TipoEscrituraLog forma_subida;
    private String codVersionFormulario;
    private Exception excepcion;
    private String versionIntegrador;
    private List<WSLoggerDataPersonalizada> dataPersonalizada;
    private Severidad tipoLogger;
    /**
     * An instance field rather than a static constant, so each parameter object can carry its own
     * logger; the upper-case name is kept by getLOG and setLOG.
     */
    private Logger LOG;

    /**
     * Assigns each argument as given with no null checks; the list is stored by reference, so
     * later changes the caller makes to it show through getDataPersonalizada.
     */
    public EnvioLogParametro(
            TipoEscrituraLog forma_subida,
            String codVersionFormulario,
            Exception excepcion,
            String versionIntegrador,
            List<WSLoggerDataPersonalizada> dataPersonalizada,
            Severidad tipoLogger,
            Logger LOG) {
        this.forma_subida = forma_subida;
        this.codVersionFormulario = codVersionFormulario;
        this.excepcion = excepcion;
        this.versionIntegrador = versionIntegrador;
        this.dataPersonalizada = dataPersonalizada;
        this.tipoLogger = tipoLogger;
        this.LOG = LOG;
    }

    public TipoEscrituraLog getForma_subida() {
        return forma_subida;
    }

    public void setForma_subida(TipoEscrituraLog forma_subida) {
        this.forma_subida = forma_subida;
    }

    public String getCodVersionFormulario() {
        return codVersionFormulario;
    }

    public void setCodVersionFormulario(String codVersionFormulario) {
        this.codVersionFormulario = codVersionFormulario;
    }

    public Exception getExcepcion() {
        return excepcion;
    }

    public void setExcepcion(Exception excepcion) {
        this.excepcion = excepcion;
    }

    public String getVersionIntegrador() {
        return versionIntegrador;
    }

    public void setVersionIntegrador(String versionIntegrador) {
        this.versionIntegrador = versionIntegrador;
    }

    public List<WSLoggerDataPersonalizada> getDataPersonalizada() {
        return dataPersonalizada;
    }

    public void setDataPersonalizada(List<WSLoggerDataPersonalizada> dataPersonalizada) {
        this.dataPersonalizada = dataPersonalizada;
    }

    public Severidad getTipoLogger() {
        return tipoLogger;
    }

    public void setTipoLogger(Severidad tipoLogger) {
        this.tipoLogger = tipoLogger;
    }

    public Logger getLOG() {
        return LOG;
    }

    public void setLOG(Logger LOG) {
        this.LOG = LOG;
    }

}
