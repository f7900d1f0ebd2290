package pe.gob.sellarel.contribuyente3.registro.ses.servidor.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Clase que contiene los metodos utilitarios para validar los Servicios Publicos
 */
public class UtilitarioSP {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = Logger.getLogger(UtilitarioSP.class);
	
	/**
	 * <p>Método que permite validar el importe total contra la suma de los importes, con una tolerancia de +/- 1.</p>
	 */
	public static boolean validarImporteTotal(String importePrestado,String ventaOpInafectas,String ventaOpExoneradas,String ventaOpGravadas,String refaturacion,String sumaIgv,String sumaOtrosTrib,String cargosBI, String descuentosBI) {

		try {
			
			if(UtilitarioSP.esVacio(importePrestado)){
				importePrestado="0.00";
			}
			
			if(UtilitarioSP.esVacio(ventaOpInafectas)){
				ventaOpInafectas="0.00";
			}
			
			if(UtilitarioSP.esVacio(ventaOpExoneradas)){
				ventaOpExoneradas="0.00";
			}
			
			if(UtilitarioSP.esVacio(ventaOpGravadas)){
				ventaOpGravadas="0.00";
			}
			
			if(UtilitarioSP.esVacio(refaturacion)){
				refaturacion="0.00";
			}
			
			if(UtilitarioSP.esVacio(sumaIgv)){
				sumaIgv="0.00";
			}
			
			if(UtilitarioSP.esVacio(sumaOtrosTrib)){
				sumaOtrosTrib="0.00";
			}
			
			if(UtilitarioSP.esVacio(cargosBI)){
				cargosBI="0.00";
			}
			
			if(UtilitarioSP.esVacio(descuentosBI)){
				descuentosBI="0.00";
			}
			
			boolean  flag=false;		
			
			BigDecimal importeTotalCaculado = BigDecimal.ZERO;
			// Each amount goes through double before becoming a BigDecimal, so its digits are
			// those of the double's string form. A null argument throws in esVacio above and ends
			// in the catch, returning false.
			BigDecimal importeTotal = BigDecimal.valueOf(Double.valueOf(importePrestado));
			BigDecimal totalValorVentaOpInafectas = BigDecimal.valueOf(Double.valueOf(ventaOpInafectas));
			BigDecimal totalValorVentaOpExoneradas= BigDecimal.valueOf(Double.valueOf(ventaOpExoneradas));
			BigDecimal totalValorVentaOpGravadas= BigDecimal.valueOf(Double.valueOf(ventaOpGravadas));
			BigDecimal montoRefaturacion= BigDecimal.valueOf(Double.valueOf(refaturacion));
			BigDecimal sumatoriaIgv= BigDecimal.valueOf(Double.valueOf(sumaIgv));
			BigDecimal sumaOtrosTributos= BigDecimal.valueOf(Double.valueOf(sumaOtrosTrib));
			BigDecimal sumacargosBI= BigDecimal.valueOf(Double.valueOf(cargosBI));
			BigDecimal sumaDescuentosBI= BigDecimal.valueOf(Double.valueOf(descuentosBI));
			
			// Discounts are the only term subtracted; every other amount adds to the total.
			importeTotalCaculado = (totalValorVentaOpInafectas.add(totalValorVentaOpExoneradas).add(totalValorVentaOpGravadas).add(montoRefaturacion).add(sumatoriaIgv).add(sumaOtrosTributos).add(sumacargosBI).subtract(sumaDescuentosBI));
						
			// The bounds and the computed sum are compared exactly, without truncation.
			// With a total of 100.50 the bounds are 99.50 and 101.50, so a computed 101.50 passes and
			// 101.90 fails.
			if((importeTotal.subtract(BigDecimal.ONE)).compareTo(importeTotalCaculado)<=0 && (importeTotal.add(BigDecimal.ONE)).compareTo(importeTotalCaculado)>=0){
				
				flag=true;
				
			}else{
				
				flag=false;
				
			}
			return flag;
		} catch (Exception e) {
			
			e.printStackTrace();
			return false;
		}
	}
	
	public static boolean validacionFechaInicioFin(String fechaInicio,String fechaFin){
		
		try {
			
		SimpleDateFormat formatoFecha=new SimpleDateFormat("yyyy-MM-dd");
				
			// Inclusive, unlike a strict check: equal dates return true. Start date comes first
			// here. Parsing is lenient.
			if(formatoFecha.parse(fechaInicio).before(formatoFecha.parse(fechaFin))||formatoFecha.parse(fechaInicio).equals(formatoFecha.parse(fechaFin))){
				
				return true;
				
			}else{
				
				return false;
				
			}
			
		} catch (Exception e) {
			return false;	
		}
		
	}

