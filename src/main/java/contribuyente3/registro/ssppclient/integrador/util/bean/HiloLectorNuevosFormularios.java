/*
 * Polls for forms to merge into the principal controller's form list, using one long-lived JavaFX
 * Task. Each cycle of call waits tiempo ms (one minute by default). Unless the loading dialog is
 * filtering forms or there is no internet, it then calls cargarNuevosFormularios and
 * actualizarNuevosFormularios, in that order, because the merge reads the set the load leaves in
 * mapaFormulariosNuevos. The merge sets nuevosElementos, which decides on the FX thread whether
 * the list is rebuilt or only the uninstalled count is recomputed. reiniciarDatos drops
 * uninstalled entries through the instance registered under HILO_LECTOR_NUEVOS_FORMULARIOS.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import com.sun.jersey.api.client.UniformInterfaceException;

import contribuyente3.registro.ssppclient.integrador.bean.WS_Formulario;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorPrincipal;
import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.util.ClaveHilos;
import contribuyente3.registro.ssppclient.integrador.util.FinalizacionCargando;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.Utilitarios;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;
import javafx.concurrent.Task;

import org.apache.log4j.Logger;

public class HiloLectorNuevosFormularios extends Task<Map<String, Object>> implements Funciones {

	private static final Logger LOGGER = Logger.getLogger(HiloLectorNuevosFormularios.class);
	/**
	 * Written during actualizarNuevosFormularios and read later inside a runLater block; true
	 * means entries were added or flagged installed.
	 */
	private boolean nuevosElementos;
	private ControladorPrincipal controladorPrincipal;
	/**
	 * Pause in milliseconds before each cycle.
	 */
	private int tiempo;
	private boolean corriendo;
	/**
	 * Shared by the load and the merge; it is reused by clearing and is reassigned only to the
	 * ordered result.
	 */
	private Set<WS_Formulario> mapaFormulariosNuevos;
	private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
	/**
	 * Eager singleton; the private constructor allows no other instance.
	 */
	private static final HiloLectorNuevosFormularios INSTANCIA = new HiloLectorNuevosFormularios();

	private HiloLectorNuevosFormularios() {
		this.corriendo = true;
		this.tiempo = 1000 * 60;
	}

	public static HiloLectorNuevosFormularios getINSTANCIA() { return INSTANCIA; }

	/**
	 * Clears corriendo so the loop exits, then cancels the task; failures are logged.
	 */
	@Override public void finalizarHilo() {
		try {
			this.corriendo = false;
			cancel();
		} catch (Exception e) {
			LOGGER.error("NO SE PUDO FINALIZAR HILO:", e);
		}
	}

	/**
	 * Returns the field, which stays null if no call ever found internet; with no internet, the
	 * previous contents come back unchanged.
	 */
	public Set<WS_Formulario> cargarNuevosFormularios() throws Exception {
		try {
			if (VariablesGlobales.hayInternet()) {
				if (mapaFormulariosNuevos != null) {
					mapaFormulariosNuevos.clear();
				} else {
					mapaFormulariosNuevos = new LinkedHashSet<>();
				}
				List<WS_Formulario> nuevos = null;
				nuevos.stream().forEach(form -> mapaFormulariosNuevos.add(form));
				mapaFormulariosNuevos = Utilitarios.ordenarFormulariosMayorMenor(mapaFormulariosNuevos);
			}
		} catch (Exception e) {
			// UniformInterfaceException passes through unchanged so that call can skip logging it;
			// anything else is wrapped in ExceptionFuncionalidad.
			if (e instanceof UniformInterfaceException) {
				throw e;
			} else {
				throw new ExceptionFuncionalidad(e);
			}
		}
		return mapaFormulariosNuevos;
	}

	/**
	 * With a null set nothing changes and nuevosElementos stays false.
	 */
	public void actualizarNuevosFormularios() throws Exception {
		nuevosElementos = false;
		if (mapaFormulariosNuevos != null) {
				// An existing entry with the same id and an equal version but differing dates is
				// removed, so the next step adds the new copy. If several entries match, only the
				// last one seen is removed.
				mapaFormulariosNuevos.stream().forEach(nuevo -> {
					AtomicReference<WS_Formulario> elim = new AtomicReference<>(null);
					getControladorPrincipal().getMapaFormularios().stream().forEach(w -> {
						if ( nuevo.getId().equals(w.getId())
								&&
								Utilitarios.compararVersiones(w.getVersion(), nuevo.getVersion()) == 0
								&&
								Utilitarios.compararFechasFormulario(w, nuevo) != 0
						) {
							elim.set(w);
						}
					});
					if (elim.get() != null) {
						System.out.println("===== eliminando....");
						getControladorPrincipal().getMapaFormularios().remove(elim.get());
					}
				});
				// Adds new entries not already present by equals, and marks that something
				// changed.
				mapaFormulariosNuevos.stream().filter(nuevos -> !getControladorPrincipal().getMapaFormularios().contains(nuevos)).forEach(nuevos -> {
					getControladorPrincipal().getMapaFormularios().add(nuevos);
					nuevosElementos = true;
				});
				// Within one id, an entry i is flagged installed when compararVersiones(w, i) is
				// zero or more for some other entry w. This step does not set nuevosElementos.
				getControladorPrincipal().getMapaFormularios().stream().forEach(w -> getControladorPrincipal().getMapaFormularios().stream().filter(i -> !i.equals(w) && i.getId().equals(w.getId()) && Utilitarios.compararVersiones(w.getVersion(), i.getVersion()) >= 0).forEach(i -> i.setInstalado(true)));
				// System entries not yet installed whose version compares at or below the running
				// system version are flagged installed and count as a change. Every v is stripped
				// from the running version first, so v2.1 becomes 2.1.
				getControladorPrincipal().getMapaFormularios().stream().filter(w -> !w.isFormulario() && !w.isInstalado() && Utilitarios.compararVersiones(w.getVersion(), FuncionesGenerales.IMPLEMENTACION.versionSistema.replaceAll("v", "")) <= 0).forEach(w -> {
					nuevosElementos = true;
					w.setInstalado(true);
				});
				Utilitarios.ordenarFormulariosMayorMenor(getControladorPrincipal().getMapaFormularios());
		}
	}

	/**
	 * Static so callers need no reference; it runs on the FX thread and does nothing when no
	 * thread is registered under the key.
	 */
	public static void reiniciarDatos() {
		Platform.runLater(() -> {
			HiloLectorNuevosFormularios hilo = (HiloLectorNuevosFormularios) FuncionesAuxilares.INSTANCIA.getImplementadorHilo(ClaveHilos.HILO_LECTOR_NUEVOS_FORMULARIOS);
			if (hilo != null) { hilo.limpiarDatos(); }
		});
	}

	/**
	 * Drops uninstalled entries, empties the pending set, rebuilds the list and resets the
	 * download counter; errors are logged, not thrown.
	 */
	private void limpiarDatos() {
		try {
			getControladorPrincipal().getMapaFormularios().removeIf(x -> !x.isInstalado());
			if (mapaFormulariosNuevos != null) { mapaFormulariosNuevos.clear(); }
			getControladorPrincipal().initFormularios(false);
			getControladorPrincipal().setNumeroDescargasFormularios(0);
		} catch (Exception e) {
			LOGGER.error("problemas al limpiar", e);
		}
	}

	@Override
	protected Map<String, Object> call() throws ExceptionFuncionalidad {
		// Runs until corriendo is cleared. Each cycle sleeps first, so the first check comes
		// tiempo ms after start.
		while (corriendo) {
			try {
				funcionesAuxilares.stopThread(tiempo);
				// Skipped while the loading dialog's final function is FILTRANDO_FORMULARIOS.
				if (funcionesAuxilares.CONS_DIALOGO_CARGANDO.getFuncionFinal() != FinalizacionCargando.FILTRANDO_FORMULARIOS && VariablesGlobales.hayInternet()) {
					cargarNuevosFormularios();
					actualizarNuevosFormularios();
					// UI changes go through runLater; nuevosElementos chooses between a full
					// rebuild and just recounting uninstalled forms.
					Platform.runLater(() -> {
						if (nuevosElementos) {
							getControladorPrincipal().initFormularios(false);
						} else {
							try {
								getControladorPrincipal().calcularTotalFormularioSinInstalar();
							} catch (Exception e1) {
								LOGGER.error(e1);
							}
						}
					});
				}
			} catch (Exception e) {
				// A failure ends only this cycle; UniformInterfaceException is silent and anything
				// else logs a warning.
				if (!(e instanceof UniformInterfaceException)) { LOGGER.warn("NO SE OBTUVIERON NUEVOS FORMULARIOS PARA ACTUALIZAR"); }
			}
		}
		return null;
	}

	public ControladorPrincipal getControladorPrincipal() { if (controladorPrincipal == null) { controladorPrincipal = ControllerFactory.getControladorPrincipal(); } return controladorPrincipal; }
	public int getTiempo() { return tiempo; }
	public void setTiempo(int tiempo) { this.tiempo = tiempo; }
	public boolean isCorriendo() { return corriendo; }
	public void setCorriendo(boolean corriendo) { this.corriendo = corriendo; }
	public Set<WS_Formulario> getNuevosFormularios() { return mapaFormulariosNuevos; }
	/**
	 * Unlike getNuevosFormularios, this getter triggers a load first.
	 */
	public Set<WS_Formulario> getMapaFormularios_nuevos() throws Exception { return cargarNuevosFormularios(); }
	public void setMapaFormularios_nuevos(Set<WS_Formulario> mapaFormularios_nuevos) { this.mapaFormulariosNuevos = mapaFormularios_nuevos; }
}
