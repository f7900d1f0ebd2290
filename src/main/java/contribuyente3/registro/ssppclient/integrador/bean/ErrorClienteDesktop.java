/*
 * Collects the details of a client-side error report: application, form, RUC, error code and
 * message, and a timestamp kept as text. It can also hold network interfaces and Java properties,
 * built up through private add methods. Both collections stay null until their first add, and the
 * getters hand back the live objects.
 */
package contribuyente3.registro.ssppclient.integrador.bean;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ErrorClienteDesktop
{    
  private String timestamp;
  private String aplicacion;
  private String formulario;
  private String RUC;
  private String codErr;
  private String msgErr;
  private List<Map<String,String>> interfaces;
  private Map<String,String> javaProperties;

  /**
   * Each call appends one single-entry, unmodifiable map from mac to ip; the list keeps call order
   * and accepts duplicates.
   */
  private void addInterfazRed(String mac,String ip)
  {
    if(interfaces==null)
    {
      interfaces= new ArrayList<>();
    }
    interfaces.add(Collections.singletonMap(mac,ip));
  }
  /**
   * The LinkedHashMap keeps insertion order; adding an existing key replaces its value but keeps
   * its original position.
   */
  private void addJavaProperties(String propiedad,String valor)
  {
    if(javaProperties==null)
    {
      javaProperties= new LinkedHashMap<>();
    }
    javaProperties.put(propiedad,valor);
  }

  public  void setTimestamp(Date timestamp)
  {    
    // Converts through java.sql.Timestamp text in the default time zone, so a time with 250 ms
    // ends in ".25" and one with zero ms ends in ".0"; a null date throws NullPointerException.
    this.timestamp= new Timestamp(timestamp.getTime()).toString();
  }
  public String getTimestamp()
  {
    return timestamp;
  }
  public String getAplicacion()
  {
    return aplicacion;
  }

  public String getFormulario()
  {
    return formulario;
  }

  public String getRUC()
  {
    return RUC;
  }

  public String getCodErr()
  {
    return codErr;
  }

  public String getMsgErr()
  {
    return msgErr;
  }

  public List<Map<String, String>> getInterfaces()
  {
    return interfaces;
  }

  public Map<String, String> getJavaProperties()
  {
    return javaProperties;
  }
  
  public void setAplicacion(String aplicacion)
  {
    this.aplicacion = aplicacion;
  }
  
  public void setFormulario(String formulario)
  {
    this.formulario = formulario;
  }
  
  public void setRUC(String RUC)
  {
    this.RUC = RUC;
  }
  
  public void setCodErr(String codErr)
  {
    this.codErr = codErr;
  }
  
  public void setMsgErr(String msgErr)
  {
    this.msgErr = msgErr;
  }
  
}
