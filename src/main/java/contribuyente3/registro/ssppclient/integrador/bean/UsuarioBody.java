/*
 * Flat record of one user entry; every field is reached through a matching getter and setter pair,
 * with no logic or checks between them. Text fields start null, while the int and long fields are
 * primitives that start at 0, so a missing numeric value cannot be told apart from a real zero.
 */
package contribuyente3.registro.ssppclient.integrador.bean;

public class UsuarioBody
{

  private String ddpLllttt;
  /**
   * A primitive int, so it can never be null; a caller or mapper that sets nothing leaves it at 0.
   */
  private int ddpSecuen;
  private String ddpNombre;
  private String ddpNumruc;
  private String ddpNumreg;
  private String ddpTpoemp;
  private String ddpTamano;
  private String ddpIdenti;
  private String ddpCiiu;
  private String ddpUbigeo;
  private String ddpNomvia;
  private String ddpNumer1;
  private String ddpInter1;
  private String ddpNomzon;
  private String ddpRefer1;
  private String ddpFlag22;
  private String ddpEstado;
  /**
   * Stored as plain long numbers rather than date types, so no conversion or range check happens
   * here; an unset value reads as 0.
   */
  private long ddpFecalt;
  private long ddpFecbaj;
  private String ddpTipvia;
  private String ddpTipzon;
  private String ddpDoble;
  private String ddpMclase;
  private String ddpReacti;
  private String ddpUserna;
  /**
   * Like ddpFecalt and ddpFecbaj, a primitive long that reads as 0 when never set.
   */
  private long ddpFecact;


  public String getDdpLllttt()
  {
    return ddpLllttt;
  }

  public void setDdpLllttt(String ddpLllttt)
  {
    this.ddpLllttt = ddpLllttt;
  }

  public int getDdpSecuen()
  {
    return ddpSecuen;
  }

  public void setDdpSecuen(int ddpSecuen)
  {
    this.ddpSecuen = ddpSecuen;
  }

  public String getDdpNombre()
  {
    return ddpNombre;
  }

  public void setDdpNombre(String ddpNombre)
  {
    this.ddpNombre = ddpNombre;
  }

  public String getDdpNumruc()
  {
    return ddpNumruc;
  }

  public void setDdpNumruc(String ddpNumruc)
  {
    this.ddpNumruc = ddpNumruc;
  }

  public String getDdpNumreg()
  {
    return ddpNumreg;
  }

  public void setDdpNumreg(String ddpNumreg)
  {
    this.ddpNumreg = ddpNumreg;
  }

  public String getDdpTpoemp()
  {
    return ddpTpoemp;
  }

  public void setDdpTpoemp(String ddpTpoemp)
  {
    this.ddpTpoemp = ddpTpoemp;
  }

  public String getDdpTamano()
  {
    return ddpTamano;
  }

  public void setDdpTamano(String ddpTamano)
  {
    this.ddpTamano = ddpTamano;
  }

  public String getDdpIdenti()
  {
    return ddpIdenti;
  }

  public void setDdpIdenti(String ddpIdenti)
  {
    this.ddpIdenti = ddpIdenti;
  }

  public String getDdpCiiu()
  {
    return ddpCiiu;
  }

  public void setDdpCiiu(String ddpCiiu)
  {
    this.ddpCiiu = ddpCiiu;
  }

  public String getDdpUbigeo()
  {
    return ddpUbigeo;
  }

  public void setDdpUbigeo(String ddpUbigeo)
  {
    this.ddpUbigeo = ddpUbigeo;
  }

  public String getDdpNomvia()
  {
    return ddpNomvia;
  }

  public void setDdpNomvia(String ddpNomvia)
  {
    this.ddpNomvia = ddpNomvia;
  }

  public String getDdpNumer1()
  {
    return ddpNumer1;
  }

  public void setDdpNumer1(String ddpNumer1)
  {
    this.ddpNumer1 = ddpNumer1;
  }

  public String getDdpInter1()
  {
    return ddpInter1;
  }

  public void setDdpInter1(String ddpInter1)
  {
    this.ddpInter1 = ddpInter1;
  }

  public String getDdpNomzon()
  {
    return ddpNomzon;
  }

  public void setDdpNomzon(String ddpNomzon)
  {
    this.ddpNomzon = ddpNomzon;
  }

  public String getDdpRefer1()
  {
    return ddpRefer1;
  }

  public void setDdpRefer1(String ddpRefer1)
  {
    this.ddpRefer1 = ddpRefer1;
  }

  public String getDdpFlag22()
  {
    return ddpFlag22;
  }

  public void setDdpFlag22(String ddpFlag22)
  {
    this.ddpFlag22 = ddpFlag22;
  }

  public String getDdpEstado()
  {
    return ddpEstado;
  }

  public void setDdpEstado(String ddpEstado)
  {
    this.ddpEstado = ddpEstado;
  }

  public long getDdpFecalt()
  {
    return ddpFecalt;
  }

  /**
   * Accepts any long, negatives included, without validation.
   */
  public void setDdpFecalt(long ddpFecalt)
  {
    this.ddpFecalt = ddpFecalt;
  }

  public long getDdpFecbaj()
  {
    return ddpFecbaj;
  }

  public void setDdpFecbaj(long ddpFecbaj)
  {
    this.ddpFecbaj = ddpFecbaj;
  }

  public String getDdpTipvia()
  {
    return ddpTipvia;
  }

  public void setDdpTipvia(String ddpTipvia)
  {
    this.ddpTipvia = ddpTipvia;
  }

  public String getDdpTipzon()
  {
    return ddpTipzon;
  }

  public void setDdpTipzon(String ddpTipzon)
  {
    this.ddpTipzon = ddpTipzon;
  }

  public String getDdpDoble()
  {
    return ddpDoble;
  }

  public void setDdpDoble(String ddpDoble)
  {
    this.ddpDoble = ddpDoble;
  }

  public String getDdpMclase()
  {
    return ddpMclase;
  }

  public void setDdpMclase(String ddpMclase)
  {
    this.ddpMclase = ddpMclase;
  }

  public String getDdpReacti()
  {
    return ddpReacti;
  }

  public void setDdpReacti(String ddpReacti)
  {
    this.ddpReacti = ddpReacti;
  }

  public String getDdpUserna()
  {
    return ddpUserna;
  }

  public void setDdpUserna(String ddpUserna)
  {
    this.ddpUserna = ddpUserna;
  }

  public long getDdpFecact()
  {
    return ddpFecact;
  }

  public void setDdpFecact(long ddpFecact)
  {
    this.ddpFecact = ddpFecact;
  }

 

}
