package contribuyente3.registro.ssppclient.integrador.bean;

/**
 * Codigo y mensaje de error de catalogo (JSON {cod, msg}).
 */
public class WSCatalogoError {

	private String cod;
	private String msg;

	public WSCatalogoError() {
	}

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
