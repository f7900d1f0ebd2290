/*
 * Holds shared values: response messages, the temp folder, the local server port and path pattern,
 * a Gson instance, the polling interval, and two code lists.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class Constantes {

    public static final String UN_PROCESSABLE_ENTITY_MSG = "Unprocessable Entity - Se presentaron errores de validacion que impidieron completar el Request";
    public static final String INTERNAL_SERVER_ERROR_MSG = "Internal Server Error - Se presento una condicion inesperada que impidio completar el Request";

    /**
     * Written with backslashes; Utilitario.createFile swaps them for File.separator before use.
     */
    public static final String TMP_FOLDER = "\\tmp\\";

    public static final int PUERTO_SERVIDOT = 8191;

    public static final String LOCAL_HOST = "localhost";
    public static final String URL_STRUCTURA = "/v1/ssppclient/*";

    public static final String TAM_NUM_COMPRO = "10";


    /**
     * serializeNulls writes null fields as JSON null instead of leaving them out.
     */
    public static final Gson MANEJADOR_JSON = new GsonBuilder().serializeNulls().create();


    /**
     * 120000 ms is two minutes, the same delay the polling threads use.
     */
    public static final int TIEMPO_ENVIO_CONSULTA = 120000;

    
    /**
     * Each call builds a new mutable list, so a caller that changes it does not affect other
     * callers.
     */
    public static final List<String> tiposSeguro() {
 		List<String> list = new ArrayList<>();
 		list.add("1");
 		list.add("2");
 		list.add("3");
 		return list;

 	}

 	/**
 	 * Codes are strings, so "0112" keeps its leading zero.
 	 */
 	public static final List<String> listatiposOperaciones() {
 		List<String> list = new ArrayList<>();
 		list.add("2100");
 		list.add("2101");
 		list.add("2102");
 		list.add("0112");
 		list.add("2103");
 		list.add("2104");
 		return list;

 	}
    
    
    
}
