package contribuyente3.registro.ssppclient.integrador.dao;

import contribuyente3.registro.ssppclient.integrador.model.Validacion;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.sql.Connection;
import java.util.List;

/**
 * Contract for storing and reading Validacion records. Every operation comes in two forms: one
 * without a Connection, and one that takes an existing Connection so several calls can share it.
 * Both forms declare ExceptionBD for database errors and ExceptionSinPermiso for missing
 * permissions. existeValidacion returns a Validacion rather than a boolean, while
 * existeValidacionDuplicadaBD and existeValidacionNumArchivo answer only yes or no. The argument
 * passed to the lookups is read for its filter fields and is not itself the result.
 */
public interface IValidacionDAO {

    /**
     * Agregar en la base de datos una Validacion
     *
     * @param archivo Objeto
     * @return Validacion
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee permisos
     */
    Validacion agregarValidacion(Validacion archivo) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Agregar en la base de datos una Validacion usando una conexion existente
     *
     * @param archivo Objeto
     * @param conexion Objeto Connection
     * @return Validacion
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee permisos
     */
    Validacion agregarValidacion(Validacion archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Actualizar por el id
     *
     * @param archivo Objeto que actualizar
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    void actualizarValidacion(Validacion archivo) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Actualizar por el id usando una conexion existente
     *
     * @param archivo Objeto que actualizar
     * @param conexion Objeto Connection
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    void actualizarValidacion(Validacion archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Obtenemos un objeto de la base de datos por el id del mismo
     *
     * @param archivo Objeto base de filtro
     * @return Objeto posible de encontrar
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    Validacion existeValidacion(Validacion archivo) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Obtenemos un objeto de la base de datos por el id del mismo usando una
     * conexion existente
     *
     * @param archivo Objeto base de filtro
     * @param conexion Objeto Connection
     * @return Objeto posible de encontrar
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    Validacion existeValidacion(Validacion archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Obtenemos todos los objetos de Validacion de la base de datos
     *
     * @return Lista de validaciones
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    List<Validacion> extraerTodosValidacion() throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Obtenemos todos los objetos de Validacion de la base de datos usando una
     * conexion existente
     *
     * @param conexion Objeto Connection
     * @return Lista de validaciones
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    List<Validacion> extraerTodosValidacion(Connection conexion) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Ejecuta el query de la eliminacion de un objeto de Validacion
     *
     * @param archivo Objeto a eliminar
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    void eliminar(Validacion archivo) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Ejecuta el query de la eliminacion de un objeto de Validacion usando una
     * conexion existente
     *
     * @param archivo Objeto a eliminar
     * @param conexion Objeto Connection
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    void eliminar(Validacion archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Obtenemos las validaciones de la base de datos por el codigo de archivo
     *
     * @param archivo Objeto base
     * @return Lista de validaciones
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    List<Validacion> extraerPorCodArchivo(Validacion archivo) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Obtenemos las validaciones de la base de datos por el codigo de archivo
     * usando una conexion existente
     *
     * @param archivo Objeto base
     * @param conexion Objeto Connection
     * @return Lista de validaciones
     * @throws ExceptionBD Error de base de datos
     * @throws ExceptionSinPermiso No posee los permisos
     */
    List<Validacion> extraerPorCodArchivo(Validacion archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Verificar si existe una Validacion duplicada
     *
     * @param archivo objeto a validar
     * @return boolean
     * @throws ExceptionBD error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    boolean existeValidacionDuplicadaBD(Validacion archivo) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Verificar si existe una Validacion duplicada usando una conexion existente
     *
     * @param archivo objeto a validar
     * @param conexion objeto Connection
     * @return boolean
     * @throws ExceptionBD error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    boolean existeValidacionDuplicadaBD(Validacion archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Verifica si existe el num archivo en la tabla validacion
     *
     * @param archivo
     * @return boolean
     * @throws ExceptionBD error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    boolean existeValidacionNumArchivo(Validacion archivo) throws ExceptionBD, ExceptionSinPermiso;

    /**
     * Verifica si existe el num archivo en la tabla validacion usando una
     * conexion existente
     *
     * @param archivo
     * @param conexion objeto Connection
     * @return boolean
     * @throws ExceptionBD error de base de datos
     * @throws ExceptionSinPermiso No posee lo permisos
     */
    boolean existeValidacionNumArchivo(Validacion archivo, Connection conexion) throws ExceptionBD, ExceptionSinPermiso;
}
