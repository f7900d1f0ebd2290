/*
 * Describes one catalog: its name, version number, list of items, start date as text, and the
 * indObliga flag.
 */
package contribuyente3.registro.ssppclient.integrador.bean;

import java.util.List;

public class WSCatalogos {
  private String nomCatalogo;
  /**
   * Integer, so an unset version is null, and unboxing it for a comparison then throws
   * NullPointerException.
   */
  private Integer numVersion;
  private List<WSItemCatalogos> contenido;
  private String fecInic;
  /**
   * Primitive boolean read through isIndObliga, so it is false until set and the bean property
   * name is indObliga.
   */
  private boolean indObliga;

  public String getNomCatalogo() {
    return nomCatalogo;
  }

  public void setNomCatalogo(String nomCatalogo) {
    this.nomCatalogo = nomCatalogo;
  }

  public Integer getNumVersion() {
    return numVersion;
  }

  public void setNumVersion(Integer numVersion) {
    this.numVersion = numVersion;
  }

  public List<WSItemCatalogos> getContenido() {
    return contenido;
  }

  public void setContenido(List<WSItemCatalogos> contenido) {
    this.contenido = contenido;
  }

  public String getFecInic() {
    return fecInic;
  }

  public void setFecInic(String fecInic) {
    this.fecInic = fecInic;
  }

  public boolean isIndObliga() {
    return indObliga;
  }

  public void setIndObliga(boolean indObliga) {
    this.indObliga = indObliga;
  }
}
