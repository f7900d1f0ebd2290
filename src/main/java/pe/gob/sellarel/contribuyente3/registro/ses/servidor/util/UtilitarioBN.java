package pe.gob.sellarel.contribuyente3.registro.ses.servidor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;

public class UtilitarioBN {
	
	/**
	 * A null value throws; a string of only spaces counts as not empty.
	 */
	public static boolean esVacio(String valor){
		return valor.length()>0?false:true; 
	}
	
	public static boolean esTipoComprobante(String valor){
		
		boolean respuesta=false;
		
		if((valor.equals("13"))||(valor.equals("87"))||(valor.equals("88")))
			respuesta=true;
		
		return respuesta;
	}
	
	public static boolean esTipoComprobanteBaja(String valor){
		
		boolean respuesta=false;
		
		if((valor.equals("14"))||(valor.equals("13"))||(valor.equals("36"))||(valor.equals("87"))||(valor.equals("88")))
			respuesta=true;
		
		return respuesta;
	}
	
	public static boolean esTipoComprobanteModifica(String valor){
		
		boolean respuesta=false;
		
		if((valor.equals("87"))||(valor.equals("88")))
			respuesta=true;
		
		return respuesta;
	}
	/**
	 * <p>Método que permite validar el formato de una serie.</p>
	 * @param valor serie.
	 * @return validación de la serie.
	 */	
	public static boolean validarSerie(String valor){
		// The length check runs first, so an empty value returns false instead of failing in
		// substring.
		return (valor.length()==4) && (valor.substring(0, 1).equals("F"))?true:false;
	}
	
	public static boolean validarSerieBaja (String valor){
		return (valor.length()==4) && (valor.substring(0, 1).equals("S"))?true:false;	
	}
	
	public static boolean esnumeroMax(String numero,String longi) {		
		// longi is pasted into the pattern and must be a digit string; "3" allows one to three
		// digits.
		if (numero.matches("[0-9]{1,"+ longi +"}")) {
			return true;			
		}
		return false;		
	}
	
