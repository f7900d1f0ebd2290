/*
 * Builds JavaFX nodes for the main window: entries in the form list, side-menu panels, a shared
 * info panel and separators. It also drives the form install and "presente pague" flows through
 * ControladorPrincipal and FuncionesAuxilares. The info panel and its value labels are static: the
 * first generadorInformacionBandeja call creates them and later calls reuse them.
 * generarAlertContinuarPresentePague anchors its dialog to that panel, so it needs that method to
 * have run first. The download button stores its form as the controller's current form, which
 * ejecutarInstalacionFormulario later reads to build its messages. Background work goes through
 * FuncionesAuxilares threads, and UI changes come back through Platform.runLater.
 */
package contribuyente3.registro.ssppclient.integrador.util;

import contribuyente3.registro.ssppclient.integrador.bean.WS_Formulario;
import contribuyente3.registro.ssppclient.integrador.controller.ControladorPrincipal;
import contribuyente3.registro.ssppclient.integrador.dao.IDatoFormularioDAO;
import contribuyente3.registro.ssppclient.integrador.factory.ControllerFactory;
import contribuyente3.registro.ssppclient.integrador.factory.PersistenciaFactory;
import contribuyente3.registro.ssppclient.integrador.main.IntegradorDesktopApp;
import contribuyente3.registro.ssppclient.integrador.util.bean.ContenedorHilo;
import contribuyente3.registro.ssppclient.integrador.util.bean.ExceptionFuncionalidad;
import contribuyente3.registro.ssppclient.integrador.util.bean.HiloDescargarFormulario;
import contribuyente3.registro.ssppclient.integrador.util.bean.VariablesGlobales;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

import org.apache.log4j.Logger;

/**
 * La clase GeneradorCodigo permite generar distintos componentes de la interfaz
 * grafica del usuario de manera dinamica.
 *
 */
public class GeneradorCodigo {

    private static final Logger LOGGER = Logger.getLogger(GeneradorCodigo.class);
    /**
     * Created on the first getDatoFormularioDAO call and reused by every later call.
     */
    private static IDatoFormularioDAO datoFormularioDAO;
    /**
     * Single info panel shared by all callers. A JavaFX node has only one parent, so putting the
     * returned box into a new container takes it out of the old one.
     */
    private static VBox contenedorInfor;
    /**
     * Value labels are kept as fields so later calls only change their text. lblInforFormulario is
     * also the anchor that generarAlertContinuarPresentePague uses to find the panel for its
     * dialog.
     */
    private static Label lblInforFormulario;
    private static Label lblInforPeriodo;
    private static Label lblInforMonto;
    private static Label lblInforTributo;

    private static final String DESCRIPCION_BOLETA_PAGO_VIRTUAL = "Boleta de Pago Virtual";

    /**
     * Draws only a 1px light grey bottom border, which gives a dividing line under an element.
     */
    private static final String ESTILO_ELEMENTO_BANDEJA = "-fx-border-width: 0px 0px 1px 0px; -fx-border-color: #ccc;";

