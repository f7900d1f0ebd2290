/*
 * Static helpers for the server: Base64 conversion, whole-string regex checks, writing decoded
 * uploads into the temp folder, line counts, SHA-256 file hashes, catalog lookup, progress
 * percentages, an HttpClient factory, and date checks on file names. Most helpers catch failures
 * and return a fallback such as false, 0, "", null or an empty Catalogo. createFile instead
 * rethrows every failure as ValidationException. Calling any matches-based check with null throws
 * NullPointerException.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.util;

import contribuyente3.registro.ssppclient.integrador.dao.ICatalogoDAO;
import contribuyente3.registro.ssppclient.integrador.model.Catalogo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.SSLContext;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.client.HttpClient;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.ssl.SSLContexts;

public class Utilitario {

    public static String encodeBase64(String contentData){
        // getBytes uses the platform default charset, so non-ASCII text can encode differently on
        // different hosts.
        return Base64.getEncoder().encodeToString(contentData.getBytes());
    }

    public static byte[] decodeBase64(String contentDataEncode) {
        // Throws IllegalArgumentException on malformed input, which esBase64 depends on.
        return Base64.getDecoder().decode(contentDataEncode);
    }

    public static boolean validarTipoModulo(String tipoModulo){
        // String.matches needs the whole string to match, so "SP" passes and "SPX" or "sp" fail.
        return  tipoModulo.matches( "SP|BN" );
    }

    public static boolean validarTipoCpe(String tipoCpe){
        return  tipoCpe.matches("SP|BN|AC");
    }

    public static boolean esBase64(String contentDataEncode ){
        try{
            // The decoded result is discarded; only the exception decides the answer.
            decodeBase64(contentDataEncode);
        }catch (Exception ex){
            return false;
        }
        return true;
    }

    public static boolean validarNumerico(String cadenaNumero ){
        // Accepts 1 to 99999999 with no leading zero: "7" and "12345678" pass, while "0", "012"
        // and nine-digit values fail.
        return  cadenaNumero.matches( "[1-9]|[1-9][0-9]{1,7}" );
    }

    public static boolean validarExtension(String cadena ){
        return  cadena.matches( "txt|TXT" );
    }
    
    public static boolean estructuraArchivo(String cadena ){
        // For example, "12345678901-SP-20230115-3.txt" matches. validarFechaVigenciaArchivo later
        // reads the third dash segment of such a name as yyyyMMdd.
        return  cadena.matches( "([0-9]{1,12}-[a-zA-Z]{1,2}-[0-9]{1,8})-[0-9]{1,8}\\.[a-zA-Z]{1,9}" );
    }

    public static File createFile(String contentDataEncode, String fileName){

        // mkdir creates only the last folder level. The file is then resolved against the folder's
        // absolute path.
        File folder = new File(Constantes.TMP_FOLDER.replace("\\", File.separator));
        File file = null;

        if( !folder.exists() ){
            folder.mkdir();
        }

        file = new File(folder.getAbsoluteFile(), fileName);

        try{
                // Canonical paths resolve segments such as "..", so a name like "../x.txt" that
                // lands outside the folder is rejected.
                if( !file.getCanonicalFile().toPath().startsWith(folder.getCanonicalFile().toPath()) ){
                    throw new ValidationException("Nombre de archivo no valido: " + fileName);
                }
                // FileOutputStream overwrites an existing file of the same name. A Base64 decode
                // error lands in the catch and becomes a ValidationException.
                try (OutputStream os = new FileOutputStream(file)) {
                    os.write(decodeBase64(contentDataEncode) );
                }

        }catch (Exception e){
            throw  new ValidationException(e.getMessage());
        }

        return file;
    }
    
    public static int totalLineas(File file) {
    	int numTotal =0;
    	try {
	    	FileReader fileReader = new FileReader(file.getPath());
	    	BufferedReader bufferedReader  = new BufferedReader(fileReader); 
	    	// Returns 0 on any error, so a missing file cannot be told apart from an empty one. A
	    	// count above Integer.MAX_VALUE fails parseInt and also gives 0.
	    	numTotal = Integer.parseInt(String.valueOf(bufferedReader.lines().count()));
			bufferedReader.close();
			fileReader.close();
			return numTotal;
    	} catch (Exception ex) {
    		return 0;
    	}
    }
    
    /**
     * Returns the lowercase hex SHA-256 of the file, or "" on any exception.
     */
    public static String getInfoHash(String path) {
    	String sHash;
	     try {
	     File f = new File(path);
	     InputStream is = new FileInputStream(f);
	     sHash = DigestUtils.sha256Hex(is);
	     is.close();
	    } catch(Exception ex) {
	     sHash = "";
	    }
	    return sHash;
    }
    
    /**
     * Unlike the other helpers, this is an instance method. It probes the DAO with a Catalogo that
     * only has num_catalogo set, and turns any DAO exception into an empty Catalogo.
     */
    public Catalogo obtenerInfoCatalogoBD(String codigoCatalogo, ICatalogoDAO iCatalogo) {

		Catalogo objCat = new Catalogo();
		objCat.setNum_catalogo(codigoCatalogo);
		Catalogo catResult;
		try
		{
			catResult = iCatalogo.existeCatalogo(objCat);
		}
		catch(Exception e)
		{
			catResult = new Catalogo();
		}
		return catResult;
	}
    
    public static boolean esCatalogoComun(String catalogo) {
        // Only these six exact names count as common; "cat_1" or "CAT_01" fail.
        return  catalogo.matches( "cat_01|cat_02|cat_06|cat_13|cat_24|cat_56" );
    }
    
    
    /**
     * Picks a band by cantidadTotal, then a value by codEstado. States 97, 91 and 92 have fixed
     * values per band, and 98 interpolates on processed/total. A total outside 1..100000, a
     * fractional total between two bands such as 100.5, or any other code falls through and
     * returns 0.
     */
    public static int obtenerPorcentajeAvance(int codEstado, float cantidadTotal, float cantidadProcesados) {
    	
    	float porcentajeAvance = 0;
    	float porcentajeBase = 0;
    	float limiteSuperior = 0;
    	float limiteInferior = 0;
    	if(cantidadTotal >= 1 && cantidadTotal <= 100) {
    		
    		//Validación
    		if(codEstado == 97) {
    			
    			porcentajeAvance = 5;
    			return (int) porcentajeAvance;
    		}
    		
    		//Procesamiento
    		if(codEstado == 98) {
    			
  			porcentajeBase = 5;
  			limiteInferior = 6;
  			limiteSuperior = 75;  				
  			// Example: total 50 and processed 25 give 5 + 69 × 0.5 = 39.5, truncated to 39. At
  			// processed = total this reaches 74, which stays below this band's 85 for state 91.
  			porcentajeAvance = porcentajeBase + ((limiteSuperior - limiteInferior) * (cantidadProcesados/cantidadTotal));
  			return (int) porcentajeAvance;
  			
  		}
    		
    		//Envios pendientes
			if(codEstado == 91) {
				porcentajeAvance = 85;
			
				return (int) porcentajeAvance;
				
			}
			
			//Respuestas pendientes
			if(codEstado == 92) {
				porcentajeAvance = 95;
			
				return (int) porcentajeAvance;
				
			}
    		
    	}
    	
    	if(cantidadTotal >= 101 && cantidadTotal <= 1000) {
    		
    		//Validación
    		if(codEstado == 97) {
    			
    			porcentajeAvance = 4;
    			return (int) porcentajeAvance;
    		}
    		
    		//Procesamiento
    		if(codEstado == 98) {
    			
  			porcentajeBase = 4;
  			limiteInferior = 5;
  			limiteSuperior = 80;  				
  			// In this band, full processing gives 4 + 75 = 79, below 90. The later bands top out
  			// at 84, 89 and 94, each below that band's value for state 91.
  			porcentajeAvance = porcentajeBase + ((limiteSuperior - limiteInferior) * (cantidadProcesados/cantidadTotal));
  			return (int) porcentajeAvance;
  			
  		}
    		
    		//Envios pendientes
			if(codEstado == 91) {
				porcentajeAvance = 90;
			
				return (int) porcentajeAvance;
				
			}
			
			//Respuestas pendientes
			if(codEstado == 92) {
				porcentajeAvance = 96;
			
				return (int) porcentajeAvance;
				
			}
    		
    	}
    	
    	if(cantidadTotal >= 1001 && cantidadTotal <= 10000) {
    		
    		//Validación
    		if(codEstado == 97) {
    			
    			porcentajeAvance = 3;
    			return (int) porcentajeAvance;
    		}
    		
    		//Procesamiento
    		if(codEstado == 98) {
    			
  			porcentajeBase = 3;
  			limiteInferior = 4;
  			limiteSuperior = 85;  				
  			porcentajeAvance = porcentajeBase + ((limiteSuperior - limiteInferior) * (cantidadProcesados/cantidadTotal));
  			return (int) porcentajeAvance;
  			
  		}
    		
    		//Envios pendientes
			if(codEstado == 91) {
				porcentajeAvance = 93;
			
				return (int) porcentajeAvance;
				
			}
			
			//Respuestas pendientes
			if(codEstado == 92) {
				porcentajeAvance = 97;
			
				return (int) porcentajeAvance;
				
			}
    		
    	}
    	
    	if(cantidadTotal >= 10001 && cantidadTotal <= 30000) {
    		
    		//Validación
    		if(codEstado == 97) {
    			
    			porcentajeAvance = 2;
    			return (int) porcentajeAvance;
    		}
    		
    		//Procesamiento
    		if(codEstado == 98) {
    			
    			porcentajeBase = 2;
    			limiteInferior = 3;
    			limiteSuperior = 90;  				
    			porcentajeAvance = porcentajeBase + ((limiteSuperior - limiteInferior) * (cantidadProcesados/cantidadTotal));
    			return (int) porcentajeAvance;
    		
    		}
    		
    		//Envios pendientes
			if(codEstado == 91) {
				porcentajeAvance = 95;
			
				return (int) porcentajeAvance;
				
			}
			
			//Respuestas pendientes
			if(codEstado == 92) {
				porcentajeAvance = 98;
			
				return (int) porcentajeAvance;
				
			}
    		
    	}
    	
    	if(cantidadTotal >= 30001 && cantidadTotal <= 100000) {
    		
    		//Validación
    		if(codEstado == 97) {
    			
    			porcentajeAvance = 1;
    			return (int) porcentajeAvance;
    		}
    		
    		//Procesamiento
    		if(codEstado == 98) {
    			
    			porcentajeBase = 1;
    			limiteInferior = 2;
    			limiteSuperior = 95;  				
    			porcentajeAvance = porcentajeBase + ((limiteSuperior - limiteInferior) * (cantidadProcesados/cantidadTotal));
    			return (int) porcentajeAvance;
    			
    		}
    		
    		//Envios pendientes
			if(codEstado == 91) {
				porcentajeAvance = 97;
			
				return (int) porcentajeAvance;
				
			}
			
			//Respuestas pendientes
			if(codEstado == 92) {
				porcentajeAvance = 99;
			
				return (int) porcentajeAvance;
				
			}
    		
    	}
    	
    	// Reached only when no band and state pair matched, and still holds 0.
    	return (int) porcentajeAvance;
    }
    
    /**
     * Each call builds a new client. HTTPS uses the JVM default SSLContext, and plain HTTP is also
     * registered. BasicHttpClientConnectionManager manages a single connection at a time.
     */
    public static HttpClient obtieneClienteRequest() throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
    	
    	  HttpClient httpClient = null;

		  SSLContext sslContext = SSLContexts.createDefault();
		  SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslContext);
		  Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory> create()
		     .register("https", sslsf)
		     .register("http", new PlainConnectionSocketFactory())
		     .build();
		  BasicHttpClientConnectionManager connectionManager = new BasicHttpClientConnectionManager(socketFactoryRegistry);
		  httpClient = HttpClients.custom()
		     .setSSLSocketFactory(sslsf)
		     .setConnectionManager(connectionManager)
		     .build();
		  
		  return httpClient;
   }
    
    /**
     * Only IOException is caught, so a missing file gives null here, while getInfoHash gives "".
     * Other exceptions propagate.
     */
    public static String getCodigoHash(String path) {
        String sHash = "";
	     try {
		     File f = new File(path);
		     InputStream is = new FileInputStream(f);
		     sHash = DigestUtils.sha256Hex(is);
		     is.close();
	     } catch(IOException e) {
		     return null; 
	    }
	    return sHash;	  
   }
    
    /**
     * Returns true while today is on or before the first day of the month after the emission date
     * plus fechaConfigurable days. Example: "12345678901-SP-20230115-3.txt" with 10 gives
     * 2023-02-01 + 10 = 2023-02-11, and a December date rolls into the next January. A value of 0
     * skips the check, a negative value moves the deadline earlier, and any parse or index error
     * returns false.
     */
    public static boolean validarFechaVigenciaArchivo(String nombreArchivo, int fechaConfigurable) {
        try { 
        	
            if(fechaConfigurable == 0)
                return true;
            String[] separador = nombreArchivo.split("-", -1);    //se crea un split para separar por carácter -
            String periodoFecha = separador[2];
            Calendar fecha = Calendar.getInstance();				//Se obtiene la fecha actual del sistema
            int anioToday = fecha.get(Calendar.YEAR);
            int mesToday = fecha.get(Calendar.MONTH) + 1;
            int diaToday = fecha.get(Calendar.DAY_OF_MONTH);
            // Not zero-padded, for example "2024-3-5". The default lenient SimpleDateFormat still
            // parses it as yyyy-MM-dd.
            String fechaToday = anioToday + "-" + mesToday + "-" + diaToday;
            String fechaEmision = periodoFecha;
            int anioArch = Integer.parseInt(fechaEmision.substring(0, 4));
            int mesArch = Integer.parseInt(fechaEmision.substring(4, 6));
            // The parsed day is discarded. The call only makes non-digit day characters throw,
            // which returns false.
            Integer.parseInt(fechaEmision.substring(6, 8));     //Para determinar el día                    
            if(mesArch == 12) {
            	mesArch = 1;
            	anioArch++;           	
            } else 
            {
            	mesArch++;
            }
        
            String fechaArch = anioArch + "-" + mesArch + "-" + "01";							//Se crea un string con formato de fecha para el archivo.                    
            SimpleDateFormat formatoFechaToday = new SimpleDateFormat("yyyy-MM-dd");			//Se crea un objeto con el formato requerido
            Date fechaDateToday = formatoFechaToday.parse(fechaToday);							//Se parsea la fecha Today al formato creado
            SimpleDateFormat formatoFechaArch = new SimpleDateFormat("yyyy-MM-dd");				//Se crea un objeto con el formato requerido
            Date fechaDateArch = formatoFechaArch.parse(fechaArch);								//Se parsea la fecha Archivo al formato creado
            Calendar newFechaDateArch = Calendar.getInstance();
            newFechaDateArch.setTime(fechaDateArch);
            newFechaDateArch.add(Calendar.DAY_OF_YEAR, fechaConfigurable);						//Se agrega Días configurables para vigencia de archivo al parámetro de fecha del archivo
            return ((fechaDateToday.equals(newFechaDateArch.getTime())) || (fechaDateToday.before(newFechaDateArch.getTime()))); //Se valida que la fecha está vigente
        }
        catch (Exception e) {
            return false;
        }                            
    }
    
    /**
     * Non-lenient parsing rejects impossible values such as month 13 or February 30. The first
     * check covers year and month, the second the full yyyyMMdd. Null or input shorter than six
     * characters throws inside the first try and returns false. DateFormat.parse(String) need not
     * consume the whole text, so trailing characters after a valid date are not rejected.
     */
    public static boolean validarFechaValida(String fechaEmision) {
    	
    	boolean resp = false;
    	
    	//VALIDAR LOS PRIMEROS 06 CARACTERES DE LA NOMENCLATURA: año y mes
    	try {
    		    String anhomes = fechaEmision.substring(0, 6);
    			SimpleDateFormat formatoFecha = new SimpleDateFormat("yyyyMM");
    			formatoFecha.setLenient(false);
    			formatoFecha.parse(anhomes);
    		    resp = true;
    	}catch(Exception e) {
    		return false;
    	}
    	
    	//VALIDAR LA FECHA COMPLETA DE LA NOMENCLATURA: año, mes y día
		try {
			SimpleDateFormat FechaValida = new SimpleDateFormat("yyyyMMdd");
			FechaValida.setLenient(false);
			FechaValida.parse(fechaEmision);
		    resp = true;
		}catch(Exception e) {
			return false;
		}
    	
    	return resp;
    }
}