	public static boolean validacionEstructuraFecha(String valor){		
		return valor.matches("\\d{4}-\\d{2}-\\d{2}")?true:false;				
	}
	
	
	/**
	 * <p>Método que permite validar el tipo de servicio valido</p>
	 * @param valor tipo de servicio
	 * @return validación del campo.
	 */	
	public static boolean validacionTipoServicio(String valor){
		
		boolean respuesta = false;
		List<String> codigoTipoServicio = new ArrayList<String>();
		 
		codigoTipoServicio.add("3");
		codigoTipoServicio.add("4");
		codigoTipoServicio.add("5");
		codigoTipoServicio.add("7");
		
		for (String codTip :codigoTipoServicio) {
		   // A null value matches nothing and gives false.
		   if(codTip.equals(valor)){
			   respuesta = true;
		   }
		}
		
		return respuesta;
	}

	/**
	 * <p>Método que permite validar el formato de una fecha.</p>
	 * @param valor fecha (yyyy-MM-dd).
	 * @return validación de la fecha.
	 */	
	public static boolean validacionFecha(String valor){
		
		try {
			
			SimpleDateFormat formatoFecha=new SimpleDateFormat("yyyy-MM-dd");
			// Non-lenient, so impossible days fail; trailing text after a valid date is still
			// accepted by parse.
			formatoFecha.setLenient(false);
			formatoFecha.parse(valor);			
			return true;			
			
			}catch (Exception e){
				
				return false;
				
			}
			
	}
	
	/**
	 * <p>Método que permite validar el Codigo de tipo gas.</p>
	 * @param valorCampo tipoServicio
	 * @param tipoComprobante valor a comparar
	 * @param listaServicioGas lista de validación
	 * @return validación del campo.
	 */	
	public static boolean validacionGas(String valorCampo, String tipoComprobante, List<String> listaServicioGas, List<String> listaServicioPublicos){
		
		// Only service type "6" uses the gas list; every other type is checked against the
		// public-services list.
		if(valorCampo.equals("6")){
			return validarExistenciaValor(tipoComprobante,listaServicioGas);	
		} else {			
			return validarExistenciaValor(tipoComprobante,listaServicioPublicos);			
		}
		
	}

	
	/**
	 * <p>Método que permite validar existencia de un valor en una lista.</p>
	 * @param valor a comparar en la lista.
	 * @param listaString lista de string para validar contra valor.
	 * @return validación del valor.
	 */	
	public static boolean validarExistenciaValor(String valor, List<String> listaString){
		
		return listaString.stream().anyMatch(string -> string.equals(valor));
	}

	/**
	 * <p>Método que permite validar el formato de un valor numerico.</p>
	 * @param valor valor numerico.
	 * @return validación del valor.
	 */	
	public static boolean validarNumericoCntPosicionesMax(String valor, int cntPosiciones){
		
	int numeroCaracteres = valor.length();
	
	// Length must be 1 to cntPosiciones before the digit check; values above 18 positions let
	// parseLong overflow.
	return numeroCaracteres>=1 && numeroCaracteres<=cntPosiciones?isInteger(valor):false;
	
	}

	/**
	 * <p>Método que permite validar si el valor recibido es un número entero positivo y diferente de cero.</p>
	 * @param numero valor a validar.
	 * @return validación del número.
	 */	
	public static boolean isInteger(String numero){
		
		 if (numero.matches( "[0-9]*" )) {
			 
		    	// An empty string matches [0-9]* and makes parseLong throw, as does a value of
		    	// more than 19 digits; neither is caught here.
		    	long numeroEntero = Long.parseLong(numero);
				
			 // Only a zero value fails after the digit check, so "000" is false and "007" is true.
			 return (numeroEntero!=0)?true:false;
			 
			    } else {
			    	
		      return false;
		      
		    }
	}
	/**
	 * <p>Método que permite validar el formato del dato numérico.</p>
	 * @param numero número.
	 * @return validación del campo.
	 */	
	public static boolean isDecimal_3_8(String numero){
		return numero.matches("[+-]?[0-9]{1,3}(\\.[0-9]{1,8})?")?true:false;
	}
	