    /**
     * 
     * Crea un elemento de bandeja para mostrar informacion complementaria
     * 
     * @return el nodo generado
     */
    public static VBox generadorInformacionBandeja(ControladorPrincipal controladorPrincipal, String codFor, String perTri, String mtoPag,
            String inforTributo) {

        // Only the first call builds the panel. Later calls take the else branch and overwrite the
        // four value texts, so every holder of the box sees the latest values.
        if (contenedorInfor == null) {

            contenedorInfor = new VBox();

            // These anchors only take effect when the parent is an AnchorPane; they stretch the
            // box to fill it with a 5px margin on each side.
            AnchorPane.setBottomAnchor(contenedorInfor, 5.0);
            AnchorPane.setTopAnchor(contenedorInfor, 5.0);
            AnchorPane.setLeftAnchor(contenedorInfor, 5.0);
            AnchorPane.setRightAnchor(contenedorInfor, 5.0);

            contenedorInfor.setSpacing(5);

            // Each caption is black at 13pt and is followed by its value label, which has a
            // rounded blue background at 12pt.
            Label lblFormulario = new Label("Formulario:");
            lblFormulario.setStyle("-fx-text-fill: black;");
            lblFormulario.setFont(new Font(13));
            VBox.setVgrow(lblFormulario, Priority.ALWAYS);

            lblInforFormulario = new Label(codFor);
            lblInforFormulario.setStyle("-fx-padding: 3px 5px; -fx-background-color: #337ab7; -fx-border-radius: 10px; -fx-background-radius: 10px;");
            lblInforFormulario.setFont(new Font(12));
            lblInforFormulario.setPadding(new Insets(2, 2, 2, 2));
            VBox.setVgrow(lblInforFormulario, Priority.ALWAYS);

            Label lblPeriodo = new Label("Periodo:");
            lblPeriodo.setStyle("-fx-text-fill: black;");
            lblPeriodo.setFont(new Font(13));
            VBox.setVgrow(lblPeriodo, Priority.ALWAYS);

            lblInforPeriodo = new Label(perTri);
            lblInforPeriodo.setStyle("-fx-padding: 3px 5px; -fx-background-color: #337ab7; -fx-border-radius: 10px; -fx-background-radius: 10px;");
            lblInforPeriodo.setFont(new Font(12));
            lblInforPeriodo.setPadding(new Insets(2, 2, 2, 2));
            VBox.setVgrow(lblInforPeriodo, Priority.ALWAYS);

            Label lblTributo = new Label("Tributo:");
            lblTributo.setStyle("-fx-text-fill: black;");
            lblTributo.setFont(new Font(13));
            VBox.setVgrow(lblTributo, Priority.ALWAYS);

            lblInforTributo = new Label(inforTributo);
            lblInforTributo.setStyle("-fx-padding: 3px 5px; -fx-background-color: #337ab7; -fx-border-radius: 10px; -fx-background-radius: 10px;");
            lblInforTributo.setFont(new Font(12));
            lblInforTributo.setPadding(new Insets(2, 2, 2, 2));
            VBox.setVgrow(lblInforTributo, Priority.ALWAYS);

            Label lblMonto = new Label("Monto:");
            lblMonto.setStyle("-fx-text-fill: black;");
            lblMonto.setFont(new Font(13));
            VBox.setVgrow(lblMonto, Priority.ALWAYS);

            lblInforMonto = new Label(mtoPag);
            lblInforMonto.setStyle("-fx-padding: 3px 5px; -fx-background-color: #337ab7; -fx-border-radius: 10px; -fx-background-radius: 10px;");
            lblInforMonto.setFont(new Font(12));
            lblInforMonto.setPadding(new Insets(2, 2, 2, 2));
            VBox.setVgrow(lblInforMonto, Priority.ALWAYS);

            // Children go in pairs, caption then value, in the order Formulario, Periodo, Tributo,
            // Monto. This differs from the parameter order, where mtoPag comes before
            // inforTributo.
            contenedorInfor.getChildren().addAll(lblFormulario, lblInforFormulario, lblPeriodo, lblInforPeriodo, lblTributo, lblInforTributo,
                    lblMonto, lblInforMonto);

        } else {

            // Each argument goes to its own label, so the order of arguments matters. Passing
            // perTri and mtoPag swapped would show the amount under "Periodo:".
            lblInforFormulario.setText(codFor);
            lblInforPeriodo.setText(perTri);
            lblInforMonto.setText(mtoPag);
            lblInforTributo.setText(inforTributo);

        }

        return contenedorInfor;

    }

    /**
     * 
     * Deshabilita el panel de visualizacion de informacion.
     * 
     * @param controladorPrincipal controlador de la ventana principal
     */
    private static void mostrarInformacion(ControladorPrincipal controladorPrincipal) {
        // Shortcut that hides the panel. The data arguments are null because the hide branch never
        // reads them.
        mostrarInformacion(controladorPrincipal, false, null, null, null, null, false);
    }

