/*
 * Declares storage operations for DatoFormulario records, linked to Formulario through
 * extraerDatoFormularioPorIdFormulario. Unlike the other DAO contracts, many operations here have
 * no overload taking a java.sql.Connection, so callers cannot place those calls on a connection of
 * their own. All methods declare ExceptionBD and ExceptionSinPermiso.
 */
package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.model.DatoFormulario;
import contribuyente3.registro.ssppclient.integrador.model.Formulario;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;
import java.util.List;

public interface IDatoFormularioDAO {

	public void agregarDatoFormulario(DatoFormulario datoFormulario) throws ExceptionBD, ExceptionSinPermiso;

	public void agregarDatoFormulario(DatoFormulario datoFormulario, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	public DatoFormulario encontrarDatoFormulario(DatoFormulario datoFormulario)
			throws ExceptionBD, ExceptionSinPermiso;

	/**
	 * extraerDatoFormularioEditando and extraerDatoFormularioInactivo take no argument and return
	 * a single DatoFormulario, so the selection criterion lives entirely in the implementation.
	 */
	public DatoFormulario extraerDatoFormularioEditando() throws ExceptionBD, ExceptionSinPermiso;

	public DatoFormulario extraerDatoFormularioEditando(Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	/**
	 * eliminarTodoAutoguardados, actualizarEstadoDatoFormulario and actualizarDatoFormular have no
	 * Connection overload, so they cannot share a caller's connection with agregarDatoFormulario
	 * or removerDatoFormulario.
	 */
	public void eliminarTodoAutoguardados(DatoFormulario datoFormulario) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarEstadoDatoFormulario(DatoFormulario datoFormulario) throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarDatoFormular(DatoFormulario datoFormulario) throws ExceptionBD,
			ExceptionSinPermiso;

	public List<DatoFormulario> extraerDatoFormularioPorIdFormulario(Formulario formulario)
			throws ExceptionBD, ExceptionSinPermiso;

	public DatoFormulario extraerDatoFormularioInactivo() throws ExceptionBD, ExceptionSinPermiso;

	public void removerDatoFormulario(DatoFormulario datoFormulario) throws ExceptionBD, ExceptionSinPermiso;

	public void removerDatoFormulario(DatoFormulario datoFormulario, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	public List<DatoFormulario> extraerTodoDatoFormulario() throws ExceptionBD, ExceptionSinPermiso;

	public List<DatoFormulario> extraerTodoDatoFormulario(Connection connection) throws ExceptionBD, ExceptionSinPermiso;

	public List<DatoFormulario> extraerTodoDatoFormularioPorPeriodo()
			throws ExceptionBD, ExceptionSinPermiso;

	public List<DatoFormulario> extraerTodoDatoFormularioPorPeriodo(Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	public DatoFormulario extraerDatoFormularioPorPeriodoYEstado(DatoFormulario datoFormulario)
			throws ExceptionBD, ExceptionSinPermiso;

	public void actualizarTodoAutoguardadosEnCopiaDeSeguridad() throws ExceptionBD, ExceptionSinPermiso;

	/**
	 * extraerPorEstadosPeridoOrderDesc takes a DatoFormulario as its filter and returns a List,
	 * while extraerDatoFormularioPorPeriodoYEstado takes the same argument type and returns one
	 * DatoFormulario.
	 */
	public List<DatoFormulario> extraerPorEstadosPeridoOrderDesc(DatoFormulario datoFormulario)
			throws ExceptionBD, ExceptionSinPermiso;

	public List<DatoFormulario> extraerPorEstadosPeridoOrderDesc(DatoFormulario datoFormulario, Connection connection)
			throws ExceptionBD, ExceptionSinPermiso;

	public DatoFormulario extraerDatoFormularioPorEstadoPeriodo_RemoveAntiguos(DatoFormulario datoFormulario)
			throws ExceptionBD, ExceptionSinPermiso;

}
