package contribuyente3.registro.ssppclient.integrador.util;

/**
 *
 * Nombre de las propiedades principales para el sistema 
 * 
 */
public enum NombresPropiedades {
	
	/** Nombres de la Propiedad en el Jar*/
	NOMBRE_PROPIEDADES_JAR("config.dll"),	
	/** Nombres del archivo de la Aplicacion*/
	NOMBRE_ARCHIVO_EJECUTOR_SISTEMA("contribuyente3-registro-ssppclient-ejecutor-desktop"),	
	/** Nombres de la Base Temporal de Borradores*/
	NOMBRE_BD_TEMPORAL_PUBLICA("integrador_tmp_publica.sqlite"),
	/** Nombres de la Base Temporal de la Bandeja*/
	NOMBRE_BD_TEMPORAL_USUARIO("integrador_tmp_usuario.sqlite"),	
	/** Nombre de la ruta al archivo de los mensajes del correo electronico*/
	NOMBRE_RUTA_BUNDLE_CORREO("/properties/correo.properties"),
	/** Nombre de la ruta al archivo de las propiedades de autenticacion*/
	NOMBRE_RUTA_BUNDLE_AUTENTICACION("/properties/autenticacion.properties"),
	/** Nombre de la ruta al archivo de la fuente FontAwesome*/
	NOMBRE_FONTAWESOME("/fa/fontawesome-webfont.ttf"),
	/** Nombre de la base de datos principal para reiniciar*/
	NOMBRE_BD_INICIAL_USUARIO_PUBLICA("data/integrador.sqlite"),
	/** Nombre de la base de datos backup para reiniciar*/
	NOMBRE_BD_INICIAL_USUARIO_PUBLICA_BACKUP("data/integradorb.sqlite")
	
	;

	
	
	/**Valor de la Propiedad*/
	private String nombrePropiedad;
	
	/**
	 *  Constructor.
	 *  @param nombrePropiedad
	 */
	private NombresPropiedades(String nombrePropiedad) {
		this.nombrePropiedad= nombrePropiedad;
	}

	/**
	 * Metodo que retorna el Valor de la Propiedad
	 * @return nombrePropiedad
	 */
	public String getNombrePropiedad() {
		// Values are returned as stored. Classpath resources start with '/', while the data/
		// entries are relative file paths.
		return nombrePropiedad;
	}

	/**
	 * Enum constants are shared for the whole run. Changing the value here affects every later
	 * reader of this constant.
	 */
	public void setNombrePropiedad(String nombrePropiedad) {
		this.nombrePropiedad = nombrePropiedad;
	}
	
	
	
}
