/*
 * Opens and holds JDBC connections to three kinds of database file: a shared public database, one
 * database per RUC, and an external file named by the caller. The driver class, URL prefix and
 * file names come from a classpath properties file, which is loaded once into a static field. For
 * the public and user databases, the getters first copy a bundled template file to disk when it is
 * absent. They then open the connection and keep it in a field, so later calls reuse it.
 * getInstance hands out one lazily created instance, and cerrarConexion drops only the public
 * connection.
 */
package contribuyente3.registro.ssppclient.integrador.main.config;

import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.commons.dbutils.DbUtils;
import org.apache.log4j.Logger;

public class EntidadConexion implements Serializable {

    private static final Logger LOGGER = Logger.getLogger(EntidadConexion.class);
    private static final long serialVersionUID = 1L;

    /**
     * ***********************************************Propiedades*************************************************************
     */
    private Connection conexionPublica;
    private Connection conexionUsuario;
    /**
     * RUC that conexionUsuario was opened for; it is set only after that open succeeds.
     */
    private String rucUsuario;
    /**
     * Shared by every instance; null until getProperties first loads it.
     */
    private static Properties properties;
    private static EntidadConexion instance;
    /**
     * Replaced on each getConexionExterna call and never reused between calls.
     */
    private Connection conexionExterna;

    private static void initProperties() throws ExceptionArchivos {
        try (InputStream in = EntidadConexion.class.getResourceAsStream("/configuracion/SqliteProperty.properties")) {
            // The empty Properties is stored before load runs, so once this method has run
            // getProperties does not call it again, even if load threw.
            setProperties(new Properties());
            getProperties().load(in);
        } catch (IOException ex) {
            throw new ExceptionArchivos("Error en Lectura de Propiedades :: No se pudo cargar /configuracion/SqliteProperty.properties", ex);
        }
    }

    /**
     * Only conexionPublica is closed, and the field is cleared. Afterwards
     * getConexionPublica opens a new connection.
     */
    public void cerrarConexion() throws ExceptionBD {
        try {
            DbUtils.closeQuietly(conexionPublica);
            conexionPublica = null;
        } catch (Exception e) {
            throw new ExceptionBD("Error en Base de Datos :: No se pudo Cerrar Session", e);
        }
    }

    // **************INICIALIZAR BASE DE DATOS PUBLICA**************
    private boolean verificarExistencia_BD_Publica() throws ExceptionArchivos {
        try {
            File file = new File(Util.getRutaBD_Publica());
            if (!file.exists()) {
                // A missing resource leaves in null; in.read then throws NullPointerException, and
                // the generic catch below turns it into ExceptionArchivos.
                try (InputStream in = getClass().getResourceAsStream("/bdinicial/integrador.sqlite");
                        OutputStream salida = new FileOutputStream(file)) {
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at the end of the stream, so the > 0 test ends the copy.
                    // Each pass writes only the len bytes just read, for example 300 for a final
                    // partial block.
                    while ((len = in.read(buf)) > 0) {
                        salida.write(buf, 0, len);
                    }
                }
            } else {
                LOGGER.info("Verificación de Existencia de Base de Datos Publica, !Correcto¡ --");
            }
            // The method returns true or throws, so the caller's if always goes on to open the
            // connection after a check that did not throw.
            return true;
        } catch (IOException e) {
            throw new ExceptionArchivos("Error en Lectura e Inicializacion de Base de Datos :: /bdinicial/integrador.sqlite", e);
        } catch (Exception e) {
            throw new ExceptionArchivos("Error no Identificado :: /bdinicial/integrador.sqlite", e);
        }
    }

    private void initConexionPublica() throws ExceptionBD, ExceptionArchivos {
        try {
            // Prefix and path are joined with no separator: with prefixConexion "p:" and dbName
            // "/d/x.sqlite" the URL below is "p:/d/x.sqlite".
            String dbName = Util.getRutaBD() + "/" + getProperties().getProperty("dataBaseName");
            String driverName = getProperties().getProperty("driverDB");
            String prefixConexion = getProperties().getProperty("prefixConexion");

            // If the driverDB property is missing, getProperty returns null and Class.forName
            // throws NullPointerException. That is reported as ExceptionBD, the same as a failed
            // connect.
            Class.forName(driverName);

            String dataBaseUrl = prefixConexion + dbName;
            conexionPublica = DriverManager.getConnection(dataBaseUrl);

        } catch (ClassNotFoundException | SQLException | NullPointerException ex) {
            throw new ExceptionBD("Error de Conexion :: Base de Datos Publica ", ex);
        }
    }

    public Connection getConexionPublica() throws ExceptionArchivos, ExceptionBD {
        // Opened on first use and reused until cerrarConexion clears the field.
        if (null == conexionPublica) {
            try {
                if (verificarExistencia_BD_Publica()) {
                    initConexionPublica();
                }
            } catch (ExceptionArchivos | ExceptionBD e) {
                throw e;
            }
        }
        return conexionPublica;
    }

