package pe.gob.sellarel.contribuyente3.registro.ses.servidor.util;

import static pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.CodigoError.*;

import java.util.List;

import pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums.CodigoError;
import pe.gob.sellarel.contribuyente3.registro.ses.servidor.model.WSValidacion;

/**
 * Reglas de linea de los archivos de Entidades Financieras (BN). Los campos siguen el orden de
 * EstructuraArchivoTxt. Cada linea se revisa campo por campo y solo se informa el primer error;
 * una linea valida devuelve null. Los codigos 8081-8129 no tienen descripcion en CodigoError y se
 * asignan en el orden de los campos (vacio, luego formato o regla del campo).
 */
public class ValidacionesBN {

	/** Ids del catalogo 02 (moneda). */
	private final List<String> listaTipoMoneda;

	/** Ids del catalogo 06 (tipo de documento). */
	private final List<String> listaTipoDocumento;

	public ValidacionesBN(List<String> listaTipoMoneda, List<String> listaTipoDocumento) {
		this.listaTipoMoneda = listaTipoMoneda;
		this.listaTipoDocumento = listaTipoDocumento;
	}

	/**
	 * Operacion gravada: 26 campos.
	 */
	public WSValidacion realizarValidacionOpeGravada(String[] campos, Integer numArchivo, int numeroLinea) {
		CodigoError error = validarComprobante(campos, false);
		if (error == null) {
			error = validarOpeGravada(campos);
		}
		return resultado(error, campos, numArchivo, numeroLinea);
	}

	/**
	 * Operacion de baja: 4 campos (tipo, serie, numero y motivo de baja).
	 */
	public WSValidacion realizarValidacionOpeBaja(String[] campos, Integer numArchivo, int numeroLinea) {
		CodigoError error = validarComprobante(campos, true);
		if (error == null) {
			//4.MOTIVO_BAJA
			if (UtilitarioBN.esVacio(campos[3])) {
				error = CODIGO_ERROR_8128;
			} else if (!UtilitarioBN.validarCampoAlfanumerico(campos[3], 200)) {
				error = CODIGO_ERROR_8129;
			}
		}
		return resultado(error, campos, numArchivo, numeroLinea);
	}

	/**
	 * Como en Servicios Publicos, la descripcion es la clave tipo-serie-numero de la linea.
	 */
	private WSValidacion resultado(CodigoError error, String[] campos, Integer numArchivo, int numeroLinea) {
		if (error == null) {
			return null;
		}
		String descripcioComprobante = campos[0] + "-" + campos[1] + "-" + campos[2];
		return new WSValidacion(numArchivo, numeroLinea, error.getValor(), descripcioComprobante);
	}

	/**
	 * Tipo, serie y numero del comprobante; ambos registros usan los mismos codigos, la baja con
	 * sus propias listas de tipo y serie.
	 */
	private CodigoError validarComprobante(String[] campos, boolean baja) {
		//1.TIPO_COMPROBANTE
		if (UtilitarioBN.esVacio(campos[0])) {
			return CODIGO_ERROR_8081;
		}
		if (baja ? !UtilitarioBN.esTipoComprobanteBaja(campos[0]) : !UtilitarioBN.esTipoComprobante(campos[0])) {
			return CODIGO_ERROR_8082;
		}
		//2.SERIE_COMPROBANTE
		if (UtilitarioBN.esVacio(campos[1])) {
			return CODIGO_ERROR_8083;
		}
		if (baja ? !UtilitarioBN.validarSerieBaja(campos[1]) : !UtilitarioBN.validarSerie(campos[1])) {
			return CODIGO_ERROR_8084;
		}
		//3.NUMERO_COMPROBANTE
		if (UtilitarioBN.esVacio(campos[2])) {
			return CODIGO_ERROR_8085;
		}
		if (!UtilitarioBN.esnumeroMax(campos[2], Constantes.TAM_NUM_COMPRO)) {
			return CODIGO_ERROR_8086;
		}
		return null;
	}

