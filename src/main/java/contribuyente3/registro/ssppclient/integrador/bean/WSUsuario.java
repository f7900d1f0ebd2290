package contribuyente3.registro.ssppclient.integrador.bean;

import java.util.Objects;

/**
 * Usuario autenticado. Se guarda como JSON (Gson) en la tabla autenticador y se vuelve a leer
 * para el ingreso sin conexion y la restauracion de copias de seguridad.
 */
public class WSUsuario {

	private String password;
	private String token;
	private UsuarioBean usuarioBean;
	private String indicadorSimboloMoneda;

	public WSUsuario(String password, UsuarioBean usuarioBean) {
		this.password = password;
		this.usuarioBean = usuarioBean;
	}

	public WSUsuario(String password, String token, UsuarioBean usuarioBean) {
		this.password = password;
		this.token = token;
		this.usuarioBean = usuarioBean;
	}

	public String getPassword() {
		return password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public UsuarioBean getUsuarioBeanObjeto() {
		return usuarioBean;
	}

	/**
	 * RUC del bean de usuario; null si no hay bean.
	 */
	public String getRUC() {
		return usuarioBean != null ? usuarioBean.getNumRUC() : null;
	}

	/**
	 * Usuario SOL del bean de usuario; null si no hay bean.
	 */
	public String getUsuarioSol() {
		return usuarioBean != null ? usuarioBean.getUsuarioSOL() : null;
	}

	public String getIndicadorSimboloMoneda() {
		return indicadorSimboloMoneda;
	}

	/**
	 * Dos usuarios son iguales si coinciden RUC, usuario SOL y password (hash). El token no se
	 * compara.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof WSUsuario)) {
			return false;
		}
		WSUsuario otro = (WSUsuario) obj;
		return Objects.equals(getRUC(), otro.getRUC())
				&& Objects.equals(getUsuarioSol(), otro.getUsuarioSol())
				&& Objects.equals(password, otro.password);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getRUC(), getUsuarioSol(), password);
	}
}
