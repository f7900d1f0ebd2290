/*
 * Maps each error case to a fixed four-digit code string and, for some cases, a human-readable
 * message in Spanish. A constant is built through one of two private constructors, depending on
 * whether a message is supplied, and callers read the code with getValor and the message with
 * getDescError. Constants whose message was not supplied return null from getDescError, so callers
 * must fall back to the code alone.
 */
package pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums;

/**
 * Clase tipo ENUM
 * Lista de códigos de error con su descripción opcional.
 * 
 *
 */
public enum CodigoError {
	
	/**
	 * Constants from 8001 to 8147 are declared in numeric order, and most of them carry no
	 * message. For example, CODIGO_ERROR_8001.getDescError() returns null.
	 */
	CODIGO_ERROR_8001( "8001"),
	CODIGO_ERROR_8002( "8002"),
	CODIGO_ERROR_8003( "8003"),
	CODIGO_ERROR_8004( "8004"),
	CODIGO_ERROR_8005( "8005"),
	CODIGO_ERROR_8006( "8006"),
	/**
	 * This is one of only two CODIGO_ERROR constants built with the two-argument constructor, so
	 * getDescError returns this date-limit text.
	 */
	CODIGO_ERROR_8007( "8007", "La fecha de emisión se encuentra fuera del limite permitido."),
	CODIGO_ERROR_8008( "8008"),
	CODIGO_ERROR_8009( "8009"),
	CODIGO_ERROR_8010( "8010"),
	CODIGO_ERROR_8011( "8011"),
	CODIGO_ERROR_8012( "8012"),
	CODIGO_ERROR_8013( "8013"),
	CODIGO_ERROR_8014( "8014"),
	CODIGO_ERROR_8015( "8015"),
	CODIGO_ERROR_8016( "8016"),
	CODIGO_ERROR_8017( "8017"),
	CODIGO_ERROR_8018( "8018"),
	CODIGO_ERROR_8019( "8019"),
	CODIGO_ERROR_8020( "8020"),
	CODIGO_ERROR_8021( "8021"),
	CODIGO_ERROR_8022( "8022"),
	CODIGO_ERROR_8023( "8023"),
	CODIGO_ERROR_8024( "8024"),
	CODIGO_ERROR_8025( "8025"),
	CODIGO_ERROR_8026( "8026"),
	CODIGO_ERROR_8027( "8027"),
	CODIGO_ERROR_8028( "8028"),
	CODIGO_ERROR_8029( "8029"),
	CODIGO_ERROR_8030( "8030"),
	CODIGO_ERROR_8031( "8031"),
	CODIGO_ERROR_8032( "8032"),
	CODIGO_ERROR_8033( "8033"),
	CODIGO_ERROR_8034( "8034"),
	CODIGO_ERROR_8035( "8035"),
	CODIGO_ERROR_8036( "8036"),
	CODIGO_ERROR_8037( "8037"),
	CODIGO_ERROR_8038( "8038"),
	CODIGO_ERROR_8039( "8039"),
	CODIGO_ERROR_8040( "8040"),
	CODIGO_ERROR_8041( "8041"),
	CODIGO_ERROR_8042( "8042"),
	CODIGO_ERROR_8043( "8043"),
	CODIGO_ERROR_8044( "8044"),
	CODIGO_ERROR_8045( "8045"),
	CODIGO_ERROR_8046( "8046"),
	CODIGO_ERROR_8047( "8047"),
	CODIGO_ERROR_8048( "8048"),
	CODIGO_ERROR_8049( "8049"),
	CODIGO_ERROR_8050( "8050"),
	CODIGO_ERROR_8051( "8051"),
	CODIGO_ERROR_8052( "8052"),
	CODIGO_ERROR_8053( "8053"),
	CODIGO_ERROR_8054( "8054"),
	CODIGO_ERROR_8055( "8055"),
	CODIGO_ERROR_8056( "8056"),
	CODIGO_ERROR_8057( "8057"),
	CODIGO_ERROR_8058( "8058"),
	CODIGO_ERROR_8059( "8059"),
	CODIGO_ERROR_8060( "8060"),
	CODIGO_ERROR_8061( "8061"),
	CODIGO_ERROR_8062( "8062"),
	CODIGO_ERROR_8063( "8063"),
	CODIGO_ERROR_8064( "8064"),
	CODIGO_ERROR_8065( "8065"),
	CODIGO_ERROR_8066( "8066"),
	CODIGO_ERROR_8067( "8067"),
	CODIGO_ERROR_8068( "8068"),
	CODIGO_ERROR_8069( "8069"),
	CODIGO_ERROR_8070( "8070"),
	CODIGO_ERROR_8071( "8071"),
	CODIGO_ERROR_8072( "8072"),
	CODIGO_ERROR_8073( "8073"),
	CODIGO_ERROR_8074( "8074"),
	CODIGO_ERROR_8075( "8075"),
	CODIGO_ERROR_8076( "8076"),
	CODIGO_ERROR_8077( "8077"),
	CODIGO_ERROR_8078( "8078"),
	CODIGO_ERROR_8079( "8079"),
	CODIGO_ERROR_8080( "8080"),
	CODIGO_ERROR_8081( "8081"),
	CODIGO_ERROR_8082( "8082"),
	CODIGO_ERROR_8083( "8083"),
	CODIGO_ERROR_8084( "8084"),
	CODIGO_ERROR_8085( "8085"),
	CODIGO_ERROR_8086( "8086"),
	CODIGO_ERROR_8087( "8087"),
	CODIGO_ERROR_8088( "8088"),
	CODIGO_ERROR_8089( "8089"),
	CODIGO_ERROR_8090( "8090"),
	CODIGO_ERROR_8091( "8091"),
	CODIGO_ERROR_8092( "8092"),
	CODIGO_ERROR_8093( "8093"),
	CODIGO_ERROR_8094( "8094"),
	CODIGO_ERROR_8095( "8095"),
	CODIGO_ERROR_8096( "8096"),
	CODIGO_ERROR_8097( "8097"),
	CODIGO_ERROR_8098( "8098"),
	CODIGO_ERROR_8099( "8099"),
	CODIGO_ERROR_8100( "8100"),
	CODIGO_ERROR_8101( "8101"),
	CODIGO_ERROR_8102( "8102"),
	CODIGO_ERROR_8103( "8103"),
	CODIGO_ERROR_8104( "8104"),
	CODIGO_ERROR_8105( "8105"),
	CODIGO_ERROR_8106( "8106"),
	CODIGO_ERROR_8107( "8107"),
	CODIGO_ERROR_8108( "8108"),
	CODIGO_ERROR_8109( "8109"),
	CODIGO_ERROR_8110( "8110"),
	CODIGO_ERROR_8111( "8111"),
	CODIGO_ERROR_8112( "8112"),
	CODIGO_ERROR_8113( "8113"),
	CODIGO_ERROR_8114( "8114"),
	CODIGO_ERROR_8115( "8115"),
	CODIGO_ERROR_8116( "8116"),
	CODIGO_ERROR_8117( "8117"),
	CODIGO_ERROR_8118( "8118"),
	CODIGO_ERROR_8119( "8119"),
	CODIGO_ERROR_8120( "8120"),
	CODIGO_ERROR_8121( "8121"),
	CODIGO_ERROR_8122( "8122"),
	CODIGO_ERROR_8123( "8123"),
	CODIGO_ERROR_8124( "8124"),
	CODIGO_ERROR_8125( "8125"),
	CODIGO_ERROR_8126( "8126"),
	CODIGO_ERROR_8127( "8127"),
	CODIGO_ERROR_8128( "8128"),
	CODIGO_ERROR_8129( "8129"),
	CODIGO_ERROR_8130( "8130"),
	/**
	 * The second CODIGO_ERROR constant with a message; the others in the 8001–8147 run give null.
	 */
	CODIGO_ERROR_8131( "8131", "El archivo está corrupto"),
	CODIGO_ERROR_8132( "8132"),
	CODIGO_ERROR_8133( "8133"),
	CODIGO_ERROR_8134( "8134"),
	CODIGO_ERROR_8135( "8135"),
	CODIGO_ERROR_8136( "8136"),
	CODIGO_ERROR_8137( "8137"),
	CODIGO_ERROR_8138( "8138"),
	CODIGO_ERROR_8139( "8139"),
	CODIGO_ERROR_8140( "8140"),
	CODIGO_ERROR_8141( "8141"),
	CODIGO_ERROR_8142( "8142"),
	CODIGO_ERROR_8143( "8143"),
	CODIGO_ERROR_8144( "8144"),
	CODIGO_ERROR_8145( "8145"),
	CODIGO_ERROR_8146( "8146"),
	CODIGO_ERROR_8147( "8147"),


