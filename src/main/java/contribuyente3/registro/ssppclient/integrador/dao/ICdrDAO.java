/*
 * Declares storage operations for Cdr records, each in a pair whose second form also takes a
 * caller-supplied java.sql.Connection.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.model.Cdr;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;
import java.util.List;

public interface ICdrDAO {

	public Cdr agregarCdr(Cdr cdr) throws ExceptionBD, ExceptionSinPermiso;

	public Cdr agregarCdr(Cdr cdr, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarCdr(Cdr cdr) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarCdr(Cdr cdr, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public Cdr existeCdr(Cdr cdr) throws ExceptionBD, ExceptionSinPermiso;

	public Cdr existeCdr(Cdr cdr, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public List<Cdr> extraerTodosCdr() throws ExceptionBD, ExceptionSinPermiso;

	public List<Cdr> extraerTodosCdr(Connection connection) throws ExceptionBD, ExceptionSinPermiso;
	
	/**
	 * existeCdrPorEnvio, like existeCdr, takes and returns a Cdr, so the signatures alone do not
	 * show which fields each one matches on; callers must fill whatever fields the implementation
	 * reads.
	 */
	public Cdr existeCdrPorEnvio(Cdr cdr) throws ExceptionBD, ExceptionSinPermiso;

	public Cdr existeCdrPorEnvio(Cdr cdr, Connection connection) throws ExceptionBD, ExceptionSinPermiso;
}
