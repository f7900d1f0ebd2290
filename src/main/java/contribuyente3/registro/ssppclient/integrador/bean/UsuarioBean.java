package contribuyente3.registro.ssppclient.integrador.bean;

/**
 * Datos del usuario. Gson lo llena desde el claim userdata del token JWT, por eso los nombres de
 * los campos son las claves del JSON.
 */
public class UsuarioBean {

	private String numRUC;
	private String usuarioSOL;
	private String nombreCompleto;

	public UsuarioBean() {
	}

	public String getNumRUC() {
		return numRUC;
	}

	public void setNumRUC(String numRUC) {
		this.numRUC = numRUC;
	}

	public String getUsuarioSOL() {
		return usuarioSOL;
	}

	public void setUsuarioSOL(String usuarioSOL) {
		this.usuarioSOL = usuarioSOL;
	}

	public String getNombreCompleto() {
		return nombreCompleto;
	}
}
