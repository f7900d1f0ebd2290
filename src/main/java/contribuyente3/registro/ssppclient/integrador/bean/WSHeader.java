package contribuyente3.registro.ssppclient.integrador.bean;

import java.util.Objects;

/**
 * Cabecera HTTP (nombre y valor). Se guarda en un HashSet, por eso la igualdad es por nombre: una
 * cabecera con el mismo nombre no se agrega dos veces.
 */
public class WSHeader {

	private final String nombre;
	private final String valor;

	public WSHeader(String nombre, String valor) {
		this.nombre = nombre;
		this.valor = valor;
	}

	public String getNombre() {
		return nombre;
	}

	public String getValor() {
		return valor;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof WSHeader)) {
			return false;
		}
		return Objects.equals(nombre, ((WSHeader) obj).nombre);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(nombre);
	}
}
