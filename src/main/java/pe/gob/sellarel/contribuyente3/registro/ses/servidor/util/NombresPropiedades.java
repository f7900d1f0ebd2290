/*
 * Maps each key to a file name or a resource path. The value is read through the getter.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.util;

public enum NombresPropiedades {

    NOMBRE_PROPIEDADES_JAR("config.dll"),

    NOMBRE_ARCHIVO_EJECUTOR_SISTEMA("contribuyente3-registro-ssppclient-ejecutor-desktop"),

    NOMBRE_BD_TEMPORAL_PUBLICA("integrador_tmp_publica.sqlite"),

    NOMBRE_BD_TEMPORAL_USUARIO("integrador_tmp_usuario.sqlite"),

    NOMBRE_RUTA_BUNDLE_CORREO("/properties/correo.properties"),

    NOMBRE_RUTA_BUNDLE_AUTENTICACION("/properties/autenticacion.properties"),

    NOMBRE_FONTAWESOME("/fa/fontawesome-webfont.ttf"),
    
    NOMBRE_BD_INICIAL_USUARIO_PUBLICA("/bdinicial/integrador_usuario.sqlite");

    private String nombrePropiedad;

    NombresPropiedades(final String nombrePropiedad){
        this.nombrePropiedad = nombrePropiedad;
    }

    public String getNombrePropiedad() {
        return this.nombrePropiedad;
    }

    /**
     * Enum constants are single shared instances, so a call here changes the value for every user
     * of that constant in the JVM.
     */
    public void setNombrePropiedad(String nombrePropiedad) {
        this.nombrePropiedad = nombrePropiedad;
    }

}
