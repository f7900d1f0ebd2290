/*
 * Each constant holds one date pattern and converts between epoch milliseconds, Date and String
 * with it. Every conversion uses a fresh SimpleDateFormat from getFormato, and Date results built
 * from a Long or a Date are formatted and then parsed back, so they keep only the fields the
 * pattern holds. Failures are logged and give null.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public enum FechasConversor {
	YYYYMM("yyyyMM"), MMYYYY("MMyyyy"),MMDDYYYY_SLASH("MM/dd/yyyy"), DDMMYYYY(
			"ddMMyyyy"), YYYYMMDD("yyyyMMdd"), YYYYMMDD_GUION("yyyy-MM-dd"), YYYYMM_GUION(
			"yyyy-MM"), MMYYYY_GUION("MM-yyyy"), DDMMYYYY_GUION(
			"dd-MM-yyyy"), DDMMYYYY_GUION_HHMMSS_DOSPUNTOS_24HORAS(
			"dd-MM-yyyy HH:mm:ss"), YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_24HORAS(
			"yyyy-MM-dd HH:mm:ss"), DDMMYYYY_GUION_HHMMSS_DOSPUNTOS_12HORAS(
			"dd-MM-yyyy hh:mm:ss a"), DDMMYYYY_GUION_HHMMSS_GUION_12HORAS(
			"dd-MM-yyyy hh-mm-ss a"), DDMMYYYY_GUION_HHMM_DOSPUNTOS_12HORAS(
			"dd-MM-yyyy hh:mm a"),YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_TIMEZONE("yyyy-MM-dd'T'HH:mm:ss.000'Z'"),

	YYYYMMDD_SLASH("yyyy/MM/dd"), YYYYMM_SLASH("yyyy/MM"), MMYYYY_SLASH(
			"MM/yyyy"), DDMMYYYY_SLASH("dd/MM/yyyy"), DDMMYYYY_SLASH_HHMMSS_DOSPUNTOS_24HORAS(
			"dd/MM/yyyy HH:mm:ss"), DDMMYYYY_SLASH_HHMMSS_DOSPUNTOS_12HORAS(
			"dd/MM/yyyy hh:mm:ss a"), DDMMYYYY_SLASH_HHMM_DOSPUNTOS_12HORAS(
			"dd/MM/yyyy hh:mm a"), HHMMSS_DOSPUNTOS_12HORAS("hh:mm:ss a"), HHMMSS_DOSPUNTOS_24HORAS(
			"HH:mm:ss"), HHMMSS_PUNTO_24HORAS("HH.mm.ss");

	private String formato;
	private static final Logger LOGGER = Logger.getLogger(FechasConversor.class);

	private FechasConversor(String formato) {
		this.formato = formato;
	}

	/**
	 * A new SimpleDateFormat is built on each call because instances are not thread-safe. Default
	 * zone and locale apply, except that the 'Z'-suffixed pattern uses UTC, and the "a" marker
	 * depends on the locale.
	 */
	public SimpleDateFormat getFormato() {
		if (formato == null)
			formato = "yyyy/MM/dd hh:mm:ss a";
		SimpleDateFormat sdf = new SimpleDateFormat(formato);
		if (this == YYYYMMDD_GUION_HHMMSS_DOSPUNTOS_TIMEZONE)
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf;
	}

	private boolean isLong(String fecha) {
		try {
			// Multiplying by 0 always gives 0, so this is true exactly when parseLong succeeds;
			// text with a space, a decimal point or a value beyond the long range gives false.
			if ((Long.parseLong(fecha) * 0) == 0)
				return true;
			else
				return false;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	/**
	 * A null fecha fails when unboxed; that failure is logged and gives null.
	 */
	public String convertirFechaToString(Long fecha) {
		try {
			return getFormato().format(new Date(fecha));
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
		return null;
	}

	/**
	 * Cuts the instant down to the pattern's precision: with YYYYMM any instant becomes midnight
	 * on the first day of its month in the default zone, and with a time-only pattern the date
	 * falls on 1 January 1970.
	 */
	public Date convertirFechaToDate(Long fecha) {
		try {
			return getFormato().parse(convertirFechaToString(fecha));
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
		return null;
	}

	public String convertirFechaToString(Date fecha) {
		try {
			if (fecha == null)
				return null;
			return getFormato().format(fecha);
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
		return null;
	}

	public Date convertirFechaToDate(Date fecha) {
		try {
			if (fecha == null)
				return null;
			return getFormato().parse(convertirFechaToString(fecha));
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
		return null;
	}

	public Date convertirFechaToDate(String fecha) {
		try {
			if (fecha == null)
				return null;
			// Digit strings longer than 8 characters are read as epoch milliseconds, so an 8-digit
			// value for yyyyMMdd or ddMMyyyy is parsed with the pattern.
			if (isLong(fecha) && fecha.length() > 8)
				return convertirFechaToDate(Long.parseLong(fecha));
			// SimpleDateFormat is lenient by default and parse stops where the pattern ends, so
			// trailing text is ignored and out-of-range fields roll over.
			return getFormato().parse(fecha);
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
		return null;
	}

	public String convertirFechaToString(String fecha) {
		try {
			if (fecha == null)
				return null;
			if (isLong(fecha) && fecha.length() > 8)
				return convertirFechaToString(Long.parseLong(fecha));
			// Parsing and formatting with the same pattern normalises lenient input: with
			// DDMMYYYY_SLASH, "32/01/2020" gives "01/02/2020". Unparsable text makes format
			// receive null, and that exception yields null.
			return getFormato().format(convertirFechaToDate(fecha));
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
		return null;
	}
}
