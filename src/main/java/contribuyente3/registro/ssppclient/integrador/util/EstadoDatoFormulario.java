/*
 * Defines the states a stored form record can be in, each with a numeric code and a text label,
 * and converts a code given as an int or as a digit char back into its state.
 */
package contribuyente3.registro.ssppclient.integrador.util;

public enum EstadoDatoFormulario {
    /**
     * Each code equals the constant's ordinal, and labels differ from constant names, for example
     * PAGADO carries ENVIADO, so name() and getValor() are not interchangeable.
     */
    AUTOGUARDADO(0,"AUTOGUARDADO"),AGREGADO(1,"GENERADO"),ELIMINADO(2,"ELIMINADO"),EDITANDO(3,"EDITADO"),PAGADO(4,"ENVIADO"),COPIA_SEGURIDAD(5,"COPIA"),EXPORTADO(6,"DESCARGADO");
    private final Integer idEstadoBandeja;
    private final String valor;

    EstadoDatoFormulario(Integer idEstadoBandeja, String valor){
        this.idEstadoBandeja=idEstadoBandeja;
        this.valor=valor;
    }

    public Integer getIdEstadoBandeja(){
        return this.idEstadoBandeja;
    }

    public String getValor(){
        return this.valor;
    }

    /**
     * Codes 0 to 5 map directly; every other value, whether 6, a negative number or an unknown
     * code like 9, falls to EXPORTADO, so a bad code never throws. A new constant needs its own
     * case here and in the char version.
     */
    public static EstadoDatoFormulario toEstadoDatoFormulario(int estado){
        EstadoDatoFormulario res;
        switch (estado){
            case 0:
                res = EstadoDatoFormulario.AUTOGUARDADO;
                break;
            case 1:
                res = EstadoDatoFormulario.AGREGADO;
                break;
            case 2:
                res = EstadoDatoFormulario.ELIMINADO;
                break;
            case 3:
                res = EstadoDatoFormulario.EDITANDO;
                break;
            case 4:
                res = EstadoDatoFormulario.PAGADO;
                break;
            case 5:
                res=EstadoDatoFormulario.COPIA_SEGURIDAD;
                break;
            default:
                res = EstadoDatoFormulario.EXPORTADO;
                break;
        }
        return res;
    }

    /**
     * Same mapping for a digit char: '3' gives EDITANDO, while '6', a letter or any other char
     * gives EXPORTADO.
     */
    public static EstadoDatoFormulario toEstadoDatoFormulario(char estado){
        EstadoDatoFormulario res;
        switch (estado){
            case '0':
                res = EstadoDatoFormulario.AUTOGUARDADO;
                break;
            case '1':
                res = EstadoDatoFormulario.AGREGADO;
                break;
            case '2':
                res = EstadoDatoFormulario.ELIMINADO;
                break;
            case '3':
                res = EstadoDatoFormulario.EDITANDO;
                break;
            case '4':
                res = EstadoDatoFormulario.PAGADO;
                break;
            case '5':
                res=EstadoDatoFormulario.COPIA_SEGURIDAD;
                break;
            default:
                res = EstadoDatoFormulario.EXPORTADO;
                break;
        }
        return res;
    }

}
