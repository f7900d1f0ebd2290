/*
 * Polls internet connectivity with one background JavaFX Task and pushes the result to the UI.
 * Each check reads ConexionInternet.getConnectionStatus on the worker thread and hands it to
 * verificadorInternet on the FX thread. verificadorInternet updates the connection image and state
 * in VariablesGlobales, asks the form poller to clear uninstalled entries when offline, and
 * refreshes the principal and login controllers. The first server date that is available also
 * updates the system date, once. The loop stops when finalizarHilo or setCorriento(false) clears
 * corriendo.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.controller.ControladorLogin;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorPrincipal;
import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.main.IntegradorDesktopApp;
import contribuyente3.registro.ssppclient.integrador.util.ConexionInternet;
import contribuyente3.registro.ssppclient.integrador.util.ConstantesImagenes;
import contribuyente3.registro.ssppclient.integrador.util.EstadoConexionServicios;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.Util;

import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.concurrent.Task;

import org.apache.log4j.Logger;

public class HiloVerificadorConexionInternet extends Task<Void> implements Funciones {
	
	private static final Logger LOGGER = Logger.getLogger(HiloVerificadorConexionInternet.class);
	private ControladorPrincipal controladorPrincipal;
	private ControladorLogin controladorLogin;
	private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;
	/**
	 * actualizoFecha limits the date update to one success per instance.
	 */
	private boolean corriendo, actualizoFecha;
	private static final HiloVerificadorConexionInternet INSTANCIA = new HiloVerificadorConexionInternet();
	/**
	 * Public property that others may observe; it starts false.
	 */
	public BooleanProperty conectado = new SimpleBooleanProperty(false);

	private HiloVerificadorConexionInternet() {
		this.corriendo = true;
	}

	public static HiloVerificadorConexionInternet getINSTANCIA() { return INSTANCIA; }

	@Override
	public void finalizarHilo() {
		try {
			corriendo = false;
			cancel();
		} catch (Exception e) {
			LOGGER.error("NO SE PUDO FINALIZAR HILO:" + Util.getStackTraceFromException(e));
		}
	}

	@Override
	protected Void call() throws ExceptionConexionWeb, InterruptedException {
		// One holder is reused across iterations, so a runLater block that runs late reads the
		// newest status rather than the one from its own iteration.
		AtomicBoolean hay_internet = new AtomicBoolean(false);
		int bandera = 0;
		while (corriendo) {
			hay_internet.set(ConexionInternet.getConnectionStatus());
			Platform.runLater(() -> {
				try {
					verificadorInternet(hay_internet.get());
				} catch (Exception e) {
					LOGGER.error("NO SE PUDO INICIAR EL HILO DE VERIFICACION INTERNET:" + Util.getStackTraceFromException(e));
				}
			});
			// Checks run at about 0 s, 2 s and 4 s. From bandera 2 on, each wait is 2 s plus 60 s,
			// so the fourth check comes near 66 s and the next near 128 s.
			funcionesAuxilares.stopThread(2000);
			// Tras las primeras verificaciones se espera un minuto adicional entre cada una
			if (bandera > 1) { Thread.sleep(60000); }
			bandera++;
		}
		return null;
	}


	/**
	 * Retries until one update succeeds: the flag is set only after updateFechaSistema returns, so
	 * a failure is logged and tried again on the next check.
	 */
	public void setFechaActualSistema() {
		try {
			if (!actualizoFecha && ConexionInternet.getFecha_servidor() != null) {
				getControladorPrincipal().updateFechaSistema(ConexionInternet.getUrlServicios().getHora_actual());
				actualizoFecha = true;
			}
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
	}

	private void verificadorInternet(boolean hay_internet) throws Exception {
		if (IntegradorDesktopApp.isDebug) {
		}
		conectado.set(true);
		conectado.set(false);

		// Going offline also schedules the form poller's reiniciarDatos, which posts its own
		// runLater and so runs after this method.
		if (hay_internet) {
			VariablesGlobales.setG_imgConexion(ConstantesImagenes.getImagenCorrecto());
			VariablesGlobales.setEstadoConexion(EstadoConexionServicios.CONECTADO_SERVICIO);
		} else {
			VariablesGlobales.setG_imgConexion(ConstantesImagenes.getImagenFallo());
			VariablesGlobales.setEstadoConexion(EstadoConexionServicios.DESCONECTADO_SERVICIO);
			HiloLectorNuevosFormularios.reiniciarDatos();
		}

		// Controllers are notified after the globals change, so they read the new state. If
		// getControladorPrincipal throws, the login controller is not refreshed this round.
		if (getControladorPrincipal() != null) {
			getControladorPrincipal().actualizarEstadoConexion();
			setFechaActualSistema();
		}
		if (getControladorLogin() != null) {
			getControladorLogin().actualizarEstadoConexion();
		}
	}

	/**
	 * Fetched on first use and cached, unless setControladorPrincipal supplied one.
	 */
	private ControladorPrincipal getControladorPrincipal() throws Exception {
		if (controladorPrincipal == null) {
			controladorPrincipal = ControllerFactory.getControladorPrincipal();
		}
		return controladorPrincipal;
	}

	public void setControladorPrincipal(ControladorPrincipal controladorPrincipal) { this.controladorPrincipal = controladorPrincipal; }
	public void setControladorLogin(ControladorLogin controladorLogin) { this.controladorLogin = controladorLogin; }
	private ControladorLogin getControladorLogin() {
		if (controladorLogin == null) {
			controladorLogin = ControllerFactory.getControladorLogin();
		}
		return controladorLogin;
	}
	/**
	 * Clearing it stops the loop after the current wait.
	 */
	public boolean isCorriento() { return corriendo; }
	public void setCorriento(boolean corriento) { this.corriendo = corriento; }

}