    /**
     * 
     * Habilitar o deshabilitar el panel con informacion complementaria.
     * 
     * @param mostrar controla si se habilita o no
     */
    private static void mostrarInformacion(ControladorPrincipal controladorPrincipal, boolean mostrar, String codFor, String perTri,
            String mtoPag, String inforTributo, boolean verTributo) {

        // When true, the amount goes through Util.formatearMilesEntero before it reaches the
        // controller, and verTributo is passed first. When false, only the one-argument overload
        // is called and every other argument is ignored.
        if (mostrar) {

            controladorPrincipal.visibilidadInformacionBandeja(verTributo, codFor, perTri, Util.formatearMilesEntero(mtoPag), inforTributo);

        } else {

            controladorPrincipal.visibilidadInformacionBandeja(false);

        }

    }

    /**
     * 
     * Genera un nuevo nodo para el listado de formularios que permite la gestion
     * tales como: descarga, instalacion y eliminar.
     * 
     * @param form formulario de impuestos
     * @return el nodo generado
     */
    public static VBox generadorNuevoFormulario(WS_Formulario form, ControladorPrincipal controladorPrincipal) throws ExceptionFuncionalidad {

        // The entry has three rows: the title, then the weight with the action button, then the
        // validity date.
        VBox formulario = new VBox();

        formulario.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
        formulario.setPrefHeight(65);

        //informacion del formulario

        Label labelNombre = new Label(form.getId() + " " + form.getNombre() + " v."
                + ((form.getVersion() != null && !form.getVersion().isEmpty() ? form.getVersion() : "1.0")));
        // The title is the id, the name, and " v." plus the version. A null or empty version falls
        // back to "1.0", so an empty version gives a title ending in " v.1.0".
        labelNombre.setWrapText(true);
        VBox.setVgrow(labelNombre, Priority.ALWAYS);
        labelNombre.setFont(Font.font(14));
        labelNombre.setStyle("-fx-text-fill: #494444;");
        labelNombre.setPadding(new Insets(5));

        HBox contenedorInformacion = new HBox();

        contenedorInformacion.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
        contenedorInformacion.setPrefHeight(100.0);
        contenedorInformacion.setPrefWidth(200.0);
        VBox.setVgrow(contenedorInformacion, Priority.ALWAYS);

        //Informacion del peso

        Label lblPeso = new Label();
        lblPeso.setAlignment(Pos.CENTER_RIGHT);
        // The caption text comes from the resource bundle key, with a colon appended.
        lblPeso.setText(FuncionesAuxilares.INSTANCIA.getTextoBundle("PESO_FORMULARIO") + ":");
        lblPeso.setWrapText(true);
        lblPeso.setStyle("-fx-text-fill: #494444;");
        lblPeso.setPadding(new Insets(5));

        Label labelPesoValor = new Label(form.getPeso());
        labelPesoValor.setAlignment(Pos.CENTER_RIGHT);
        labelPesoValor.setWrapText(true);
        labelPesoValor.setFont(Font.font("", FontWeight.BOLD, 12));
        labelPesoValor.setStyle("-fx-text-fill: #494444;");
        labelPesoValor.setPadding(new Insets(5));

        Pane panelBtn = new Pane();
        panelBtn.setMaxHeight(30);
        // Right-to-left orientation places the button, at the pane's origin, against the right
        // edge. Hgrow ALWAYS lets the pane take the rest of the row after the weight labels.
        panelBtn.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        panelBtn.setPrefHeight(30);
        panelBtn.setPrefWidth(100);
        HBox.setHgrow(panelBtn, Priority.ALWAYS);

        String nombreBoton = FuncionesAuxilares.INSTANCIA.getTextoBundle("BOTON_INSTALAR");
        // The button starts disabled exactly when the form is already installed.
        boolean estadoBoton = form.isInstalado();

        //Informacion sobre la fecha de vigencia
        HBox panelFecha = new HBox();
        panelFecha.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
        panelFecha.setPrefHeight(100.0);
        panelFecha.setPrefWidth(200.0);
        VBox.setVgrow(panelFecha, Priority.ALWAYS);

        Label lblFecha = new Label();
        lblFecha.setAlignment(Pos.CENTER_RIGHT);
        lblFecha.setText(FuncionesAuxilares.INSTANCIA.getTextoBundle("FECHA_VIGENCIA") + ":");
        lblFecha.setWrapText(true);
        lblFecha.setStyle("-fx-text-fill: #494444;");
        lblFecha.setPadding(new Insets(5));

        Label labelFechaActualizar = new Label(form.getFecha_VigenciaToString());
        labelFechaActualizar.setAlignment(Pos.CENTER_RIGHT);
        labelFechaActualizar.setWrapText(true);
        labelFechaActualizar.setFont(Font.font("", FontWeight.BOLD, 12));
        labelFechaActualizar.setStyle("-fx-text-fill: #494444;");
        labelFechaActualizar.setPadding(new Insets(5));

        // An installed form only changes the button text and keeps its date. A form that is
        // neither installed nor a formulario gets blank date labels, but its date row is still
        // added.
        if (form.isInstalado()) {

            nombreBoton = FuncionesAuxilares.INSTANCIA.getTextoBundle("BOTON_INSTALADO");

        } else if (!form.isFormulario()) {

            labelFechaActualizar.setText("");
            lblFecha.setText("");

        }

        panelFecha.getChildren().addAll(lblFecha, labelFechaActualizar);

        Button botonDescargar = new Button(nombreBoton);
        botonDescargar.setDisable(estadoBoton);

        // Second reason to disable the button, regardless of install state. The check runs only
        // when the server date is known, and the && skips parsing when it is null. If
        // fecha_vigencia parses to a moment after the server time, the form cannot be downloaded
        // yet.
        if (controladorPrincipal.getFecha_servidor() != null && FechasConversor.DDMMYYYY_SLASH_HHMMSS_DOSPUNTOS_12HORAS.convertirFechaToDate(form.getFecha_vigencia()).after(controladorPrincipal.getFecha_servidor().getTime())) {

            botonDescargar.setDisable(Boolean.TRUE);
        }

        botonDescargar.setOnAction(evento -> {

            try {

                // Must come first: ejecutarInstalacionFormulario reads this current form back from
                // the controller to build its messages.
                controladorPrincipal.setActual_formulario(form);

                // replaceAll takes a regex, so the brackets are escaped to match the literal "[-]"
                // placeholder, which is replaced with the form name.
                String mensajeCancelado = MensajeInformacion.INSTALACION_FORMULARIO_CANCELADA.getDescripcion().replaceAll("\\[-\\]", form.getNombre() + "");

                // Set before the loading dialog starts, so a cancel during this download reports
                // this form's name.
                FuncionesAuxilares.INSTANCIA.CONS_DIALOGO_CARGANDO.getControladorCargando().setMensajeCancelado(mensajeCancelado);

                String mensajeDescargando = MensajeInformacion.INSTALACION_FORMULARIO_DESCARGANDO.getDescripcion().replaceAll("\\[-\\]", form.getNombre() + "");

                FuncionesAuxilares.INSTANCIA.iniciarCargando(mensajeDescargando, FinalizacionCargando.DESCARGA_FORMULARIOS_PROCESO);

                // detenerHilo gets the same key just before a new HiloDescargarFormulario is
                // registered under it, so whatever is already running under that key is dealt with
                // first.
                FuncionesAuxilares.INSTANCIA.detenerHilo(ClaveHilos.HILO_DESCARGADOR_FORMULARIO);

                FuncionesAuxilares.INSTANCIA.iniciarHiloSistema(ClaveHilos.HILO_DESCARGADOR_FORMULARIO, new ContenedorHilo(new HiloDescargarFormulario(form)));

            } catch (Exception ex) {
                // Failures are only logged; this handler shows the user nothing.
                LOGGER.error(Util.getStackTraceFromException(ex));
            }
        });

        // Mnemonic parsing is off, so an underscore in the bundle text is shown as-is instead of
        // marking a shortcut key.
        botonDescargar.setMnemonicParsing(false);
        botonDescargar.setCursor(Cursor.HAND);
        botonDescargar.getStyleClass().add("btnPrincipal");

        panelBtn.getChildren().add(botonDescargar);

        contenedorInformacion.getChildren().addAll(lblPeso, labelPesoValor, panelBtn);

        formulario.getChildren().addAll(labelNombre, contenedorInformacion, panelFecha);

        return formulario;

    }

