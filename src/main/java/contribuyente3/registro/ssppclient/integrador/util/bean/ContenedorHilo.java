/*
 * Pairs a Funciones implementation with a Thread built from it, so a caller can start that thread
 * through getHiloContenedor and later stop both with finalizarHilo. finalizarHilo first asks the
 * wrapped implementation to finish, then stops the thread, and logs any exception instead of
 * rethrowing it.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.util.Util;

import java.io.Serializable;

import javafx.concurrent.Task;

import org.apache.log4j.Logger;

/*
 class con atributos de implementacion Funciones y Thread hilo
 */
public class ContenedorHilo implements Funciones, Serializable {

	private static final long serialVersionUID = 1L;
	private Thread hiloContenedor;
	private Funciones implementador;
	private static final Logger LOGGER = Logger.getLogger(ContenedorHilo.class);

	public ContenedorHilo(Funciones implementador) {
		super();
		this.implementador = implementador;
		// The implementador must also be a JavaFX Task, or this cast throws ClassCastException.
		this.hiloContenedor = new Thread((Task) implementador);
	}

	@Override
	public void finalizarHilo() {
		try {
			this.implementador.finalizarHilo();
			this.hiloContenedor.stop();
		} catch (Exception e) {
			LOGGER.error(Util.getStackTraceFromException(e));
		}

	}

	public Thread getHiloContenedor() {
		return hiloContenedor;
	}

	public void setHiloContenedor(Thread hiloContenedor) {
		this.hiloContenedor = hiloContenedor;
	}

	public Funciones getImplementador() {
		return implementador;
	}

	/**
	 * Replacing the implementador does not rebuild the thread created in the constructor.
	 */
	public void setImplementador(Funciones implementador) {
		this.implementador = implementador;
	}

}
