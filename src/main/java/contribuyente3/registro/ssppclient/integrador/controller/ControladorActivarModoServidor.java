/*
 * Controls a JavaFX dialog that lets the user start a local server on a chosen port, and owns the
 * system-tray icon for server or desktop mode. On initialization it syncs the local catalog tables
 * with JSON files bundled as resources. It also reads the default port from the "par_user"
 * catalog. aceptarCambiar either starts the server at once or checks the typed port and opens a
 * confirmation modal. The flags esPrimero, escritorio, servidor and estado are shared state: the
 * crear methods and actualizarEstadoConexion read them to decide which tray icon to rebuild when
 * the connection comes back.
 */
package contribuyente3.registro.ssppclient.integrador.controller;

import com.google.gson.reflect.TypeToken;

import contribuyente3.registro.ssppclient.integrador.bean.WSCatalogo;
import contribuyente3.registro.ssppclient.integrador.bean.WSCatalogoError;
import contribuyente3.registro.ssppclient.integrador.dao.ICatalogoDAO;
import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.model.Catalogo;
import contribuyente3.registro.ssppclient.integrador.util.ConexionInternet;
import contribuyente3.registro.ssppclient.integrador.util.Constantes;
import contribuyente3.registro.ssppclient.integrador.util.FuncionesAuxilares;
import contribuyente3.registro.ssppclient.integrador.util.IconoMensaje;
import contribuyente3.registro.ssppclient.integrador.util.OpenModal;
import contribuyente3.registro.ssppclient.integrador.util.RutasVistas;
import contribuyente3.registro.ssppclient.integrador.util.Util;
import contribuyente3.registro.ssppclient.integrador.util.Utilitarios;
import contribuyente3.registro.ssppclient.integrador.util.bean.Controlador;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionBD;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionSinPermiso;
import contribuyente3.registro.ssppclient.integrador.util.bean.HiloVerificadorConexionInternet;
import contribuyente3.registro.ssppclient.integrador.util.bean.WSParametroConfiguracion;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import java.awt.AWTException;
import java.awt.CheckboxMenuItem;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.event.Event;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

public class ControladorActivarModoServidor extends Controlador {

    /**
     * Set from outside through setStage; no method shown here reads it except the getter.
     */
    private Stage stage;

    private final FuncionesAuxilares funcionesAuxilares = FuncionesAuxilares.INSTANCIA;

    private static final Logger LOGGER = Logger.getLogger(ControladorActivarModoServidor.class);

    /**
     * Replaced in mostrarMensajeAceptar by the controller that OpenModal loads for the message
     * dialog, so this initial factory value is only a starting reference.
     */
    private ControladorMensaje controladorMensaje = ControllerFactory.getControladorMensaje();

    /**
     * Overwritten inside aceptarCambiar's runLater block with the controller loaded for the
     * confirmation view before the port is handed to it.
     */
    private ControladorModoServidorAceptar controladorModoServidorAceptar
            = ControllerFactory.getControladorModoServidorAceptar();

    /**
     * Reassigned by the tray "Modo Servidor" listeners each time the item is toggled.
     */
    private ControladorModoServidor controladorModoServidor = ControllerFactory.getControladorModoServidor();

    /**
     * Reassigned by the tray "Modo Escritorio" listeners each time the item is toggled.
     */
    private ControladorModoEscritorio controladorModoEscritorio = ControllerFactory.getControladorModoEscritorio();

    @FXML
    private FontAwesomeIcon lblIcono;

    @FXML
    public Button botonSi;

    @FXML
    private HBox contenedorTitulo;

    @FXML
    private Label lblMensaje;

    @FXML
    private TextField txtPuerto;

    @FXML
    private AnchorPane panelFondoMensaje;

    @FXML
    private VBox panelContenedorMensaje;

    /**
     * Default port read from the "par_user" catalog in setPuertoDefault; stays null if that
     * catalog or its "numPuerto" entry is absent, so no typed value equals it.
     */
    String puerto;
    /**
     * Last text taken from txtPuerto in aceptarCambiar; obtenerPuerto writes it back into the
     * field.
     */
    String numPuertoIngresado;

