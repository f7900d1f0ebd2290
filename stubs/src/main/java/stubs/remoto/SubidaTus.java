/*
 * Stand-in for the tax authority's TUS 1.0 upload endpoint (url_servicios_publicos_tus,
 * /v1/contribuyente/registro/t/enviossesfile). The protocol work is done by the tus-java-server
 * library, which keeps the uploads on disk under <stubs.carpeta>/tus. This class only remembers,
 * for each finished upload, its file name (TUS metadata "filename", e.g. <RUC-TT-DATE-N>.zip),
 * so that the send data call can find it.
 */
package stubs.remoto;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.desair.tus.server.TusFileUploadService;
import me.desair.tus.server.exception.TusException;
import me.desair.tus.server.upload.UploadInfo;

public class SubidaTus extends HttpServlet {

    static final String RUTA = "/v1/contribuyente/registro/t/enviossesfile";

    private final TusFileUploadService tus;
    /** Upload file name → upload URI, last finished upload wins. */
    private final Map<String, String> subidas = new ConcurrentHashMap<>();

    public SubidaTus(String carpeta) {
        tus = new TusFileUploadService().withStoragePath(carpeta).withUploadURI(RUTA);
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        tus.process(req, resp);
        try {
            UploadInfo info = tus.getUploadInfo(req.getRequestURI());
            if (info != null && !info.isUploadInProgress() && info.getFileName() != null) {
                subidas.put(info.getFileName(), req.getRequestURI());
            }
        } catch (TusException e) {
            // not an upload URI (e.g. the creation request): nothing to remember
        }
    }

    /**
     * Bytes of the TXT named nombreTxt inside the uploaded zip <name before the first dot>.zip, or
     * null when no such upload or entry exists.
     */
    byte[] leerTxt(String nombreTxt) throws IOException, TusException {
        String uri = subidas.get(nombreTxt.split("\\.")[0] + ".zip");
        if (uri == null) {
            return null;
        }
        try (ZipInputStream zip = new ZipInputStream(tus.getUploadedBytes(uri))) {
            for (ZipEntry entrada; (entrada = zip.getNextEntry()) != null; ) {
                if (entrada.getName().equals(nombreTxt)) {
                    return zip.readAllBytes();
                }
            }
        }
        return null;
    }
}
