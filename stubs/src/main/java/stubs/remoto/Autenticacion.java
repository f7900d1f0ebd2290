/*
 * Stand-in for the tax authority's sign-in (OAuth2 password grant), POST /auth/oauth2/token.
 * Not a rebuilt sign-in: any user with a non-empty password gets a token.
 * Body: form-encoded, as the program sends it; the fields read are "username", "password" and
 * "numRUC" (absent from the local server's token request). Other fields (grant_type, scope,
 * client_id, client_secret) are accepted and ignored.
 * Reply 200 {"access_token","token_type","expires_in"}: the token is an unsigned JWT
 * (alg "none") whose payload holds userdata {numRUC, usuarioSOL, nombreCompleto}.
 * A DNI sign-in sends no username, only the DNI as numRUC. Without username and numRUC, or
 * without password, the reply is 401 {"error":"invalid_grant","error_description"}.
 */
package stubs.remoto;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Autenticacion extends HttpServlet {

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        Map<String, String> campos = leerCampos(new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim());
        String usuario = campos.getOrDefault("username", "");
        if (ServidorRemoto.vacio(usuario) && ServidorRemoto.vacio(campos.get("numRUC")) || ServidorRemoto.vacio(campos.get("password"))) {
            ServidorRemoto.responder(resp, 401, Map.of("error", "invalid_grant",
                    "error_description", "Usuario o clave no informados"));
            return;
        }
        String ruc = campos.getOrDefault("numRUC", "");
        long ahora = System.currentTimeMillis() / 1000;
        Map<String, Object> carga = Map.of("sub", ruc + usuario, "iat", ahora, "exp", ahora + 3600,
                "userdata", Map.of("numRUC", ruc, "usuarioSOL", usuario, "nombreCompleto", "USUARIO " + usuario.toUpperCase()));
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String token = base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(ServidorRemoto.JSON.writeValueAsBytes(carga)) + ".";
        ServidorRemoto.responder(resp, 200, Map.of("access_token", token, "token_type", "Bearer", "expires_in", 3600));
    }

    private static Map<String, String> leerCampos(String cuerpo) {
        Map<String, String> campos = new HashMap<>();
        if (!cuerpo.isEmpty()) {
            for (String par : cuerpo.split("&")) {
                String[] kv = par.split("=", 2);
                campos.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return campos;
    }
}
