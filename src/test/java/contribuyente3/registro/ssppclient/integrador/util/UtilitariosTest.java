/*
 * Calls the expression calculator, the date converters and the form ordering with literal inputs
 * and checks their exact string, Date or order results.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import contribuyente3.registro.ssppclient.integrador.bean.WS_Formulario;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The expression, date and form-order helpers of util, called with plain values as their callers
 * call them.
 */
class UtilitariosTest {

	@Test
	void calcularSigueLaPrecedenciaLasComparacionesYUnParentesisSinCerrar() {
		// Integer results have no decimals, while any division gives ten decimal places (8/2*2
		// gives 8.0000000000, evaluated left to right).
		assertEquals("11", ExpressionManager.calcular("10-2+3"));
		assertEquals("8.0000000000", ExpressionManager.calcular("8/2*2"));
		// 2+3=5 is greater than 4, so the ?: picks 1; in 0>5-8 the subtraction is done first and 0
		// > -3 also picks 1.
		assertEquals("1", ExpressionManager.calcular("2+3>4?1:2"));
		assertEquals("1", ExpressionManager.calcular("0>5-8?1:2"));
		// An unclosed parenthesis is taken as closed at the end: 2*(3+4) gives 14.
		assertEquals("14", ExpressionManager.calcular("2*(3+4"));
	}

	@Test
	void unaFechaDeOchoDigitosSeLeeConElPatron() {
		// Local midnight of that day; both patterns must parse to exactly this instant.
		Date dia = new GregorianCalendar(2026, Calendar.DECEMBER, 18).getTime();
		assertEquals(dia, FechasConversor.YYYYMMDD.convertirFechaToDate("20261218"));
		assertEquals(dia, FechasConversor.DDMMYYYY.convertirFechaToDate("18122026"));
		// For YYYYMMDD, converting an 8-digit string gives back the same string.
		assertEquals("20261218", FechasConversor.YYYYMMDD.convertirFechaToString("20261218"));
	}

	@Test
	void losFormulariosSeOrdenanDelMasNuevoAlMasViejo() {
		WS_Formulario viejo = formulario("1.0", "01/01/2025");
		WS_Formulario nuevo = formulario("2.0", "01/01/2026");
		// The set is built oldest first, so a passing result shows the sort reversed it; vigencia
		// dates are in dd/MM/yyyy.
		assertEquals(List.of(nuevo, viejo),
				new ArrayList<>(Utilitarios.ordenarFormulariosMayorMenor(new LinkedHashSet<>(List.of(viejo, nuevo)))));
	}

	private static WS_Formulario formulario(String version, String vigencia) {
		return new Gson().fromJson("{\"id\":\"0621\",\"version\":\"" + version + "\",\"fecha_vigencia\":\"" + vigencia + "\"}",
				WS_Formulario.class);
	}
}
