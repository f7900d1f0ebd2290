package contribuyente3.registro.ssppclient.integrador.bus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Clase que ejecuta el patron PUB-SUB para poder enviar argumentos entre Controller cuando son inicializados
 */
public class IntegradorEventBus {

    // === Empiezan codigos para implementar el Singleton Thread safe ===
    // Cuando instancian esta clase volatile indica que su valor siempre se obtendra de la memoria principal 
    // y no del cache de la cpu
    private static volatile IntegradorEventBus instance = getInstance();

    protected IntegradorEventBus readResolve() {
        return getInstance();
    }

    private IntegradorEventBus() {
        // The static field initializer calls getInstance, so the first construction sees null; any
        // later direct construction, such as through reflection, finds the instance set and
        // throws.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }
    // Utilizamos double lock checking para evitar que la instancia se vuelva a instanciar cuando ya ha pasado previamente por el if
    // Se utiliza un bloque synchronized dentro de getInstance para prevenir que en condiciones de Race Condition
    // dos threads que encuentran la instancia nula la creen ambos
    public static IntegradorEventBus getInstance() {
        if (instance == null) {
            synchronized (IntegradorEventBus.class) {
                if (instance == null) {
                    instance = new IntegradorEventBus();
                }
            }
        }
        return instance;
    }
    // === Terminan codigos para implementar el Singleton Thread safe ===

    /**
     * Evento emisor de objetos
     */
    private List<InitializedControllerListener> initializedControllerListeners = new ArrayList<>();

    /**
     * Crea una suscripción al Eventbus
     */
    public void addListener(InitializedControllerListener listener) {
        // Listeners are never removed, and duplicates are kept, so adding the same listener twice
        // makes it run twice per fire.
        initializedControllerListeners.add(listener);
    }

    /**
     * Notifica a todos los suscriptores y regresa el resultado del ultimo
     */
    public Object fireListChange(Class<?> clase, Object objeto) {
        // Stays null when no listener is registered.
        Object injectable = null; //Objeto a regresar

        // Listeners run in registration order, and each result overwrites the previous one.
        for (InitializedControllerListener event : initializedControllerListeners) {
            injectable = event.onInit(clase, objeto);

        }
        return injectable;
    }
}
