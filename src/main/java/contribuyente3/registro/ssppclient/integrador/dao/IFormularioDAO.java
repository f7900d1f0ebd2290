/*
 * Declares storage operations for Formulario records; only agregarFormulario and
 * extraerTodosFormularios have an overload taking a caller-supplied Connection.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.model.Formulario;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;
import java.util.List;

public interface IFormularioDAO {

	public void agregarFormulario(Formulario formulario) throws ExceptionBD, ExceptionSinPermiso;
	
	public void agregarFormulario(Formulario formulario, Connection connection) throws ExceptionBD, ExceptionSinPermiso;
	
	/**
	 * maxFormulario takes no input and returns one Formulario, so how that record is chosen is
	 * left to the implementation.
	 */
	public Formulario maxFormulario() throws ExceptionBD, ExceptionSinPermiso;
	
	public void actualizarVigencia(Formulario formulario) throws ExceptionBD, ExceptionSinPermiso;

	public List<Formulario> extraerTodosFormularios() throws ExceptionBD, ExceptionSinPermiso;
	
	public List<Formulario> extraerTodosFormularios(Connection connection) throws ExceptionBD, ExceptionSinPermiso;
	
	/**
	 * extraerFormularioPorID takes the id as a String, unlike the other methods here, which take a
	 * Formulario, a Connection or nothing.
	 */
	public Formulario extraerFormularioPorID(String idFormulario) throws ExceptionBD, ExceptionSinPermiso;

}
