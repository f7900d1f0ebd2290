/*
 * Builds a map of configuration parameters from a locally stored catalog and works out how many
 * days a module allows, asking a remote service when connectivity is reported.
 * listCatalogoParametroConfiguracion gets the catalog through a lazily created DAO, parses its
 * JSON content into parameter/value pairs and returns them as a map. obtieneFechaConfigurable
 * starts from a default chosen by module type. When VariablesGlobales reports internet, it sends a
 * GET with a JSON body and a bearer token, and returns the matching "diasPermitidos" value from
 * the response. The token is read from the global user data when the object is built and again on
 * every call.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.business;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.reflect.TypeToken;

import contribuyente3.registro.ssppclient.integrador.bean.WSActualizarCliente;
import contribuyente3.registro.ssppclient.integrador.bean.WSCatalogoError;
import contribuyente3.registro.ssppclient.integrador.dao.ICatalogoDAO;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.model.Catalogo;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;
import contribuyente3.registro.ssppclient.integrador.util.bean.URLServicio;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.ssl.SSLContexts;
import org.apache.log4j.Logger;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.WSParametroConfiguracion;

public class InformacionCatalogos {


    /** The Constant LOGGER. */
    private static final Logger LOGGER = Logger.getLogger(InformacionCatalogos.class);

    /**
     * Stays null until the first call to getCatalotoDAO, which fills it from the factory and
     * reuses it afterwards.
     */
    private ICatalogoDAO catalogoDAO;

    public ICatalogoDAO getCatalotoDAO() {

        if (catalogoDAO == null) {

            catalogoDAO = PersistenciaFactory.crearCatalogoDAO();

        }
        return catalogoDAO;
    }

    /**
     * Captured when the instance is created; obtieneFechaConfigurable reads it again before each
     * request, so the request uses the current token.
     */
    String access_token = VariablesGlobales.getDatosUsuario().getToken();

    /**
     * Obtiene los parametros de configuracion del catalogo indicado.
     *
     * @param String
     *            codigoCatalogo
     * @return listaParametroConfiguracion
     */
    public Map<String, String> listCatalogoParametroConfiguracion(String codigoCatalogo) {

        // Returned empty when the catalog is not found or a database or permission exception is
        // caught.
        Map<String, String> listaParametroConfiguracion = new HashMap<>();
        try {
            Catalogo catalogo = new Catalogo();
            catalogo.setNum_catalogo(codigoCatalogo);
            // A null result means no catalog with this code exists, so the empty map is returned.
            Catalogo cat = getCatalotoDAO().existeCatalogo(catalogo);
            if (cat == null) {
                return listaParametroConfiguracion;
            }
            // obteniendo informacion del catalogo.
            List<WSParametroConfiguracion> listCat01 = Constantes.MANEJADOR_JSON.fromJson(cat.getArc_contenido(),
                    new TypeToken<List<WSParametroConfiguracion>>() {
                    }.getType());

            // Each entry's param becomes a key and its value becomes the mapped value; a repeated
            // param overwrites the earlier one, because HashMap.put keeps the last value.
            listCat01.forEach(wSCatalogo -> {
                WSCatalogoError entityCatalogoError = new WSCatalogoError();
                entityCatalogoError.setCod(wSCatalogo.getParam());
                entityCatalogoError.setMsg(wSCatalogo.getValue());
                listaParametroConfiguracion.put(entityCatalogoError.getCod(), entityCatalogoError.getMsg());
            });

        } catch (ExceptionBD | ExceptionSinPermiso e) {
            // Only these two checked exceptions are handled here; exceptions thrown while parsing
            // the JSON content reach the caller.
            LOGGER.error(
                    "ERROR AL TRAER INFORMACION DE LA TABLA LOCAL CATALOGO_ERROR:" + Util.getStackTraceFromException(e));
        }
        return listaParametroConfiguracion;
    }

    /**
     * Obtiene los dias permitidos para el modulo, consultando el servicio si hay
     * internet; si no, devuelve el valor por defecto.
     *
     * @return fechaConfigurable
     */

    public int obtieneFechaConfigurable(String tipModulo, String version, String modulo) {
        // Defaults: "SP" in any letter case gives 9, and "BN" or any other type gives 6; e.g. "sp"
        // gives 9.
        int fechaConfigurable = 0;

        if (tipModulo.equalsIgnoreCase("SP")) {
            fechaConfigurable = 9;
        } else if (tipModulo.equalsIgnoreCase("BN")) {
            fechaConfigurable = 6;
        } else {
            fechaConfigurable = 6;
        }

        access_token=VariablesGlobales.getDatosUsuario().getToken();
        // With no connectivity the default is returned without any request.
        if (VariablesGlobales.hayInternet()) {
            BasicHttpClientConnectionManager connectionManager = null;
            try{
            // Each call builds its own single-connection manager, with https using the default SSL
            // context and http using plain sockets; the finally block shuts it down.
            SSLContext sslContext = SSLContexts.createDefault();
            SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslContext);	
            Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory>create().register("https", sslsf).register("http", new PlainConnectionSocketFactory()).build();
            connectionManager = new BasicHttpClientConnectionManager(socketFactoryRegistry);
            HttpClient httpClient
            = HttpClients.custom().setSSLSocketFactory(sslsf).setConnectionManager(connectionManager).build();
                // The endpoint comes from the property url_servicios_actualizarclie in
                // /configuracion/url.properties.
                String urlServiciosPublicos = Util
                        .infoProperties("/configuracion/url.properties", URLServicio.class)
                        .getProperty("url_servicios_actualizarclie");

                ObjectMapper mapperObj = new ObjectMapper();
                // A GET that can carry an entity, so the module name travels in the body; the
                // request is sent as {"modulo":"<modulo>"}.
                InformacionCatalogos.HttpGetWithEntity e = new InformacionCatalogos.HttpGetWithEntity();
                e.setHeader("Content-Type", "application/json");
                e.setHeader("Authorization", "Bearer "+access_token);
                HttpEntity entity;
                entity = new StringEntity("{\"modulo\":\"" + modulo + "\"} ");

                e.setURI(new URI(urlServiciosPublicos));
                e.setEntity(entity);
                HttpResponse resp = httpClient.execute(e);
                BufferedReader rd = new BufferedReader(
                        new InputStreamReader(resp.getEntity().getContent()));
                JSONParser j = new JSONParser();
                // The body is parsed before the status is checked, so a body that is not a JSON
                // object throws and leads to the catch, leaving the default.
                JSONObject jsonObj = (JSONObject) j.parse(rd);
                // Any status other than 200 is logged and the default is kept.
                if ("200".equals(String.valueOf(resp.getStatusLine().getStatusCode()))) {
                    // The parsed object is serialized again and bound with Jackson to
                    // WSActualizarCliente.
                    WSActualizarCliente lista = mapperObj.readValue(jsonObj.toString(), WSActualizarCliente.class);
                    String valorObtenido = "";


                    // The first parameter named diasPermitidos whose type code equals tipModulo
                    // exactly (case-sensitive) wins; e.g. ("diasPermitidos","SP","15") with
                    // tipModulo "SP" returns 15. If nothing matches, the default is returned.
                    for (int i = 0; i < lista.getLstParametros().size(); i++) {
                        if ("diasPermitidos".equals(lista.getLstParametros().get(i).getNomParametro())
                                && tipModulo.equals(lista.getLstParametros().get(i).getCodTipoParametro())) {
                            valorObtenido = lista.getLstParametros().get(i).getValParametro();
                            // A value that is not numeric throws here before the assignment, so
                            // the catch keeps the default.
                            fechaConfigurable = Integer.parseInt(valorObtenido);
                            // Returning from inside the try still runs the finally block, which
                            // shuts down the connection manager.
                            return fechaConfigurable;
                        }
                    }
                } else {
                    LOGGER.error("===Status Code 500===" +  resp.getStatusLine().getStatusCode());
                }

            } catch (Exception e) {
                // Any failure (properties, URI, network, parsing) is only logged, and the default
                // is returned.
                LOGGER.error("===error al conectarse al servicio::: ....===" +  e.getMessage());
            } finally {
                if (connectionManager != null) {
                    connectionManager.shutdown();
                }
            }
        }
        return fechaConfigurable;
    }


    /**
     * An inner, non-static class, so it needs an enclosing instance; getMethod reports GET, so the
     * client sends a GET that carries the entity.
     */
    public class HttpGetWithEntity extends HttpEntityEnclosingRequestBase {
        public static final String METHOD_NAME = "GET";
        public String getMethod(){ return METHOD_NAME; }
    }



}