	private CodigoError validarOpeGravada(String[] campos) {
		//4.MONEDA
		if (UtilitarioBN.esVacio(campos[3])) {
			return CODIGO_ERROR_8087;
		}
		if (!UtilitarioBN.validarExistenciaValor(campos[3], listaTipoMoneda)) {
			return CODIGO_ERROR_8088;
		}
		//5.TIPO_OPERACION_NO_GRAVADA
		if (UtilitarioBN.esVacio(campos[4])) {
			return CODIGO_ERROR_8089;
		}
		if (!UtilitarioBN.validarExistenciaValor(campos[4], Constantes.listatiposOperaciones())) {
			return CODIGO_ERROR_8090;
		}
		//6.TIPO_DOCUMENTO
		if (UtilitarioBN.esVacio(campos[5])) {
			return CODIGO_ERROR_8091;
		}
		if (!UtilitarioBN.validarExistenciaValor(campos[5], listaTipoDocumento)) {
			return CODIGO_ERROR_8092;
		}
		//7.NUMERO_DOCUMENTO
		if (UtilitarioBN.esVacio(campos[6])) {
			return CODIGO_ERROR_8093;
		}
		if (!UtilitarioBN.validarDniRuc(campos[6], campos[5])) {
			return CODIGO_ERROR_8094;
		}
		//8.RAZON_SOCIAL
		if (UtilitarioBN.esVacio(campos[7])) {
			return CODIGO_ERROR_8095;
		}
		if (!UtilitarioBN.validarCampoAlfanumerico(campos[7], 1500)) {
			return CODIGO_ERROR_8096;
		}
		//9-12.MONTOS: interes cuota, interes moratorio, total seguros facturados, total otros conceptos
		CodigoError[][] codigosMonto = {{CODIGO_ERROR_8097, CODIGO_ERROR_8098}, {CODIGO_ERROR_8099, CODIGO_ERROR_8100},
				{CODIGO_ERROR_8101, CODIGO_ERROR_8102}, {CODIGO_ERROR_8103, CODIGO_ERROR_8104}};
		for (int i = 0; i < codigosMonto.length; i++) {
			if (UtilitarioBN.esVacio(campos[8 + i])) {
				return codigosMonto[i][0];
			}
			if (!UtilitarioBN.formatoDecimal_15_2_positivo(campos[8 + i])) {
				return codigosMonto[i][1];
			}
		}
		//13.TOTAL_VALOR_VENTA_OPERACIONES_INAFECTAS = suma de los montos (+/- 1)
		if (UtilitarioBN.esVacio(campos[12])) {
			return CODIGO_ERROR_8105;
		}
		if (!UtilitarioBN.formatoDecimal_15_2_positivo(campos[12])) {
			return CODIGO_ERROR_8106;
		}
		if (!UtilitarioBN.totalValorVentaInafectas(campos[12], campos[8], campos[9], campos[10], campos[11])) {
			return CODIGO_ERROR_8107;
		}
		//14.TOTAL_VALOR_VENTA_OPERACIONES_EXONERADAS
		if (UtilitarioBN.esVacio(campos[13])) {
			return CODIGO_ERROR_8108;
		}
		if (!UtilitarioBN.formatoDecimal_15_2_positivo(campos[13])) {
			return CODIGO_ERROR_8109;
		}
		//15.IMPORTE_TOTAL_A_PAGAR = inafectas + exoneradas
		if (UtilitarioBN.esVacio(campos[14])) {
			return CODIGO_ERROR_8110;
		}
		if (!UtilitarioBN.formatoDecimal_15_2_positivo(campos[14])) {
			return CODIGO_ERROR_8111;
		}
		if (!UtilitarioBN.importeTotalPagar(campos[14], campos[12], campos[13])) {
			return CODIGO_ERROR_8112;
		}
		//16-18.DOCUMENTO QUE MODIFICA: obligatorio solo en notas (87, 88)
		if (UtilitarioBN.esTipoComprobanteModifica(campos[0])) {
			if (UtilitarioBN.esVacio(campos[15])) {
				return CODIGO_ERROR_8113;
			}
			if (!UtilitarioBN.tipoDocumento(campos[15])) {
				return CODIGO_ERROR_8114;
			}
			if (UtilitarioBN.esVacio(campos[16])) {
				return CODIGO_ERROR_8115;
			}
			if (!UtilitarioBN.serieDocumentoModifica(campos[15], campos[16])) {
				return CODIGO_ERROR_8116;
			}
			if (UtilitarioBN.esVacio(campos[17])) {
				return CODIGO_ERROR_8117;
			}
			if (!UtilitarioBN.esnumeroMayorCeroMax(campos[17], Integer.valueOf(Constantes.TAM_NUM_COMPRO))) {
				return CODIGO_ERROR_8118;
			}
		}
		// Los campos siguientes son opcionales; solo se revisa su formato cuando vienen.
		//19.FECHA_OTORGAMIENTO_CREDITO
		if (!UtilitarioBN.esVacio(campos[18]) && !esFecha(campos[18])) {
			return CODIGO_ERROR_8119;
		}
		//20.MONTO_CREDITO_OTORGADO
		if (!UtilitarioBN.esVacio(campos[19]) && !UtilitarioBN.formatoDecimal_15_2_positivo(campos[19])) {
			return CODIGO_ERROR_8120;
		}
		//21.NUMERO_CONTRATO
		if (!UtilitarioBN.esVacio(campos[20]) && !UtilitarioBN.validarCampoAlfanumerico(campos[20], 20)) {
			return CODIGO_ERROR_8121;
		}
		//22.NUMERO_POLIZA
		if (!UtilitarioBN.esVacio(campos[21]) && !UtilitarioBN.validarCampoAlfanumerico(campos[21], 20)) {
			return CODIGO_ERROR_8122;
		}
		//23.FECHA_INICIO_VIGENCIA_COBERTURA
		if (!UtilitarioBN.esVacio(campos[22]) && !esFecha(campos[22])) {
			return CODIGO_ERROR_8123;
		}
		//24.FECHA_TERMINO_VIGENCIA_COBERTURA: posterior al inicio
		if (!UtilitarioBN.esVacio(campos[23])) {
			if (!esFecha(campos[23])) {
				return CODIGO_ERROR_8124;
			}
			if (!UtilitarioBN.esVacio(campos[22]) && !UtilitarioBN.validacionFechaInicioFin(campos[23], campos[22])) {
				return CODIGO_ERROR_8125;
			}
		}
		//25.TIPO_SEGURO
		if (!UtilitarioBN.esVacio(campos[24]) && !UtilitarioBN.validarExistenciaValor(campos[24], Constantes.tiposSeguro())) {
			return CODIGO_ERROR_8126;
		}
		//26.SUMA_ASEGURADA
		if (!UtilitarioBN.esVacio(campos[25]) && !UtilitarioBN.formatoDecimal_15_2_positivo(campos[25])) {
			return CODIGO_ERROR_8127;
		}
		return null;
	}

	/**
	 * Fecha yyyy-MM-dd existente (estructura y valor).
	 */
	private static boolean esFecha(String valor) {
		return UtilitarioBN.validacionEstructuraFecha(valor) && UtilitarioBN.fechaValida(valor, "yyyy-MM-dd");
	}
}
