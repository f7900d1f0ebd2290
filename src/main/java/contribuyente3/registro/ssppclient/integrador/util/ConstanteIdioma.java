/*
 * Maps a language code to a numeric code and converts names or codes into one of the two values.
 */
package contribuyente3.registro.ssppclient.integrador.util;

public enum ConstanteIdioma
{
	ESPANOL("es", 1),
	INGLES("en", 2);

	private final String idioma;
	private final int codigo;

	private ConstanteIdioma(String idioma, int codigo)
	{
		this.idioma = idioma;
		this.codigo = codigo;
	}

	public static ConstanteIdioma toIdiomaObjeto(String idioma)
	{
		// Only null or exactly "es" gives ESPANOL; "ES" or "fr" gives INGLES.
		if (idioma != null && !idioma.equals("es")) { return ConstanteIdioma.INGLES; }
		return ConstanteIdioma.ESPANOL;
	}

	public static String toIdioma(String comparador)
	{
		// Case-insensitive substring test: "Español" gives "es", "English" gives "en", null gives
		// "es".
		if (comparador != null && !comparador.toLowerCase().contains("espa")) return INGLES.getIdioma();
		return ESPANOL.getIdioma();
	}

	public String getIdioma()
	{
		return idioma;
	}

	public int getCodigo()
	{
		return codigo;
	}
}
