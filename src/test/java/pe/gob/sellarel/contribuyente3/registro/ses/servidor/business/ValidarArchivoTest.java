/*
 * Drives the validation service end to end against a real on-disk database, checking either
 * acceptance or the first error code returned. A one-time setup creates the application folder,
 * logs in a user and loads catalogues, and every test then shares that JVM-wide state. The validar
 * helper encodes lines into a request, linea derives defective lines from the valid templates, and
 * erroresPorLinea reads back the per-line errors stored for a rejected file.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.reflect.TypeToken;

import contribuyente3.registro.ssppclient.integrador.bean.UsuarioBean;
import contribuyente3.registro.ssppclient.integrador.bean.WSUsuario;
import contribuyente3.registro.ssppclient.integrador.dao.ICatalogoDAO;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.main.IntegradorDesktopApp;
import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.model.Catalogo;
import contribuyente3.registro.ssppclient.integrador.model.Validacion;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.impl.ValidarServiceImpl;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.ValidarRequest;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.WSValidacion;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.ValidationException;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.util.VariablesGlobalesServidor;

/**
 * POST /validacion as ValidarServiceImpl runs it in server mode: a logged-in user, the application
 * class, the template database with the bundled catalogues (stored as server-mode activation stores
 * them) and no internet, so the date windows are the defaults (SP 9, BN 6 days).
 */
class ValidarArchivoTest {

	private static final String RUC = "20123456786";
	private static final DateTimeFormatter YYYYMMDD = DateTimeFormatter.ofPattern("yyyyMMdd");
	private static final String HOY = LocalDate.now().format(YYYYMMDD);
	/**
	 * Valid single-line templates; SP_NOTA ends with 14|S001|1 and BN_NOTA's fields 15 to 17 are
	 * 13|F001|1, the type, series and number of SP and BN.
	 */
	private static final String SP = "14|S001|1|PEN|1|2025-01-01|2025-01-31|1|12345678|JUAN PEREZ|150101|AV LIMA 123|CLI001|0|SUM001|100.5|0.5||L01|2099-12-31|0.00|0.00|18.00||0.00|100.00|||||118.00|||";
	private static final String SP_NOTA = "88|S001|3|PEN|3|2025-01-01|2025-01-31|1|87654321|MARIA LOPEZ||CALLE 1|CLI003|1|TEL003|||||2099-12-31|0.00|0.00|1.80||0.00|10.00|||||11.80|14|S001|1";
	private static final String BN = "13|F001|1|PEN|2100|6|20100070970|CLIENTE FINANCIERO SAC|100.00|0.00|0.00|0.00|100.00|0.00|100.00||||2026-12-01|1000.00|CT0001|||||";
	private static final String BN_NOTA = "87|F001|2|PEN|2100|1|12345678|JUAN PEREZ|10.00|0.00|0.00|0.00|10.00|0.00|10.00|13|F001|1|2026-12-01|1000.00|CT0001|||||";
	private static final String BN_SEGURO = "13|F001|3|USD|2104|1|12345678|ANA RUIZ|5.00|1.00|2.00|2.00|10.00|0.00|10.00||||||CT2|POL9|2026-01-01|2026-12-31|2|50000.00";

