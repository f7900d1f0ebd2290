/*
 * Checks a pipe-delimited file from the local "validacion" folder line by line, stores the errors
 * found as JSON and updates the file's state. validar loads the id lists of catalogs cat_02 and
 * cat_06 and marks the file as validating its structure. It then sorts each line by field count:
 * 26 fields are a taxed operation, 4 are a cancellation and any other count is a format error
 * (8146). A line whose first three fields repeat an earlier line gets error 8145. When the file is
 * read, any results are saved as one validation record and the file is marked as in error;
 * otherwise it is marked OK. The method returns true only when no line produced a result, and each
 * DAO is created on first use.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.business;

import com.google.gson.reflect.TypeToken;

import contribuyente3.registro.ssppclient.integrador.bean.WSCatalogo;
import contribuyente3.registro.ssppclient.integrador.dao.IArchivoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.ICatalogoDAO;
import contribuyente3.registro.ssppclient.integrador.dao.IValidacionDAO;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Catalogo;
import contribuyente3.registro.ssppclient.integrador.model.Validacion;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.CodigoError;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.Estados;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.TipoComprobante;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.WSValidacion;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.ValidacionesBN;

public class ValidarEntidadesFinancieras {

    /** constante LOGGER. */
    private static final Logger LOGGER = Logger.getLogger(ValidarEntidadesFinancieras.class);

    /** variable del directorio. */
    private final File local;

    /** variable archivo DAO. */
    private IArchivoDAO archivoDAO;

    private IValidacionDAO validacionDAO;

    private ICatalogoDAO catalogoDAO;
    
    
	/**
     * Constructor para asignar el directorio.
     *
     * @param directorioLocal
     */
    public ValidarEntidadesFinancieras(File directorioLocal) {

        // Base directory; validar reads local/validacion/<desc_nombre_archivo>.
        local = directorioLocal;

    }

    /**
     * Configurar Archivo DAO.
     *
     * @return IArchivoDAO archivoDAO
     */
    private IArchivoDAO getArchivoDAO() {

        if (archivoDAO == null) {

            archivoDAO = PersistenciaFactory.crearArchivoDAO();
        }
        return archivoDAO;
    }

    /**
     * Configurar validacion DAO.
     *
     * @return IValidacionDAO validacionDAO
     */
    private IValidacionDAO getValidacionDAO() {

        if (validacionDAO == null) {

            validacionDAO = PersistenciaFactory.crearValidacionDAO();

        }
        return validacionDAO;
    }


