/*
 * Base type for DAO entities, holding only their table name.
 */
package contribuyente3.registro.ssppclient.integrador.util.dao;

public class Entidad {
	public final String tabla;

	public Entidad(String nombreTabla) {
		this.tabla=nombreTabla;
	}
}
