/*
 * Evaluates arithmetic and conditional expressions given as text and returns the result as text.
 * calcular tidies adjacent signs, then sends text with '?' or ':' to particionarExpresionIf, which
 * picks a branch by its condition, and other text to particionarExpresion, which resolves
 * parentheses from the innermost out. particionarFuncion then rewrites the string one operator at
 * a time: limiteExpresion finds the operands, calcularOperacion computes them with BigDecimal, and
 * remplazarResultado splices the result back in. Comparisons are reduced the same way and then
 * handed to the shared JavaScript engine, and several failures are logged and give "0" instead of
 * throwing.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.apache.log4j.Logger;

public class ExpressionManager {
	private static final ScriptEngine ENGINE = new ScriptEngineManager()
			.getEngineByName("js");
	private static final Logger LOGGER = Logger
			.getLogger(ExpressionManager.class);

	private enum Operacion {
		SUMA, RESTA, MULTIPLICACION, DIVISION
	};

	/**
	 * Works on one operand pair already cut out of the text, such as "3*-4"; text that BigDecimal
	 * cannot parse is caught, logged and gives "0".
	 */
	private static String calcularOperacion(String expresion,
			Operacion operacion) {
		try {
			switch (operacion) {
			case SUMA: {
				String[] lados = expresion.split("\\+");
				if (lados != null && lados.length == 2) {
					BigDecimal izquierda = new BigDecimal(lados[0]);
					BigDecimal derecha = new BigDecimal(lados[1]);
					return izquierda.add(derecha).toString();
				}
				// not a two-operand sum: handled as a subtraction
			}
			case RESTA: {
				// Splitting on '-' also splits sign minuses, so the number of pieces shows the
				// shape: "5-3" gives 2 pieces (result 2), "-5-3" gives an empty first piece (-8),
				// "5--3" an empty middle piece (8), and "-5--3" four pieces (-2).
				String[] lados = expresion.split("-");
				// Without any '-' the text comes back unchanged; any other shape leaves a value
				// empty, so BigDecimal throws and the result is "0".
				if (lados != null && lados.length >= 2) {
					String con_i = "", con_d = "";
					String val_i = "", val_d = "";
					if (lados.length == 2) {
						val_i = lados[0];
						val_d = lados[1];
					} else {
						if (lados.length == 3 && lados[0].length() == 0) {
							con_i = "-";
							val_i = lados[1];
							val_d = lados[2];
						} else {
							if (lados.length == 3 && lados[1].length() == 0) {
								con_d = "-";
								val_i = lados[0];
								val_d = lados[2];
							} else
								if(lados.length==4){
								con_i = "-";
								con_d = "-";
								val_i = lados[1];
								val_d = lados[3];
							}
						}
					}
					BigDecimal izquierda = new BigDecimal(con_i + val_i);
					BigDecimal derecha = new BigDecimal(con_d + val_d);
					return izquierda.subtract(derecha).toString();
				} else
					return expresion;
			}
			case MULTIPLICACION: {
				String[] lados = expresion.split("\\*");
				if (lados != null && lados.length == 2) {
					BigDecimal izquierda = new BigDecimal(lados[0]);
					BigDecimal derecha = new BigDecimal(lados[1]);
					return izquierda.multiply(derecha).toString();
				}
			}
			case DIVISION: {
				// Divides to 10 decimal places, rounding toward positive infinity, so "1/3" gives
				// "0.3333333334"; a text that is not exactly two parts gives "0".
				String[] lados = expresion.split("/");
				if (lados != null && lados.length == 2) {
					BigDecimal izquierda = new BigDecimal(lados[0]);
					BigDecimal derecha = new BigDecimal(lados[1]);
					if (derecha == BigDecimal.ZERO)
						return "0";
					else
						return izquierda.divide(derecha, 10, RoundingMode.CEILING).toString();
				}else{
					return "0";
				}
			}
			default:
				return "0";
			}
		} catch (Exception e) {
			LOGGER.warn("NO SE PUDO CALCULAR LA EXPRESION: " + expresion
					+ " PARA LA OPERACION "+  operacion);
		}
		return "0";
	}

	/**
	 * Returns how many characters of the operand touch the operator. Scanning backward, a '-' is
	 * kept as the operand's sign only when it is at the start or right after another operator. For
	 * example, the left side "3-5" yields 1 (just "5"), and "3*-5" yields 2 ("-5"). Scanning
	 * forward, only a leading '-' is kept. A comparison sign (<, >, =, !) ends the operand too.
	 */
	private static int limiteExpresion(String cadena, boolean atraz) {
		int c, pos = 0;
		if (atraz) {
			boolean neg = false;
			for (c = cadena.length() - 1; c >= 0; c--) {
				if (cadena.charAt(c) == '*' || cadena.charAt(c) == '+' || cadena.charAt(c) == '/'
						|| "<>=!".indexOf(cadena.charAt(c)) >= 0){
						break;
				}else{
					// The first '-' met is held back: if a further character that is not an
					// operator comes before it, that '-' was a subtraction, so its count is taken
					// back and the scan stops.
					if (cadena.charAt(c) == '-' && !neg) {
						neg = true;
					}else {
						if (neg) {
							pos--;
							break;
						}
					}
				}
				pos++;
			}
		} else {
			for (c = 0; c < cadena.length(); c++) {
				if (cadena.charAt(c) == '*' || cadena.charAt(c) == '+' || cadena.charAt(c) == '/'
						|| "<>=!".indexOf(cadena.charAt(c)) >= 0){
					break;
				} else {
					// Position 0 may hold the operand's own sign, while a later '-' starts the
					// next term, so "-5-2" yields 2.
					if (c == 0 || cadena.charAt(c) != '-') {
						pos++;
					}else{
						break;
					}
				}
			}
		}
		return pos;
	}

	private static String remplazarResultado(String inicial,
			int posicion_operacion, Operacion operacion) {
		// Example: for "2+3*4" with the operator at index 3, both extents are 1, so "3*4" is
		// computed and the text becomes "2+12".
		int pos_izquierda = limiteExpresion(
				inicial.substring(0, posicion_operacion), true);
		int pos_derecha = limiteExpresion(
				inicial.substring(posicion_operacion + 1), false);
		String operar = calcularOperacion(
				inicial.substring(posicion_operacion - pos_izquierda,
						posicion_operacion + 1 + pos_derecha), operacion);
		return inicial.substring(0, posicion_operacion - pos_izquierda)
				+ operar
				+ inicial.substring(posicion_operacion + 1 + pos_derecha);
	}

	/**
	 * Operators are reduced in a fixed order, each from the left: every '/', then every '*', then
	 * every '+' once each '-' after a number reads "+-". So "8/2*2" gives 8 and "10-2+3" gives 11.
	 */
	private static String particionarFuncion(String funcion) {
		try {
			int pos;
			// The '/', '*' and '+' loops each rewrite the leftmost operator of their kind with its
			// result until none is left; any exception turns the whole result into "0".
			while (funcion.contains("/")) {
				pos = funcion.indexOf("/");
				funcion = remplazarResultado(funcion, pos, Operacion.DIVISION);
			}
			while (funcion.contains("*")) {
				pos = funcion.indexOf("*");
				funcion = remplazarResultado(funcion, pos,
						Operacion.MULTIPLICACION);
			}
			// A '-' after a number is added as a negative, so sums and differences go from the left;
			// "--" is a double sign and cancels.
			funcion = funcion.replaceAll("(?<=[0-9.])-", "+-").replace("--", "");
			while (funcion.contains("+")) {
				pos = funcion.indexOf("+");
				funcion = remplazarResultado(funcion, pos, Operacion.SUMA);
			}
			while (funcion.contains("-")) {
				pos = funcion.indexOf("-");
				// Only signs are left when no '-' follows a number, as in "-3" or "0>-3".
				if (!funcion.matches(".*[0-9.]-.*"))
					break;
				// leading sign: look for the operator in the rest of the text
				if (pos == 0)
					pos = funcion.substring(pos + 1).indexOf("-");
				funcion = remplazarResultado(funcion, pos, Operacion.RESTA);
			}
			return funcion;
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
		return "0";
	}

	/**
	 * Splits at the first '?' and finds its matching ':' by counting nested '?' and ':' pairs, so
	 * in "1>0?2>1?5:6:7" the condition is "1>0" and the first branch is "2>1?5:6". The condition
	 * is resolved recursively, and only the chosen branch is computed, through calcular.
	 */
	private static String particionarExpresionIf(String expresion) {
		if (expresion.contains("?")) {
			int pos_ini = expresion.indexOf("?");
			int pos_else = expresion.lastIndexOf(":");
			int c, num_interrogante = 0;
			for (c = pos_ini + 1; c < expresion.length(); c++) {
				if (expresion.charAt(c) == '?') {
					num_interrogante++;
				} else {
					if (expresion.charAt(c) == ':' && num_interrogante <= 0) {
						pos_else = c;
						break;
					} else {
						if (expresion.charAt(c) == ':')
							num_interrogante--;
					}
				}
			}
			String condicion = particionarExpresionIf(expresion.substring(0,
					pos_ini));
			// Only a condition that resolves to "true", in any letter case, takes the first
			// branch; "false" or any other text takes the second.
			if (condicion.equalsIgnoreCase("true"))
				return calcular(expresion.substring(pos_ini + 1, pos_else));
			else
				return calcular(expresion.substring(pos_else + 1));
		}else{
			// Text with a comparison sign is treated as a condition; anything else is plain
			// arithmetic.
			if (expresion.contains(">") || expresion.contains("<")
					|| expresion.contains(">=") || expresion.contains("<=")
					|| expresion.contains("==") || expresion.contains("!=")) {
				return validarCondicion(expresion);
			}else{
				return particionarExpresion(expresion);
			}
		}
	}

	private static int contarCaracteres(String cadena, char caracter) {
		int contador = 0;
		int posicion = cadena.indexOf(caracter);
		while (posicion != -1) {
			contador++;
			posicion = cadena.indexOf(caracter, posicion + 1);
		}
		return contador;
	}

	/**
	 * Parentheses are balanced and the arithmetic reduced first, so the engine only compares
	 * numbers: "(1+2>2" becomes "(1+2>2)", then "3>2", and the engine returns true. A failure is
	 * logged and counts as "true".
	 */
	private static String validarCondicion(String expresion) {
		try {
			expresion = igualarCharAbiertoCerrado(expresion);
			return ENGINE.eval(particionarExpresion(expresion)).toString();
		}catch(Exception e){
			LOGGER.error(Util.getStackTraceFromException(e));
		}
		return "true";
	}

	/**
	 * Adds the missing ')' at the end or the missing '(' at the start until the counts match; only
	 * the counts are compared, not the order.
	 */
	private static String igualarCharAbiertoCerrado(String expresion) {
		int abierto = contarCaracteres(expresion, '(');
		int cerrar = contarCaracteres(expresion, ')');
		int c;
		if (abierto > cerrar) {
			for (c = 0; c < (abierto - cerrar); c++) {
				expresion = expresion + ")";
			}
		} else {
			if (cerrar > abierto) {
				for (c = 0; c < (cerrar - abierto); c++) {
					expresion = "(" + expresion;
				}
			}
		}
		return expresion;
	}

	/**
	 * Resolves the last '(' first, then recurses on the result. For example, "2*(3+(1+1))" becomes
	 * "2*(3+2)", then "2*5", then "10". A '(' that is never closed runs to the end of the text.
	 */
	private static String particionarExpresion(String expresion) {
		if (expresion.contains("(")) {
			int pos_cerrado = expresion.length();
			int c, num_parentesis = 0;
			int pos_abierto = expresion.lastIndexOf("(");
			for (c = pos_abierto + 1; c < expresion.length(); c++) {
				if (expresion.charAt(c) == '(') {
					num_parentesis++;
				} else {
					if (expresion.charAt(c) == ')' && num_parentesis <= 0) {
						pos_cerrado = c;
						break;
					} else {
						if (expresion.charAt(c) == ')')
							num_parentesis--;
					}
				}
			}
			String antes = "";
			String despues = "";
			if (pos_abierto > 0)
				antes = expresion.substring(0, pos_abierto);
			if (pos_cerrado < (expresion.length()))
				despues = expresion.substring(pos_cerrado + 1);

			String medio = particionarExpresion(expresion.substring(
					pos_abierto + 1, pos_cerrado));
			expresion = antes + medio + despues;
			return particionarExpresion(expresion);
		}
		return particionarFuncion(expresion);
	}

	public static String calcular(String cadena) {
		Map<String, String> claves = new HashMap<String, String>();
		// Collapses adjacent signs before parsing: "--" becomes "+", and "+-" and "-+" become "-".
		// The keys are regexes, so '+' is escaped, and the replacement "\\+" yields a literal '+'.
		claves.put("--", "\\+");
		claves.put("\\+-", "-");
		claves.put("-\\+", "-");
		for (Map.Entry<String, String> rem : claves.entrySet()) {
			cadena = cadena.replaceAll(rem.getKey(), rem.getValue());
		}
		// A leading '+', as when "--5" becomes "+5", is dropped; an empty cadena makes charAt
		// throw StringIndexOutOfBoundsException, which nothing here catches.
		if (cadena.charAt(0) == '+')
			cadena = cadena.substring(1);
		String resultado;
		if (cadena.contains("?") || cadena.contains(":")) {
			resultado = particionarExpresionIf(cadena);
		} else {
			resultado = particionarExpresion(cadena);
		}
		if (Util.esNumero(resultado))
			return resultado;
		else
			return quitarLetras(resultado);
	}

	/**
	 * Keeps only digits and '.', turning the first ',' into '.' when no '.' came before it, so
	 * "1,5 kg" gives "1.5".
	 */
	private static String quitarLetras(String valor) {
		try {
			StringBuilder nuevo = new StringBuilder("");
			for (int c = 0; c < valor.length(); c++) {
				char car = valor.charAt(c);
				if (Character.isDigit(car) || car == '.') {
					nuevo.append(car);
				}else{
					if (car == ',' && nuevo.toString().lastIndexOf(".") < 0) {
						nuevo.append(".");
					}
				}
			}
			return nuevo.toString();
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}
		return "0";
	}
}