public ICatalogoDAO getCatalotoDAO() {

    if (catalogoDAO == null) {

        catalogoDAO = PersistenciaFactory.crearCatalogoDAO();

    }
    return catalogoDAO;
}

    public Boolean validar(Archivo archVal) {

        // Loaded once per call and passed to every ValidacionesBN; a missing catalog yields an
        // empty list rather than an exception.
        List<String> listaTipoMoneda = obtenerContenidoCatalogo("cat_02");
        List<String> listaTipoDocumento = obtenerContenidoCatalogo("cat_06");
        // One timestamp for the whole run, stored with the validation record.
        Date fechaValidacion = new Date();
        FileInputStream inputStream = null;
        Scanner sc = null;
        List<WSValidacion> listResultado = new ArrayList<>();

        try {

            inputStream = new FileInputStream(local.getCanonicalPath() + File.separator + "validacion"
                    + File.separator + archVal.getDesc_nombre_archivo());
            // Decoded as UTF-8.
            sc = new Scanner(inputStream, "UTF-8");
            // 1-based and increased for every line, including lines with the wrong format, so it
            // matches the physical line in the file.
            int numeroLinea = 1;
            // Shared by 26-field and 4-field lines, so a cancellation with the same key as an
            // earlier taxed operation counts as a duplicate.
            List<String> identiComprobantes = new ArrayList<>();

          //actualizar estado inicial de archivo para iniciar una validación de estructura
            getArchivoDAO().actualizarArchivo(new Archivo(archVal.getNum_archivo(),
                    Estados.ESTADO_VALIDACION_VALIDANDO_ESTRUCTURA.getValor().charAt(0),
                    TipoComprobante.CPE_BN.getCodigo()));

            // Para cada linea del archivo....
            while (sc.hasNextLine()) {

                String lecturaArchivos = sc.nextLine();
                String[] separador;
              //operacion gravada=26, operaciones de baja=4
                separador = lecturaArchivos.split(Pattern.quote("|"), -1);
                // split always returns at least one element, so an empty line gives 1 field and is
                // reported as error 8146.
                int cnt = (separador.length > 0) ? separador.length : 0;

                if (cnt == 26) {

                    // Key built from the first three fields, e.g. "01|F001|123|..." gives
                    // "01-F001-123".
                    String descripcioComprobante = separador[0] + "-" + separador[1] + "-" + separador[2];
                    WSValidacion respVal = new WSValidacion();

                    // VALIDAR OPERACION
                    if (identiComprobantes.contains(descripcioComprobante)) {
                        // Valida el numero duplicado.
                        respVal = new WSValidacion(archVal.getNum_archivo(), numeroLinea,
                                CodigoError.CODIGO_ERROR_8145.getValor(), descripcioComprobante);

                    } else {

                        // The key is recorded before validation, so a later repeat is flagged 8145
                        // even when this first line fails its own checks; repeats are not
                        // validated further.
                        identiComprobantes.add(descripcioComprobante);
                        // A new validator is built per line; a null result adds nothing to the
                        // list.
                        respVal = new ValidacionesBN(listaTipoMoneda, listaTipoDocumento)
                                .realizarValidacionOpeGravada(separador, archVal.getNum_archivo(), numeroLinea);

                    }

                    if (respVal != null) {

                        listResultado.add(respVal);
                    }
                } else {
                    //operaciones de baja
                    if (cnt == 4) {

                        String descripcioComprobante = separador[0] + "-" + separador[1] + "-" + separador[2];
                        WSValidacion respVal = new WSValidacion();

                        // VALIDAR OPERACION
                        if (identiComprobantes.contains(descripcioComprobante)) {
                            // Valida el numero duplicado.
                            respVal = new WSValidacion(archVal.getNum_archivo(), numeroLinea,
                                    CodigoError.CODIGO_ERROR_8145.getValor(), descripcioComprobante);

                        } else {

                            identiComprobantes.add(descripcioComprobante);
                            respVal = new ValidacionesBN(listaTipoMoneda, listaTipoDocumento)
                                    .realizarValidacionOpeBaja(separador, archVal.getNum_archivo(), numeroLinea);

                        }

                        if (respVal != null) {

                            listResultado.add(respVal);
                        }
                    } else {
                        // The message for error 8146 has the form "Linea : n - Formato
                        // Incorrecto".
                        listResultado.add(new WSValidacion(archVal.getNum_archivo(), numeroLinea,
                                CodigoError.CODIGO_ERROR_8146.getValor(),
                                "Linea : " + numeroLinea + " - Formato Incorrecto"));
                    }
                }
                numeroLinea++;
            }

            // Cerrando el archivo...
            if (inputStream != null) {
                // Closed on the success path before the database writes; the catch path closes
                // them again in its finally block.
                inputStream.close();
            }

            if (sc != null) {
                sc.close();
            }

            // INSERTANDO DATOS DE VALIDACION

            if (!listResultado.isEmpty()) {

                StringBuilder cadenaJson = new StringBuilder();
                cadenaJson.append(Constantes.MANEJADOR_JSON.toJson(listResultado));
                // All results of the file go into one JSON array stored as a single Validacion
                // record.
                getValidacionDAO().agregarValidacion(new Validacion(0, archVal.getNum_archivo(), cadenaJson.toString(),
                        fechaValidacion, 1));
                getArchivoDAO().actualizarArchivo(new Archivo(archVal.getNum_archivo(),
                        Estados.ESTADO_VALIDACION_ERROR.toString().charAt(0), TipoComprobante.CPE_BN.getCodigo()));

            } else {
                getArchivoDAO().actualizarArchivo(new Archivo(archVal.getNum_archivo(),
                        Estados.ESTADO_VALIDACION_OK.toString().charAt(0), TipoComprobante.CPE_BN.getCodigo()));
            }

            // True only when no line produced a result.
            return listResultado.isEmpty();

        } catch (Exception e) {
            // Error al leer el archivo entero..
            LOGGER.error("ERROR AL VALIDAR==" + e.getMessage());
            // The state is set to ERROR first. A pending Scanner read error is thrown into the
            // inner catch, which logs it; the closes below always run.
            try {
                // Reached for any exception after the reader was set up, including a failure to
                // open the file or a DAO error.
                getArchivoDAO()
                .actualizarArchivo(new Archivo(archVal.getNum_archivo(),
                    Estados.ESTADO_VALIDACION_ERROR.getValor().charAt(0), TipoComprobante.CPE_BN.getCodigo()));

                // Scanner suppresses read errors; ioException returns the last one, and rethrowing
                // it sends it to the inner catch for logging.
                if (sc.ioException() != null) {
                    LOGGER.error("## Lectura finalizada: ERROR");
                    throw sc.ioException();
                    
                    
                }
            } catch (Exception e1) {
                LOGGER.error("ERROR AL ACTUALIZAR ESTADO==" + Util.getStackTraceFromException(e1));
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e2) {
                    LOGGER.error("ERROR AL CERRAR ARCHIVO==" + e2.getMessage());
                }
                if (sc != null) {
                    sc.close();
                }
        }
            // The full stack trace of the original exception is logged after cleanup, and false is
            // returned.
            LOGGER.error(Util.getStackTraceFromException(e));
            return false;
        }

    }

	/**
     * Obtener contenido catalogo.
     *
     * @param String codCatalogo
     * @return lista de catalogo
     */
    private List<String> obtenerContenidoCatalogo(String codCatalogo) {

        // Returns the ids of the catalog entries in stored order. Any failure, including a lookup
        // that returns null (which then throws on getArc_contenido), is logged, and the list built
        // so far is returned, usually empty.
        Catalogo catalogo = new Catalogo();
        catalogo.setNum_catalogo(codCatalogo);
        List<String> listaCatalogo= new ArrayList<String>();
        try {
            Catalogo cat = getCatalotoDAO().existeCatalogo(catalogo);

            List<WSCatalogo> listCatInfo = Constantes.MANEJADOR_JSON.fromJson(cat.getArc_contenido(),
                    new TypeToken<List<WSCatalogo>>() {
                    }.getType());

            // Only each entry's id is kept; other fields of WSCatalogo are dropped.
            listCatInfo.forEach(wSCatalogo -> listaCatalogo.add(wSCatalogo.getId()));

        } catch (Exception e) {
            LOGGER.error(
                    "ERROR AL TRAER INFORMACION DE LA TABLA LOCAL CATALOGO_ERROR:" + Util.getStackTraceFromException(e));
        }

        return listaCatalogo;
    }

}