    /**
     * Returns a clickable menu label that opens the "presente pague" flow.
     */
    public static Label elementoMenuDeclaracionesGeneradas(ControladorPrincipal controladorPrincipal) {

        Label declaracionesGeneradas = new Label("Declaraciones Enviadas");
        declaracionesGeneradas.setStyle("-fx-text-fill: #494444");
        declaracionesGeneradas.setFont(Font.font(11));
        declaracionesGeneradas.setWrapText(true);
        declaracionesGeneradas.setCursor(Cursor.HAND);

        declaracionesGeneradas.setOnMouseClicked(evento -> {

            try {

                // Order on click: start the loading indicator, clear the integrator information,
                // enable the print menu, then call cancelarHilos_jarExternos(null).
                FuncionesAuxilares.INSTANCIA.iniciarCargando(MensajeInformacion.MENSAJE_INICIANDO_PRESENTE_PAGUE.getDescripcion(),
                        FinalizacionCargando.PRESENTE_PAGUE_PROCESO);

                controladorPrincipal.setInformaciondeFormularioAIntegrador(null);

                controladorPrincipal.setMenuImprimirDeshabilitar(false);

                FuncionesAuxilares.INSTANCIA.cancelarHilos_jarExternos(null);

            } catch (Exception e) {

                LOGGER.error(Util.getStackTraceFromException(e));
                // Any failure in those steps disables the print menu again.
                controladorPrincipal.setMenuImprimirDeshabilitar(true);

            }

        });

        return declaracionesGeneradas;

    }

