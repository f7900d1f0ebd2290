package contribuyente3.registro.ssppclient.integrador.ws.rest;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.GZIPContentEncodingFilter;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import contribuyente3.registro.ssppclient.integrador.bean.WSParametro;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.log4j.Logger;

/**
 * Esta clase consume servicios rest.
 *
 * La responsabilidad de cerrar o no la conexion es de la clase {@link ConsumidorServicios} o quien tenga acceso a esta clase.
 *
 */
public class Consumidor {

    private static final Logger LOGGER = Logger.getLogger(Consumidor.class);
    /**
     * Este objeto representa un recurso a traves del cual podremos llamar y/o realizar operaciones con el servicio.
     */
    private final WebResource recursos;


    /**
     * Este objeto se encarga de manejar la el consumo del servicio.
     *
     */
    private final Client clienteConsumidor;

    /**
     * URL a ser consumida
     */
    private final String url;

    /**
     *  Esta clase contiene las caberas y darlas a esta clase desde {@link ConsumidorServicios}
     */
    private final ConsumidorServicios consumidorContenedor;

    /**
     * The container must be assigned before configurarConexion runs, because that method writes
     * into the container's shared ClientConfig and builds the Client from it.
     */
    public Consumidor(String url, ConsumidorServicios consumidorContenedor) throws Exception {
        this.consumidorContenedor = consumidorContenedor;
        this.url = url;
        clienteConsumidor = configurarConexion();
        // Passing false leaves request bodies uncompressed, while gzip responses are still
        // decoded. cargarHeaders sends the matching Accept-Encoding.
        clienteConsumidor.addFilter(new GZIPContentEncodingFilter(false));
        // The connect timeout is fixed at 10 s. The read timeout is given in seconds and only
        // applied when positive: for example, 30 gives 30000 ms. Otherwise the client default is
        // kept.
        clienteConsumidor.setConnectTimeout(10000 );
        if (consumidorContenedor.getUrl().getTiempoRespuesta() > 0) {
            clienteConsumidor.setReadTimeout(consumidorContenedor.getUrl().getTiempoRespuesta() * 1000);
        }
        recursos = clienteConsumidor.resource(url);
    }

    /**
     * Se encarga de configurar al cliente con la validacion de certificados de la plataforma.
     */
    private Client configurarConexion() throws Exception {
        //Usamos los gestores de confianza por defecto de la plataforma
        SSLContext ctx = SSLContext.getInstance("SSL");
        // Null key and trust managers make init fall back to the platform defaults.
        ctx.init(null, null, new java.security.SecureRandom());
        //Usamos el verificador de host por defecto de la plataforma.
        HostnameVerifier hostValidos = HttpsURLConnection.getDefaultHostnameVerifier();
        //Metemos configuraciones ssl en el cliente.
        consumidorContenedor.putConfiguracion("com.sun.jersey.client.impl.urlconnection.httpsProperties", new HTTPSProperties(hostValidos, ctx));
        // The client is created only after the HTTPS property is stored, since Client.create reads
        // the config at this point.
        return crearCliente();
    }
    /**
     * Con este metodo conseguimos un {@link TrustManager} el que sera el encargado de validar certificados no confirmables.
     *
     * @return
     */
    private TrustManager[] trustAllCerts() {
        return new TrustManager[]{new TrustManagerLocal()};
    }

    /**
     * Este metodo se encarga de crear el cliente a traves del cual se consumira el servicio.
     *
     * @return Un cliente Jersey el cual se encargará de recibir los datos para consumir el servicio.
     *
     */
    private Client crearCliente() throws Exception {
        return Client.create(consumidorContenedor.getConfiguracion());
    }

    /**
     * Con este metodo conseguimos la respuesta del servicio.
     *
     * @param body Objeto a enviar en el cuerpo cuando el metodo de consumo es POST
     * @param parametro Se agregan los parametros adicionales en la URL para poder usar este servicio.
     * @return Dependiendo del tipo de respuesta configurado se retornara el objeto
     * @see ConsumidorServicios#getJson(java.lang.Object, contribuyente3.registro.ssppclient.integrador.bean.WSParametro[])
     * @throws com.sun.jersey.api.client.UniformInterfaceException Si ocurre un warning este sera controlado en {@link ConsumidorServicios}
     * @throws Exception cualquier otra excepcion ajena al servicio
     * @throws UniformInterfaceException exception que debe ser controlada en caso de tener problemas al consumir el servicio.
     */
    public Object getJson(Object body,WSParametro... parametro) throws Exception {
        // The shared header set is refreshed before the request is built, because the builder
        // reads it further down.
        consumidorContenedor.cargarHeaders();
        try {
            StringBuilder param = new StringBuilder();
            WebResource resource = recursos;
            // WebResource calls return new instances, so recursos stays unchanged between calls.
            // Parameters apply in array order: non-query ones become path segments. For example,
            // path "a" followed by query q=1 gives .../a?q=1.
            if (parametro != null && parametro.length > 0) {
                for (WSParametro par : parametro) {
                    if (par.isQueryParam()) {//Si el parametro es un <i>queryParam</i> se le pasa como una queryParam
                        if (FuncionesGenerales.isDebug) {
                            param.append(" queryParam:");
                            param.append(par.getNombre());
                            param.append(" valor:");
                            param.append(par.getValor());
                        }
                        resource = resource.queryParam(par.getNombre(), par.getValor());
                    } else {
                        if (FuncionesGenerales.isDebug) {
                            param.append(" valor:");
                            param.append(par.getValor());
                        }
                        resource = resource.path(par.getValor());
                    }
                }
            }
            WebResource.Builder builder = resource.accept(consumidorContenedor.getUrl().getTipoRespuesta());

            //Se cargan las cabeceras en caso de existir
            consumidorContenedor.getCabeceras().forEach(x -> builder.header(x.getNombre(), x.getValor()));
            //dependiendo del tipo de llamado a realizar
            switch (consumidorContenedor.getUrl().getMetodoConsumo()) {
                // The body is sent only for POST. Any method not listed falls back to GET.
                case GET:
                    return builder.get(consumidorContenedor.getUrl().getRespuestaClass());
                case POST:
                    return builder.post(consumidorContenedor.getUrl().getRespuestaClass(),body);
                case PUT:
                    return builder.put(consumidorContenedor.getUrl().getRespuestaClass());
                default:
                    return builder.get(consumidorContenedor.getUrl().getRespuestaClass());
            }
        } catch (UniformInterfaceException e) {
            // Non-2xx responses arrive as UniformInterfaceException. They are rethrown so the
            // caller's loop can read the status and pick another URL.
            throw e;
        }
    }
    /**
     * Este metodo es para cerrar la conexion del servicio.
     *
     * No usarlo indiscriminadamente ya que luego jersey no podra enviar sus datos provocando un {@link UniformInterfaceException} ya que el recursos ya no existe.
     *
     */
    
    public void close() {
        clienteConsumidor.destroy();
    }

    public String getUrl() {
        return url;
    }
}