    // **************INICIALIZAR BASE DE DATOS USUARIO**************
    private boolean verificarExistencia_BD_Usuario(String ruc) throws ExceptionArchivos {
        try {
            File file = new File(Util.getRutaBD_Usuario(ruc));
            if (!file.exists()) {
                // mkdirs also creates data/usuario on a first run; its result is ignored. If the
                // folder cannot be made, the FileOutputStream below fails with an IOException.
                File carpeta = new File(Util.getRutaBD_ruc(ruc));
                if (!carpeta.exists()) {
                    carpeta.mkdirs();
                }

                // Same template copy as for the public database. It runs only when the RUC's file
                // does not exist yet, so an existing user database is never overwritten.
                try (InputStream in = getClass().getResourceAsStream("/bdinicial/usuario.sqlite");
                        OutputStream salida = new FileOutputStream(file)) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        salida.write(buf, 0, len);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            throw new ExceptionArchivos("Error en Lectura e Inicializacion de Base de Datos :: /bdinicial/usuario.sqlite", e);
        } catch (Exception e) {
            throw new ExceptionArchivos("Error no Identificado :: /bdinicial/usuario.sqlite", e);
        }
    }

    private void initConexionUsuario(String ruc) throws ExceptionBD, ExceptionArchivos {
        try {
            // The user database file sits in the RUC's folder under the name in
            // dataBaseNameUsuario, not under Util.getRutaBD() like the public one.
            String dbName = Util.getRutaBD_ruc(ruc) + "/" + getProperties().getProperty("dataBaseNameUsuario");
            String driverName = getProperties().getProperty("driverDB");
            String prefixConexion = getProperties().getProperty("prefixConexion");

            Class.forName(driverName);

            String dataBaseUrl = prefixConexion + dbName;
            conexionUsuario = DriverManager.getConnection(dataBaseUrl);

        } catch (ClassNotFoundException | SQLException | NullPointerException ex) {
            throw new ExceptionBD("Error de Conexion :: Base de Datos Usuario ", ex);
        }
    }

    /**
     * Kept for the RUC it was opened for; another RUC (a login after logging out) opens that
     * user's database instead.
     */
    public Connection getConexionUsuario(String ruc) throws ExceptionArchivos, ExceptionBD {
        // A null ruc keeps whatever connection is open. Example: after opening for RUC A, a call
        // with B closes A's connection, opens B's and sets rucUsuario to B. A later call with null
        // still returns B's connection.
        if (null == conexionUsuario || (ruc != null && !ruc.equals(rucUsuario))) {
            try {
                if (verificarExistencia_BD_Usuario(ruc)) {
                    // The old connection is closed before the new one opens. If
                    // initConexionUsuario then fails, conexionUsuario stays null and rucUsuario
                    // keeps its old value, so the next call tries again.
                    DbUtils.closeQuietly(conexionUsuario);
                    conexionUsuario = null;
                    initConexionUsuario(ruc);
                    rucUsuario = ruc;
                }
            } catch (ExceptionArchivos | ExceptionBD e) {
                throw e;
            }
        }
        return conexionUsuario;
    }
    
    
    // **************INICIALIZAR BASE DE DATOS EXTERNA**************
     private void initConexionExterna(File arch_conexionExterna) throws ExceptionBD, ExceptionArchivos {
        try {
            String dbName = arch_conexionExterna.getAbsolutePath();
            String driverName = getProperties().getProperty("driverDB");
            String prefixConexion = getProperties().getProperty("prefixConexion");

            Class.forName(driverName);

            String dataBaseUrl = prefixConexion + dbName;
            conexionExterna = DriverManager.getConnection(dataBaseUrl);

        } catch (ClassNotFoundException | SQLException | NullPointerException ex) {
            throw new ExceptionBD("Error de Conexion :: Base de Datos Externa ", ex);
        }
    }

    /**
     * Unlike the other getters there is no cache check: every call opens a new connection to the
     * given file and returns it.
     */
    public Connection getConexionExterna(File arch_conexionExterna) throws ExceptionBD, ExceptionArchivos {
        
            try {
                initConexionExterna(arch_conexionExterna);
            } catch (ExceptionBD | ExceptionArchivos e) {
                throw e;
            }
      return conexionExterna;
    }
    
    /**
     * Created on the first call; later calls return the same object.
     */
    public static EntidadConexion getInstance() {
        if (instance == null) {
            instance = new EntidadConexion();
        }
        return instance;
    }

    /**
     * Loaded on the first call; after that the stored object is returned without reading the file
     * again.
     */
    public static Properties getProperties() throws ExceptionArchivos {
        if (properties == null) {
            try {
                initProperties();
            } catch (Exception e) {
                throw e;
            }
        }
        return properties;
    }

    public static void setProperties(Properties properties) {
        EntidadConexion.properties = properties;
    }

}