	/**
	 * <p>Método que permite validar el formato del dato numérico (15,2).</p>
	 * @param numero número.
	 * @return validación del campo.
	 */	
	public static boolean formatoDecimal_15_2(String numero){
		return numero.matches("[+-]?[0-9]{1,15}(\\.[0-9]{1,2})?")?true:false;
	}
	
	public static boolean formatoDecimal_15_2_positivo(String numero){
		return numero.matches("[+]?[0-9]{1,15}(\\.[0-9]{1,2})?")?true:false;
	}
	
	/**
	 * <p>Método que permite validar el formato del dato numérico (1).</p>
	 * @param numero número.
	 * @return validación del campo.
	 */	
	public static boolean indicadorReciboMultiple(String numero){
		// Exactly one character, "0" or "1".
		return numero.matches("[0-1]")?true:false;
	}

	/**
	 * <p>Método que permite validar si el valor recibido está vacío.</p>
	 * @param valor valor a validar.
	 * @return validación del valor.
	 */	
	public static boolean esVacio(String valor){
		return valor.length()>0?false:true;
	}
	
	public static boolean esVacioTipoServicio(String valor,String tipoServicio,String valorComparar){
		
		// When the type matches, an empty value gives true; for any other type a non-empty value
		// gives true.
		if (tipoServicio.equals(valorComparar)){
			return esVacio(valor);
		}else{
			return !esVacio(valor);
		}
		
	}
	
	public static boolean estipoServicio126(String tipoServicio){
		
		boolean respuesta=false;
		if (tipoServicio.equals("1")||tipoServicio.equals("2")||tipoServicio.equals("6")){
			respuesta=true;
		}
		return respuesta;		
	}
	
	public static boolean estipoServicio126CodTarifa(String tipoServicio,String valor){
		
		boolean respuesta=false;		
		// An empty value makes substring throw before the type is checked.
		String cadena=valor.substring(0,1);
		
		// Type 1 needs L, 2 needs A, 6 needs G; any other type gives false.
		if (tipoServicio.equals("1")){
			
			respuesta=cadena.equals("L");
			
		}else if(tipoServicio.equals("2")){
			
			respuesta=cadena.equals("A");
			
		}else if(tipoServicio.equals("6")){
			
			respuesta=cadena.equals("G");
			
		}
		
		return respuesta;		
	}
	
	public static boolean esVacioTipoServicio126(String valor,String tipoServicio){
		
		boolean respuesta=false;
		if (tipoServicio.equals("1")||tipoServicio.equals("2")||tipoServicio.equals("6")){
			respuesta=esVacio(valor);
		}
		return respuesta;		
	}

	public static boolean esTipoServicio_87_88(String tipoComprobante){
		
		return (tipoComprobante.equals("87")||tipoComprobante.equals("88"));		
	}
	
	public static boolean esVacioTipoServicio_87_88(String valor,String tipoComprobante){
		
		boolean respuesta=false;
		if (tipoComprobante.equals("87")||tipoComprobante.equals("88")){
			respuesta=esVacio(valor);
		}
		return respuesta;		
	}
	
	public static boolean esVacioTipoServicioUbicacion(String valor,String tipoServicio,String valorComparar){
		
		if (tipoServicio.equals(valorComparar)){
			return esVacio(valor);
		}
		
		// Any other service type gives false whether the value is empty or not.
		return false;
	}
	/**
	 * <p>Método que permite validar el formato de una serie.</p>
	 * @param valor serie.
	 * @return validación de la serie.
	 */	
	public static boolean validarSerie(String valor){
		return valor.matches("[S][A-Za-z0-9]{3}")?true:false;		
	}