    public static TitledPane getContenedorMenu_item(String nombre_contenedor, List<Label> elementos) {

        // Animation is off and the width is fixed at 250, so the title wrap and the computed
        // heights below have a stable width to work with.
        TitledPane panel = new TitledPane();
        panel.setAnimated(false);
        panel.setMinWidth(250);
        panel.setMaxWidth(250);

        Label titulo = new Label(nombre_contenedor);
        titulo.setMaxWidth(190);
        titulo.getStyleClass().add("tam_13px");
        titulo.getStyleClass().add("bold");
        titulo.setWrapText(true);

        BigDecimal val = new BigDecimal(30);

        if (nombre_contenedor != null) {
            // The 4 is the rounding mode ROUND_HALF_UP, not a scale, so the quotient keeps the
            // scale 0 of the integer length and is rounded to a whole number. For example, 42
            // characters give 2 × 25 = 50, 30 give 1 × 25 = 25, and 10 give 0, raised to one step
            // of 25. The default of 30 applies only when the name is null.
            val = (new BigDecimal(nombre_contenedor.length())).divide(new BigDecimal(21), 4).max(BigDecimal.ONE).multiply(new BigDecimal(25));
        }

        // Min, pref and max are all set to the computed value, which fixes the title height
        // regardless of what the layout would choose.
        titulo.setMinHeight(val.doubleValue());
        titulo.setPrefHeight(val.doubleValue());
        titulo.setMaxHeight(val.doubleValue());

        panel.setGraphic(titulo);
        panel.setStyle("-fx-text-fill: #494444; -fx-background-color: #eee;");
        panel.setWrapText(true);

        VBox contenedorItem = new VBox();

        contenedorItem.setAlignment(Pos.CENTER_LEFT);

        contenedorItem.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
        contenedorItem.setMinWidth(230);
        contenedorItem.setPrefWidth(230);
        contenedorItem.setMaxWidth(230);

        // A null list leaves the panel empty. Each label gets grow priority, the tam_12px class
        // and a fixed height, and adding it here removes it from any earlier parent.
        if (elementos != null) {
            elementos.stream().forEach(ele -> {

                VBox.setVgrow(ele, Priority.ALWAYS);
                ele.getStyleClass().add("tam_12px");

                BigDecimal val2 = new BigDecimal(25);

                if (ele.getText() != null) {
                    // Same whole-number rounding as the title, with 20 per step: 50 characters
                    // give 2.38, rounded to 2, so a height of 40; 10 characters give 0, raised to
                    // one step of 20. A null text keeps the default 25.
                    val2 = (new BigDecimal(ele.getText().length())).divide(new BigDecimal(21), 4).max(BigDecimal.ONE).multiply(new BigDecimal(20));
                }

                ele.setMinHeight(val2.doubleValue());
                ele.setPrefHeight(val2.doubleValue());
                ele.setMaxHeight(val2.doubleValue());

                contenedorItem.getChildren().add(ele);

            });
        }

        // Items sit in a 230-wide box inside the 250-wide pane.
        panel.setContent(contenedorItem);

        // This only takes effect when the caller places the panel in a VBox.
        VBox.setVgrow(panel, Priority.ALWAYS);

        return panel;

    }

