/*
 * Groups what a client update check carries: the client version string, the query date as unparsed
 * text, and lists of parameter and catalog entries.
 */
package contribuyente3.registro.ssppclient.integrador.bean;

import java.util.List;

public class WSActualizarCliente {
    private String clienteVersion;
    private String fecConsulta;
    private List<WSParametros> lstParametros;
    private List<WSCatalogos> lstCatalogos;

    public String getClienteVersion() {
        return clienteVersion;
    }

    public void setClienteVersion(String clienteVersion) {
        this.clienteVersion = clienteVersion;
    }

    public String getFecConsulta() {
        return fecConsulta;
    }

    public void setFecConsulta(String fecConsulta) {
        this.fecConsulta = fecConsulta;
    }

    /**
     * Returns the stored list itself, not a copy, so the caller's changes show through this
     * object; null until set.
     */
    public List<WSParametros> getLstParametros() {
        return lstParametros;
    }

    public void setLstParametros(List<WSParametros> lstParametros) {
        this.lstParametros = lstParametros;
    }

    public List<WSCatalogos> getLstCatalogos() {
        return lstCatalogos;
    }

    public void setLstCatalogos(List<WSCatalogos> lstCatalogos) {
        this.lstCatalogos = lstCatalogos;
    }
}
