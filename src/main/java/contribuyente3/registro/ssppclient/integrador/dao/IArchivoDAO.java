/*
 * Declares the persistence contract for Archivo records, covering inserts, updates, lookups,
 * listings and deletes. Every operation is declared twice: once with only its inputs, and once
 * that also takes a java.sql.Connection supplied by the caller, so a caller holding a connection
 * can run several calls on it. All methods declare ExceptionBD and ExceptionSinPermiso, so callers
 * must handle or rethrow both.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.model.Archivo;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;
import java.util.List;

public interface IArchivoDAO {

	/**
	 * agregarArchivo returns an Archivo, while actualizarArchivo returns nothing, so callers that
	 * need the stored result must read it from this return value.
	 */
	public Archivo agregarArchivo(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso;

	public Archivo agregarArchivo(Archivo archivo, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarArchivo(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarArchivo(Archivo archivo, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	/**
	 * existeArchivo returns an Archivo, while existeArchivoBD and the other variants below return
	 * only a boolean. In every case the Archivo argument is the only input, so any fields an
	 * implementation matches on must be set on it before the call.
	 */
	public Archivo existeArchivo(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso;

	public Archivo existeArchivo(Archivo archivo, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public List<Archivo> extraerTodosArchivo(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso;

	public List<Archivo> extraerTodosArchivo(Archivo archivo, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	public boolean existeArchivoBD(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso;
	public boolean existeArchivoBD(Archivo archivo, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	public boolean existeArchivoBDValidados(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso;
	public boolean existeArchivoBDValidados(Archivo archivo, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	public boolean existeArchivoValidandoNumArchivoEstado(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso;
	public boolean existeArchivoValidandoNumArchivoEstado(Archivo archivo, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	public void eliminar(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso;

	public void eliminar(Archivo archivo, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public void eliminarPorNombreArchivo(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso;

	public void eliminarPorNombreArchivo(Archivo archivo, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	public Archivo listarPorEstado(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso;

	public Archivo listarPorEstado(Archivo archivo, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	/**
	 * The date range and comprobante arrive as plain Strings, so their format is whatever the
	 * implementation parses, and nothing in this signature checks or orders them.
	 */
	public List<Archivo> extraerArchivoFecEmi(String fecInicio, String fecFin, String comprobante)
			throws ExceptionBD, ExceptionSinPermiso;
	public List<Archivo> extraerArchivoFecEmi(String fecInicio, String fecFin, String comprobante, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;
	
	public Archivo existeArchivoPorNombre(Archivo archivo) throws ExceptionBD, ExceptionSinPermiso;
	
	public Archivo existeArchivoPorNombre(Archivo archivo, Connection connection) throws ExceptionBD, ExceptionSinPermiso;

}