    public static Separator nuevoSeparador(double ancho) {

        // A default Separator is horizontal, so only its preferred width is set.
        Separator sep = new Separator();

        sep.setPrefWidth(ancho);

        return sep;

    }

    public static void ejecutarInstalacionFormulario() throws Exception {
        // The controller's current form must already be set, normally by the download button;
        // otherwise building the first message throws NullPointerException. All three messages
        // replace "[-]" with "id - nombre", for example id 7 with name X gives "7 - X".
        ControladorPrincipal controladorPrincipal = ControllerFactory.getControladorPrincipal();
        String mensajePost = MensajeInformacion.INSTALACION_FORMULARIO_CONCLUIDA.getDescripcion()
                .replaceAll("\\[-\\]", controladorPrincipal.getActual_formulario().getId() + " - " + controladorPrincipal.getActual_formulario().getNombre());
        String mensajeCancelado = MensajeInformacion.INSTALACION_FORMULARIO_CANCELADA.getDescripcion().replaceAll("\\[-\\]",
                controladorPrincipal.getActual_formulario().getId() + " - " + controladorPrincipal.getActual_formulario().getNombre());

        // The cancel message is set before the dialog opens, matching the order used in the
        // download button.
        FuncionesAuxilares.INSTANCIA.CONS_DIALOGO_CARGANDO.getControladorCargando().setMensajeCancelado(mensajeCancelado);

        String mensajeInstalando = MensajeInformacion.INSTALACION_FORMULARIO_INSTALADA.getDescripcion().replaceAll("\\[-\\]",
                controladorPrincipal.getActual_formulario().getId() + " - " + controladorPrincipal.getActual_formulario().getNombre());
        // Opens the dialog with the in-progress text, the completion text and the PROCESO
        // finalization key.
        FuncionesAuxilares.INSTANCIA.CONS_DIALOGO_CARGANDO.abrirDialogoCargando(mensajeInstalando, mensajePost,
                FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_PROCESO);

        // Queued on the JavaFX thread after the current events. The form list is reloaded first,
        // then the dialog's final function switches to the FIN key.
        Platform.runLater(() -> {
            controladorPrincipal.initFormularios(true);
            FuncionesAuxilares.INSTANCIA.CONS_DIALOGO_CARGANDO.setFuncionFinal(FinalizacionCargando.INSTALACION_NUEVOS_FORMULARIOS_FIN);
        });

    }

