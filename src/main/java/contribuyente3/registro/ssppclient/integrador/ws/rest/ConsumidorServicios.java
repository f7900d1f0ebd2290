package contribuyente3.registro.ssppclient.integrador.ws.rest;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import contribuyente3.registro.ssppclient.integrador.bean.WSHeader;
import contribuyente3.registro.ssppclient.integrador.bean.WSParametro;
import contribuyente3.registro.ssppclient.integrador.bean.WSUsuario;
import contribuyente3.registro.ssppclient.integrador.util.ServiciosErrorRepetir;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesGenerales;
import contribuyente3.registro.ssppclient.integrador.util.bean.URLServicio;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Esta clase provee los metodos para consumir el servicio, se encarga de escoger la mejor URL proveientes de
 * {@link URLServicio#getUrl()} para lo cual se debe especificar en el constructor un {@link URLServicio} tomado (
 * {@link ClavesServicios#getUrl() }) si se desea obtener un JSON se debe usar el metodo {@link #getJson(java.lang.Object, contribuyente3.registro.ssppclient.integrador.bean.WSParametro[])
 * }.
 *
 * @see URLServicio
 * @see ClavesServicios
 *
 */
public class ConsumidorServicios implements Serializable {

    private static final Logger LOGGER = Logger.getLogger(ConsumidorServicios.class);
    private static final long serialVersionUID = 1L;
    /**
     * Este atributo contiene las cabeceras a ser insertadas, por defecto es seteado en cada consumo.
     * @see #cargarHeaders()
     */
    private final Set<WSHeader> cabeceras = new HashSet<>();
    /**
     * Contiene los consumidores de las URL a los cuales se le puede pedir el JSON
     *
     */
    private final List<Consumidor> consumidorList = new LinkedList<>();
    /**
     * Especifica el tipo de metodo {@link URLServicio#metodoConsumo} para poder usar una implementacion distinta
     */
    private final URLServicio url;

    /**
     * One config is shared by every Consumidor here. Each constructor puts the HTTPS property into
     * it before creating its own client.
     */
    private final ClientConfig configuracion = new DefaultClientConfig();


    /**
     * Se encarga de crear e inicializar a las dependencias de esta clase. Se debe especificar los medios consumo {@link #url}
     *
     * @param url URL con las que se piensa usar.
     * @param headers Valor de cabeceras requeridas para el acceso de servicio, por ejemplo el token
     */
    public ConsumidorServicios(URLServicio url, WSHeader... headers) {
        // Consumidor reads url and configuracion back through this during its constructor, so both
        // must be set before the loop.
        this.url = url;
        if (headers != null) {
            this.cabeceras.addAll(Arrays.asList(headers));
        }
        // One consumer is created per URL, in list order. A URL whose consumer cannot be built is
        // logged and skipped, so the list may be shorter than getUrl().
        url.getUrl().forEach(ur -> {
            try {
                Consumidor cons = new Consumidor(ur, this);
                consumidorList.add(cons);
            } catch (Exception e) {
                System.out.println("No se pudo crear el consumidor");
                LOGGER.error(Util.getStackTraceFromException(e));
            }
        });
    }


    /**
     * Se encarga de Obtener un JSON contiguo a esta, convierte en un objeto especifico tipo t
     *
     * @param params Especifica los parametros a ser recibidos para poder usar esta URL El objeto retornado depende de
     *
     * @return
     * @throws Exception con los errores capturados en la estructura del JSON
     */
    public Object getJson(WSParametro... params) throws Exception {
        return getJson(null, params);
    }


    /**
     * Se encarga de Obtener un JSON contiguo a esta, convierte en un objeto especifico tipo t
     *
     * @param body Objeto a enviar segun el de sea el metodo que se requiere {@link MetodoConsumo }
     * @param params Especifica los parametros a ser recibidos para poder usar esta URL El objeto retornado depende de
     *
     * @return
     * @throws Exception con los errores capturados en la estructura del JSON
     */
    public Object getJson(Object body, WSParametro... params) throws Exception {
        UniformInterfaceException ex = null;
        // c moves only at the bottom of the inner loop, once per attempt. Example with 2 URLs and
        // 3 repetitions: attempts are URL1, URL2, URL1, URL2, then the last
        // UniformInterfaceException is thrown. A success returns immediately.
        for (int c = 0; c < url.getNumeroRepeticiones() && !consumidorList.isEmpty(); c--, c++) {
            for (Consumidor cons : consumidorList) {
                if (c > url.getNumeroRepeticiones()) {
                    throw new Exception("NO SE PUDO OBTENER RESPUESTA DEL SERVIDOR1");
                }
                try {
                    return cons.getJson(body, params);
                } catch (UniformInterfaceException e) {
                    // The token refresh and retry wait are skipped for the connection-check and
                    // OAuth URLs; their errors are only recorded.
                    if (!ClavesServicios.SERVICIO_VERIFICAR_CONEXION.getUrl().getUrl().contains(cons.getUrl())
                        &&!ClavesServicios.SERVICIO_AUTENTIFICACION_OAUTH.getUrl().getUrl().contains(cons.getUrl())) {
                        // After a 401, a successful re-login stores the new token globally and
                        // clears the headers. cargarHeaders then rebuilds them with that token on
                        // the next call. A login failure is logged and the attempt continues.
                        if (e.getResponse().getStatus() == ServiciosErrorRepetir.STATUS_401.getStatus()) {
                            try {
                                WSUsuario usu = FuncionesGenerales.IMPLEMENTACION.obtenerUsuarioLogin(VariablesGlobales.getDatosUsuario());
                                if (usu != null) {
                                    VariablesGlobales.getDatosUsuario().setToken(usu.getToken());
                                    limpiarCaberas();
                                }
                            } catch (Exception exx) {
                                LOGGER.error("NO SE PUDO ACTUALIZAR LA INFORMACION DE LOGGUIN: " + Util.getStackTraceFromException(exx));
                            }
                        }
                        // tiempoReintento is in seconds: 5 waits 5000 ms, then retries the same
                        // consumer once. If that retry fails, the wait repeats before the next
                        // consumer.
                        if (getUrl().getTiempoReintento() > 0) {
                            try {
                                FuncionesGenerales.IMPLEMENTACION.stopThread(getUrl().getTiempoReintento() * 1000);
                                return cons.getJson(body, params);
                            } catch (Exception eex) {
                                LOGGER.error("REINTENTO FALLIDO: [" + eex.getMessage() + "]");
                            }
                        }
                        FuncionesGenerales.IMPLEMENTACION.stopThread(getUrl().getTiempoReintento() * 1000);
                    }
                    // The last status error is kept for rethrowing. "SERVIDOR2" is thrown only
                    // when no attempt produced one. Other exceptions just move on to the next
                    // consumer.
                    ex = e;

                } catch (Exception ignore){
                }
                c++;
            }
        }
        if (ex == null) {
            throw new Exception("NO SE PUDO OBTENER RESPUESTA DEL SERVIDOR2");
        }
        throw ex;
    }

    /**
     * Agrega un header especificado en {@link HeaderServicios} a todos los
     * diferentes servicios que hayan.
     *
     * @param headers Se encarga de agregar a los headers
     */
    public void addHeader(WSHeader... headers) {
        // This replaces rather than appends: every existing header, token included, is removed
        // first.
        limpiarCaberas();
        if (headers != null && headers.length > 0) {
            this.cabeceras.addAll(Arrays.asList(headers));
        }
    }

    /**
     * Limpia las cabeceras a ser usadas. Agregar {@link #addHeader(contribuyente3.registro.ssppclient.integrador.bean.WSHeader[])
     * } para poder agregar nuevas debido a que este limpia y no las vuelve a agregar
     */
    public void limpiarCaberas() {
        this.cabeceras.clear();
    }

    /**
     * Hace un inventario de las cabeceras indicadas y agrega las faltantes.
     *
     */
    protected void cargarHeaders() {
        // Token, IdFormulario and Content-Type are added only when all of these hold: the URL is
        // not the connection-check instance, there are fewer than 3 headers or no token, and a
        // global user with a token exists.
        if (url != ClavesServicios.SERVICIO_VERIFICAR_CONEXION.getUrl() && (cabeceras.isEmpty() || cabeceras.size() < 3 || noTieneHeadersIdCache()) && VariablesGlobales.getDatosUsuario() != null && VariablesGlobales.getDatosUsuario().getToken() != null) {
            cabeceras.add(HeaderServicios.TOKEN.toHeader(VariablesGlobales.getDatosUsuario().getToken()));

            cabeceras.add(HeaderServicios.IDFORMULARIO.toHeader("*MENU*"));
            if (url.getTipoRespuesta() != null && !url.getTipoRespuesta().isEmpty()) {
                cabeceras.add(HeaderServicios.CONTENT_TYPE.toHeader(url.getTipoRespuesta()));
            }

        }
        // Accept-Encoding and Lang are added on every call, whatever the condition above gave.
        cabeceras.add(HeaderServicios.ACCEPT_ENCODING.toHeader("gzip,deflate"));
        cabeceras.add(HeaderServicios.LENGUAJE.toHeader(FuncionesGenerales.IMPLEMENTACION.obtenerIdiomaSeleccionado().getIdioma()));
    }

    /**
     * Este metodo se encarga de ver si ya se cuenta con la cabecera del token.
     *
     * @return si este objeto tiene alguna cabecera como el token del usuario o no.
     */
    public boolean noTieneHeadersIdCache() {
        if (cabeceras != null) {
            for (WSHeader x : cabeceras) {
                // This compares against the enum constant name "TOKEN", ignoring case, so it
                // matches the "token" header built by TOKEN.toHeader.
                if (x.getNombre().equalsIgnoreCase(HeaderServicios.TOKEN.name())) {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * @return the cabeceras
     */
    public Set<WSHeader> getCabeceras() {
        // This is the live set: Consumidor iterates it while building requests, and changes made
        // through it reach every consumer.
        return cabeceras;
    }

    /**
     * @return the consumidorList
     */
    public List<Consumidor> getConsumidorList() {
        return consumidorList;
    }

    /**
     * @return the url
     */
    public URLServicio getUrl() {
        return url;
    }

    /**
     * @return the configuracion
     */
    public ClientConfig getConfiguracion() {
        return configuracion;
    }

    /**
     * Agrega una configuracion a la configuracion.
     *
     * @param clave
     * @param propiedad
     * @throws Exception
     */
    public void putConfiguracion(String clave, Object propiedad) throws Exception {
        // Consumidor calls this during its construction, before creating its client from this
        // config.
        getConfiguracion().getProperties().put(clave, propiedad);
    }
}
