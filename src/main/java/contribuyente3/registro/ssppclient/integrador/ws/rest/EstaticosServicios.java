package contribuyente3.registro.ssppclient.integrador.ws.rest;

public enum EstaticosServicios {

    //Protocolo Usado para crear la URL para conectar al servicio
    PROTOCOLO("https://"),
    PROTOCOLO_SP("http://"),
    PROTOCOLO_SP_API_GATEWAY("https://"),
    //Host Usado para crear la URL para conectar al servicio
    HOST_SP("10.168.50.56:7101"),
    HOST_SP_INTEGRACION("servicios-integracion.example"),
    HOST_SP_API_GATEWAY("api-cpe1.sellarel.gob.pe") ,
    //Raiz usado para crear la URL para conectar al servicio
    RAIZ_SP("/v1/contribuyente/registro/e/enviosses"),
    RAIZ_SP_FILE("/v1/contribuyente/registro/t/enviossesfile"),
    HOST_CONEXION("api-cpe1.sellarel.gob.pe/"),
    ;
    private final String result;

    private EstaticosServicios(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return result;
    }
}
