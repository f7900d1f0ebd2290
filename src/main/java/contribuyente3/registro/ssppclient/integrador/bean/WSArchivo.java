/*
 * Serializable record for one file: its number, RUC, name, type, issue and registration dates, and
 * a numeric state id. It can be built empty and filled by setters, or filled at once by the
 * seven-argument constructor.
 */
package contribuyente3.registro.ssppclient.integrador.bean;

import java.io.Serializable;
import java.util.Date;

public class WSArchivo implements Serializable {

  private int numArchivo;
  private String numRuc;
  private String descNombreArchivo;
  private String tipArchivo;
  /**
   * java.util.Date is mutable, and neither the constructor nor the setters copy it, so later
   * changes to the caller's Date also change this record.
   */
  private Date fecEmision;
  private Date fecRegistro;
  /**
   * A primitive int, so it reads as 0 when never set.
   */
  private int idEstado;

  public WSArchivo() {
  }

  /**
   * Arguments map to fields in declaration order; the two dates come as issue then registration,
   * and since both are Date the compiler cannot catch them passed the other way round.
   */
  public WSArchivo(int numArchivo, String numRuc, String descNombreArchivo, String tipArchivo, Date fecEmision, Date fecRegistro, int idEstado) {
    this.numArchivo = numArchivo;
    this.numRuc = numRuc;
    this.descNombreArchivo = descNombreArchivo;
    this.tipArchivo = tipArchivo;
    this.fecEmision = fecEmision;
    this.fecRegistro = fecRegistro;
    this.idEstado = idEstado;
  }

    public int getNumArchivo() {
        return numArchivo;
    }

    public void setNumArchivo(int numArchivo) {
        this.numArchivo = numArchivo;
    }

    public String getNumRuc() {
        return numRuc;
    }

    public void setNumRuc(String numRuc) {
        this.numRuc = numRuc;
    }

    public String getDescNombreArchivo() {
        return descNombreArchivo;
    }

    public void setDescNombreArchivo(String descNombreArchivo) {
        this.descNombreArchivo = descNombreArchivo;
    }

    public String getTipArchivo() {
        return tipArchivo;
    }

    public void setTipArchivo(String tipArchivo) {
        this.tipArchivo = tipArchivo;
    }

    public Date getFecEmision() {
        return fecEmision;
    }

    public void setFecEmision(Date fecEmision) {
        this.fecEmision = fecEmision;
    }

    public Date getFecRegistro() {
        return fecRegistro;
    }

    public void setFecRegistro(Date fecRegistro) {
        this.fecRegistro = fecRegistro;
    }

    public int getIdEstado() {
        return idEstado;
    }

    public void setIdEstado(int idEstado) {
        this.idEstado = idEstado;
    }
}
