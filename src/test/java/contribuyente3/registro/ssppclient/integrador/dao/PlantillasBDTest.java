/*
 * Exercises the DAO layer on the template databases with no window: pathApp points at a JUnit
 * temporary folder and encryption is on. The first getConexion for an entity copies its template
 * into <pathApp>/data. Archivo and control-envio rows go to the shared integrador.sqlite, and
 * ParametroUsuario rows go to the RUC's own data/usuario/<RUC>/usuario.sqlite. The tests are not
 * ordered and share the folder, so each works on its own table.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contribuyente3.registro.ssppclient.integrador.dao.jpa.ParametroUsuarioDAO;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.CtrlEnvio;
import contribuyente3.registro.ssppclient.integrador.model.ParametroUsuario;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * DAO layer on the template databases of /bdinicial, opened as the program opens them: pathApp and
 * encryption set as ControladorLogin.initialize sets them, then ManejadorConexion copies the
 * templates to <pathApp>/data on first use.
 */
class PlantillasBDTest {

    private static final String RUC = "20123456786";

    @TempDir
    static Path pathApp;

    @BeforeAll
    static void iniciarRutaAplicacion() throws Exception {
        // Set before any DAO call, since connections resolve their database files under pathApp.
        FuncionesGenerales.pathApp = pathApp.toString();
        // With encryption on, the DAOs store RUC and file name columns encrypted, which the first
        // test reads back raw.
        FuncionesGenerales.ENCRIPTAR_SISTEMA = true;
        // EntidadConexion makes the user database folder with its parents, but not data/ for the public database.
        Files.createDirectories(pathApp.resolve("data"));
    }

    @Test
    void archivoSeGuardaCifradoYSeFiltraPorEstado() throws Exception {
        IArchivoDAO archivoDAO = PersistenciaFactory.crearArchivoDAO();
        String nombre = RUC + "-SP-20250101-1.txt";
        Archivo guardado = archivoDAO.agregarArchivo(new Archivo(0, RUC, nombre, "01", "abc123", 4, new Date(), new Date(), '0'));

        // A raw connection to the same database, so the stored values can be seen as written,
        // before the DAO decrypts them.
        Connection conexion = ManejadorConexion.getInstance().getConexion(Archivo.class);
        try (PreparedStatement st = conexion.prepareStatement("select num_ruc, desc_nombre_archivo from archivo where num_archivo = ?")) {
            st.setInt(1, guardado.getNum_archivo());
            ResultSet rs = st.executeQuery();
            rs.next();
            assertNotEquals(RUC, rs.getString("num_ruc"));
            // The test needs Util.Encriptar to give the same text for the same input, so the
            // stored value can be predicted.
            assertEquals(Util.Encriptar(nombre), rs.getString("desc_nombre_archivo"));
        }
        // Read through the DAO, the RUC and hash come back in plain text.
        Archivo leido = archivoDAO.existeArchivoPorNombre(new Archivo(nombre, "01"));
        assertEquals(RUC, leido.getNum_ruc());
        assertEquals("abc123", leido.getHashArchivo());

        // ind_estado IN ('0','1','2') = pending; '3' = validated
        assertTrue(archivoDAO.existeArchivoBD(new Archivo(nombre, "01")));
        // The same name under type "02" finds nothing, so the lookup matches on both name and
        // type.
        assertFalse(archivoDAO.existeArchivoBD(new Archivo(nombre, "02")));
        // State '3' moves the file from pending to validated, so only existeArchivoBDValidados
        // finds it afterwards.
        archivoDAO.actualizarArchivo(new Archivo(guardado.getNum_archivo(), '3', "01"));
        assertFalse(archivoDAO.existeArchivoBD(new Archivo(nombre, "01")));
        assertTrue(archivoDAO.existeArchivoBDValidados(new Archivo(nombre, "01")));
        assertTrue(Files.exists(pathApp.resolve("data").resolve("integrador.sqlite")));
    }

    @Test
    void ctrlEnvioSeCreaAlIniciarYCuentaSoloEnviosAbiertos() throws Exception {
        ICtrlEnvioDAO ctrlEnvioDAO = PersistenciaFactory.crearCtrlEnvioDAO();
        // Same steps as ServidorAplicacion.crearTablaControlEnvio; the template has no ctrlEnvio.
        if (ctrlEnvioDAO.existeTabla()) {
            // Clears rows left by an earlier run so the count below starts from zero.
            ctrlEnvioDAO.eliminarCtrlEnvio(null);
        } else {
            ctrlEnvioDAO.crearTabla();
        }
        assertTrue(ctrlEnvioDAO.existeTabla());

        CtrlEnvio abierto = ctrlEnvioDAO.agregarCtrlEnvio(new CtrlEnvio(0));
        // A fresh CtrlEnvio(0) counts as an open send.
        assertEquals(1, ctrlEnvioDAO.extraerTodosCtrlEnvio().size());
        ctrlEnvioDAO.actualizarCtrlEnvio(abierto);
        // Once updated, no open send is left, and the DAO returns null rather than an empty list.
        assertNull(ctrlEnvioDAO.extraerTodosCtrlEnvio());
    }

    @Test
    void parametroUsuarioVaALaBaseDelRuc() throws Exception {
        // The two-argument getConexion opens the RUC's own database and creates its folder on
        // first use.
        Connection conexion = ManejadorConexion.getInstance().getConexion(ParametroUsuario.class, RUC);
        ParametroUsuarioDAO.INSTANCIA.insertar(new ParametroUsuario(0, "{\"correo\":\"a@b.pe\"}", new Date(), '1'), conexion);

        List<ParametroUsuario> parametros = ParametroUsuarioDAO.INSTANCIA.extraerTodo(conexion);
        // The JSON text is stored and read back unchanged.
        assertEquals("{\"correo\":\"a@b.pe\"}", parametros.get(0).getArc_contenido());
        assertTrue(Files.exists(pathApp.resolve("data").resolve("usuario").resolve(RUC).resolve("usuario.sqlite")));
    }
}
