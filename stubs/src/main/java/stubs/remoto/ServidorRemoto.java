/*
 * Stand-in for the tax authority's remote services, which cannot be reached here. It serves, on
 * http://localhost:<stubs.puerto> (default 18080), every remote call that the desktop and its
 * local server make (see configuracion/url.properties):
 *   /auth/oauth2/token                           sign-in (Autenticacion)
 *   /v1/contribuyente/registro/e/enviosses       ticket, send data, status (EnviosSes)
 *   /v1/contribuyente/registro/t/enviossesfile   TUS 1.0 upload (SubidaTus)
 *   /v1/contribuyente/actualizarcliente          client parameters (ActualizarCliente)
 *   /                                            connectivity probe (url_verificar_conexion)
 * Every reply it writes is a JSON object; errors carry {"errors":[{"codError","desError"}]}.
 * Settings (system properties): stubs.puerto, stubs.carpeta (folder of the uploads, default
 * <tmp>/stubs-remoto). Tickets and accepted receipts live in memory until the stand-in stops.
 */
package stubs.remoto;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ErrorHandler;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class ServidorRemoto {

    static final ObjectMapper JSON = new ObjectMapper();

    public static void main(String[] args) throws Exception {
        File carpeta = new File(System.getProperty("stubs.carpeta",
                new File(System.getProperty("java.io.tmpdir"), "stubs-remoto").getPath()));
        iniciar(Integer.getInteger("stubs.puerto", 18080), carpeta).join();
    }

    /** Starts the stand-in on localhost:puerto and returns the running server (the tests stop it). */
    public static Server iniciar(int puerto, File carpeta) throws Exception {
        carpeta.mkdirs();

        SubidaTus subida = new SubidaTus(new File(carpeta, "tus").getPath());
        ServletContextHandler contexto = new ServletContextHandler();
        contexto.addServlet(new ServletHolder(new Autenticacion()), "/auth/oauth2/token");
        contexto.addServlet(new ServletHolder(new EnviosSes(subida)), EnviosSes.RUTA + "/*");
        contexto.addServlet(new ServletHolder(subida), SubidaTus.RUTA + "/*");
        contexto.addServlet(new ServletHolder(new ActualizarCliente()), "/v1/contribuyente/actualizarcliente");
        contexto.addServlet(new ServletHolder(new VerificarConexion()), "/");
        // Errors raised by Jetty or by the TUS library also answer with a JSON object.
        contexto.setErrorHandler(new ErrorHandler() {
            @Override
            protected void generateAcceptableResponse(Request baseRequest, HttpServletRequest request,
                    HttpServletResponse response, int code, String message) throws IOException {
                response.setContentType("application/json;charset=UTF-8");
                JSON.writeValue(response.getOutputStream(), errores(String.valueOf(code), String.valueOf(message)));
            }
        });

        Server servidor = new Server(new InetSocketAddress("localhost", puerto));
        servidor.setHandler(contexto);
        servidor.start();
        System.out.println("Servicios remotos (stand-in) en http://localhost:" + puerto + "/ , cargas en " + carpeta.getAbsolutePath());
        return servidor;
    }

    static void responder(HttpServletResponse resp, int estado, Object cuerpo) throws IOException {
        resp.setStatus(estado);
        resp.setContentType("application/json;charset=UTF-8");
        JSON.writeValue(resp.getOutputStream(), cuerpo);
    }

    static Map<String, Object> errores(String codError, String desError) {
        return Map.of("errors", List.of(Map.of("codError", codError, "desError", desError)));
    }

    static boolean vacio(Object valor) {
        return valor == null || valor.toString().isBlank();
    }

    /** Connectivity probe: 200 on the root, a JSON 404 on any other unknown path. */
    static class VerificarConexion extends HttpServlet {
        @Override
        protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            if ("/".equals(req.getRequestURI())) {
                responder(resp, 200, Map.of("estado", "activo"));
            } else {
                responder(resp, 404, errores("0404", "Recurso no encontrado: " + req.getRequestURI()));
            }
        }
    }
}