    /**
     * Rebuilt from scratch every time a tray icon is created, so these references always point at
     * the items of the current popup menu.
     */
    public CheckboxMenuItem modeServer;
    public CheckboxMenuItem modeWindow;

    /**
     * True until the first server icon is created from aceptarCambiar or until esPrimero() is
     * called; it is also passed on to the confirmation controller.
     */
    public boolean esPrimero;
    /**
     * Set true by both icon builders; actualizarEstadoConexion does nothing while it is false, so
     * no icon is rebuilt before one has been created.
     */
    public boolean estado;
    /**
     * escritorio and servidor pick which icon actualizarEstadoConexion recreates; esPrimero() and
     * iniciarPrincipal set them as opposite pairs.
     */
    public boolean escritorio;
    public boolean servidor;

    private ICatalogoDAO catalogoDAO;

    /**
     * Maps each configuration parameter name to its value, filled by setPuertoDefault.
     */
    private Map<String, String> listParametroUsuario = new HashMap<>();
    /**
     * SystemTray.getSystemTray throws UnsupportedOperationException on platforms without a tray,
     * so building this controller fails there.
     */
    private SystemTray tray = SystemTray.getSystemTray();
    private PopupMenu popup;
    /**
     * The icon currently added to the tray; actualizarEstadoConexion removes it before a new one
     * is built.
     */
    private TrayIcon trayIcon;

    //CONTROLADOR MODAL
    OpenModal openM = new OpenModal();

    /**
     * Created once by generarLabel and reused, only its text changing between calls.
     */
    private Label elementoTitulo;

    /**
     * Static, so one stage is shared by all instances through the static accessors.
     */
    private static Stage principalEscenario;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Catalog sync runs first, so the local tables are up to date before setPuertoDefault
        // reads "par_user" from them.
        actualizarInformacionCatalogos();
        // Input rules for the port field are installed once here, before the user can type into
        // it.
        Utilitarios.addTextLimiterEntero(txtPuerto, 5, true);
        Utilitarios.validarCasillaSinCeroIzquierda(txtPuerto);
        lblMensaje.setText(funcionesAuxilares.getTextoBundle("MESSAGE_CONTENT_TEXT"));
        botonSi.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_ACEPTAR"));
        // Each freshly initialized dialog starts in first-run state, so the first accepted port
        // creates the tray icon.
        esPrimero = true;

