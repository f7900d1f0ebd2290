/*
 * Stand-in for the tax authority's SES "envios" API (url_servicios_publicos,
 * /v1/contribuyente/registro/e/enviosses). Headers read: numRuc, Authorization (required, the
 * bearer token itself is not checked).
 *   GET  ?nombreArchivo=&valHash=   → {"numTicket"}, a new ticket each call
 *   POST {nombreArchivo, fechaEnvio, numTicket, cntLineas, valHash}
 *        → {"numTicket"}; finds the TUS upload <name>.zip, unzips the TXT, checks ticket, line
 *          count and SHA-256, then processes it at once
 *   GET  /{ticket}/estados          → flat status: codEstado 97 until the send data arrives, then
 *        0 (all lines accepted) or 1 (some rejected) with fecRecepcion, fecFinaliza (epoch ms),
 *        cntRegOk, cntRegError and cdr (base64 zip holding R-<txt name>, one line
 *        numLinea|tipoCpe|codError per rejected line)
 * Rule: a line is rejected (code 2001) when its receipt (fields type|series|number) was already
 * accepted in an earlier send of the same RUC. Rejections carry 422 {"errors":[...]} with codes
 * 0101 missing field, 0102 RUC differs, 0103 unknown ticket, 0104 upload not found,
 * 0105 line count differs, 0106 SHA-256 differs.
 */
package stubs.remoto;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.fasterxml.jackson.core.type.TypeReference;

import me.desair.tus.server.exception.TusException;

public class EnviosSes extends HttpServlet {

    static final String RUTA = "/v1/contribuyente/registro/e/enviosses";
    private static final String COD_YA_REGISTRADO = "2001";

    private final SubidaTus subida;
    private final AtomicLong secuencia = new AtomicLong(System.currentTimeMillis());
    private final Map<String, Envio> tickets = new ConcurrentHashMap<>();
    /** RUC → receipts (type|series|number) accepted in earlier sends. */
    private final Map<String, Set<String>> aceptados = new ConcurrentHashMap<>();

    private static class Envio {
        final String ruc;
        final String nombreArchivo;
        volatile Map<String, Object> estadoFinal;

        Envio(String ruc, String nombreArchivo) {
            this.ruc = ruc;
            this.nombreArchivo = nombreArchivo;
        }
    }

    public EnviosSes(SubidaTus subida) {
        this.subida = subida;
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String ruta = req.getPathInfo() == null ? "/" : req.getPathInfo();
        if ("/".equals(ruta)) {
            pedirTicket(req, resp);
        } else if (ruta.matches("/[^/]+/estados")) {
            consultarEstado(ruta.split("/")[1], req, resp);
        } else {
            ServidorRemoto.responder(resp, 404, ServidorRemoto.errores("0404", "Recurso no encontrado: " + req.getRequestURI()));
        }
    }

