/*
 * Shows a modal dialog listing, for the beginner, intermediate and expert levels, the name and
 * seconds recorded in the owner window's TempiMigliori object. The constructor builds the labels,
 * icon and two buttons once, each at a fixed position. mostra refreshes the labels through
 * aggiorna, centres the dialog over the owner and shows it. The best-times object is created and
 * loaded on first use and kept in owner.tempiMigliori, so a reset here changes the data the owner
 * holds. OK and closing the window only hide the dialog, so the same instance can be shown again.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class TopFrame extends JDialog {

	CampoMinato owner;
	private final String CLESSIDRA = "icone/clessidra_grande.gif";
	private final int WIDTH = 400;
	private final int HEIGHT = 190;

	//ETICHETTE DEI LIVELLI
	JLabel label1_1,
	       label2_1,
	       label3_1;
	//ETICHETTE DEI NOMI
	JLabel label1_2,
	       label2_2,
	       label3_2;
	//ETICHETTE DEI TEMPI
	JLabel label1_3,
	       label2_3,
	       label3_3;
	//ICONA DELLA CLESSIDRA
	JLabel icona;
	//PULSANTI OK E RESETTA
	JButton button1,
		button2; 

    	/**************/
    	/*COSTRUTTORE*/
    	/**************/
    	public TopFrame(CampoMinato owner) {		

		// The true flag makes the dialog modal, so setVisible(true) in mostra blocks the caller
		// until the dialog is hidden.
		super(owner, true);
		
    		this.owner = owner;
                costruisciInterfaccia();
       }

    	/*******************************/
    	/*METODI UTILIZZATI NEL TEMPO DI VITA*/
    	/*******************************/
    	private void costruisciInterfaccia() {

		this.setTitle("Tempi Migliori");
		// WIDTH and HEIGHT are also used by mostra to centre the dialog, so the size should change
		// only through these constants.
		this.setSize(WIDTH, HEIGHT);
		this.setResizable(false);
		
		//ETICHETTE DEI LIVELLI
		label1_1 = new JLabel("Principiante", SwingConstants.LEFT);
		label1_1.setBounds(5, 10, 120, 18);
		label2_1 = new JLabel("Intermedio", SwingConstants.LEFT);
		label2_1.setBounds(5, 40, 120, 18);
		label3_1 = new JLabel("Esperto", SwingConstants.LEFT);
		label3_1.setBounds(5, 70, 120, 18);
		
		//ETICHETTE DEI NOMI
		label1_2 = new JLabel("", SwingConstants.LEFT);
		label1_2.setBounds(125, 10, 190, 18);
		label2_2 = new JLabel("", SwingConstants.LEFT);
		label2_2.setBounds(125, 40, 190, 18);
		label3_2 = new JLabel("", SwingConstants.LEFT);
		label3_2.setBounds(125, 70, 190, 18);
		
		//ETICHETTE DEI TEMPI
		label1_3 = new JLabel("", SwingConstants.RIGHT);
		label1_3.setBounds(315, 10, 70, 18);
		label2_3 = new JLabel("", SwingConstants.RIGHT);
		label2_3.setBounds(315, 40, 70, 18);
		label3_3 = new JLabel("", SwingConstants.RIGHT);
		label3_3.setBounds(315, 70, 70, 18);
		
		//COLORE E FONT DI NOMI E TEMPI
		label1_2.setForeground(Color.black);
		label2_2.setForeground(Color.black);
		label3_2.setForeground(Color.black);
		label1_3.setForeground(Color.black);
		label2_3.setForeground(Color.black);
		label3_3.setForeground(Color.black);
		Font font1 = new Font("Dialog", Font.PLAIN, 12);
		label1_2.setFont(font1);
		label2_2.setFont(font1);
		label3_2.setFont(font1);
		label1_3.setFont(font1);
		label2_3.setFont(font1);
		label3_3.setFont(font1);
		
		//ICONA DELLA CLESSIDRA
		icona = new JLabel (new ImageIcon(Loader.risorsa(CLESSIDRA)));
		icona.setBounds(5, 115, 40, 40);

		//PULSANTI
		button1 = new JButton("OK");
		button1.setBounds(115, 125, 80, 20);
		button2 = new JButton("Resetta");
		button2.setBounds(205, 125, 80, 20);
		
		//GESTORE DEI PULSANTI
		ButtonHandler bh = new ButtonHandler();
		button1.addActionListener(bh);
		button2.addActionListener(bh);
		
		//POSIZIONAMENTO ASSOLUTO DEI COMPONENTI
		this.getContentPane().setLayout(null);
        	this.getContentPane().add(label1_1);
        	this.getContentPane().add(label2_1);
        	this.getContentPane().add(label3_1);
        	this.getContentPane().add(label1_2);
        	this.getContentPane().add(label2_2);
        	this.getContentPane().add(label3_2);
        	this.getContentPane().add(label1_3);
        	this.getContentPane().add(label2_3);
        	this.getContentPane().add(label3_3);
        	this.getContentPane().add(icona);
        	this.getContentPane().add(button1);
        	this.getContentPane().add(button2);
        	
        	this.addWindowListener(new WindowHandler(this));
        }
        
        public void mostra() {

    		// The labels must be filled before setVisible, because on a modal dialog that call
    		// does not return until the dialog is hidden.
    		aggiorna();
	
		//CENTRA IL DIALOGO SULLA FINESTRA PRINCIPALE
		Dimension siz = owner.getSize();
		Point loc = owner.getLocation();
		// Example: an 800x600 owner at (100,50) gives x = (800-400)/2+100 = 300 and y =
		// (600-190)/2+50 = 255; an owner smaller than the dialog gives negative offsets, placing
		// the dialog left of or above it.
		this.setLocation((siz.width-WIDTH)/2+loc.x, (siz.height-HEIGHT)/2+loc.y);
	
		this.setVisible(true);
        }
        
        private void aggiorna() {

    		// carica runs only when the object is first created here; later refreshes reuse the
    		// data already in memory.
    		if (owner.tempiMigliori == null) {
		
			owner.tempiMigliori = new TempiMigliori();
			owner.tempiMigliori.carica();
		}
		// One record for each level row, in order: beginner, intermediate, expert.
		TempiMigliori.Giocatore gioc0 = owner.tempiMigliori.getGiocatore(TempiMigliori.PRINCIPIANTE);
		TempiMigliori.Giocatore gioc1 = owner.tempiMigliori.getGiocatore(TempiMigliori.INTERMEDIO);
		TempiMigliori.Giocatore gioc2 = owner.tempiMigliori.getGiocatore(TempiMigliori.ESPERTO);
		label1_2.setText(gioc0.getNome());
		label2_2.setText(gioc1.getNome());
		label3_2.setText(gioc2.getNome());
		label1_3.setText(String.valueOf(gioc0.getSecondi()));
		label2_3.setText(String.valueOf(gioc1.getSecondi()));
		label3_3.setText(String.valueOf(gioc2.getSecondi()));
        }
        
	/*****************/
	/*INNER CLASSES*/
	/*****************/
	private static class WindowHandler extends WindowAdapter {
	
		private final TopFrame topFrame;
		private WindowHandler (TopFrame topFrame) {

	    		this.topFrame = topFrame;
		}
		/**
		 * Hiding rather than disposing keeps the built components, so mostra can show the dialog
		 * again without rebuilding it.
		 */
		public void windowClosing(WindowEvent e) {

	    		topFrame.setVisible(false);
		}
    	}
	private class ButtonHandler implements ActionListener {

		public void actionPerformed(ActionEvent e) {

	    		// One handler serves both buttons and chooses its action by comparing the event
	    		// source with the button fields by identity.
	    		Object source = e.getSource();
	    		//CHIUDO IL DIALOGO
	    		if (source == button1)
				
				setVisible(false);
	    		//RIAZZERO I TEMPI
			else if (source == button2) {

				// If no object exists yet, a new one is created without carica, then reset and
				// shown; aggiorna later sees it as non-null and does not load it.
				if (owner.tempiMigliori == null)
				
					owner.tempiMigliori = new TempiMigliori();
				owner.tempiMigliori.reset();
				aggiorna();
			}
		}
	}
}