	@BeforeAll
	static void iniciar() throws Exception {
		// Not a @TempDir: the program keeps the path and the database connection for the whole JVM.
		if (FuncionesGenerales.pathApp.isEmpty()) {
			FuncionesGenerales.pathApp = Files.createTempDirectory(Paths.get("target"), "integrador").toString();
		}
		// The database folder under pathApp must exist before the first DAO is created.
		Files.createDirectories(Paths.get(Util.getRutaBD()));
		UsuarioBean usuario = new UsuarioBean();
		usuario.setNumRUC(RUC);
		// File names must carry this RUC; a name with another RUC is rejected with 8902.
		VariablesGlobales.setDatosUsuario(new WSUsuario("", "token", usuario));
		VariablesGlobalesServidor.setIntegradorDesktopApp(IntegradorDesktopApp.class);
		ICatalogoDAO catalogoDAO = PersistenciaFactory.crearCatalogoDAO();
		for (String id : new String[] {"cat_01", "cat_02", "cat_06", "cat_13", "cat_24", "cat_56"}) {
			// Catalogues are inserted only when absent, so a database kept from an earlier run in
			// the same JVM gets no duplicates.
			if (catalogoDAO.existeCatalogo(new Catalogo(id)) == null) {
				Catalogo catalogo = new Catalogo(id);
				catalogo.setArc_contenido(new String(ValidarArchivoTest.class.getResourceAsStream("/json/" + id + ".json").readAllBytes(), StandardCharsets.UTF_8));
				catalogo.setFec_registro(new Date());
				catalogo.setFec_actualizacion(new Date());
				catalogoDAO.agregarCatalogo(catalogo);
			}
		}
	}

	/** "OK" when the file is accepted, otherwise the code of the 422. */
	private static String validar(String nombre, String modulo, String... lineas) {
		ValidarRequest request = new ValidarRequest();
		request.setNomArc(nombre);
		request.setNomMod(modulo);
		// Lines are joined with \n and Base64-encoded, as the service expects the file content.
		request.setContArc(Base64.getEncoder().encodeToString(String.join("\n", lineas).getBytes(StandardCharsets.UTF_8)));
		ValidarServiceImpl servicio = new ValidarServiceImpl();
		try {
			// ValidacionRequest checks the request itself before validar; either can throw
			// ValidationException.
			servicio.ValidacionRequest(request);
			return servicio.validar(request).getIdArchivo().isEmpty() ? "" : "OK";
		} catch (ValidationException e) {
			// Only the first error's code is returned; erroresPorLinea gives the full list.
			return e.getErroresDeValidacion().get(0).getCodError();
		}
	}

	/** The base line with the given fields replaced: index, value, index, value... */
	private static String linea(String base, Object... cambios) {
		// The -1 limit keeps trailing empty fields, so SP splits into 34 fields and rejoins with
		// its trailing separators; without it SP would have 31 and index 33 would not exist.
		String[] campos = base.split("\\|", -1);
		for (int i = 0; i < cambios.length; i += 2) {
			// Arguments must alternate Integer index and String value; an odd count throws
			// ArrayIndexOutOfBoundsException.
			campos[(Integer) cambios[i]] = (String) cambios[i + 1];
		}
		return String.join("|", campos);
	}

	/** "line:code" of every error stored for the file, which must be in state error. */
	private static List<String> erroresPorLinea(String nombre, String tipArchivo) throws Exception {
		Archivo archivo = PersistenciaFactory.crearArchivoDAO().existeArchivoPorNombre(new Archivo(nombre, tipArchivo));
		assertEquals('2', archivo.getInd_estado());
		// The first validation record stored for the file's number holds the error list as JSON.
		Validacion validacion = PersistenciaFactory.crearValidacionDAO().extraerPorCodArchivo(new Validacion(0, archivo.getNum_archivo())).get(0);
		// The TypeToken keeps the element type, so Gson builds WSValidacion objects instead of
		// maps.
		List<WSValidacion> errores = Constantes.MANEJADOR_JSON.fromJson(validacion.getArc_contenido(), new TypeToken<List<WSValidacion>>() {}.getType());
		return errores.stream().map(e -> e.getNum_linea() + ":" + e.getCod_error()).collect(Collectors.toList());
	}

