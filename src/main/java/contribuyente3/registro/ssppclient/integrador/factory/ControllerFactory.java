/*
 * Gives static access to the controller behind each view of the desktop client. Every getter asks
 * the shared FuncionesAuxilares.INSTANCIA for the interface object registered under a RutasVistas
 * path and casts that object's controller to the expected type. Callers therefore reach the same
 * controller the loaded view uses, rather than building a new one. This only works once the shared
 * helper can resolve the path. The casts hold only while each path is bound to a view whose
 * controller has the named class; otherwise the call throws ClassCastException.
 */
package contribuyente3.registro.ssppclient.integrador.factory;

import contribuyente3.registro.ssppclient.integrador.controller.ControladorActivarModoServidor;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorCargando;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorLogin;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorMensaje;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorMensajeAceptar;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorMensajeAsincrono;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorMensajeModal;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorMensajeModoServidor;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorModoEscritorio;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorModoServidor;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorModoServidorAceptar;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorPrincipal;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorProgresbar;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorRecuperacion;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorRespaldo;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorSalir;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.RutasVistas;

/**
 * Holds no state, so the public constructor is never needed to use the static getters.
 */
public class ControllerFactory {

	public ControllerFactory() {
	}

	/**
	 * Login window controller. IntegradorDesktopApp.start reads this same path to fill in the user
	 * fields before the window is shown.
	 */
	public static ControladorLogin getControladorLogin() {
		return (ControladorLogin) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_LOGIN).getController();
	}

	public static ControladorPrincipal getControladorPrincipal() {
		return (ControladorPrincipal) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_PRINCIPAL).getController();
	}

	public static ControladorMensaje getControladorMensaje() {
		return (ControladorMensaje) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE).getController();
	}

	/**
	 * The method name says "BotonAceptar", but the result is the controller of the accept-style
	 * message dialog path.
	 */
	public static ControladorMensajeAceptar getControladorMensajeBotonAceptar() {
		return (ControladorMensajeAceptar) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE_ACEPTAR).getController();
	}

	public static ControladorMensajeAsincrono getControladorMensajeAsincrono() {
		return (ControladorMensajeAsincrono) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE_ASINCRONO).getController();
	}
	
	/**
	 * Each of the three dialog getters from here on pairs a getter name with a different path.
	 * This one uses the modal message path, the next the backup path and the one after the
	 * recovery path, so a rename must keep each path and cast together.
	 */
	public static ControladorMensajeModal getControladorMensajeModal() {
		return (ControladorMensajeModal) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE_MODAL).getController();
	}	
	public static ControladorRespaldo getControladorMensajeModalBackup() {
		return (ControladorRespaldo) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_BACKUP).getController();
	}	
	
	public static ControladorRecuperacion getControladorMensajeModalRecovery() {
		return (ControladorRecuperacion) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_DIALOG_RECOVERY).getController();
	}	
	
	/**
	 * Loading-window controller. It is resolved the same way, by path, even though start also
	 * stores a DialogoCargando singleton in the shared helper.
	 */
	public static ControladorCargando getControladorCargando() {
		return (ControladorCargando) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_CARGANDO).getController();
	}
	/**
	 * The server-mode views are split over separate paths for the message, activation, main and
	 * accept windows. Picking the wrong getter fails at the cast, not at compile time.
	 */
	public static ControladorMensajeModoServidor getControladorMensajeModoServidor() {
		return (ControladorMensajeModoServidor) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_MENSAJE_MODE_SERVER).getController();
	}
	public static ControladorActivarModoServidor getControladorActivarModoServidor() {
		return (ControladorActivarModoServidor) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_ACTIVAR_MODE_SERVER).getController();
	}
	
	public static ControladorModoServidor getControladorModoServidor() {
		return (ControladorModoServidor) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_MODO_SERVER).getController();
	}
	
	public static ControladorModoEscritorio getControladorModoEscritorio() {
		return (ControladorModoEscritorio) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_MODE_WINDOW).getController();
	}
	
	public static ControladorSalir getControladorSalir() {
		return (ControladorSalir) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_MODE_EXIT).getController();
	}
	public static ControladorModoServidorAceptar getControladorModoServidorAceptar() {
		return (ControladorModoServidorAceptar) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_MODO_SERVER_ACEPTAR).getController();
	}	
	/**
	 * Progress-bar controller. It is looked up by path and is kept apart from the
	 * DialogoProgresbar singleton that start registers.
	 */
	public static ControladorProgresbar getControladorProgresbar() {
		return (ControladorProgresbar) FuncionesAuxilares.INSTANCIA
			.getInterfaz(RutasVistas.RUTA_VENTANA_PROGRESBAR).getController();
	}	
	
}
