/*
 * Collects details about the machine the client runs on, namely operating system name, local IP
 * address, hardware address and a timestamp, into one shared instance created when the class is
 * first loaded. The constructor runs loadData, which fills each field; calling loadData again
 * refreshes them, keeping an IP that is already set.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Date;

import org.apache.log4j.Logger;

public final class DatosIntegrador {

    private String versionSO;
    private final String versionBrowser = "Cliente Desktop"; //DEFINIDO AQUI POR DEFECTO
    private String direccionIP;
    private Date fechaEnvio;
    private String macAddress;//Identificacion de la PC
    private static final Logger LOGGER = Logger.getLogger(DatosIntegrador.class);
    
    /**
     * Built eagerly at class initialization, so the host lookups in the constructor run then.
     */
    public static final DatosIntegrador INSTANCIA = new DatosIntegrador();
    
    private DatosIntegrador(){
        loadData();
    }

    private void cargarIP() {
        try {
            //Si la direccion IP no esta definida se obtiene del host local
            if(direccionIP==null || direccionIP.trim().length()==0){
                InetAddress dir = InetAddress.getLocalHost();
                direccionIP = dir.getHostAddress().trim();
            }

        } catch (UnknownHostException e1) {
            LOGGER.error(Util.getStackTraceFromException(e1));
            direccionIP = null;
        }
        
        
        try{
            InetAddress ip = InetAddress.getLocalHost();
            NetworkInterface network = NetworkInterface.getByInetAddress(ip);
            // If no interface matches the local address, or it has no hardware address, the
            // resulting null dereference is caught and macAddress becomes empty.
            byte[] mac = network.getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                    // Each byte becomes two uppercase hex digits, joined by hyphens with none
                    // after the last; bytes 0A and FF give 0A-FF.
                    sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));		
            }
            this.macAddress=sb.toString();
        }catch(Exception e){
            LOGGER.error(Util.getStackTraceFromException(e));
            this.macAddress="";
        }
        
    }

    public void loadData(){
        this.versionSO=System.getProperty("os.name");
        cargarIP();
        this.fechaEnvio=new Date();
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
    
    public String getVersionSO() {
        return versionSO;
    }

    public void setVersionSO(String versionSO) {
        this.versionSO = versionSO;
    }

    public String getDireccionIP() {
        return direccionIP;
    }

    public void setDireccionIP(String direccionIP) {
        this.direccionIP = direccionIP;
    }

    public Date getFechaEnvio() {
        return fechaEnvio;
    }

    public void setFechaEnvio(Date fechaEnvio) {
        this.fechaEnvio = fechaEnvio;
    }

    public String getVersionBrowser() {
        return versionBrowser;
    }
    
}
