/*
 * Describes one error defined for a form: the form code and version, the error code and
 * description, three indicator values, and who registered or last changed it and when. Every field
 * is a String, dates and indicators included, so no parsing or checking happens here.
 */
package contribuyente3.registro.ssppclient.integrador.bean;

import java.io.Serializable;

public class WSErrorFormulario implements Serializable {

  private String codFor;
  private String numVerFor;
  private String codErr;
  private String desErr;
  private String indDisPan;
  private String indDisRep;
  private String indDel;
  private String codUsuregis;
  /**
   * Dates are kept as raw text in whatever format the sender used; comparing them as strings only
   * orders them correctly if that format sorts lexically.
   */
  private String fecRegis;
  private String codUsumodif;
  private String fecModif;

  public String getCodFor() {
    return codFor;
  }

  /**
   * Setter parameter names differ from the property names (codigoFormulario for codFor, and so
   * on); bean tools follow the method names, so the property stays codFor.
   */
  public void setCodFor(String codigoFormulario) {
    this.codFor = codigoFormulario;
  }

  public String getNumVerFor() {
    return numVerFor;
  }

  public void setNumVerFor(String numeroVersionError) {
    this.numVerFor = numeroVersionError;
  }

  public String getCodErr() {
    return codErr;
  }

  public void setCodErr(String codigoError) {
    this.codErr = codigoError;
  }

  public String getDesErr() {
    return desErr;
  }

  public void setDesErr(String desErr) {
    this.desErr = desErr;
  }

  public String getIndDisPan() {
    return indDisPan;
  }

  public void setIndDisPan(String indicadorDisplayPantalla) {
    this.indDisPan = indicadorDisplayPantalla;
  }

  public String getIndDisRep() {
    return indDisRep;
  }

  public void setIndDisRep(String indicadorDisplayReporte) {
    this.indDisRep = indicadorDisplayReporte;
  }

  public String getIndDel() {
    return indDel;
  }

  public void setIndDel(String indicadorEliminacion) {
    this.indDel = indicadorEliminacion;
  }

  public String getCodUsuregis() {
    return codUsuregis;
  }

  public void setCodUsuregis(String codigoRegistrador) {
    this.codUsuregis = codigoRegistrador;
  }

  public String getFecRegis() {
    return fecRegis;
  }

  public void setFecRegis(String fecRegistro) {
    this.fecRegis = fecRegistro;
  }

  public String getCodUsumodif() {
    return codUsumodif;
  }

  public void setCodUsumodif(String codigoModificador) {
    this.codUsumodif = codigoModificador;
  }

  public String getFecModif() {
    return fecModif;
  }

  public void setFecModif(String fecModificacion) {
    this.fecModif = fecModificacion;
  }
}
