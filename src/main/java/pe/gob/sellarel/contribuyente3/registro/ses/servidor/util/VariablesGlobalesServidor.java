/*
 * Keeps server settings in static fields shared across the whole JVM: the application class, three
 * service URLs and the OAuth client values. The private constructor prevents instances, so each
 * value is reached only through its static setter and getter. Every field stays null until its
 * setter runs, so the loading step must finish before any getter result is used.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.util;

/**
 * Datos del entorno del servidor, cargados por ServidorAplicacion: la clase de la aplicacion (su
 * ubicacion da la carpeta de la aplicacion), las URLs de los servicios y los datos del cliente
 * OAuth.
 */
public class VariablesGlobalesServidor {

	private static Class<?> integradorDesktopApp;
	private static String urlAutentificacion;
	private static String urlSes;
	private static String urlTust;
	private static String grantType;
	private static String scope;
	private static String clientId;
	private static String clientSecret;

	private VariablesGlobalesServidor() {
	}

	public static Class<?> getIntegradorDesktopApp() {
		return integradorDesktopApp;
	}

	/**
	 * Fields are neither volatile nor synchronized, so values set on one thread are reliably seen
	 * by other threads only if they are set before those threads start.
	 */
	public static void setIntegradorDesktopApp(Class<?> integradorDesktopApp) {
		VariablesGlobalesServidor.integradorDesktopApp = integradorDesktopApp;
	}

	public static String getUrlAutentificacion() {
		return urlAutentificacion;
	}

	public static void setUrlAutentificacion(String urlAutentificacion) {
		VariablesGlobalesServidor.urlAutentificacion = urlAutentificacion;
	}

	public static String getUrlSes() {
		return urlSes;
	}

	public static void setUrlSes(String urlSes) {
		VariablesGlobalesServidor.urlSes = urlSes;
	}

	/**
	 * The field and its accessors keep the spelling Tust as written.
	 */
	public static String getUrlTust() {
		return urlTust;
	}

	public static void setUrlTust(String urlTust) {
		VariablesGlobalesServidor.urlTust = urlTust;
	}

	public static String getGrantType() {
		return grantType;
	}

	public static void setGrantType(String grantType) {
		VariablesGlobalesServidor.grantType = grantType;
	}

	public static String getScope() {
		return scope;
	}

	public static void setScope(String scope) {
		VariablesGlobalesServidor.scope = scope;
	}

	public static String getClientId() {
		return clientId;
	}

	public static void setClientId(String clientId) {
		VariablesGlobalesServidor.clientId = clientId;
	}

	public static String getClientSecret() {
		return clientSecret;
	}

	public static void setClientSecret(String clientSecret) {
		VariablesGlobalesServidor.clientSecret = clientSecret;
	}
}
