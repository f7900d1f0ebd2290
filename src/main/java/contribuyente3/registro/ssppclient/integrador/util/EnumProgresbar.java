/*
 * Lists the progress states of generating and restoring a backup, each tied to a resource bundle
 * key that getDescripcion turns into display text.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import org.apache.log4j.Logger;

public enum EnumProgresbar{
    
    BACKUP_GENERACION_CANCELADO ("MENSAJE_BACKUP_GENERACION_CANCELADO"),
    BACKUP_GENERACION_FINALIZADO ("MENSAJE_BACKUP_GENERACION_FINALIZADO"),
    BACKUP_GENERACION_PROCESO ("MENSAJE_BACKUP_GENERACION_PROCESO"),
    BACKUP_GENERACION_ERROR ("MENSAJE_BACKUP_GENERAR_ERROR"),
    
    BACKUP_RESTAURAR_CANCELADO ("MENSAJE_BACKUP_RESTAURAR_CANCELADO"),
    BACKUP_RESTAURAR_FINALIZADO ("MENSAJE_BACKUP_RESTAURAR_FINALIZADO"),
    BACKUP_RESTAURAR_PROCESO ("MENSAJE_BACKUP_RESTAURAR_PROCESO"),
    BACKUP_RESTAURAR_ARCHIVO_INCORRECTO ("MENSAJE_BACKUP_RESTAURAR_ARCHIVO_INCORRECTO"),
    BACKUP_RESTAURAR_USUARIOS_DIFERENTES ("MENSAJE_BACKUP_RESTAURAR_USUARIOS_DIFERENTES"),
    BACKUP_RESTAURAR_ERROR ("MENSAJE_BACKUP_RESTAURAR_ERROR");
    
    
    private static final Logger LOGGER = Logger.getLogger(EnumProgresbar.class);
    private String descripcion;

    EnumProgresbar(String descripcion) {
        this.descripcion = descripcion;
    }
    
    
    public String getDescripcion() {
        String texto;
        try {
            // Any exception from the lookup is logged and the raw key is returned instead, so a
            // lookup failure never reaches the caller.
            texto = FuncionesAuxilares.INSTANCIA.getTextoBundle(descripcion);
        } catch (Exception e) {
            LOGGER.error(Util.getStackTraceFromException(e));
            return descripcion;
        }
        return texto;
    }
    /**
     * Changes the key for that constant everywhere in the application, since each enum constant is
     * a single shared instance.
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

}
