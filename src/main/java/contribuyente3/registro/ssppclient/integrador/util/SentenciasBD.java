/*
 * Holds the SQL text, in one public static string, that creates the ctrlEnvio table with an
 * autoincrement key and two datetime columns.
 */
package contribuyente3.registro.ssppclient.integrador.util;

public class SentenciasBD {

	public static String TABLA_CTRLENVIO = "CREATE TABLE ctrlEnvio (\r\n"
			+ "    numCorrel         INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL, \r\n"
			+ "    fecInic         DATETIME DEFAULT (1 / 1 / 1900),\r\n"
			+ "    fecFin        DATETIME DEFAULT (1 / 1 / 1900)   \r\n" + ");\r\n" + "";
}
