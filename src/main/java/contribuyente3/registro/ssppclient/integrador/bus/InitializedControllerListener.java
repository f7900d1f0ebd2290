/*
 * Callback contract: takes a class and an object, returns a result.
 */
package contribuyente3.registro.ssppclient.integrador.bus;

public interface InitializedControllerListener {
    Object onInit(Class clase, Object objeto);
}