    /**
     * Needs generadorInformacionBandeja to have run, otherwise lblInforFormulario is null. Its
     * parent is contenedorInfor, added at construction. Buttons and callables match by position:
     * the first accepts, the second cancels.
     */
    public static void generarAlertContinuarPresentePague(String titulo, BigDecimal montoTotal) {

        FuncionesAuxilares.INSTANCIA.mostrarMensajeOpen(lblInforFormulario.getParent(), //contenedor
                titulo, IconoMensaje.PREGUNTA, //texto
                new String[]{FuncionesAuxilares.INSTANCIA.getTextoBundle("BOTON_ACEPTAR"),
                    FuncionesAuxilares.INSTANCIA.getTextoBundle("BOTON_CANCELAR")}, //botones
                new Callable[]{() -> {

                        ControladorPrincipal controladorPrincipal = ControllerFactory.getControladorPrincipal();

                        try {

                            // The total is stored before the zero check, so both branches keep it.
                            // A null total fails at doubleValue, and the catch below reports the
                            // no-internet message.
                            controladorPrincipal.setMontoTotal(montoTotal);

                            // Compares as a double, so "0.00" counts as zero. A zero total only
                            // writes a debug log: no loading indicator and no screen change.
                            if (0 == montoTotal.doubleValue()) {

                                if (IntegradorDesktopApp.isDebug) {
                                    LOGGER.debug("Pago Cero");
                                }
                            } else {

                                if (IntegradorDesktopApp.isDebug) {
                                    LOGGER.debug("Pago mayor Cero");
                                }

                                FuncionesAuxilares.INSTANCIA.iniciarCargando(MensajeInformacion.MENSAJE_INICIANDO_PRESENTE_PAGUE.getDescripcion(),
                                        FinalizacionCargando.PRESENTE_PAGUE_PROCESO);

                                // The connectivity check runs off the JavaFX thread. If there is
                                // no internet, the exception is caught below, logged and reported
                                // with the no-internet message, so the screen change never happens.
                                FuncionesAuxilares.INSTANCIA.hiloEjecutar(() -> {

                                    try {

                                        // Throwing sends the no-connection case into the catch
                                        // below, which shows the error message.
                                        if (!VariablesGlobales.hayInternet()) {
                                            throw new Exception("NO HAY INTERNET");
                                        }
                                        // UI changes go back to the JavaFX thread: switch the
                                        // selection to 3, then disable the print menu.
                                        Platform.runLater(() -> {
                                            try {
                                                controladorPrincipal.cambiarSeleccionar(3);

                                                controladorPrincipal.setMenuImprimirDeshabilitar(Boolean.TRUE);

                                            } catch (Exception e2) {
                                                LOGGER.error("presente pague:" + Util.getStackTraceFromException(e2));
                                                // A failure while switching screens is reported with
                                                // the same no-internet message.
                                                controladorPrincipal.callErrorConexionPresentepague(MensajeInformacion.MENSAJE_PRESENTE_PAGUE_SIN_INTERNET.getDescripcion(), true);
                                            }
                                        });

                                    } catch (Exception e1) {
                                        LOGGER.error(Util.getStackTraceFromException(e1));
                                        // This catch runs on the worker thread, so the error
                                        // dialog is posted through runLater.
                                        Platform.runLater(() -> controladorPrincipal.callErrorConexionPresentepague(MensajeInformacion.MENSAJE_PRESENTE_PAGUE_SIN_INTERNET.getDescripcion(), true));
                                    }
                                    // The Callable needs a return value; null signals nothing.
                                    return null;
                                });

                            }
                        } catch (Exception e) {
                            LOGGER.error(Util.getStackTraceFromException(e));
                            // Failures during setup, such as a null total or an error starting the
                            // loading indicator, end up here.
                            controladorPrincipal.callErrorConexionPresentepague(MensajeInformacion.MENSAJE_PRESENTE_PAGUE_SIN_INTERNET.getDescripcion(), true);
                        }
                        return null;
                    }, () -> {
                        // Cancel does nothing and only closes the question.
                        return null;
                    }
                }
        );

    }

    public static IDatoFormularioDAO getDatoFormularioDAO() {

        // The DAO is created through PersistenciaFactory on the first call; every later call
        // returns the same instance.
        if (datoFormularioDAO == null) {

            datoFormularioDAO = PersistenciaFactory.crearDatoFormularioDAO();

        }

        return datoFormularioDAO;

    }

}