	/**
	 * Constants in this group use the COD_ERROR prefix and all supply a message. They are not
	 * declared in numeric order (8904 follows 8971), so values() and ordinal() do not sort by
	 * code.
	 */
	COD_ERROR_8901( "8901", "Los datos informados no son correctos."),
	COD_ERROR_8902( "8902", "No se cumple con la nomenclatura del formato."),
	COD_ERROR_8903( "8903", "El archivo ya se encuentra validado."),
	/**
	 * Its valor "8132" is the same as CODIGO_ERROR_8132's, but only this constant has a message.
	 * Because the string does not identify a single constant, the constant itself must be passed
	 * around when the message matters.
	 */
	COD_ERROR_8132( "8132", "El archivo debe contener entre 1 (uno) y 100 000 (cien mil) líneas"),
	COD_ERROR_8910( "8910", "El archivo contiene errores, por favor consulte el reporte de validación" ),
	COD_ERROR_8970( "8970", "No se ha encontrado el archivo."),
	COD_ERROR_8971( "8971", "Error general de transmision - transmisión con error."),
	/**
	 * Two of the messages in this group ask the user to try again later; the others describe
	 * problems with the file or the application.
	 */
	COD_ERROR_8904( "8904", "No se puede realizar el envío en este momento, por favor vuelva a intentarlo en unos instantes."),
	COD_ERROR_8905( "8905", "La aplicación que está utilizando no está actualizada, por lo que no tiene permitido realizar envíos"),
	COD_ERROR_8906( "8906", "El archivo no se encuentra validado"),
	
	
	COD_ERROR_8972( "8972", "Existen archivos con envíos en curso, por favor vuelva a intentarlo en unos instantes.")
	;

	
	/**
	 * Bandera que contiene el valor del identificador.
	 */
	private final String valor;  
	
	/**
	 * Only the two-argument constructor assigns this field, so for constants built with the
	 * one-argument form it stays null.
	 */
	private String descError;  

	/**
	 * Constructor de la clase.
	 */
	private CodigoError(String valor){
		// Leaves descError at its default of null.
		this.valor = valor;
	}
	
	/**
	 * Used by constants that carry their own message text.
	 */
	private CodigoError(String valor, String descError){
		this.valor = valor;
		this.descError = descError;
	}

	/**
	 * Gets the identficador.
	 *
	 * @return the identificador
	 */
	public String getValor() {
		// Returns the raw code string rather than the constant name, for example "8007" for
		// CODIGO_ERROR_8007.
		return valor;
	}

	/**
	 * Obtiene el valor de descError.
	 *
	 * @return 	valor de descError.
	 */
	public String getDescError() {
		// May return null. The shown code never supplies a default message.
		return descError;
	}

    
}
