/*
 * Declares storage operations for Catalogo records: add, update, lookup and full listing, each
 * offered with and without a caller-supplied java.sql.Connection.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.model.Catalogo;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;
import java.util.List;

public interface ICatalogoDAO {

	/**
	 * agregarCatalogo and actualizarCatalogo return nothing, so a caller needing the stored record
	 * afterwards must fetch it again, for example through existeCatalogo, which returns a
	 * Catalogo.
	 */
	public void agregarCatalogo(Catalogo catalogo) throws ExceptionBD, ExceptionSinPermiso;

	public void agregarCatalogo(Catalogo catalogo, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarCatalogo(Catalogo catalogo) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarCatalogo(Catalogo catalogo, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public Catalogo existeCatalogo(Catalogo catalogo) throws ExceptionBD, ExceptionSinPermiso;

	public Catalogo existeCatalogo(Catalogo catalogo, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public List<Catalogo> extraerTodosCatalogo() throws ExceptionBD, ExceptionSinPermiso;

	public List<Catalogo> extraerTodosCatalogo(Connection connection) throws ExceptionBD, ExceptionSinPermiso;

}