	/**
	 * <p>Método que permite validar el formato de una serie de Anexo C.</p>
	 * @param valor serie.
	 * @return validación de la serie.
	 */	
	public static boolean validarSerieAC(String valor){
		
		// substring runs before any length check, so an empty value throws. Only the first
		// character and the length are checked, so "S$%&" passes.
		if (valor.substring(0, 1).equals("S")){
			
			return (valor.length()!=4)?false:true;
			
		}else {
			
			return false;
			
		}
		
	}
	/**
	 * <p>Método que permite validar el formato de un campo alfanumérico.</p>
	 * @param valor campo a validar.
	 * @return validación del campo.
	 */	
	public static boolean validarCampoAlfanumerico(String valor, int numeroCaracteres){
		
		if(valor.length() != valor.replaceAll("\\s+", " ").length()){
	    	return false;
	    }
		
	    String nuevoValor = valor.replace("[", "(").replace("]", ")");

	    return nuevoValor.length()<=numeroCaracteres && nuevoValor.matches("[[0-9A-Za-z\u00f1\u00d1\u00e1\u00e9\u00ed\u00f3\u00fa\u00c1\u00c9\u00cd\u00d3\u00da@\u00a9\u00ae#$\u00a2%\u00dc\u00fc\u00ba&\u03bc\u0192\u00c0\u00c3\u00c7\u00ca\u00cc\u00ce\u00d4\u00d2\u00d8\u00d9\u00e0<>\u00ab\u00bb\u00bf\u00b1\u00b4\u2019'\u00a7+\u253c\u00c8\\\\\"\u00c2\u00ba=\u00d0``\u00aa\u00a5\u00bc\u00bd\u00be\u00b9\u00b2\u00b3\u00d5;\u00a8.?()*:!^\u00a1{}./,_\u00ac\u00b0\u00b4\u00c4\u00cb\u00ef\u00e4\u00f6\u00d6\u00cf\u201c\u201d~\u00ad-][ x0Bf ]]*")?true:false;
		
	}
	
	/**
	 * <p>Método que permite validar el formato de un campo alfanumérico Serie.</p>
	 * @param valor campo a validar.
	 * @return validación del campo.
	 */
	public static boolean validarCampoAlfanumericoSerie(String valor, int numeroCaracteres){
		// An empty value passes, since the pattern allows zero characters.
		return valor.length()<=numeroCaracteres &&  valor.matches("[0-9A-Za-z]*")?true:false;		
	}

	/**
	 * <p>Método que permite validar el formato de un DNI, RUC u otro documento.</p>
	 * @param valor número de documento.
	 * @return validación del documento.
	 */	
	public static boolean validarDniRuc(String valor,String tipoDocumento){
		
		if(tipoDocumento.equals("1")  && valor.length()==8 && valor.matches("[0-9]*")){			
			System.out.println("1");
			return true;			
			
		} else if(tipoDocumento.equals("6")  && valor.length()==11 && valor.matches("[0-9]*")){

			System.out.println("2");
			return true;
			
		} else if(validarCampoAlfanumerico(valor,15) && !tipoDocumento.equals("1") && !tipoDocumento.equals("6") ){
			System.out.println("3");
			return true;
		}		
		System.out.println("4");
		return false;
	}
	/**
	 * Se comparan la fecha de Server menos la configurable (y un día más) y la fecha del archivo.	 
	 */
	public static boolean validarFechaVigenciaArchivo(String nombreArchivo,int fechaConfigurable) throws ParseException
	{
	    try
	    {
	    String[] separador = nombreArchivo.split("-",-1);	    
	    String periodoFecha= separador[2];
	    
	    Calendar fecha = Calendar.getInstance();
	    
		int anioToday=fecha.get(Calendar.YEAR);
		int mesToday=fecha.get(Calendar.MONTH)+1;
		int diaToday=fecha.get(Calendar.DAY_OF_MONTH);
		String fechaToday=anioToday+"-"+mesToday+"-"+diaToday;
		
		String fechaEmision =periodoFecha;
		int anioArch=Integer.parseInt(fechaEmision.substring(0,4));
		int mesArch=Integer.parseInt(fechaEmision.substring(4,6));		
		int diaArch=Integer.parseInt(fechaEmision.substring(6,8));
		String fechaArch=anioArch+"-"+mesArch+"-"+diaArch;
		
		SimpleDateFormat formatoFechaToday=new SimpleDateFormat("yyyy-MM-dd");
		Date fechaDateToday=formatoFechaToday.parse(fechaToday);
		
		SimpleDateFormat formatoFechaArch=new SimpleDateFormat("yyyy-MM-dd");
		Date fechaDateArch=formatoFechaArch.parse(fechaArch);
		
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTime(fechaDateToday);
	  	// One extra day beyond the setting: with 5, a file dated six days before today still
	  	// passes and seven days before fails.
	  	calendar.add(Calendar.DAY_OF_YEAR,-(fechaConfigurable+1));

		// This check comes after parsing, so a malformed file name is rejected even when the
		// setting is 0.
		if(fechaConfigurable==0){
	    	
	    	return true;	    	
	    	
	    }else {
	    	 
	    	if(fechaDateArch.equals(calendar.getTime())||fechaDateArch.after(calendar.getTime())){	    	
	    		return true;
	    	}else {
	    		return false;
	    	}	     
	    }
	    
	    }
	    
	    catch (Exception e){
	    		    	
	    	return false;
	    	
	    }
	     
	}
	
}