	@Test
	void nombreYVentanaDeFecha() {
		// Each name differs from a valid one in one part: correlative with a leading zero, module,
		// impossible month, another RUC, extension.
		for (String nombre : new String[] {RUC + "-SP-" + HOY + "-01.txt", RUC + "-XX-" + HOY + "-1.txt", RUC + "-SP-20261317-1.txt",
				"20100070970-SP-" + HOY + "-1.txt", RUC + "-SP-" + HOY + "-1.csv"}) {
			assertEquals("8902", validar(nombre, "SP", SP), nombre);
		}
		// Today may be at most 9 (SP) or 6 (BN) days after the 1st of the month that follows the emission date:
		// the first valid emission date is the 1st of the month of today less the days and one; the day before is out.
		LocalDate sp = LocalDate.now().minusDays(10).withDayOfMonth(1);
		LocalDate bn = LocalDate.now().minusDays(7).withDayOfMonth(1);
		assertEquals("OK", validar(RUC + "-SP-" + sp.format(YYYYMMDD) + "-1.txt", "SP", SP));
		assertEquals("8007", validar(RUC + "-SP-" + sp.minusDays(1).format(YYYYMMDD) + "-1.txt", "SP", SP));
		assertEquals("OK", validar(RUC + "-BN-" + bn.format(YYYYMMDD) + "-1.txt", "BN", BN));
		assertEquals("8007", validar(RUC + "-BN-" + bn.minusDays(1).format(YYYYMMDD) + "-1.txt", "BN", BN));
		// A module that differs from the one in the name gives 8901 rather than a name error.
		assertEquals("8901", validar(RUC + "-SP-" + HOY + "-1.txt", "AF", SP));
	}

	@Test
	void serviciosPublicos() throws Exception {
		// Correlatives differ per file because results are stored by name and erroresPorLinea
		// looks them up by it.
		assertEquals("OK", validar(RUC + "-SP-" + HOY + "-11.txt", "SP", SP, linea(SP, 2, "2", 4, "2", 15, "", 16, "", 18, "A01"), SP_NOTA, "13|S002|4|25.00"));
		String nombre = RUC + "-SP-" + HOY + "-12.txt";
		assertEquals("8910", validar(nombre, "SP", linea(SP, 30, "200.00"), SP, linea(SP, 2, "3", 3, "EUR"), linea(SP, 2, "4", 8, "1234"),
				linea(SP, 2, "5", 19, "2020-01-01"), linea(SP_NOTA, 33, ""), "14|S001|9"));
		// Errors come back in line order, one per defective line, for file type 01.
		assertEquals(List.of("1:8080", "2:8145", "3:8021", "4:8043", "5:8060", "6:8029", "7:8146"), erroresPorLinea(nombre, "01"));
	}

	@Test
	void entidadesFinancieras() throws Exception {
		assertEquals("OK", validar(RUC + "-BN-" + HOY + "-21.txt", "BN", BN, BN_NOTA, BN_SEGURO, "13|S001|7|ANULADO POR ERROR"));
		String nombre = RUC + "-BN-" + HOY + "-22.txt";
		assertEquals("8910", validar(nombre, "BN", linea(BN, 0, "01"), linea(BN, 1, "B001"), linea(BN, 2, "3", 3, "EUR"),
				linea(BN, 2, "4", 4, "9999"), linea(BN, 2, "5", 6, "2010007097"), linea(BN, 2, "6", 8, "-1.00"),
				linea(BN, 2, "7", 12, "150.00", 14, "150.00"), linea(BN, 2, "8", 14, "90.00"), linea(BN_NOTA, 15, ""),
				linea(BN_NOTA, 2, "9", 16, "B001"), linea(BN_SEGURO, 2, "20", 23, "2025-12-31"), linea(BN_SEGURO, 2, "10", 24, "9"),
				"13|F001|11|", "13|S001|12|", linea(BN, 1, "B001"), "13|F001"));
		// File type 02 holds the BN errors; codes are matched to lines in order.
		assertEquals(List.of("1:8082", "2:8084", "3:8088", "4:8090", "5:8094", "6:8098", "7:8107", "8:8112", "9:8113",
				"10:8116", "11:8125", "12:8126", "13:8084", "14:8128", "15:8145", "16:8146"), erroresPorLinea(nombre, "02"));
	}
}
