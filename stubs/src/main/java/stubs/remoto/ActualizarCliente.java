/*
 * Stand-in for the tax authority's client-update service (url_servicios_actualizarclie,
 * /v1/contribuyente/actualizarcliente), called by the local server's InformacionCatalogos as a
 * GET with a JSON body {"modulo":...} that is read and ignored. The reply has the
 * WSActualizarCliente shape {clienteVersion, fecConsulta, lstParametros, lstCatalogos}; the values
 * come from the data file parametros.properties: every key <nomParametro>.<codTipoParametro>
 * becomes one {nomParametro, codTipoParametro, valParametro} entry.
 */
package stubs.remoto;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ActualizarCliente extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        req.getInputStream().readAllBytes();
        Properties datos = new Properties();
        try (InputStream entrada = ActualizarCliente.class.getResourceAsStream("/parametros.properties")) {
            datos.load(entrada);
        }
        List<Map<String, String>> lstParametros = new ArrayList<>();
        for (String clave : new TreeSet<>(datos.stringPropertyNames())) {
            int punto = clave.indexOf('.');
            if (punto > 0) {
                lstParametros.add(Map.of("nomParametro", clave.substring(0, punto),
                        "codTipoParametro", clave.substring(punto + 1), "valParametro", datos.getProperty(clave)));
            }
        }
        Map<String, Object> respuesta = new LinkedHashMap<>();
        respuesta.put("clienteVersion", datos.getProperty("clienteVersion"));
        respuesta.put("fecConsulta", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        respuesta.put("lstParametros", lstParametros);
        respuesta.put("lstCatalogos", List.of());
        ServidorRemoto.responder(resp, 200, respuesta);
    }
}
