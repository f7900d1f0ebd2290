/*
 * Manages Formulario records and removes the DatoFormulario rows of inactive forms, combining
 * FormularioDAO and DatoFormularioDAO. When no connection is passed, methods use one from
 * ManejadorConexion keyed by Formulario.class. maxFormulario, actualizarVigencia and
 * extraerFormularioPorID always fetch their own. actualizarVigencia alone spans both DAOs and two
 * connections, the second keyed by DatoFormulario.class. ExceptionArchivos and ExceptionBD
 * failures are rethrown as ExceptionBD.
 */
package contribuyente3.registro.ssppclient.integrador.dao.implement;

import contribuyente3.registro.ssppclient.integrador.dao.IFormularioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.DatoFormularioDAO;
import contribuyente3.registro.ssppclient.integrador.dao.jpa.FormularioDAO;
import contribuyente3.registro.ssppclient.integrador.main.config.ManejadorConexion;
import contribuyente3.registro.ssppclient.integrador.model.DatoFormulario;
import contribuyente3.registro.ssppclient.integrador.model.Formulario;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionArchivos;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

public class FormularioImplement implements IFormularioDAO, Serializable {

    private final FormularioDAO formularioDAO = FormularioDAO.INSTANCE;
    /**
     * Both DAOs are shared singletons; actualizarVigencia needs this one to delete dependent data.
     */
    private final DatoFormularioDAO datoFormularioDAO = DatoFormularioDAO.INSTANCE;
    private static final Logger LOGGER = Logger.getLogger(FormularioImplement.class);

    @Override
    public void agregarFormulario(Formulario objeto, Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Formulario.class);
            }
            formularioDAO.insertar(objeto, conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Takes no connection argument, so it always uses the default Formulario connection and
     * returns the DAO's maxFormulario result.
     */
    @Override
    public Formulario maxFormulario() throws ExceptionBD, ExceptionSinPermiso {
        try {
            Connection conexion = ManejadorConexion.getInstance().getConexion(Formulario.class);
            return formularioDAO.maxFormulario(conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    /**
     * Actualiza el estado de vigencia del formulario en la tabla formulario
     * y elimina los datos de los formularios con estado 0.
     * 
     * @param form contiene el atributo id_formulario del formulario a actualizar
     * @throws ExceptionBD en caso no se pueda actualizar       
     */
    @Override
    public void actualizarVigencia(Formulario form) throws ExceptionBD, ExceptionSinPermiso {
        try {
            // Two connections are held: funcionBD for forms and conexionUsuario for form data.
            // Each DAO call below must use the one that matches its DAO.
            Connection funcionBD = ManejadorConexion.getInstance().getConexion(Formulario.class);
            Connection conexionUsuario = ManejadorConexion.getInstance().getConexion(DatoFormulario.class);
            formularioDAO.actualizarVigencia(form, funcionBD);
            // Reads the forms after the update and on the same connection, so the state filter
            // below sees the new vigencia values.
            List<Formulario> listFormulario = formularioDAO.extraerTodo(funcionBD);
            List<DatoFormulario> listDatoFormularios = datoFormularioDAO.extraerTodo(conexionUsuario);

            // If either read returns null nothing is deleted, and the update above stays applied.
            if (listDatoFormularios != null && listFormulario != null) {
                // '0' is the digit zero that marks an inactive form. For each matching form, every
                // dato whose number equals the form number is deleted. Objects.equals treats two
                // nulls as equal, so a form and a dato that both lack a number also match.
                listFormulario.stream()
                        .filter(form1 -> form1.getInd_estado() == '0')
                        .forEach(form1 -> {
                            // Example: forms numbered 5 (state '0') and 6 (state '1'), with data
                            // numbered 5, 5 and 6, lead to two deletions, both of number-5 data.
                            // The data list is only read, so deleting rows does not disturb the
                            // iteration.
                            listDatoFormularios.stream()
                                    .filter(datfor -> Objects.equals(datfor.getNum_dat_formulario(), form1.getNum_formulario()))
                                    .forEach(datfor -> {
                                        // The try is needed because a lambda passed to forEach
                                        // cannot throw checked exceptions. A failed delete is only
                                        // logged, the remaining data are still processed, and the
                                        // method can return normally with some data left.
                                        try {
                                            datoFormularioDAO.eliminar(datfor, conexionUsuario);
                                        } catch (Exception e) {
                                            LOGGER.error(Util.getStackTraceFromException(e));
                                        }
                                    });
                        });
            }
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public List<Formulario> extraerTodosFormularios(Connection conexion) throws ExceptionBD, ExceptionSinPermiso {
        try {
            if (conexion == null) {
                conexion = ManejadorConexion.getInstance().getConexion(Formulario.class);
            }
            return formularioDAO.extraerTodo(conexion);
        } catch (ExceptionArchivos | ExceptionBD e) {
            throw new ExceptionBD(e);
        }
    }

    @Override
    public Formulario extraerFormularioPorID(String id_form) throws ExceptionBD, ExceptionSinPermiso {
        try {
            Connection funcionBD = ManejadorConexion.getInstance().getConexion(Formulario.class);
            // Always uses its own default connection; id_form is forwarded as a String to
            // findFormularioByID.
            return formularioDAO.findFormularioByID(id_form, funcionBD);
        } catch (ExceptionArchivos | ExceptionBD e) {
            // This wrap adds a message naming the Formulario table, which the other methods do
            // not.
            throw new ExceptionBD("Error al Consultar Elementos en la Tabla :: Formulario ", e);
        }
    }

    @Override
    public void agregarFormulario(Formulario objeto) throws ExceptionBD, ExceptionSinPermiso {
        // Passing null makes the two-argument overload fetch the default Formulario connection.
        this.agregarFormulario(objeto, null);
    }

    @Override
    public List<Formulario> extraerTodosFormularios() throws ExceptionBD, ExceptionSinPermiso {
        return this.extraerTodosFormularios(null);
    }

}