        // A ChangeListener fires only when the value changes, so the icon is rebuilt on each
        // switch from disconnected to connected, not on every check.
        HiloVerificadorConexionInternet.getINSTANCIA().conectado.addListener(
                (ChangeListener<Boolean>) (obs, oldval, newval) -> {
                    if (newval) {
                        this.actualizarEstadoConexion();
                    }
                });
    }

    /**
     * Lazily builds the bold, wrapping title label on first use; later calls only change its text
     * and return the same node.
     */
    private Label generarLabel(String titulo) {
        if (elementoTitulo == null) {
            elementoTitulo = new Label();
            elementoTitulo.getStyleClass().add("bold");
            elementoTitulo.getStyleClass().add("tam_14px");
            elementoTitulo.setWrapText(true);
            VBox.setVgrow(elementoTitulo, Priority.ALWAYS);
        }

        elementoTitulo.setText(titulo);

        return elementoTitulo;
    }

    public void setPuertoDefault() {

        // Replaces the whole map with a fresh lookup; when the catalog is missing the map is empty
        // and puerto becomes null.
        listParametroUsuario = this.listCatalogoParametroConfiguracion("par_user");
        puerto = listParametroUsuario.get("numPuerto");

        txtPuerto.setText(puerto);

    }

    public void setMensajeDefault() {
        LOGGER.info("**Seteo Ventana Popup Respaldo:");
        // The container is cleared before the reused label is added again, because JavaFX rejects
        // adding a node that is already a child of the same parent.
        contenedorTitulo.getChildren().clear();
        contenedorTitulo.setVisible(true);
        contenedorTitulo.getChildren().add(generarLabel("Modo Servidor"));
        botonesDefault();
    }

    private void botonesDefault() {
        botonSi.setText(funcionesAuxilares.getTextoBundle("BOTON_MODE_SERVER_ACEPTAR"));
    }

    @FXML
    public void cerrar(Event event) {
        openM.closeStage(event);
    }

    /**
     * Switches the shared flags to desktop mode and ends the first-run state, so a later
     * reconnection rebuilds the desktop icon.
     */
    public void esPrimero() {
        this.esPrimero = false;
        this.escritorio = true;
        this.servidor = false;
    }

    /**
     * Rebuilds the tray icon so its image and tooltip show the current connection state; runs only
     * after an icon exists, since only the builders set estado.
     */
    public void actualizarEstadoConexion() {
        LOGGER.info("estado: " + this.estado);
        if (this.estado) {
            try {
                // The old icon must be removed first; each builder adds a new TrayIcon and would
                // otherwise leave two icons in the tray.
                this.tray.remove(trayIcon);
                if (this.escritorio) {
                    crearIconoModoEscritorio();
                }
                // Both flags are checked independently, so if both were true two icons would be
                // added; esPrimero() and iniciarPrincipal keep them opposite.
                if (this.servidor) {
                    crearIconoModoServidor();
                }
            } catch (Exception e) {
                LOGGER.error(Util.getStackTraceFromException(e));
            }
        }
    }

    /**
     * Handles the accept button: an unchanged port starts the server directly, while a new port is
     * checked and then confirmed in a separate modal.
     */
    @FXML
    public void aceptarCambiar(Event event) {

        this.numPuertoIngresado = txtPuerto.getText();
        // Comparing with the catalog default skips validation, because that value came from
        // configuration and is used as is.
        if (this.numPuertoIngresado.equals(this.puerto)) {
            ControllerFactory.getControladorLogin().iniciarServidorLocal(Integer.parseInt(this.puerto));
            try {
                // The dialog closes itself by finding the window that holds the accept button; a
                // failure is logged so the icon step below still runs.
                Stage escena = (Stage) botonSi.getScene().getWindow();
                escena.close();
            } catch (Exception e) {
                LOGGER.error(Util.getStackTraceFromException(e));
            }
            // Only the first acceptance creates the server icon; later ones leave the existing
            // icon in place.
            if (this.esPrimero) {
                crearIconoModoServidor();
                this.esPrimero = false;
            }
        } else {
            //validar el puerto ingresado
            boolean error = false;
            String cabecera = "";
            String mensaje = "";

            // Checks run in order: blank, then below 1024, then above 59999. For example, "80"
            // fails the second check, "60000" fails the third, and "8080" passes all and opens the
            // confirmation modal.
            if (this.numPuertoIngresado.trim().length() == 0) {
                error = true;
                cabecera = funcionesAuxilares.getTextoBundle("TITULO_MODO_SERVIDOR");
                mensaje = funcionesAuxilares.getTextoBundle("ALERT_VALIDACION_PUERTO_VACIO");
                txtPuerto.requestFocus();
            } else if (Integer.parseInt(this.numPuertoIngresado) < 1024) {
                error = true;
                cabecera = funcionesAuxilares.getTextoBundle("TITULO_MODO_SERVIDOR");
                mensaje = funcionesAuxilares.getTextoBundle("ALERT_VALIDACION_PUERTO_MENOR");
                txtPuerto.requestFocus();
            } else if (Integer.parseInt(this.numPuertoIngresado) > 59999) {
                error = true;
                cabecera = funcionesAuxilares.getTextoBundle("TITULO_MODO_SERVIDOR");
                mensaje = funcionesAuxilares.getTextoBundle("ALERT_VALIDACION_PUERTO_MAYOR");
                txtPuerto.requestFocus();
            }
            if (error) {
                mostrarMensajeAceptar(mensaje, cabecera, IconoMensaje.ERROR);
            } else {
                // The confirmation controller is obtained, given the parsed port and the first-run
                // flag before its modal opens, so it sees those values when shown.
                Platform.runLater(() -> {
                    controladorModoServidorAceptar = (ControladorModoServidorAceptar) openM.getController(RutasVistas.RUTA_VENTANA_MODO_SERVER_ACEPTAR);
                    controladorModoServidorAceptar.setNumeroPuerto(Integer.parseInt(txtPuerto.getText()));
                    controladorModoServidorAceptar.obtenerPuerto(esPrimero);
                    openM.openModal(event, RutasVistas.RUTA_VENTANA_MODO_SERVER_ACEPTAR);
                });

            }

        }
    }

    /**
     * Builds and adds a tray icon with server mode checked; its image and tooltip show whether
     * ConexionInternet reports a connection.
     */
    public void crearIconoModoServidor() {
        this.estado = true;
        // The "{Conectado}" placeholder is replaced with "Conectado" or "Desconectado" to match
        // the chosen green or red image.
        String descripcionIcon = "SEE-Empresas Supervisadas\r\n" + "{Conectado} a Sunat\r\n";
        String icono = ConexionInternet.getConnectionStatus() ? "/img/gren-sunat.png" : "/img/red-sunat.png";
        descripcionIcon = ConexionInternet.getConnectionStatus()
                ? descripcionIcon.replace("{Conectado}", "Conectado") : descripcionIcon.replace("{Conectado}", "Desconectado");
        URL url1 = ControladorActivarModoServidor.class.getResource(icono);
        Image image = Toolkit.getDefaultToolkit().getImage(url1);
        // A new TrayIcon is made on each call; only this.trayIcon keeps a reference, which is what
        // actualizarEstadoConexion later removes.
        this.trayIcon = new TrayIcon(image, descripcionIcon);
        this.trayIcon.setImageAutoSize(true);
        this.modeServer = new CheckboxMenuItem("Modo Servidor");
        this.modeWindow = new CheckboxMenuItem("Modo Escritorio");
        this.modeServer.setState(true);
        // Tray menu events arrive on the AWT event thread, so the JavaFX work is moved to the FX
        // thread with Platform.runLater.
        this.modeServer.addItemListener(new ItemListener() {
            @Override

            public void itemStateChanged(ItemEvent e) {

                controladorModoServidor = (ControladorModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_MODO_SERVER);
                Platform.runLater(() -> {

                    // Selection and deselection load different messages into the mode controller
                    // before the same modal opens.
                    if (e.getStateChange() == ItemEvent.SELECTED) {//checkbox has been selected
                        controladorModoServidor.mensaje1();
                        LOGGER.info("e.getStateChange() : " + e.getStateChange());
                    } else {//checkbox has been deselected
                        controladorModoServidor.mensaje2();
                        LOGGER.info("e.getStateChange() : " + e.getStateChange());
                    }
                    // The modal is opened relative to this dialog's message label parent, so the
                    // controller's nodes must still belong to a scene.
                    openM.openModal(lblMensaje.getParent(), RutasVistas.RUTA_VENTANA_MODO_SERVER);
                });

            }
        });
        this.modeWindow.addItemListener(new ItemListener() {
            @Override

            public void itemStateChanged(ItemEvent e) {

                controladorModoEscritorio = (ControladorModoEscritorio) openM.getController(RutasVistas.RUTA_VENTANA_MODE_WINDOW);
                Platform.runLater(() -> {

                    if (e.getStateChange() == ItemEvent.SELECTED) {//checkbox has been selected
                        controladorModoEscritorio.mensaje1();
                        LOGGER.info("e.getStateChange() : " + e.getStateChange());
                    } else {//checkbox has been deselected
                        controladorModoEscritorio.mensaje2();
                        LOGGER.info("e.getStateChange() : " + e.getStateChange());
                    }
                    openM.openModal(lblMensaje.getParent(), RutasVistas.RUTA_VENTANA_MODE_WINDOW);
                });

            }
        });

        MenuItem exitItem = new MenuItem("Salir del SEE-ES");
        // Exit is also passed to the FX thread, where the exit controller from the factory starts
        // its flow.
        exitItem.addActionListener(e -> {
            Platform.runLater(() -> {
                ControladorSalir controladorSalir = ControllerFactory.getControladorSalir();
                controladorSalir.iniciarPrincipal();
            });
        });

        // Menu order is server mode, separator, desktop mode, separator, exit.
        this.popup = new PopupMenu();
        this.popup.add(this.modeServer);
        this.popup.addSeparator();
        this.popup.add(this.modeWindow);
        this.popup.addSeparator();
        this.popup.add(exitItem);
        this.trayIcon.setPopupMenu(this.popup);

        // If the tray refuses the icon, the error is logged and the method returns without an
        // icon.
        try {
            this.tray.add(this.trayIcon);
        } catch (AWTException e) {
            LOGGER.error(Util.getStackTraceFromException(e));
        }
    }

    /**
     * Same construction as crearIconoModoServidor except that the desktop-mode item starts checked
     * instead of the server-mode item.
     */
    public void crearIconoModoEscritorio() {

        // Marks that an icon exists, so later reconnections rebuild this desktop icon.
        this.estado = true;
        String descripcionIcon = "SEE-Empresas Supervisadas\r\n" + "{Conectado} a Sunat\r\n";
        String icono = ConexionInternet.getConnectionStatus() ? "/img/gren-sunat.png" : "/img/red-sunat.png";
        descripcionIcon = ConexionInternet.getConnectionStatus()
                ? descripcionIcon.replace("{Conectado}", "Conectado") : descripcionIcon.replace("{Conectado}", "Desconectado");
        URL url1 = ControladorActivarModoServidor.class.getResource(icono);
        Image image = Toolkit.getDefaultToolkit().getImage(url1);
        this.trayIcon = new TrayIcon(image, descripcionIcon);
        this.trayIcon.setImageAutoSize(true);
        this.modeServer = new CheckboxMenuItem("Modo Servidor");
        this.modeWindow = new CheckboxMenuItem("Modo Escritorio");
        // The desktop item starts checked here, so toggling it first produces a deselection event
        // and mensaje2.
        this.modeWindow.setState(true);
        this.modeServer.addItemListener(new ItemListener() {
            @Override

            public void itemStateChanged(ItemEvent e) {

                controladorModoServidor = (ControladorModoServidor) openM.getController(RutasVistas.RUTA_VENTANA_MODO_SERVER);
                Platform.runLater(() -> {

                    if (e.getStateChange() == ItemEvent.SELECTED) {//checkbox has been selected
                        controladorModoServidor.mensaje1();
                        LOGGER.info("e.getStateChange() : " + e.getStateChange());
                    } else {//checkbox has been deselected
                        controladorModoServidor.mensaje2();
                        LOGGER.info("e.getStateChange() : " + e.getStateChange());
                    }
                    openM.openModal(lblMensaje.getParent(), RutasVistas.RUTA_VENTANA_MODO_SERVER);
                });

            }
        });
        // Same flow as the server item: message chosen by the new state on the FX thread, then the
        // desktop-mode modal opened.
        this.modeWindow.addItemListener(new ItemListener() {
            @Override

            public void itemStateChanged(ItemEvent e) {

                controladorModoEscritorio = (ControladorModoEscritorio) openM.getController(RutasVistas.RUTA_VENTANA_MODE_WINDOW);
                Platform.runLater(() -> {

                    if (e.getStateChange() == ItemEvent.SELECTED) {//checkbox has been selected
                        controladorModoEscritorio.mensaje1();
                        LOGGER.info("e.getStateChange() : " + e.getStateChange());
                    } else {//checkbox has been deselected
                        controladorModoEscritorio.mensaje2();
                        LOGGER.info("e.getStateChange() : " + e.getStateChange());
                    }
                    openM.openModal(lblMensaje.getParent(), RutasVistas.RUTA_VENTANA_MODE_WINDOW);
                });

            }
        });
        MenuItem exitItem = new MenuItem("Salir del SEE-ES");
        exitItem.addActionListener(e -> {
            Platform.runLater(() -> {
                ControladorSalir controladorSalir = ControllerFactory.getControladorSalir();
                controladorSalir.iniciarPrincipal();
            });
        });
        // The popup is rebuilt with fresh items, replacing the references held in modeServer and
        // modeWindow.
        this.popup = new PopupMenu();
        this.popup.add(this.modeServer);
        this.popup.addSeparator();
        this.popup.add(this.modeWindow);
        this.popup.addSeparator();
        this.popup.add(exitItem);
        this.trayIcon.setPopupMenu(this.popup);

        try {
            this.tray.add(this.trayIcon);
        } catch (AWTException e) {
            LOGGER.error(Util.getStackTraceFromException(e));
        }
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    /**
     * Switches the shared flags to server mode, so a later reconnection rebuilds the server icon.
     */
    public void iniciarPrincipal() {
        this.servidor = true;
        this.escritorio = false;
    }

    public static Stage getPrincipalEscenario() {
        return principalEscenario;
    }

    public static void setPrincipalEscenario(Stage aPrincipalEscenario) {
        principalEscenario = aPrincipalEscenario;
    }

    public void closeModal(Event event) {
        openM.closeStage(event);
    }

    //CERRAR MODAL POPUP
    @FXML
    public void cerrarPopUp1(Event event) {
        openM.closeStage(event);
    }

    /**
     * Closes the window holding the event's source; the source must be a Node inside a Stage, or
     * the casts throw ClassCastException.
     */
    public void closeStage(Event event) {
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }

    /**
     * Puts the last typed port back into the field and returns the argument unchanged.
     */
    public String obtenerPuerto(String puerto) {
        this.txtPuerto.setText(this.numPuertoIngresado);
        return puerto;
    }

    /**
     * Always reports success; it performs no checks.
     */
    public boolean validar() {
        return true;
    }

    /**
     * Reads one catalog from the local table and flattens its JSON list of parameter objects into
     * a name-to-value map.
     */
    private Map<String, String> listCatalogoParametroConfiguracion(String codigoCatalogo) {

        Map<String, String> listaParametroConfiguracion = new HashMap<>();
        try {
            Catalogo catalogo = new Catalogo();
            catalogo.setNum_catalogo(codigoCatalogo);
            Catalogo cat = getCatalotoDAO().existeCatalogo(catalogo);
            // A missing catalog yields an empty map rather than null, so callers can look up keys
            // without a null check.
            if (cat == null) {
                return listaParametroConfiguracion;
            }
            List<WSParametroConfiguracion> listCat01 = Constantes.MANEJADOR_JSON.fromJson(cat.getArc_contenido(), new TypeToken<List<WSParametroConfiguracion>>() {
            }.getType());
            // Each entry is copied through a WSCatalogoError whose cod and msg carry the param and
            // value; a repeated param name keeps the last value.
            listCat01.forEach((wSCatalogo) -> {
                WSCatalogoError entityCatalogoError = new WSCatalogoError();
                entityCatalogoError.setCod(wSCatalogo.getParam());
                entityCatalogoError.setMsg(wSCatalogo.getValue());
                listaParametroConfiguracion.put(entityCatalogoError.getCod(), entityCatalogoError.getMsg());
            });
        } catch (ExceptionBD | ExceptionSinPermiso e) {
            LOGGER.error("ERROR AL TRAER INFORMACION DE LA TABLA LOCAL CATALOGO_ERROR:" + Util.getStackTraceFromException(e));
        }
        return listaParametroConfiguracion;
    }

    /**
     * Creates the DAO on first use and reuses it afterwards, so every catalog operation here goes
     * through one instance.
     */
    public ICatalogoDAO getCatalotoDAO() {
        if (this.catalogoDAO == null) {
            this.catalogoDAO = PersistenciaFactory.crearCatalogoDAO();
        }
        return this.catalogoDAO;
    }

    /**
     * Writes the field's current text back unchanged and returns the field itself.
     */
    public TextField getTxtPuerto() {
        String puerto = txtPuerto.getText();
        txtPuerto.setText(puerto);
        return txtPuerto;
    }

    public void setTxtPuerto(TextField txtPuerto) {
        this.txtPuerto = txtPuerto;
    }

    public void mostrarMensajeAceptar(String mensaje, String titulo, IconoMensaje icono) {
        mostrarMensajeAceptar(mensaje, titulo, icono, null);
    }

    /**
     * Loads the message dialog controller, fills it, and opens it over this dialog's port field
     * parent.
     */
    public void mostrarMensajeAceptar(String mensaje, String titulo, IconoMensaje icono, Callable evento) {
        controladorMensaje = (ControladorMensaje) openM.getController(RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE);
        controladorMensaje.setMensaje(mensaje, icono, null, titulo);
        // The callback runs the optional evento, logs any exception it throws, and returns null;
        // with a null evento it does nothing.
        controladorMensaje.setEventos(() -> {
            try {
                if (evento != null) {
                    evento.call();
                }
            } catch (Exception e) {
                LOGGER.error(Util.getStackTraceFromException(e));
            }
            return null;
        });
        openM.openModal(txtPuerto.getParent(), RutasVistas.RUTA_VENTANA_DIALOG_MENSAJE);
    }

    /**
     * Hides the overlay panel and drops every node shown in it, undoing mostrarMensaje.
     */
    private void cerrarMensaje() {
        System.out.println("::::: cerrando mensaje ");
        panelFondoMensaje.setVisible(false);
        panelContenedorMensaje.getChildren().clear();

    }

    /**
     * Shows the overlay and appends the node, so repeated calls without cerrarMensaje stack
     * several messages.
     */
    private void mostrarMensaje(Node mensaje) {
        panelFondoMensaje.setVisible(true);
        panelContenedorMensaje.getChildren().add(mensaje);
    }

    /**
     * Sincroniza los catalogos locales con los archivos JSON empaquetados.
     */
    private void actualizarInformacionCatalogos() {
        try {
            List<WSCatalogo> resultadoCatalogo = this.catalogoConfing();
            // The stored "cpeses_conf" row lists each catalog id with its version and decides
            // between updating and first-time insertion.
            Catalogo catObjDao = this.getCatalotoDAO().existeCatalogo(new Catalogo("cpeses_conf"));
            // Updates happen only when both the stored list and the bundled list exist; otherwise
            // the else branch inserts everything as new.
            if (catObjDao != null && resultadoCatalogo != null) {

                Type listType = new TypeToken<List<WSCatalogo>>() {
                }.getType();
                List<WSCatalogo> objListcatalogo = Constantes.MANEJADOR_JSON.fromJson(catObjDao.getArc_contenido(), listType);

                boolean cambio = false;
                for (WSCatalogo catalogo : objListcatalogo) {
                    for (WSCatalogo wscatalogo : resultadoCatalogo) {
                        // A catalog is refreshed only when its id matches and the version text
                        // differs; for example, stored id "a" version "1" against bundled "a"
                        // version "2" rewrites catalog "a".
                        if (catalogo.getId().equals(wscatalogo.getId()) && !catalogo.getVersion().equals(wscatalogo.getVersion())) {
                            Catalogo cataloUpdate = new Catalogo();
                            // If the bundled detail file cannot be read, that catalog is left
                            // unchanged and does not count as a change.
                            if (this.catalagoDetalleResult(wscatalogo.getId()) != null) {
                                cambio = true;
                                cataloUpdate.setNum_catalogo(wscatalogo.getId());
                                cataloUpdate.setArc_contenido(Constantes.MANEJADOR_JSON.toJson(this.catalagoDetalleResult(wscatalogo.getId())));
                                cataloUpdate.setFec_actualizacion(new Date());
                                this.getCatalotoDAO().actualizarCatalogo(cataloUpdate);
                            }
                        }
                    }
                }
                // The stored version list is replaced with the bundled one only after at least one
                // detail was rewritten, so versions stay in step with the updated contents.
                if (cambio) {
                    Catalogo cataloUpdate = new Catalogo();
                    cataloUpdate.setNum_catalogo("cpeses_conf");
                    cataloUpdate.setArc_contenido(Constantes.MANEJADOR_JSON.toJson(resultadoCatalogo));
                    cataloUpdate.setFec_actualizacion(new Date());
                    this.getCatalotoDAO().actualizarCatalogo(cataloUpdate);
                }

            } else {
                // First-time path: the version list is stored before each detail catalog, and any
                // catalog whose file cannot be read is skipped.
                Catalogo catConf = new Catalogo();
                catConf.setNum_catalogo("cpeses_conf");
                catConf.setArc_contenido(Constantes.MANEJADOR_JSON.toJson(resultadoCatalogo));
                catConf.setFec_registro(new Date());
                catConf.setFec_actualizacion(new Date());
                this.getCatalotoDAO().agregarCatalogo(catConf);
                for (WSCatalogo wsCat : resultadoCatalogo) {
                    List<Object> result = this.catalagoDetalleResult(wsCat.getId());
                    if (result != null) {
                        Catalogo catObj = new Catalogo();
                        catObj.setNum_catalogo(wsCat.getId());
                        catObj.setArc_contenido(Constantes.MANEJADOR_JSON.toJson(result));
                        catObj.setFec_registro(new Date());
                        catObj.setFec_actualizacion(new Date());
                        this.getCatalotoDAO().agregarCatalogo(catObj);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("ERROR AL ACTUALIZAR INFORMACION DE LA TABLA LOCAL CATALOGO:" + Util.getStackTraceFromException(e));
        }
    }

    /**
     * Lee la configuracion de catalogos desde /json/cpeses_conf.json.
     *
     * @return lista de catalogos, o null si no se pudo leer
     */
    public List<WSCatalogo> catalogoConfing() {
        List<WSCatalogo> lstCat = new ArrayList<>();
        try {
            // The resource is looked up on the classpath relative to ControladorPrincipal, with an
            // absolute path.
            URL urls = ControladorPrincipal.class.getResource("/json/cpeses_conf.json");
            Type tipoRetorno = new TypeToken<List<WSCatalogo>>() {
            }.getType();
            // try-with-resources closes the reader even when parsing fails.
            try (InputStreamReader reader = new InputStreamReader(urls.openStream())) {
                lstCat = Constantes.MANEJADOR_JSON.fromJson(reader, tipoRetorno);
            }
        } catch (IOException e) {
            // Read failures turn the result into null, which the caller treats as "no bundled
            // configuration".
            lstCat = null;
            LOGGER.error("NO SE PUDO OBTENER LA CONFIGURCION DE CATALOGO");
        }
        return lstCat;
    }

    /**
     * Lee el detalle de un catalogo desde su archivo JSON.
     *
     * @param cat_id identificador del catalogo
     * @return contenido del catalogo, o null si no se pudo leer
     */
    private List<Object> catalagoDetalleResult(String cat_id) {
        List<Object> objResult = null;
        try {
            // The file name is the catalog id plus ".json" under /json.
            URL urls = ControladorPrincipal.class.getResource("/json/" + cat_id + ".json");
            try (InputStreamReader reader = new InputStreamReader(urls.openStream())) {
                // Parsed as a list of plain objects, so the content is stored back as JSON without
                // a fixed schema.
                Type tipoRetorno = new TypeToken<List<Object>>() {
                }.getType();
                objResult = Constantes.MANEJADOR_JSON.fromJson(reader, tipoRetorno);
            }
        } catch (Exception e) {
            LOGGER.error("NO SE PUDO OBTENER VERSIONES DEL FORMULARIO");
            objResult = null;
        }
        return objResult;
    }
}
