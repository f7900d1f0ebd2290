/*
 * Routes each entity class to the database connection it belongs to. Classes in the integrador
 * list go to the public database, and classes in the usuario list go to the database of a RUC.
 * Connections come from the EntidadConexion singleton: the public one is also cached here, while
 * the user one is fetched again on each request so a change of RUC is followed. When no RUC is
 * passed, the current user's RUC from VariablesGlobales is used. Failures whose cause is a
 * database or file error are reported as ExceptionSinPermiso.
 */
package contribuyente3.registro.ssppclient.integrador.main.config;

import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Autenticador;
import contribuyente3.registro.ssppclient.integrador.model.Catalogo;
import contribuyente3.registro.ssppclient.integrador.model.CatalogoError;
import contribuyente3.registro.ssppclient.integrador.model.Cdr;
import contribuyente3.registro.ssppclient.integrador.model.CtrlEnvio;
import contribuyente3.registro.ssppclient.integrador.model.DatoFormulario;
import contribuyente3.registro.ssppclient.integrador.model.Envio;
import contribuyente3.registro.ssppclient.integrador.model.Formulario;
import contribuyente3.registro.ssppclient.integrador.model.ParametroUsuario;
import contribuyente3.registro.ssppclient.integrador.model.Validacion;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class ManejadorConexion implements Serializable {

    /**
     * ****************************************Propiedades************************************************************************
     */
    private static ManejadorConexion instance = new ManejadorConexion();
    private static final long serialVersionUID = 1L;

    /**
     * Entities stored in the public database; this list is checked before the usuario list.
     */
    private final Class listaEntidades_Integrador[];
    private final Class listaEntidades_Usuario[] = {Autenticador.class, DatoFormulario.class, ParametroUsuario.class};   // ENTIDADES DENTRO DE LA BASE DE DATOS USUARIO

    private Connection conexion;
    private Connection conexionUsuario;

    private static final Logger LOGGER = Logger.getLogger(ManejadorConexion.class);

    private ManejadorConexion() {
        listaEntidades_Integrador = new Class[]{Formulario.class, CatalogoError.class, Archivo.class, Envio.class, Cdr.class, Error.class, Catalogo.class, Validacion.class, CtrlEnvio.class};
    }

    /**
     * Matching is by class identity, so a subclass of a listed entity matches neither list. In
     * that case the method returns null, as it does for any unlisted class.
     */
    public Connection getConexion(Class entidad, String ruc) throws ExceptionArchivos, ExceptionBD, ExceptionSinPermiso {
        try {
            for (Class list : listaEntidades_Integrador) {
                if (list == (entidad)) {
                    return getConexionIntegrador();
                }
            }
            // This fallback is read only for entities outside the integrador list, because those
            // return before this point.
            if (ruc == null) {
                ruc = VariablesGlobales.getDatosUsuario().getRUC();
            }

            for (Class list : listaEntidades_Usuario) {
                if (list == (entidad)) {
                    return getConexionUsuario(ruc);
                }
            }
            return null;
        } catch (Exception e) {
            //Si No tiene permisos para la resolucion de la BD_Usuario
            if (e.getCause() != null && (e.getCause() instanceof SQLException || e.getCause() instanceof ExceptionArchivos || e.getCause() instanceof FileNotFoundException)) {
                throw new ExceptionSinPermiso(e.getCause());
            }
            throw e;
        }
    }

    public Connection getConexion(Class entidad) throws ExceptionArchivos, ExceptionBD, ExceptionSinPermiso {
        return getConexion(entidad, null);
    }

    /**
     * Skips entity routing and always returns the public connection.
     */
    public Connection getConexion() throws ExceptionArchivos, ExceptionBD, ExceptionSinPermiso {
        return getConexionIntegrador();
    }

    private Connection getConexionIntegrador() throws ExceptionArchivos, ExceptionBD {
        // Fetched once and kept; later calls return this copy without asking EntidadConexion
        // again.
        if (conexion == null) {
            conexion = EntidadConexion.getInstance().getConexionPublica();
        }
        return conexion;
    }

    /**
     * EntidadConexion keeps the connection of the RUC asked for; this copy follows it.
     */
    private Connection getConexionUsuario(String ruc) throws ExceptionArchivos, ExceptionBD {
        conexionUsuario = EntidadConexion.getInstance().getConexionUsuario(ruc);
        return conexionUsuario;
    }

    /**
     * Failures are logged and turned into a null return, so callers must check for null rather
     * than catch.
     */
    public Connection getConexionExterna(File arch_conexionExterna) {
        try {
            return EntidadConexion.getInstance().getConexionExterna(arch_conexionExterna);
        } catch (ExceptionBD | ExceptionArchivos e) {
            LOGGER.error(Util.getStackTraceFromException(e));
            return null;
        }
    }

    public void setConexionUsuario(Connection conexionUsuario) {
        this.conexionUsuario = conexionUsuario;
    }

    public void setConexion(Connection conexion) {
        // A null argument is ignored, so this setter cannot clear the cached public connection.
        if (conexion != null) {
            this.conexion = conexion;
        }
    }

    public static ManejadorConexion getInstance() {
        return instance;
    }

    public static void setInstance(ManejadorConexion instance) {
        ManejadorConexion.instance = instance;
    }

}
