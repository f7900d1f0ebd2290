/*
 * Holds the three image pieces and the text label of one selector item, and switches them between
 * a selected and an unselected look. seleccionar and deseleccionar swap all three images for the
 * ConstantesImagenes select or unselect versions, recolor the label and keep the seleccionado flag
 * in step. bordeSeleccionar and bordeDeseleccionar only add or clear the body's drop shadow and
 * the tip's left margin, and leave the flag untouched.
 */
package contribuyente3.registro.ssppclient.integrador.util.bean;

import contribuyente3.registro.ssppclient.integrador.util.ConstantesImagenes;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;

/**Bean que identifica cada elemento de un seleccionador asi pueda seleccionar o deseleccionar los componentes.
 * 
 * */

public class ListaElemetosSeleccionador {

	/**
	 * The state methods dereference cola, cuerpo, punta and texto, so each must be non-null when
	 * they run.
	 */
	private ImageView cola, cuerpo, punta;
	private Label texto;
	/**
	 * Starts false and is changed only by seleccionar, deseleccionar and setSeleccionado.
	 */
	private boolean seleccionado;
	
	
	public ListaElemetosSeleccionador(ImageView cola, ImageView cuerpo,ImageView punta, Label texto) {
		super();
		this.cola = cola;
		this.cuerpo = cuerpo;
		this.punta = punta;
		this.texto = texto;
		this.seleccionado = false;
	}
	
	public void deseleccionar(){
		cola.setImage(ConstantesImagenes.getImagenColaUnSelect());
		cuerpo.setImage(ConstantesImagenes.getImagenCuerpoUnSelect());
		punta.setImage(ConstantesImagenes.getImagenPuntaUnSelect());
		texto.setTextFill(Color.web("#494444"));
		this.seleccionado = false;
	}
	public void bordeDeseleccionar(){
		// A fully transparent shadow with zero radius, which removes the highlight that
		// bordeSeleccionar adds.
		cuerpo.setStyle("-fx-effect:  dropshadow( three-pass-box, rgba(0, 0, 0,0), 0, 0, 0, 0);");
		HBox.setMargin(punta, new Insets(0.0));
	}
	public void bordeSeleccionar(){	
		cuerpo.setStyle("-fx-effect:  dropshadow( three-pass-box, rgba(173, 12, 65,1), 3, 10, 0, 0);");
		// Insets run top, right, bottom, left, so this leaves a 3-pixel gap to the left of the
		// tip.
		HBox.setMargin(punta, new Insets(0.0,0.0,0.0,3.0));
	}
	public void seleccionar(){		
		cola.setImage(ConstantesImagenes.getImagenColaSelect());
		cuerpo.setImage(ConstantesImagenes.getImagenCuerpoSelect());
		punta.setImage(ConstantesImagenes.getImagenPuntaSelect());
		texto.setTextFill(Color.WHITE);
		this.seleccionado = true;
	}
	
	public ImageView getCola() {
		return cola;
	}
	
	public void setCola(ImageView cola) {
		this.cola = cola;
	}
	
	public ImageView getCuerpo() {
		return cuerpo;
	}
	
	public void setCuerpo(ImageView cuerpo) {
		this.cuerpo = cuerpo;
	}
	
	public ImageView getPunta() {
		return punta;
	}
	
	public void setPunta(ImageView punta) {
		this.punta = punta;
	}
	
	public Label getTexto() {
		return texto;
	}
	
	public void setTexto(Label texto) {
		this.texto = texto;
	}
	
	public boolean isSeleccionado() {
		return seleccionado;
	}
	
	/**
	 * Changes only the flag; the images, label color and border stay as they were.
	 */
	public void setSeleccionado(boolean seleccionar) {
		this.seleccionado = seleccionar;
	}
}