	public static boolean esnumeroMayorCeroMax(String numero, Integer longi) {		
		// longi must be at least 2; with 1 the quantifier becomes {1,0}, which the regex compiler
		// rejects, so matches throws. A single digit, including 0, is accepted; longer values may
		// not start with 0. With 3, "7" and "105" pass and "012" fails.
		if (numero.matches("^([0-9]|[1-9][0-9]{1,"+ (longi-1) +"})$")) {
			return true;			
		}
		return false;		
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
	 * <p>Método que permite validar el formato de un campo alfanumérico.</p>
	 * @param valor campo a validar.
	 * @return validación del campo.
	 */	
	public static boolean validarCampoAlfanumerico(String valor, int numeroCaracteres){
		
	    // Replacing whitespace runs with one space changes the length only when two or more
	    // whitespace characters are adjacent. A lone tab keeps the length and is left to the
	    // pattern.
	    if(valor.length() != valor.replaceAll("\\s+", " ").length()){
	    	return false;
	    }
		
	    // Both replacements keep the length, so brackets are judged as parentheses without
	    // changing the count.
	    String nuevoValor = valor.replace("[", "(").replace("]", ")");

	    return nuevoValor.length()<=numeroCaracteres && nuevoValor.matches("[[0-9A-Za-z\u00f1\u00d1\u00e1\u00e9\u00ed\u00f3\u00fa\u00c1\u00c9\u00cd\u00d3\u00da@\u00a9\u00ae#$\u00a2%\u00dc\u00fc\u00ba&\u03bc\u0192\u00c0\u00c3\u00c7\u00ca\u00cc\u00ce\u00d4\u00d2\u00d8\u00d9\u00e0<>\u00ab\u00bb\u00bf\u00b1\u00b4\u2019'\u00a7+\u253c\u00c8\\\\\"\u00c2\u00ba=\u00d0``\u00aa\u00a5\u00bc\u00bd\u00be\u00b9\u00b2\u00b3\u00d5;\u00a8.?()*:!^\u00a1{}./,_\u00ac\u00b0\u00b4\u00c4\u00cb\u00ef\u00e4\u00f6\u00d6\u00cf\u201c\u201d~\u00ad-][ x0Bf ]]*")?true:false;
	}


	/**
	 * <p>Método que permite validar el formato de un DNI o RUC.</p>
	 * @param valor DNI o RUC.
	 * @return validación del documento.
	 */	
	public static boolean validarDniRuc(String valor,String tipoDocumento){
		
		// Any type other than "1" or "6" is accepted whatever the value holds.
		if(tipoDocumento.equals("1")  && valor.length()==8 && valor.matches("[0-9]*")){		
			return true;
		} else if(tipoDocumento.equals("6")  && valor.length()==11 && valor.matches("[0-9]*")){
			return true;
		} else if(!tipoDocumento.equals("1") && !tipoDocumento.equals("6") ){
			return true;
		}		
		return false;
	}

	public static boolean formatoDecimal_15_2_positivo(String numero){
		// The fraction group appears at most once; a leading minus is rejected.
		return numero.matches("[+]?[0-9]{1,15}(\\.[0-9]{1,2})?")?true:false;
	}
	
	public static boolean totalValorVentaInafectas(String totValVent,String monIntCuo,String monIntMora,String monTotSegFac,String monTotOConFac){
		
		// La validación se establece con una tolerancia de +/- S/ 1 en la suma de los atributos.		
		boolean resp = true;
		BigDecimal importeCal = new BigDecimal(monIntCuo).add(new BigDecimal(monIntMora)).add(new BigDecimal(monTotSegFac)).add(new BigDecimal(monTotOConFac));		
		BigDecimal importeTotal = new BigDecimal(totValVent);		
		// Both bounds are inclusive: with a total of 100.00, a sum of 101.00 passes and 101.01
		// fails. Non-numeric or empty input makes the BigDecimal constructor throw, and nothing
		// here catches it.
		BigDecimal toleranciaMas = importeTotal.add(BigDecimal.ONE);
		BigDecimal toleranciaMenos = importeTotal.subtract(BigDecimal.ONE);
		
		Integer rspTolMas = importeCal.compareTo(toleranciaMas);
		Integer rspTolMenos = importeCal.compareTo(toleranciaMenos);
		
		if(rspTolMas == 1 || rspTolMenos == -1) resp = false;
		
		return resp;
	}
	/**
	 * validamos importe total a pagar.
	 * @param impTotal
	 * @param impTotVentOpeIna
	 * @param impTotVenOpeExo
	 * @return
	 */
	public static boolean importeTotalPagar(String impTotal, String impTotVentOpeIna,String impTotVenOpeExo){
		
		boolean resp = false;
		BigDecimal importeCal = new BigDecimal(impTotVentOpeIna).add(new BigDecimal(impTotVenOpeExo));		
		BigDecimal importeTotal = new BigDecimal(impTotal);
		// compareTo ignores scale, so "10.0" equals "10.00". No tolerance applies here.
		Integer valor = importeCal.compareTo(importeTotal);
		if(valor == 0) resp = true;
		return resp;		
	}
	
	public static boolean estipoOperacion(String valor){
		
		boolean respuesta=false;
		
		if((valor.equals("2100"))||(valor.equals("2101"))||(valor.equals("2102"))||(valor.equals("0112")))
				respuesta=true;
		
		return respuesta;
	}
	
	public static boolean estipoOperacion2104(String valor){
		
		boolean respuesta=false;
		
		if((valor.equals("2104")))
				respuesta=true;
		
		return respuesta;
	}

	/**
	 * <p>Método que permite validar el formato de una fecha.</p>
	 * @param valor fecha (yyyy-MM-dd).
	 * @return validación de la fecha.
	 */	
	public static boolean validacionEstructuraFecha(String valor){
		return valor.matches("\\d{4}-\\d{2}-\\d{2}")?true:false;		
	}

	public static boolean validacionFechaInicioFin(String fechaFin,String fechaInicio){
		
		try {
			
		SimpleDateFormat formatoFecha=new SimpleDateFormat("yyyy-MM-dd");
				
			// Strictly before: equal dates return false. Note the argument order, end date first.
			// Parsing is lenient, so an out-of-range day rolls over rather than failing.
			if(formatoFecha.parse(fechaInicio).before(formatoFecha.parse(fechaFin))){
				
				return true;
				
			}else{
				
				return false;
				
			}
			
		} catch (Exception e) {
			return false;	
		}
		
	}

	public static boolean tipoDocumento(String valor){
		// matches needs the whole string, so "013" fails.
		return valor.matches("01|03|13|18")?true:false;		
	}
	
	/**
	 * The third '-'-separated segment of the file name must begin with yyyyMMdd; any characters
	 * after those eight are ignored. A name with fewer than three segments or non-digit date parts
	 * throws inside the try and returns false, so the declared ParseException never reaches the
	 * caller.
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
		// Today is rebuilt from year, month and day alone so the cutoff falls at midnight and the
		// time of day cannot affect the comparison.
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
	  	// The cutoff is inclusive: with 5, a file dated five days before today passes and one
	  	// dated six days before fails.
	  	calendar.add(Calendar.DAY_OF_YEAR,-fechaConfigurable);
	    
	    // This check comes after parsing, so a malformed file name is still rejected when the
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
	/**
	 * metodo que valida si la fecha tiene el formato indicado
	 * @param fec es una cadena de la fecha a validar.
	 * @param format es el formato la fecha

	 * @return
	 */
	public static boolean fechaValida(String fec, String format) {
	    DateFormat df = new SimpleDateFormat(format);
        df.setLenient(false);
	    try
	    {
	    	// Non-lenient, so an impossible day such as 31 in a 30-day month is rejected.
	    	// DateFormat.parse(String) only needs a leading match, so text after a valid date
	    	// still passes.
	    	df.parse(fec);
	        return true;
	    }
	    catch (ParseException pe)
	    {
	        return false;
	    }
	}
	
	/** Metodo para comprobar el rango de fecha con respecto a la fecha actual.
	 * 
	 * @param fec
	 * @param dias
	 * @return
	 */
	public static boolean fechaRangoActual(String fec, int dias) {

		Date fechaActual = new Date();		 
		Calendar cal = Calendar.getInstance();
		cal.setTime(fechaActual);		 
		cal.add(Calendar.DATE, dias);
		
		try {
			
			Date fecVal = new SimpleDateFormat("yyyyMMdd").parse(fec);
			
			// This compares against the current time plus dias, while the parsed date sits at
			// midnight. With dias 0, today's date is false and tomorrow's is true.
			if(fecVal.after(cal.getTime())){
				return true;
			}
			else {
				return false;
			}
			
		} catch (ParseException e) {
			return false;
		}
	}

	public static String getCodigoHash(String path) throws IOException {
		String sHash = "";
	
		File f = new File(path);
		InputStream is = new FileInputStream(f);
		try {
		// Reads the whole stream; the result is 64 lowercase hex characters.
		sHash = DigestUtils.sha256Hex(is);
		} finally {
		is.close();
		}
		
	
		return sHash;
	}
	
	/**
	 * Metodo para validar la correspondencia entre el tipo y número de serie del comprobante modificado.
	 * 
	 * @param tipoMod
	 * @param serie
	 * @return
	 */
	public static boolean serieDocumentoModifica(String tipoMod, String serie){
		
		// 03 and 18 require a B series, 01 and 13 an F series; 03 and 01 also take four digits, 13
		// and 18 a lone "-". Any other type is false.
		if(tipoMod.equals("03")) {
			return (serie.matches("[B][A-Za-z0-9]{3}") || serie.matches("[0-9]{4}"))?true:false;
		}
		else if(tipoMod.equals("01")){
			return (serie.matches("[F][A-Za-z0-9]{3}") || serie.matches("[0-9]{4}"))?true:false;
		}
		else if(tipoMod.equals("13")){
			return (serie.matches("[F][A-Za-z0-9]{3}") || serie.matches("-"))?true:false;
		}
		else if(tipoMod.equals("18")){
			return (serie.matches("[B][A-Za-z0-9]{3}") || serie.matches("-"))?true:false;
		}
		else {
			return false;
		}
			
	}
}