    private void pedirTicket(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String nombre = req.getParameter("nombreArchivo");
        String ruc = req.getHeader("numRuc");
        if (ServidorRemoto.vacio(nombre) || ServidorRemoto.vacio(req.getParameter("valHash"))
                || ServidorRemoto.vacio(ruc) || ServidorRemoto.vacio(req.getHeader("Authorization"))) {
            error(resp, "0101", "Faltan datos: nombreArchivo, valHash, numRuc o Authorization");
        } else if (!nombre.split("-")[0].equals(ruc)) {
            error(resp, "0102", "El RUC del nombre del archivo no corresponde a numRuc");
        } else {
            String ticket = String.valueOf(secuencia.incrementAndGet());
            tickets.put(ticket, new Envio(ruc, nombre));
            ServidorRemoto.responder(resp, 200, Map.of("numTicket", ticket));
        }
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        Map<String, Object> datos = ServidorRemoto.JSON.readValue(req.getInputStream(), new TypeReference<Map<String, Object>>() { });
        for (String campo : List.of("nombreArchivo", "fechaEnvio", "numTicket", "cntLineas", "valHash")) {
            if (ServidorRemoto.vacio(datos.get(campo))) {
                error(resp, "0101", "Falta el dato " + campo);
                return;
            }
        }
        String nombre = datos.get("nombreArchivo").toString();
        String ticket = datos.get("numTicket").toString();
        Envio envio = tickets.get(ticket);
        if (envio == null || !envio.nombreArchivo.equals(nombre)) {
            error(resp, "0103", "El ticket " + ticket + " no existe o no corresponde al archivo");
            return;
        }
        synchronized (envio) {
            // A repeated call for a processed ticket gets the same answer and is not counted again.
            if (envio.estadoFinal == null) {
                long fecRecepcion = System.currentTimeMillis();
                byte[] txt;
                try {
                    txt = subida.leerTxt(nombre);
                } catch (TusException e) {
                    txt = null;
                }
                if (txt == null) {
                    error(resp, "0104", "No se encontro la carga del archivo " + nombre);
                    return;
                }
                List<String> lineas = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(txt), StandardCharsets.UTF_8))
                        .lines().collect(Collectors.toList());
                if (!String.valueOf(lineas.size()).equals(datos.get("cntLineas").toString())) {
                    error(resp, "0105", "El archivo tiene " + lineas.size() + " lineas, no " + datos.get("cntLineas"));
                    return;
                }
                if (!sha256(txt).equalsIgnoreCase(datos.get("valHash").toString())) {
                    error(resp, "0106", "El hash SHA-256 no corresponde al archivo");
                    return;
                }
                envio.estadoFinal = procesar(envio, lineas, fecRecepcion);
            }
        }
        ServidorRemoto.responder(resp, 200, Map.of("numTicket", ticket));
    }

    /** Accepts each line whose receipt was not accepted before for this RUC, and builds the final state. */
    private Map<String, Object> procesar(Envio envio, List<String> lineas, long fecRecepcion) throws IOException {
        Set<String> previos = aceptados.computeIfAbsent(envio.ruc, r -> ConcurrentHashMap.newKeySet());
        List<String> nuevos = new ArrayList<>();
        StringBuilder rechazos = new StringBuilder();
        int cntRegError = 0;
        synchronized (previos) {
            for (int i = 0; i < lineas.size(); i++) {
                String[] campos = (lineas.get(i) + "||").split("\\|", -1);
                String comprobante = campos[0] + "|" + campos[1] + "|" + campos[2];
                if (previos.contains(comprobante)) {
                    rechazos.append(i + 1).append('|').append(campos[0]).append('|').append(COD_YA_REGISTRADO).append('\n');
                    cntRegError++;
                } else {
                    nuevos.add(comprobante);
                }
            }
            previos.addAll(nuevos);
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream salida = new ZipOutputStream(zip)) {
            salida.putNextEntry(new ZipEntry("R-" + envio.nombreArchivo));
            salida.write(rechazos.toString().getBytes(StandardCharsets.UTF_8));
            salida.closeEntry();
        }
        Map<String, Object> estado = new LinkedHashMap<>();
        estado.put("codEstado", cntRegError == 0 ? 0 : 1);
        estado.put("fecRecepcion", fecRecepcion);
        estado.put("fecFinaliza", System.currentTimeMillis());
        estado.put("cntRegOk", lineas.size() - cntRegError);
        estado.put("cntRegError", cntRegError);
        estado.put("cdr", Base64.getEncoder().encodeToString(zip.toByteArray()));
        return estado;
    }

    private void consultarEstado(String ticket, HttpServletRequest req, HttpServletResponse resp) throws IOException {
        Envio envio = tickets.get(ticket);
        if (ServidorRemoto.vacio(req.getHeader("numRuc")) || ServidorRemoto.vacio(req.getHeader("Authorization"))) {
            error(resp, "0101", "Faltan datos: numRuc o Authorization");
        } else if (envio == null) {
            error(resp, "0103", "El ticket " + ticket + " no existe");
        } else if (!envio.ruc.equals(req.getHeader("numRuc"))) {
            error(resp, "0102", "El ticket " + ticket + " no corresponde a numRuc");
        } else if (envio.estadoFinal == null) {
            ServidorRemoto.responder(resp, 200, Map.of("codEstado", 97, "cntRegEnviados", 0, "cntRegProcesados", 0));
        } else {
            ServidorRemoto.responder(resp, 200, envio.estadoFinal);
        }
    }

    private static void error(HttpServletResponse resp, String codError, String desError) throws IOException {
        ServidorRemoto.responder(resp, 422, ServidorRemoto.errores(codError, desError));
    }

    private static String sha256(byte[] datos) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(datos));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
