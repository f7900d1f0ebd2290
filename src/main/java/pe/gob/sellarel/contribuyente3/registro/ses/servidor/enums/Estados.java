package pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums;

/**
 * ENUM para registrar todos los posibles estados que devuelve la gestión de
 * envío/recepción.
 * 
 *
 */
public enum Estados {

	/**
	 * PENDIENTE (aparecerá cuando el envío no ha finalizado el proceso de
	 * validación, tiene envíos pendientes o la grabación del lote aún no ha
	 * culminado)
	 * 
	 */
	ESTADO_VALIDACION_PENDIENTE("0"),
	/**
	 * VALIDANDO ESTRUCTURA (aparecerá cuando el envío se encuentra validando si
	 * los comprobantes son correctos)
	 * 
	 */
	ESTADO_VALIDACION_VALIDANDO_ESTRUCTURA("1"),
	/**
	 * CON ERROR DE ESTRUCTURA (aparecerá cuando el envío tuvo validación
	 * incorrecta)
	 * 
	 */
	ESTADO_VALIDACION_ERROR("2"),
	/**
	 * VALIDO * (aparecerá cuando el envío fue validado correctamente y
	 * guardamos el lote en la base de datos)
	 * 
	 */
	ESTADO_VALIDACION_OK("3"),

	/**
	 * PENDIENTE DE PROCESAR (aparecerá cuando el envío se grabó el lote de cpes
	 * en la base de datos)
	 * 
	 */
	ESTADO_ENVIO_REGISTRADO("3"),
	/**
	 * PROCESANDO ENVIOS (aparecerá cuando el lote del envío se encuentra en
	 * proceso de grabación)
	 * 
	 */
	ESTADO_ENVIO_PROCESANDO("4"),
	/**
	 * VALIDADO POR LA SUNAT (aparecerá cuando el envío se le asoció un rechazo
	 * y fue consultado por el aplicativo SUNAT)
	 * 
	 */
	ESTADO_ENVIO_VALIDANDO_SUNAT("98"),
	/**
	 * ‘CONCLUIDO‘ (aparecerá cuando el envío fue enviado correctamente por
	 * todos los proveedores)
	 * 
	 */
	ESTADO_ENVIO_CONCLUIDO_OK("0"),
	/**
	 * ‘CONCLUIDO CON ERROR EN LOS CPE‘ (aparecerá cuando el envío se le asoció
	 * un error y el mensaje será las primeras posiciones del arreglo de
	 * errores)
	 * 
	 */
	ESTADO_ENVIO_CONCLUIDO_ERROR("1"),
	/**
	 * CANCELADO POR EL USUARIO (aparecerá cuando la cancelación del envío fue
	 * efectiva)
	 * 
	 */
	ESTADO_ENVIO_CANCELADO("20"),
	/**
	 * PENDIENTE DE CANCELAR POR EL USUARIO (aparecerá cuando el usuario ha
	 * solicitado la cancelación del envío)
	 * 
	 */
	ESTADO_ENVIO_CANCELANDO("7"),
	/**
	 * SUNAT CON PROBLEMAS EN LA VALIDACIÓN DE CPE (aparecerá cuando el envío se
	 * encuentra en proceso de validción por SUNAT y no logro procesar o se
	 * encuentra caído)
	 * 
	 */
	ESTADO_ENVIO_ERROR("100"),
	/**
	 * ‘ENVIOS CON ERROR DE TRANSMISION‘ (aparecerá cuando el envío no se pudo
	 * guardar en la tabla de envío/recepción y por la tanto al consultar saca
	 * este error genérico)
	 * 
	 */
	ESTADO_ENVIO_ERROR_TRANSMISION("5"),
	/**
	 * ‘ENVIO CORRECTO‘ (aparecerá cuando el envío fue enviado a la SUNAT y no
	 * se asoció rechazo ni se le asoció ningún error)
	 * 
	 */
	ESTADO_ENVIO_OK("6"),
	/**
	 * CON OBSERVACIONES EN LOS CPE (aparecerá cuando el envío fue enviado y se
	 * le asoció un rechazo y/o error por uno o varios CPE)
	 * 
	 */
	ESTADO_ENVIO_OK_ERROR("8");

	/**
	 * Bandera que contiene el valor del identificador.
	 */
	private final String valor;

	/**
	 * Constructor de la clase.
	 */
	Estados(String valor) {
		// Values are not unique: "0", "1" and "3" each belong to one ESTADO_VALIDACION_ and one
		// ESTADO_ENVIO_ constant, so a stored value must be read together with the flow it came
		// from.
		this.valor = valor;
	}

	/**
	 * Gets the identficador.
	 *
	 * @return the identificador
	 */
	public String getValor() {
		// A reverse lookup by value is ambiguous for "0", "1" and "3"; in values() order the
		// validation constant comes first in each pair.
		return valor;
	}

	/**
	 * To string.
	 *
	 * @return the valor
	 */
	@Override
	public String toString() {
		// Returns the code rather than the constant name, so logs and concatenation show e.g. "6"
		// for ESTADO_ENVIO_OK, and valueOf(toString()) throws IllegalArgumentException.
		return getValor();
	}

}
