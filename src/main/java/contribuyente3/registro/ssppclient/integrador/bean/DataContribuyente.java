/*
 * Holds one taxpayer's settings as plain mutable fields, reached either through ordinary instances
 * or through one static instance shared across the program. getInstance creates that shared
 * instance on its first call and returns the same object afterwards. setContribuyente can replace
 * it, and getContribuyente reads it without ever creating one. Every field other than
 * libro_electronico starts null, so readers of these wrapper-typed values must allow for unset
 * fields.
 */
package contribuyente3.registro.ssppclient.integrador.bean;

import java.math.BigDecimal;
import java.time.LocalDate;

public class DataContribuyente
{
  /**
   * Starts false, so hasLibroElectronico answers false until set; passing null to
   * setLibroElectronico makes it return null instead.
   */
  private Boolean libro_electronico=false;
  private LocalDate fecha_minima;
  private LocalDate fecha_vencimiento;
  private String tipo;
  private String dependencia;
  private String indicador_agente;
  private String tipo_moneda;
  private String datos_afectacion;
  private String regimen_renta;
  private String tipo_resumen_casilla;
  private LocalDate fecha_vigencia_formulario621;
  /**
   * Integer and Boolean wrappers rather than primitives, so an unset value is null, and unboxing
   * it into int or boolean throws NullPointerException.
   */
  private Integer cantidad_declaraciones_juradas;
  private Boolean declara_dolares;
  private Boolean validacion_ruc;
  private String tributo_afecto;
  private Integer numero_zona;
  /**
   * BigDecimal keeps amounts at their exact decimal scale; the field is null until
   * setValor_tributo is called.
   */
  private BigDecimal valor_tributo;
  private String inf_conUbigeo;
  
  /**
   * Leaves every field at its default; objects made here are separate from the shared one that
   * getInstance hands out.
   */
  public DataContribuyente()
  {
    
  }
  /**
   * Shared instance behind getInstance, getContribuyente and setContribuyente; being static,
   * whatever is stored here is seen by every caller in the same class loader.
   */
  private static DataContribuyente contribuyente=null;
  /**
   * Returns the shared instance as it stands, which is null until getInstance or setContribuyente
   * has stored one.
   */
  public static DataContribuyente getContribuyente()
  {
    return contribuyente;
  }

  /**
   * Replaces the shared instance; passing null clears it, and the next getInstance call then
   * builds a fresh object with default fields.
   */
  public static void setContribuyente(DataContribuyente contribuyente)
  {
    DataContribuyente.contribuyente = contribuyente;
  }

  public static DataContribuyente getInstance()
  {
    // Lazy creation: the first call stores a new object, and later calls return that same object,
    // so changes made through one caller are seen by all.
    if(contribuyente==null)
    {
      contribuyente= new DataContribuyente();
    }
    return contribuyente;
  }

  public String getInf_conUbigeo()
  {
    return inf_conUbigeo;
  }

  public void setInf_conUbigeo(String inf_conUbigeo)
  {
    this.inf_conUbigeo = inf_conUbigeo;
  }

  public BigDecimal getValor_tributo()
  {
    return valor_tributo;
  }

  public void setValor_tributo(BigDecimal valor_tributo)
  {
    this.valor_tributo = valor_tributo;
  }

  /**
   * Unlike getValor_tributo and getInf_conUbigeo, this accessor pair drops the field's underscore,
   * so the bean property is numeroZona while the field is numero_zona.
   */
  public Integer getNumeroZona()
  {
    return numero_zona;
  }
  
  public void setNumeroZona(Integer numero_zona)
  {
    this.numero_zona = numero_zona;
  }

  public String getTributoafecto()
  {
    return tributo_afecto;
  }

  public void setTributoafecto(String tributo_afecto)
  {
    this.tributo_afecto = tributo_afecto;
  }

  public Boolean getValidacion_ruc()
  {
    return validacion_ruc;
  }

  public void setValidacion_ruc(Boolean validacion_ruc)
  {
    this.validacion_ruc = validacion_ruc;
  }

  public Boolean getDeclaraDolares()
  {
    return declara_dolares;
  }

  public void setDeclaraDolares(Boolean declara_dolares)
  {
    this.declara_dolares = declara_dolares;
  }

  public Integer getCantidadDeclaracionesJuradas()
  {
    return cantidad_declaraciones_juradas;
  }

  public void setCantidadDeclaracionesJuradas(Integer cantidad_declaraciones_juradas)
  {
    this.cantidad_declaraciones_juradas = cantidad_declaraciones_juradas;
  }
  
  public String getTipoResumenCasilla()
  {
    return tipo_resumen_casilla;
  }

  public void setTipoResumenCasilla(String tipo_resumen_casilla)
  {
    this.tipo_resumen_casilla = tipo_resumen_casilla;
  }

  public LocalDate getFechaVencimiento()
  {
    return fecha_vencimiento;
  }
  
  public void setFechaVencimiento(LocalDate fecha_vencimiento)
  {
    this.fecha_vencimiento = fecha_vencimiento;
  }
  
  public void setFechaMinima(LocalDate fecha_minima)
  {
    this.fecha_minima = fecha_minima;
  }
  
  public LocalDate getFechaMinima()
  {
    return fecha_minima;
  }
  
  /**
   * Uses a has prefix, which the JavaBeans naming convention does not treat as a getter, so
   * introspection-based tools see this property as write-only through setLibroElectronico.
   */
  public Boolean hasLibroElectronico()
  {
    return libro_electronico;
  }
  

  
  public void setLibroElectronico(Boolean libro_electronico)
  {
    this.libro_electronico = libro_electronico;
  }    
  
  public String getTipo()
  {
    return tipo;
  }

  public void setTipo(String tipo)
  {
    this.tipo = tipo;
  }

  public String getDependencia()
  {
    return dependencia;
  }

  public void setDependencia(String dependencia)
  {
    this.dependencia = dependencia;
  }

  public String getIndicadorAgente()
  {
    return indicador_agente;
  }

  public void setIndicadorAgente(String indicador_agente)
  {
    this.indicador_agente = indicador_agente;
  }
  
  public String getTipoMoneda()
  {
    return tipo_moneda;
  }

  public void setTipoMoneda(String tipo_moneda)
  {
    this.tipo_moneda = tipo_moneda;
  }
  
  public String getDatosAfectacion()
  {
    return datos_afectacion;
  }

  public void setDatosAfectacion(String datos_afectacion)
  {
    this.datos_afectacion = datos_afectacion;
  }

  public String getRegimenRenta()
  {
    return regimen_renta;
  }

  public void setRegimenRenta(String regimen_renta)
  {
    this.regimen_renta = regimen_renta;
  }

  public void setFechaVigenciaFormulario621(LocalDate fecha_vigencia_formulario621)
  {
    this.fecha_vigencia_formulario621 = fecha_vigencia_formulario621;
  }

  public LocalDate getFechaVigenciaFormulario621()
  {
    return fecha_vigencia_formulario621;
  }

  
}
