/*
 * Checks a pipe-delimited receipt file, stored in the "validacion" subfolder of a shared base
 * directory, one line at a time against code lists read from a catalog DAO, and records the
 * outcome. Validar loads six catalogs and derives filtered document-type lists from them. It reads
 * the issue date from the file name, marks the file record as validating, and then checks each
 * line. Each line adds at most one WSValidacion to a result list. If the list is non-empty it is
 * stored as JSON through the validation DAO and the file is marked with the error state; otherwise
 * the file is marked OK. The DAOs and the validation timestamp are created lazily per instance,
 * while the base directory is static and so is shared by all instances.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.business;

import static contribuyente3.registro.ssppclient.integrador.util.Constantes.MANEJADOR_JSON;
import static pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.CodigoError.*;
import static pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.Estados.ESTADO_VALIDACION_ERROR;
import static pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.Estados.ESTADO_VALIDACION_OK;
import static pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.Estados.ESTADO_VALIDACION_VALIDANDO_ESTRUCTURA;

import com.google.gson.reflect.TypeToken;

import contribuyente3.registro.ssppclient.integrador.bean.WSCatalogo;
import contribuyente3.registro.ssppclient.integrador.dao.IArchivoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.ICatalogoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IValidacionDAO;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Catalogo;
import contribuyente3.registro.ssppclient.integrador.model.Validacion;
import contribuyente3.registro.ssppclient.integrador.util.FechasConversor;
import contribuyente3.registro.ssppclient.integrador.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.TipoComprobante;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.WSValidacion;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.UtilitarioSP;

public class ValidarServiciosPuplicos {
	
	private static final Logger LOGGER = Logger.getLogger(ValidarServiciosPuplicos.class);
	
	/**
	 * Each DAO field stays null until its getter first runs; the getter then creates it through
	 * PersistenciaFactory and caches it, so one instance reuses the same DAO across every Validar
	 * call.
	 */
	private IArchivoDAO archivoDAO;
	private ICatalogoDAO catalogoDAO;
	private IValidacionDAO validacionDAO;
	/**
	 * Static, so the directory given to the most recent constructor call is the one every instance
	 * reads from when it opens a file.
	 */
	private static File local;
	/**
	 * Set on the first getFechaValidacion call and never reset. Every Validacion row stored by one
	 * instance therefore carries the same timestamp, even across several Validar calls.
	 */
	private Date fechaValidacion;
	
    private IArchivoDAO getArchivoDAO() {
    	if (archivoDAO == null) {
        	archivoDAO = PersistenciaFactory.crearArchivoDAO();
    	}
    	return archivoDAO;
	}
    
    /**
     * Public, unlike the other DAO getters, but it uses the same lazy create-and-cache pattern;
     * obtenerContenidoCatalogo reaches the catalog DAO only through it.
     */
    public ICatalogoDAO getCatalotoDAO() {
    	if (catalogoDAO == null) {
    		catalogoDAO = PersistenciaFactory.crearCatalogoDAO();
    	}
    	return catalogoDAO;
	}
    
    private IValidacionDAO getValidacionDAO() {
    	if (validacionDAO == null) {
    		validacionDAO = PersistenciaFactory.crearValidacionDAO();
    	}
    	return validacionDAO;
	}
    
    private Date getFechaValidacion() {
    	if (fechaValidacion == null) {
    		fechaValidacion = new Date();
    	}
		return fechaValidacion;	
	}
	
    /**
     * Assigning the static field changes the base directory for all existing instances, not only
     * for this one.
     */
    public ValidarServiciosPuplicos(File _local) {
    	local = _local;
	}
    
    /**
     * Returns true only when the whole file was read and no line produced a result. It returns
     * false when any line failed a check, and also when any exception occurred, such as a
     * malformed file name, a missing file or a DAO failure. Those cases are caught by the inner or
     * outer handler.
     */
    public boolean Validar(Archivo archivoBd){
    	try {
	    	// All six catalogs are reloaded on every call, before the file is opened. A catalog
	    	// that cannot be read comes back as an empty list instead of an error, so the run
	    	// still continues with that empty list feeding the membership checks.
	    	List<String> listaTipoComprobante = obtenerContenidoCatalogo("cat_01"); //catalogo 1 comprobantes
	    	List<String> listaTipoMoneda = obtenerContenidoCatalogo("cat_02"); //catalogo 2 moneda
	    	List<String> listaTipoServicio = obtenerContenidoCatalogo("cat_56");
	    	List<String> listaTipoDocumento = obtenerContenidoCatalogo("cat_06"); //catalogo 6 documento
	    	List<String> listaUbigeo = obtenerContenidoCatalogo("cat_13");
	    	List<String> listaTipoTarifa = obtenerContenidoCatalogo("cat_24");
	    	// The derived lists keep only codes that are actually present in cat_01. SP keeps 14,
	    	// 36, 87 and 88, and SPAC adds 13 for four-field lines. Gas and Resto are subsets of
	    	// SP passed together to validacionGas. NotaModif (14 and 36) holds the types that
	    	// field 31 may reference.
	    	List<String> listaTipoComprobanteSP = listaTipoComprobanteSP(listaTipoComprobante);
	    	List<String> listaTipoComprobanteSPAC = listaTipoComprobanteSPAC(listaTipoComprobante);
	    	List<String> listaTipoComprobanteSPGas = listaTipoComprobanteSPGas(listaTipoComprobanteSP);
	    	List<String> listaTipoComprobanteSPResto = listaTipoComprobanteSPResto(listaTipoComprobanteSP);
	    	List<String> listaTipoComprobanteNotaModif = listaTipoComprobanteNotaModif(listaTipoComprobanteSP);
	
	    	// The third hyphen-separated part of the name must start with yyyyMMdd. parse(String)
	    	// ignores any text after the parsed digits, so a trailing extension is harmless. With
	    	// fewer than three parts an ArrayIndexOutOfBoundsException is thrown, and an
	    	// unparseable part throws ParseException. Both reach the outer catch and return false
	    	// before the file is opened or any status is written.
	    	String fileName[] = archivoBd.getDesc_nombre_archivo().split("\\-"); 
	    	Date tradeDate = new SimpleDateFormat("yyyyMMdd").parse(fileName[2]);
	    	// Used only at field 19, where the due date is compared against this issue date.
	    	String fechaEmision = FechasConversor.YYYYMMDD_GUION.convertirFechaToString(tradeDate);
	    	
	    	FileInputStream inputStream = null;
	        Scanner sc = null;
	        // Holds at most one entry per line; if it is still empty after the last line, the file
	        // counts as valid.
	        List<WSValidacion> listResultado = new ArrayList<WSValidacion>();
	        try {
	            // The path is the canonical base directory, then "validacion", then the stored
	            // file name. If the file is missing, FileNotFoundException goes to the inner
	            // catch, which returns false before any status update.
	            inputStream = new FileInputStream(local.getCanonicalPath() + File.separator + "validacion" + File.separator + archivoBd.getDesc_nombre_archivo());
	            sc = new Scanner(inputStream, "UTF-8");
	            // The validating state is written before the first line is read. The final ERROR
	            // or OK state is written only if every line is read without an exception.
	            getArchivoDAO().actualizarArchivo(new Archivo(archivoBd.getNum_archivo(), 
	            											  ESTADO_VALIDACION_VALIDANDO_ESTRUCTURA.getValor().charAt(0),
	            											  TipoComprobante.CPE_SP.getCodigo()
	            											  )
	            								);
	           
	            // A one-based physical line counter. It is incremented for every line, including
	            // duplicates and badly formatted ones, so the reported numbers match the file.
	            int numeroLinea = 1;
	            // Holds the keys seen so far, shared by 34-field and 4-field lines, so a key
	            // repeated across the two formats still counts as a duplicate. Lookup is a linear
	            // contains call on every line.
	            List<String> identiComprobantes = new ArrayList<String>();
	            while (sc.hasNextLine()) {
	            	// A fresh no-argument result is created per line. It is added to the results
	            	// only if some check replaces it with an instance that carries a description.
	            	WSValidacion valid = new WSValidacion();
	                String lecturaArchivos = sc.nextLine();
	                // Pattern.quote is needed because a bare | is regex alternation. A limit of -1
	                // keeps trailing empty fields, so "a|b|" yields three fields, not two; this
	                // makes the field count below an exact format test.
	                String separador[] = lecturaArchivos.split(Pattern.quote("|"), -1);
	                int cnt = separador.length;
	                // A 34-field line is the full record, with fields indexed 0 to 33.
	                if( cnt == 34 )
	                {
	                	String descripcioComprobante = "";
	                	// The key joins type, series and number with hyphens; for example, fields
	                	// "14", "S001" and "55" give "14-S001-55".
	                	descripcioComprobante = separador[0] + "-" + separador[1] + "-" + separador[2] +"" ;
	                	// A duplicate reports only 8145 and skips every field check. The first
	                	// occurrence registers its key before its own checks run, so later repeats
	                	// are flagged even when that first line is itself invalid.
	                	if(identiComprobantes.contains(descripcioComprobante))
	                	{
	                		valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8145.getValor(), descripcioComprobante);
	                	}
	                	else
	                	{
	                		identiComprobantes.add(descripcioComprobante);
                		 
	                		//1.TIPO_COMPROBANTE
	                		if (!UtilitarioSP.esVacio(separador[0])) {
	                			// The type must be in the SP list; 13 is rejected on these lines,
	                			// although it is accepted on four-field lines.
	                			if (!UtilitarioSP.validarExistenciaValor(separador[0], listaTipoComprobanteSP)) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8014.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8013.getValor(), descripcioComprobante);
	                		}
	
	                		//2.SERIE_COMPROBANTE
	                		if (!UtilitarioSP.esVacio(separador[1])) {
	                			// Failing validarSerie and failing the four-position
	                			// validarCampoAlfanumericoSerie check both report 8016; only an
	                			// empty series reports 8015.
	                			if (UtilitarioSP.validarSerie(separador[1])) {
	                				if (!UtilitarioSP.validarCampoAlfanumericoSerie(separador[1], 4)) {
	                					valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8016.getValor(), descripcioComprobante);
	                				}
	                			} else {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8016.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8015.getValor(), descripcioComprobante);
	                		}
	
	                		//3.NUMERO_COMPROBANTE
	                		if (!UtilitarioSP.esVacio(separador[2])) {
	                			// Checked through validarNumericoCntPosicionesMax with a limit of
	                			// 10; the four-field branch and the reference number in field 33
	                			// use the same check.
	                			if (!UtilitarioSP.validarNumericoCntPosicionesMax(separador[2], 10)) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8018.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8017.getValor(), descripcioComprobante);
	                		}
	
	                		//4.MONEDA
	                		if (!UtilitarioSP.esVacio(separador[3])) {
	                			// Currency codes come from cat_02.
	                			if (!UtilitarioSP.validarExistenciaValor(separador[3], listaTipoMoneda)) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8021.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8020.getValor(), descripcioComprobante);
	                		}
	
	                		//5.TIPO_SERVICIO
	                		if (!UtilitarioSP.esVacio(separador[4])) {
	                			// The service type must first be in cat_56 (otherwise 8033). Only
	                			// then is validacionGas applied to it together with the document
	                			// type and the Gas and Resto lists (otherwise 8034).
	                			if (!UtilitarioSP.validarExistenciaValor(separador[4], listaTipoServicio)) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8033.getValor(), descripcioComprobante);
	                			} else {
	                				if (!UtilitarioSP.validacionGas(separador[4], separador[0], listaTipoComprobanteSPGas, listaTipoComprobanteSPResto ))
	                				{
	                					valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8034.getValor(), descripcioComprobante);
	                				}
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8032.getValor(), descripcioComprobante);
	                		}
	
	                		//6.FECHA_INCIO
	                		if (!UtilitarioSP.esVacio(separador[5])) {
	                			// The start date is checked for structure first (8036) and only
	                			// then for value (8140); an empty field gives 8035.
	                			if (UtilitarioSP.validacionEstructuraFecha(separador[5])) {
	                				if (!UtilitarioSP.validacionFecha(separador[5])) {
	                					valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8140.getValor(), descripcioComprobante);
	                				}
	                			} else {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8036.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8035.getValor(), descripcioComprobante);
	                		}
	
	                		//7.FECHA_FIN
	                		if (!UtilitarioSP.esVacio(separador[6])) {
	                			// The end date is compared with field 5 through
	                			// validacionFechaInicioFin only after its own structure and value
	                			// pass. That comparison runs even if field 5 itself failed above,
	                			// and a failure there reports 8039.
	                			if (UtilitarioSP.validacionEstructuraFecha(separador[6])) {
	                				if (UtilitarioSP.validacionFecha(separador[6])) {
	                					if (!UtilitarioSP.validacionFechaInicioFin(separador[5], separador[6])) {
	                						valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8039.getValor(), descripcioComprobante);
	                					}
	                				} else {
	                					valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8141.getValor(), descripcioComprobante);
	                				}
	                			} else {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8038.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8037.getValor(), descripcioComprobante);
	                		}
	
	                		//8.Tipo de Id del Adquiriente o Usuario
	                		if (!UtilitarioSP.esVacio(separador[7])) {
	                			// Identity document types come from cat_06.
	                			if (!UtilitarioSP.validarExistenciaValor(separador[7], listaTipoDocumento)) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8041.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8040.getValor(), descripcioComprobante);
	                		}
	
	                		//9.Numero de Id del Adquiriente o Usuario
	                		if (UtilitarioSP.esVacio(separador[8])) {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8042.getValor(), descripcioComprobante);
	                		} else {
	                			// validarDniRuc receives both the number and the type from field
	                			// 7, so it runs even when field 7 failed its own check above.
	                			if (!UtilitarioSP.validarDniRuc(separador[8], separador[7])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8043.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		//Validacion: Apellidos y nombres razon social
	                		if (!UtilitarioSP.esVacio(separador[9])) {
	                			// Free text, limited to 1500 positions by
	                			// validarCampoAlfanumerico.
	                			if (!UtilitarioSP.validarCampoAlfanumerico(separador[9], 1500)) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8045.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8044.getValor(), descripcioComprobante);
	                		}
	
	                		//Validacion: Codigo Ubigeo
	                		if (UtilitarioSP.esVacio(separador[10])) {
	                			// An empty ubigeo is allowed only when validacionTipoServicio
	                			// accepts service type field 4; otherwise it reports 8046. A
	                			// non-empty ubigeo must be in cat_13 whatever the service type.
	                			if (!UtilitarioSP.validacionTipoServicio(separador[4])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8046.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			if (!UtilitarioSP.validarExistenciaValor(separador[10], listaUbigeo)) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8047.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		//Validacion: Llego
	                		if (!UtilitarioSP.esVacio(separador[11])) {
	                			// Required, with a limit of 200 positions.
	                			if (!UtilitarioSP.validarCampoAlfanumerico(separador[11], 200)) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8049.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8048.getValor(), descripcioComprobante);
	                		}
	
	                		//13.CODIGO_CLIENTE
	                		if (!UtilitarioSP.validarCampoAlfanumerico(separador[12], 15) || UtilitarioSP.esVacio(separador[12])) {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8051.getValor(), descripcioComprobante);
	                		}
	                		
	                		//14.Indicador de Recibo Multiple
	                		if (!UtilitarioSP.esVacio(separador[13])) {
	                			// Validated by indicadorReciboMultiple; an empty value reports
	                			// 8138.
	                			if (!UtilitarioSP.indicadorReciboMultiple(separador[13])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8139.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8138.getValor(), descripcioComprobante);
	                		}
	                		
	                		// Field 14 is required and limited to 20 positions: an empty value
	                		// reports 8135 and an invalid one 8136.
	                		if (!UtilitarioSP.esVacio(separador[14])) {
	                			if (!UtilitarioSP.validarCampoAlfanumerico(separador[14], 20)) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8136.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8135.getValor(), descripcioComprobante);
	                		}
	
	                		//Validacion: Valor
	                		if (UtilitarioSP.esVacio(separador[15])) {
	                			// The value may be empty unless the service type is exactly the
	                			// string "1". When a value is present, it must pass isDecimal_3_8
	                			// whatever the service type.
	                			if (separador[4].equals("1")) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8052.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			if (!UtilitarioSP.isDecimal_3_8(separador[15])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8053.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		//Validacion: Precio
	                		if (UtilitarioSP.esVacio(separador[16])) {
	                			// Uses the same rule as the value field: the price is required
	                			// only for service type "1" and is format-checked whenever
	                			// present.
	                			if (separador[4].equals("1")) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8054.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			if (!UtilitarioSP.isDecimal_3_8(separador[16])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8055.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		//16.Redondeo    
	                		if (!UtilitarioSP.esVacio(separador[17])) {
	                			if (!UtilitarioSP.formatoDecimal_15_2(separador[17])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8133.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		//17.Codigo de tarifa   
	                		if (UtilitarioSP.esVacio(separador[18])) {
	                			// An empty tariff is rejected when estipoServicio126 accepts the
	                			// service type. A non-empty tariff must be in cat_24 and also pass
	                			// estipoServicio126CodTarifa with the service type; both failures
	                			// report 8058.
	                			if (UtilitarioSP.estipoServicio126(separador[4])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8057.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			if (!UtilitarioSP.validarExistenciaValor(separador[18], listaTipoTarifa)) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8058.getValor(), descripcioComprobante);
	                			} else {
	                				if (!UtilitarioSP.estipoServicio126CodTarifa(separador[4], separador[18])) {
	                					valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8058.getValor(), descripcioComprobante);
	                				}
	                			}
	                		}
	
	                		//18.FECHA_VENCIMIENTO   
	                		if (!UtilitarioSP.esVacio(separador[19])) {
	                			// Unlike fields 5 and 6, there is no structure check here;
	                			// validacionFecha is called directly. The comparison passes the
	                			// file-name issue date first and the due date second, so the
	                			// argument order matters.
	                			if (UtilitarioSP.validacionFecha(separador[19])) {
	                				if (!UtilitarioSP.validacionFechaInicioFin(fechaEmision, separador[19])) {
	                					valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8060.getValor(), descripcioComprobante);
	                				}
	                			} else {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8142.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8059.getValor(), descripcioComprobante);
	                		}
	
	                		//21.Otros cargos
	                		if (!UtilitarioSP.esVacio(separador[20])) {
	                			// Fields 20, 21 and 22 are required amounts checked with
	                			// formatoDecimal_15_2, each with its own code for empty and for
	                			// malformed values.
	                			if (!UtilitarioSP.formatoDecimal_15_2(separador[20])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8062.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8061.getValor(), descripcioComprobante);
	                		}
	
	                		//22.IMPORTE_IMPUESTO_SELECTIVO   
	                		if (!UtilitarioSP.esVacio(separador[21])) {
	                			if (!UtilitarioSP.formatoDecimal_15_2(separador[21])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8064.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8063.getValor(), descripcioComprobante);
	                		}
	
	                		//23.IMPORTE_IGV
	                		if (!UtilitarioSP.esVacio(separador[22])) {
	                			if (!UtilitarioSP.formatoDecimal_15_2(separador[22])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8068.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8067.getValor(), descripcioComprobante);
	                		}
	
	                		//24.Creditos otorgados por devolucion de aparatos y accesorios     
	                		if (!UtilitarioSP.esVacio(separador[23])) {
	                			if (!UtilitarioSP.formatoDecimal_15_2(separador[23])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8137.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		//25.Redondeo del importe
	                		if (!UtilitarioSP.esVacio(separador[24])) {
	                			if (!UtilitarioSP.formatoDecimal_15_2(separador[24])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8070.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8069.getValor(), descripcioComprobante);
	                		}
	
	                		//Importe bruto + Otros Cargos +Credito otrogado +Redondeo de importe = TotalVentas   
	                		if (!UtilitarioSP.esVacio(separador[25])) {
	                			if (!UtilitarioSP.formatoDecimal_15_2_positivo(separador[25])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8072.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		//IGV + Importe bruto + Otros Cargos*(-1) + Credito otrogado*(-1) + Redondeo de importe = Total de Impuesto
	                		if (!UtilitarioSP.esVacio(separador[26])) {
	                			if (!UtilitarioSP.formatoDecimal_15_2_positivo(separador[26])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8073.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		if (!UtilitarioSP.esVacio(separador[27])) {
	                			if (!UtilitarioSP.formatoDecimal_15_2_positivo(separador[27])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8074.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		//TotalVentas+TotalImpuesto
	                		if (!UtilitarioSP.esVacio(separador[28])) {
	                			if (!UtilitarioSP.formatoDecimal_15_2_positivo(separador[28])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8075.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		if (!UtilitarioSP.esVacio(separador[29])) {
	                			if (!UtilitarioSP.formatoDecimal_15_2_positivo(separador[29])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8076.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		//Importe Total 
	                		if (!UtilitarioSP.esVacio(separador[30])) {
	                			// The total is required. After its own format check (8079) it is
	                			// cross-checked through validarImporteTotal, which receives the
	                			// total followed by fields 20 to 25, 29 and 28 in that order.
	                			// Fields 26 and 27 are not passed, and since the arguments are
	                			// positional, reordering them changes the check.
	                			if (UtilitarioSP.formatoDecimal_15_2(separador[30])) {
	                				if (!UtilitarioSP.validarImporteTotal(separador[30], separador[20], separador[21], separador[22], separador[23], separador[24], separador[25], separador[29], separador[28])) {
	                					valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8080.getValor(), descripcioComprobante);
	                				}
	                			} else {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8079.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8078.getValor(), descripcioComprobante);
	                		}
	
	                		//Comprobante de referencia
	                		if (UtilitarioSP.esVacio(separador[31])) {
	                			// Reference fields 31 to 33 depend on esTipoServicio_87_88 applied
	                			// to the document type in field 0. When it is true, each field is
	                			// required; when it is false, any non-empty value is an error
	                			// (8022, 8025, 8028).
	                			if (UtilitarioSP.esTipoServicio_87_88(separador[0])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8023.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			if (UtilitarioSP.esTipoServicio_87_88(separador[0])) {
	                				// The referenced type must be in NotaModif, which holds codes
	                				// 14 and 36 when cat_01 contains them.
	                				if (!UtilitarioSP.validarExistenciaValor(separador[31], listaTipoComprobanteNotaModif)) {
	                					valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8024.getValor(), descripcioComprobante);
	                				}
	                			} else {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8022.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		//Validacion: Serie del Comprobante al que se refiere el presente comprobante
	                		if (UtilitarioSP.esVacio(separador[32])) {
	                			if (UtilitarioSP.esTipoServicio_87_88(separador[0])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8026.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			if (UtilitarioSP.esTipoServicio_87_88(separador[0])) {
	                				// A literal "-" is accepted as the reference series even when
	                				// validarSerie rejects it.
	                				if (!UtilitarioSP.validarSerie(separador[32]) && !separador[32].equals("-")) {
	                					valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8027.getValor(), descripcioComprobante);
	                				}
	                			} else {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8025.getValor(), descripcioComprobante);
	                			}
	                		}
	
	                		//Numero del Comprobante al que se refiere el presente comprobante
	                		if (UtilitarioSP.esVacio(separador[33])) {
	                			if (UtilitarioSP.esTipoServicio_87_88(separador[0])) {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8029.getValor(), descripcioComprobante);
	                			}
	                		} else {
	                			if (UtilitarioSP.esTipoServicio_87_88(separador[0])) {
	                				// Uses the same limit of 10 as the document number in field 2.
	                				if (!UtilitarioSP.validarNumericoCntPosicionesMax(separador[33], 10)) {
	                					valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8030.getValor(), descripcioComprobante);
	                				}
	                			} else {
	                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8028.getValor(), descripcioComprobante);
	                			}
	                		}
	                		
	                	}
	
	                	// Only results with a description are kept. Every error constructor here
	                	// passes the non-null key, so each failing line is kept.
	                	if(valid.getDesc_comprobante()!=null){
	                		listResultado.add(valid);
	                	}
                	}
                	else if(cnt == 4)
                	{
                		//SERVICIO CMAC
                		String descripcioComprobante = "";
                		// Four-field lines (marked SERVICIO CMAC) build the same key and use the
                		// same duplicate set as 34-field lines.
                		descripcioComprobante = separador[0] + "-" + separador[1] + "-" + separador[2] +"" ;
	                	if(identiComprobantes.contains(descripcioComprobante))
	                	{
	                		valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8145.getValor(), descripcioComprobante);
	                	}
	                	else
	                	{
	                		identiComprobantes.add(descripcioComprobante);
		                		 
		                	//1.TIPO_COMPROBANTE
		                	if (!UtilitarioSP.esVacio(separador[0])) {
		                		// Checked against SPAC rather than SP, so type 13 is also accepted
		                		// here.
		                		if (!UtilitarioSP.validarExistenciaValor(separador[0], listaTipoComprobanteSPAC)) {
		                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8014.getValor(), descripcioComprobante);
		                		}
		                	} else {
		                		valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8013.getValor(), descripcioComprobante);
		                	}
		
		                	//2.SERIE_COMPROBANTE
		                	if (!UtilitarioSP.esVacio(separador[1])) {
		                		// Uses validarSerieAC instead of validarSerie. The four-position
		                		// validarCampoAlfanumericoSerie check and both 8016 outcomes match
		                		// the long format.
		                		if	(UtilitarioSP.validarSerieAC(separador[1])) {
		                			if (!UtilitarioSP.validarCampoAlfanumericoSerie(separador[1], 4)) {
		                				valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8016.getValor(), descripcioComprobante);
		                			}
		                		} else {
		                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8016.getValor(), descripcioComprobante);
		                		}
		                	} else {
		                		valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8015.getValor(), descripcioComprobante);
		                	}
			
		                	//3.NUMERO_COMPROBANTE
		                	if (!UtilitarioSP.esVacio(separador[2])) {
		                		if (!UtilitarioSP.validarNumericoCntPosicionesMax(separador[2], 10)) {
		                			valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8018.getValor(), descripcioComprobante);
		                		}
		                	} else {
		                		valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8017.getValor(), descripcioComprobante);
		                	}
		                	
		                	//9.Importe total
			               	if (UtilitarioSP.esVacio(separador[3])) {
			               		valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8080.getValor(), descripcioComprobante);
			               	}
			        
	                	}
	                		
	                	if(valid.getDesc_comprobante()!=null){
	                		listResultado.add(valid);
	                	}
	               	} else
	            	{
	            		// Any other field count, such as 33 fields from a missing pipe, reports
	            		// 8146 with "Linea : n - Formato Incorrecto" as its description. No key is
	            		// registered for such a line.
	            		valid = new WSValidacion(archivoBd.getNum_archivo(), numeroLinea, CODIGO_ERROR_8146.getValor(), "Linea : " + numeroLinea + " - Formato Incorrecto");
		               	if(valid.getDesc_comprobante()!=null){
		               		listResultado.add(valid);
		               	}
	            	}
	                // Runs for every line whatever its branch, keeping numeroLinea aligned with
	                // physical lines.
	                numeroLinea++;
	            }
	
	            // On the normal path both readers are closed before the DAO writes below.
	            if (inputStream != null) {
	            	inputStream.close();
	            }
	            
	            if (sc != null) {
	            	sc.close();
	            }
	         
	            // The whole result list becomes one JSON array stored in a single Validacion row
	            // for the file number, followed by the ERROR state. When there are no results,
	            // only the OK state is written and no validation row is stored.
	            if(!listResultado.isEmpty()){
	            	StringBuilder cadenaJson = new StringBuilder();
	            	cadenaJson.append(MANEJADOR_JSON.toJson(listResultado));
	            	getValidacionDAO().agregarValidacion(new Validacion(0, archivoBd.getNum_archivo(), cadenaJson.toString(), getFechaValidacion(), 1));
	            	getArchivoDAO().actualizarArchivo(new Archivo(archivoBd.getNum_archivo(),
	            							 					  ESTADO_VALIDACION_ERROR.getValor().charAt(0),
			            										  TipoComprobante.CPE_SP.getCodigo()
			            										  )
	            									  );
	            }else{
	            	getArchivoDAO().actualizarArchivo(new Archivo(archivoBd.getNum_archivo(),
							  									  ESTADO_VALIDACION_OK.getValor().charAt(0),
							  									  TipoComprobante.CPE_SP.getCodigo()
							  									  )
							  					  );
	            }
	        } catch (Exception e) {
	        	
	        	// Scanner does not throw read errors; it records them, and ioException returns the
	        	// last one. When one is present, it is rethrown to the outer catch, which logs the
	        	// message and returns false.
	        	if (sc != null && sc.ioException() != null) {
	               LOGGER.error("## Lectura finalizada: ERROR");
	               throw sc.ioException();
	        	}

	            if (inputStream != null) {
	            	inputStream.close();
	            }
	
	            if (sc != null) {
	            	sc.close();
	            }
	           // Any other exception, such as a missing file, a DAO failure or a field-level
	           // runtime error, is logged with its stack trace. The method then returns false, and
	           // neither the ERROR nor the OK state is written by this method.
	           LOGGER.error(Util.getStackTraceFromException(e));
	           return false;
	        }
	
	        // True only when no line produced a result; any line-level error makes this false.
	        return listResultado.isEmpty(); //true => SIN ERRORES | false => CON ERRORES
	
    	} catch (Exception e) {
    		// Reached by file-name parsing failures, by the rethrown Scanner IOException, and by
    		// exceptions from closing the streams in the inner catch; only the message is logged
    		// here.
    		LOGGER.error("==Exception==" + e.getMessage());
    		return false;
    	}
    }

    /**
     * Filters by exact string match and keeps catalog order and any repeats. A code listed here
     * but absent from the catalog never appears in the result.
     */
    public List<String> listaTipoComprobanteSP (List<String> listaTipoComprobante) {
    	List<String> listaTipoComprobanteSP = new ArrayList<String>();	
    	listaTipoComprobante.forEach(valor -> {
    		if (valor.equals("14")
    				|| valor.equals("36")
    				|| valor.equals("87")
    				|| valor.equals("88")) listaTipoComprobanteSP.add(valor);
    	});
    	return listaTipoComprobanteSP;
    }
    
    /**
     * Same as listaTipoComprobanteSP plus code 13; Validar uses it only for four-field lines.
     */
    public List<String> listaTipoComprobanteSPAC (List<String> listaTipoComprobante) {
    	List<String> listaTipoComprobanteSPAC = new ArrayList<String>();	
    	listaTipoComprobante.forEach(valor -> {
    		if (valor.equals("14")
    				|| valor.equals("36")
    				|| valor.equals("87")
    				|| valor.equals("88")
    				|| valor.equals("13")) listaTipoComprobanteSPAC.add(valor);
    	});
    	return listaTipoComprobanteSPAC;
    } 
    
    //Filtra solo los comprobantes de servicio Gas
    public List<String> listaTipoComprobanteSPGas (List<String> listaTipoComprobanteSP) {
    	List<String> listaTipoComprobanteSPGas = new ArrayList<String>();	
    	listaTipoComprobanteSP.forEach(valor -> {
    		if (valor.equals("36")
    				|| valor.equals("87")
    				|| valor.equals("88")) listaTipoComprobanteSPGas.add(valor);
    	});
    	return listaTipoComprobanteSPGas;
    }
    
    //Filtra comprobantes para validaciones que no sean GAS
    public List<String> listaTipoComprobanteSPResto (List<String> listaTipoComprobanteSP) {
    	List<String> listaTipoComprobanteSPResto = new ArrayList<String>();	
    	listaTipoComprobanteSP.forEach(valor -> {
    		if (valor.equals("14")
    				|| valor.equals("87")
    				|| valor.equals("88")) listaTipoComprobanteSPResto.add(valor);
    	});
    	return listaTipoComprobanteSPResto;
    }
    
    //Filtra Notas de Credito y Debito
    public List<String> listaTipoComprobanteNotas (List<String> listaTipoComprobanteSP) {
    	List<String> listaTipoComprobanteNotas = new ArrayList<String>();	
    	listaTipoComprobanteSP.forEach(valor -> {
    		if (valor.equals("87")
    				|| valor.equals("88")) listaTipoComprobanteNotas.add(valor);
    	});
    	return listaTipoComprobanteNotas;
    }
	
    //Filtra las Facturas y Recibos de Servicios Publicos
    public List<String> listaTipoComprobanteNotaModif (List<String> listaTipoComprobanteSP) {
    	List<String> listaTipoComprobanteNotaModif = new ArrayList<String>();	
    	listaTipoComprobanteSP.forEach(valor -> {
    		if (valor.equals("14")
    				|| valor.equals("36")) listaTipoComprobanteNotaModif.add(valor);
    	});
    	return listaTipoComprobanteNotaModif;
    }
    
    /**
     * Looks up the catalog record by number, parses its JSON content as a list of WSCatalogo, and
     * keeps each id in order. Any exception from the lookup or the parse is logged, and the list
     * collected so far, normally empty, is returned.
     */
    private List<String> obtenerContenidoCatalogo(String codCatalogo){
     	Catalogo catalogo = new Catalogo();    	 
		catalogo.setNum_catalogo(codCatalogo);	
		List<String>listaCatalogo = new ArrayList<String>();		
    	Catalogo cat;
		try {
			cat = getCatalotoDAO().existeCatalogo(catalogo);
			List<WSCatalogo> listCatInfo = MANEJADOR_JSON.fromJson(cat.getArc_contenido(),new TypeToken<List<WSCatalogo>>(){}.getType());		
			listCatInfo.forEach((wSCatalogo) -> {listaCatalogo.add(wSCatalogo.getId());});			
		} catch (Exception e) {
			LOGGER.error("ERROR AL TRAER INFORMACION DE LA TABLA LOCAL CATALOGO_ERROR:"+Util.getStackTraceFromException(e));
		}
    	return listaCatalogo;
    }
}
