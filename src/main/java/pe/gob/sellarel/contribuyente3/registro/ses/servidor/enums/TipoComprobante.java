package pe.gob.sellarel.contribuyente3.registro.ses.servidor.enums;

public enum TipoComprobante {
	CPE_SP("SP", "01"),
	CPE_BN("BN", "02"),
	CPE_AF("AF", "03");

	private String tipMod;
	
	private String codigo;

	TipoComprobante(String tipMod, String codigo) {
		this.tipMod = tipMod;
		this.codigo = codigo;
	}

	/**
	 * Obtiene el valor de tipMod.
	 * 
	 * @return valor de tipMod.
	 */
	public String getTipMod() {
		return tipMod;
	}

	/**
	 * Obtiene el valor de codigo.
	 *
	 * @return 	valor de codigo.
	 */
	public String getCodigo() {
		return codigo;
	}

	/**
	 * Matches on tipMod, not codigo: "BN" gives CPE_BN, but "02", unknown or null input returns
	 * null.
	 */
	public static TipoComprobante getValueCodifo(String valor) {
		for (TipoComprobante e : TipoComprobante.values()) {
			if (e.tipMod.equals(valor)) {
				return e;
			}
		}
		return null;
	}

}
